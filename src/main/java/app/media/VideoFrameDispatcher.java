/*
 * Routes one EncodeData to a subclass hook chosen by its frameType. Types 0 and 4 go to
 * onKeyFrame, 1 and 2 to onNonKeyFrame, 7 to onHeaderFrame, 5 to onSpsFrame and 6 to onPspFrame.
 * Key, non-key and header hooks are skipped when the payload is null. Types 5 and 6 get the
 * payload even when it is null. Any other type is logged and dropped.
 */
package app.media;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.encode.api.video.EncodeData;
import perf.FrameStats;

/**
 * 视频帧分发器，将 EncodeData 中的帧数据分发到上传管线。
 */
public abstract class VideoFrameDispatcher {

    /**
     * Passes sender through unchanged; each subclass decides how to send. Null data is logged and
     * ignored.
     */
    public final void dispatchFrame(MediaSender sender, EncodeData data) {
        if (data == null) {
            JLog.error(this, "uploadVideo, data is null.");
            return;
        }
        // getData is read once, so each hook gets the same array that the null checks saw.
        byte[] frameData = data.getData();
        switch (data.frameType) {
            case 0:
            case 4:
                JLog.info(this, "uploadVideo, isKeyFrame");
                if (frameData != null) {
                    onKeyFrame(sender, frameData, data.pts, data.dts, data.videoCollect);
                }
                break;
            case 1:
            case 2:
                if (frameData != null) {
                    onNonKeyFrame(sender, frameData, data.pts, data.dts, data.videoCollect);
                }
                break;
            case 7:
                JLog.info(this, "uploadVideo, header frame");
                if (frameData != null) {
                    onHeaderFrame(sender, frameData, data.videoCollect);
                }
                break;
            case 5:
                JLog.info(this, "uploadVideo, sps frame");
                // frameData may be null here, so implementations of onSpsFrame and onPspFrame must
                // handle it.
                onSpsFrame(sender, frameData);
                break;
            case 6:
                JLog.info(this, "uploadVideo, psp frame");
                onPspFrame(sender, frameData);
                break;
            default:
                JLog.error(this, "uploadVideo, frameType is unknown.");
                break;
        }
    }

    public abstract void onKeyFrame(MediaSender sender, byte[] frameData, long pts, long dts, FrameStats videoCollect);

    public abstract void onHeaderFrame(MediaSender sender, byte[] frameData, FrameStats videoCollect);

    public abstract void onSpsFrame(MediaSender sender, byte[] frameData);

    public abstract void onPspFrame(MediaSender sender, byte[] frameData);

    public abstract void onNonKeyFrame(MediaSender sender, byte[] frameData, long pts, long dts, FrameStats videoCollect);
}
