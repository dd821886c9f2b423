/*
 * Adapts YUVVideoEncodeCore to the DataEncoder pipeline and registers itself as the core's
 * listener. Through that link, encoded results go to onResult and consumed YUV buffers go to
 * recycleYuvBuffer. stop runs the base stop first, then stops the core and drops it. start
 * recreates the core if it is absent and runs the base start before the core start.
 */
package com.selranor.sdk.encode.hard.video.mediacodec.yuv;

import androidx.annotation.NonNull;

import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.encode.hard.video.dataencode.DataEncoder;

import java.nio.ByteBuffer;

public class YUVVideoEncoder extends DataEncoder implements IEncodeCore.Listener {
    private YUVVideoEncodeCore mYUVVideoEncodeCore;

    public YUVVideoEncoder() {
        mYUVVideoEncodeCore = new YUVVideoEncodeCore();
        mYUVVideoEncodeCore.setListener(this);
    }

    @Override
    public IEncodeCore createEncoderCore() {
        return mYUVVideoEncodeCore;
    }

    @Override
    public void destroyEncoderCore() {
        if (mYUVVideoEncodeCore != null) {
            mYUVVideoEncodeCore.stop();
            // After this the core is gone; start creates a new one when called again.
            mYUVVideoEncodeCore = null;
        }
    }

    @Override
    public void start(EncodeConfig config) {
        if (mYUVVideoEncodeCore == null) {
            mYUVVideoEncodeCore = new YUVVideoEncodeCore();
            mYUVVideoEncodeCore.setListener(this);
        }
        super.start(config);
        mYUVVideoEncodeCore.start(config);
    }

    @Override
    public void stop() {
        super.stop();
        destroyEncoderCore();
    }

    @Override
    public void onEncodeResult(EncodeData data) {
        onResult(data);
    }

    @Override
    public void freeBuffer(@NonNull ByteBuffer buffer) {
        // The core calls this right after copying a frame into the codec, so the buffer can go
        // back to the YUV pool at once.
        recycleYuvBuffer(buffer);
    }
}
