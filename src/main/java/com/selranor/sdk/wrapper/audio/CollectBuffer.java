package com.selranor.sdk.wrapper.audio;

import com.selranor.sdk.utils.TimeUtil;

/**
 * Collects PCM chunks of any size and hands them to the listener as fixed 4096-byte frames. It is
 * not synchronized.
 */
public class CollectBuffer {
    private static final String TAG = "CollectBuffer";

    private static final int FRAME_LENGTH = 1024 * 4;

    private Listener mListener;
    private CircleBuffer mCircleBuffer = new CircleBuffer();
    private long mTimestamp = 0;

    public void putFrame(byte[] frame, int length) {
        // Input is dropped, not buffered, until a listener is set.
        if (mListener == null) {
            return;
        }

        mCircleBuffer.write(frame, length);
        // The timestamp marks when the first byte of the pending frame came in. For example,
        // chunks of 2048 bytes give one frame every two calls, stamped with the time of the first
        // call.
        if(mTimestamp == 0) {
            mTimestamp = TimeUtil.getTickCountLong();
        }

        // Every complete frame is sent in this call. Frames after the first, and any leftover
        // bytes, are stamped with the time of this call.
        while(mCircleBuffer.getUsedSize() >= FRAME_LENGTH) {
            byte[] data = new byte[FRAME_LENGTH];
            mCircleBuffer.read(data, FRAME_LENGTH);
            mListener.onCollectBufferResult(data, FRAME_LENGTH, mTimestamp);
            mTimestamp = mCircleBuffer.getUsedSize() > 0 ? TimeUtil.getTickCountLong() : 0;
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public interface Listener {
        void onCollectBufferResult(byte[]data, int length, long timestamp);
    }
}
