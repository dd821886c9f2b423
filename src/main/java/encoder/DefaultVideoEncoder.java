package encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.os.Bundle;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.gles.Texture2dProgram;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.capture.model.CaptureFrame;
import gl.EglCore;
import gl.EglSurface;
import gl.GlRenderer;
import gl.TextureProgram;

/**
 * Hardware video encoder: each frame's layers are drawn into MediaCodec's input surface, and what
 * the codec puts out goes to the listener as EncodeData (frame type 7 codec config, 4 key frame,
 * 1 other frame; codec type 0 H.264, 1 H.265).
 */
public class DefaultVideoEncoder extends IVideoEncoder {
    private static final String TAG = "DefaultVideoEncoder";

    private final MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
    private MediaCodec mCodec;
    private EncodeConfig mConfig;
    private EglCore mEglCore;
    private EglSurface mInputSurface;
    private GlRenderer mDraw2d;
    private GlRenderer mDrawExt;

    @Override
    public void start(EncodeConfig config) {
        mConfig = config;
        String mime = config.codecType.mineType();
        MediaFormat format = MediaFormat.createVideoFormat(mime, config.width, config.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // the config's rates are in kbps
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.keyFrameInterval);
        try {
            mCodec = MediaCodec.createEncoderByType(mime);
        } catch (IOException e) {
            throw new IllegalStateException("no encoder for " + mime, e);
        }
        mCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        EGLContext shared = config.shareContext != null ? config.shareContext
                : config.eglCore != null ? config.eglCore.context : null;
        mEglCore = new EglCore(shared, 0);
        mInputSurface = new EglSurface(mEglCore, mCodec.createInputSurface());
        mDraw2d = config.draw2d != null ? config.draw2d
                : new GlRenderer(new TextureProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        mDrawExt = config.drawExt != null ? config.drawExt
                : new GlRenderer(new TextureProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mCodec.start();
        JLog.info(TAG, "start " + config);
    }

    /**
     * Frames name their texture in width and its target in height, as the capture sends them.
     */
    @Override
    public void drainData(CaptureFrame frame) {
        if (mCodec == null || mConfig.drawData == null) {
            return;
        }
        mInputSurface.makeCurrent();
        GLES20.glViewport(0, 0, mConfig.width, mConfig.height);
        mConfig.drawData.setOnlySelfTexture(frame.width, frame.height);
        mConfig.drawData.draw(mDrawExt, mDraw2d, frame.matrix);
        EGLExt.eglPresentationTimeANDROID(mEglCore.display, mInputSurface.eglSurface, frame.timestamp);
        mInputSurface.swapBuffers();
        int index;
        while ((index = mCodec.dequeueOutputBuffer(mInfo, 0)) >= 0) {
            ByteBuffer out = mCodec.getOutputBuffer(index);
            byte[] data = new byte[mInfo.size];
            out.position(mInfo.offset);
            out.get(data);
            int frameType = (mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 ? 7
                    : (mInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0 ? 4 : 1;
            long ptsMs = mInfo.presentationTimeUs / 1000;
            EncodeData encodeData = new EncodeData(frameType, data, ptsMs, ptsMs, true, frame.frameStats);
            encodeData.codecType = mConfig.codecType == EncodeConfig.CodecType.H265 ? 1 : 0;
            mCodec.releaseOutputBuffer(index, false);
            if (mListener != null) {
                mListener.onEncodeResult(encodeData);
            }
        }
    }

    @Override
    public void adjustBitRate(int bitRate) {
        if (mCodec != null) {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitRate);
            mCodec.setParameters(params);
        }
    }

    @Override
    public void requireAnVideoIFrame() {
        if (mCodec != null) {
            Bundle params = new Bundle();
            params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
            mCodec.setParameters(params);
        }
    }

    @Override
    public void restartEncoder(EncodeConfig config) {
        stop();
        start(config);
    }

    @Override
    public void stop() {
        if (mCodec != null) {
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }
}
