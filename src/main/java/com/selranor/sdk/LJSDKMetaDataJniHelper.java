/*
 * Provides static entry points that forward data to the observers registered on LJSDK. Delay
 * statistics go to the decode observer. Received metadata and requests for outgoing metadata go to
 * the metadata observer. The observer is looked up on each call, so with none registered the call
 * does nothing or returns null.
 */
package com.selranor.sdk;

import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.sdk.api.IMetaDataObserver;

import java.util.Map;

public class LJSDKMetaDataJniHelper {
    /**
     * Upper limit, in bytes, on one outgoing metadata buffer.
     */
    private static final int MAX_BYTE_COUNT = 100;
    public static void onDecodeDelayData(int mediaSchema, byte[] userId, Map<Long,Long> delayMap) {
        IDecodeObserver observer = LJSDK.instance().getDecodeObserver();
        if (observer != null) {
            observer.onDelayStatisticData(mediaSchema ,userId, delayMap);
        }
    }
    public static void onReceiveMetaData(byte[] buffer) {
        IMetaDataObserver observer = LJSDK.instance().getMetaDatObserver();
        if (observer != null) {
            observer.onReceiveMetaData(buffer);
        }
    }

    public static byte[] readyToSendMetaData() {
        IMetaDataObserver observer = LJSDK.instance().getMetaDatObserver();
        if (observer != null) {
            byte[] buffer = observer.readyToSendMetaData();
            // A 100-byte buffer is returned as is, while a 101-byte one makes this method throw
            // instead of returning.
            if (buffer.length > MAX_BYTE_COUNT) {
                throw new IllegalArgumentException("不能大于"+MAX_BYTE_COUNT+"字节");
            }
            return buffer;
        }
        return null;
    }
}
