/*
 * Adapts the three frame formats of IVideoFrameConsumer to MediaSourceImpl. Byte arrays and byte
 * buffers end up as a byte array passed to pushFrame for raw sending. Textures get
 * updateResolution to adjust the encode size, are then wrapped in a CaptureFrame and drained into
 * the owner's encoder under the owner's lock. Alpha buffers are not used.
 */
package mediasource;

import android.opengl.GLES20;

import com.selranor.capture.api.VideoCaptureTracker;
import com.selranor.sdk.api.video.IVideoFrameConsumer;
import com.selranor.sdk.api.video.TextureRelease;
import com.selranor.sdk.monitor.Monitors;

import app.capture.model.CaptureFrame;
import perf.FrameStats;

import java.nio.ByteBuffer;

public final class VideoFrameConsumer implements IVideoFrameConsumer {

    public final MediaSourceImpl owner;

    public VideoFrameConsumer(MediaSourceImpl mediaSourceImpl) {
        this.owner = mediaSourceImpl;
    }

    @Override
    public void consumeByteArrayFrame(byte[] data, int pixelFormat, int frameWidth, int frameHeight,
            int rotation, long timeStamp, byte[] alphaBuffer) {
        MediaSourceImpl.pushFrame(this.owner, data, pixelFormat, frameWidth, frameHeight, rotation, timeStamp);
    }

    @Override
    public void consumeByteBufferFrame(ByteBuffer buffer, int pixelFormat, int frameWidth, int frameHeight,
            int rotation, long timeStamp, byte[] alphaBuffer) {
        // A heap buffer hands over its backing array; a direct or read-only one is copied.
        byte[] data;
        if (buffer.hasArray()) {
            data = buffer.array();
        } else {
            data = new byte[buffer.remaining()];
            // Reading from duplicate() leaves the caller's buffer position unchanged.
            buffer.duplicate().get(data);
        }
        MediaSourceImpl.pushFrame(this.owner, data, pixelFormat, frameWidth, frameHeight, rotation, timeStamp);
    }

    @Override
    public void consumeTextureFrame(int textureId, int textureFormat, int frameWidth, int frameHeight, int rotation, long instantId, float[] matrix,
                                    byte[] extraData, TextureRelease textureRelease) {
        if (this.owner.released.get()) {
            return;
        }
        synchronized (this.owner.lock) {
            // Texture frames are dropped until startEncoder has created an encoder;
            // updateResolution then starts it on the first frame.
            if (this.owner.encoder == null) {
                return;
            }
            MediaSourceImpl.updateResolution(this.owner, frameWidth, frameHeight);
            if (matrix != null) {
                this.owner.transformMatrix = matrix;
            }
            // The frame is stamped with System.nanoTime at arrival, while instantId goes into
            // frameStats.timestamp.
            CaptureFrame videoFrame = new CaptureFrame(textureId, GLES20.GL_TEXTURE_2D, frameWidth, frameHeight, this.owner.transformMatrix, System.nanoTime());
            FrameStats frameStats = new FrameStats();
            frameStats.timestamp = instantId;
            // size holds the wall-clock time in milliseconds, not a byte count.
            frameStats.size = System.currentTimeMillis();
            frameStats.data = extraData;
            videoFrame.frameStats = frameStats;
            videoFrame.texture = textureRelease;
            this.owner.encoder.drainData(videoFrame);
        }
        // Reached only for frames handed to the encoder, since the early returns skip it.
        Monitors.core.getTracker(VideoCaptureTracker.class).onVideoCaptureResult();
    }
}
