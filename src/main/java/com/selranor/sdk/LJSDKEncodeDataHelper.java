/*
 * Forwards encoder events to the IVideoEncodeFrameObserver that LJSDK holds at that moment, and
 * drops them when no observer is set.
 */
package com.selranor.sdk;

import com.selranor.sdk.api.video.IVideoEncodeFrameObserver;
import com.selranor.sdk.api.video.VideoEncodedFrame;

/**
 * 编码数据帮助类
 *
 */

public class LJSDKEncodeDataHelper {


    public static void onEncodeFrame(VideoEncodedFrame encodedFrame) {
        // Looked up on every call, so setting or clearing the observer takes effect from the next
        // frame.
        IVideoEncodeFrameObserver observer = LJSDK.instance().getEncodeFrameObserver();
        if (null != observer) {
            observer.onEncodeFrame(encodedFrame);
        }
    }

    public static void onPreEncode(long timeStamp) {
        IVideoEncodeFrameObserver observer = LJSDK.instance().getEncodeFrameObserver();
        if (null != observer) {
            observer.onPreEncode(timeStamp);
        }
    }
}
