/*
 * Turns rendered GPU textures into NV12 frames and feeds them to a hardware encoder core that
 * subclasses create. Callers move a shared atomic state with start and stop, while drainData, run
 * per frame with a current GL context, first applies any pending transition through
 * isEncodeStateOK, so GL setup and teardown happen on the drawing thread. Each frame is drawn with
 * a Y-flip into an offscreen framebuffer, read back as RGBA, converted to I420 and then NV12 in a
 * pooled buffer, and encoded with a media timestamp. Results return through onResult, and YUV
 * buffers come back through recycleYuvBuffer.
 */
package com.selranor.sdk.encode.hard.video.dataencode;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.selranor.encode.readpixels.GlPboReader;
import com.selranor.encode.yuv.YuvJni;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.capture.draw.DrawData;
import com.selranor.sdk.encode.api.video.EncodeConfig;
import com.selranor.sdk.encode.api.video.EncodeData;
import com.selranor.sdk.encode.api.video.IVideoEncoder;
import com.selranor.sdk.encode.api.video.core.IEncodeCore;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.gpuImage.util.GlHelper;
import com.selranor.sdk.gpuImage.util.TransformUtil;
import com.selranor.sdk.utils.TimeUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @title data encode for hardware
 */
@TargetApi(18)
public abstract class DataEncoder extends IVideoEncoder {
    private HandlerThread mThread;

    /**
     * Created in doStart and cleared after destroyEncoderCore in doStop; calls are forwarded only
     * while it is non-null.
     */
    private IEncodeCore mIEncodeCore;

    private EncodeConfig mConfig;
    /**
     * Config given to start while a stop is pending; isEncodeStateOK installs it after doStop and
     * moves the state back to 2.
     */
    private EncodeConfig mNextConfig;

    /**
     * A value of -1 in the id fields means the offscreen target does not exist yet; the size
     * fields record the size it was built at.
     */
    private int mTextureId;
    private int mFrameBufferId;
    private int mTextureWidth;
    private int mTextureHeight;

    /**
     * RGBA copy of one frame at 4 bytes per pixel, e.g. 1280x720 gives 3,686,400 bytes.
     */
    private byte[] mPixelArray;
    private ByteBuffer mPixelBuf;

    private long mProduceFrameCount;

    /**
     * glPBO, 读取GPU数据
     */
    private GlPboReader mPixelReader;
    /**
     * doStart resets this to false, and drainData clears it when copying PBO data takes over 40
     * ms.
     */
    private boolean mUsePbo;

    private FullFrameRect mDraw2d;
    /**
     * Holds NV12 buffers of mFrameDataSize bytes each; they go to the core and come back through
     * recycleYuvBuffer.
     */
    protected ByteBufferPool mByteBufferRecyclePool;
    private int mFrameDataSize;
    /**
     * Scratch I420 output of the first conversion step, reused every frame.
     */
    private ByteBuffer mConvertByteBuffer;

    // encode state: 1 idle, 2 ready to start, 3 running, 4 stop requested
    private AtomicInteger mEncodeState = new AtomicInteger(1);

    public static final String TAG = "DataEncoder";

    private static final int MAX_FRAME_SIZE = 100;
    private FullFrameRect mDrawExt;
    private float[] mFlipYTransform;

    public DataEncoder() {
        mTextureId = -1;
        mFrameBufferId = -1;
        mTextureWidth = 0;
        mTextureHeight = 0;
        mProduceFrameCount = 0;
        mUsePbo = false;
        mFrameDataSize = 0;
    }

    public abstract IEncodeCore createEncoderCore();

    public abstract void destroyEncoderCore();

    @Override
    public boolean isHardEncode() {
        return true;
    }

    /**
     * Needs mConfig set; the texture is sized from the draw data's output size and attached as the
     * framebuffer's color target.
     */
    private void createFrameBuffer() {
        //create target frame buffer texture
        DrawData drawData = mConfig.drawData;
        mTextureWidth = drawData.outputWidth;
        mTextureHeight = drawData.outputHeight;
        mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mTextureWidth, mTextureHeight);

        //create frame buffer object, bind with texture
        mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES20.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
    }

    private void destroyFrameBuffer() {
        mTextureId = GlHelper.deleteTexture(mTextureId);
        mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
    }

    /**
     * Does nothing if already running; buffers are sized from the output size, e.g. 1280x720 gives
     * 3,686,400 RGBA bytes and 1,382,400 NV12 bytes.
     */
    private void doStart() {
        if (mEncodeState.get() == 3) {
            return;
        }

        mUsePbo = false;
        DrawData drawData = mConfig.drawData;
        //init byte array
        this.mPixelArray = new byte[drawData.outputWidth * drawData.outputHeight * 4];

        //init byte buffer
        this.mPixelBuf = ByteBuffer.allocateDirect(drawData.outputWidth * drawData.outputHeight * 4);
        this.mPixelBuf.order(ByteOrder.nativeOrder());
        this.mPixelBuf.order(ByteOrder.LITTLE_ENDIAN);

        // 4:2:0 layout: a full-size Y plane plus two quarter-size chroma planes, so
        // width*height*3/2.
        this.mFrameDataSize = drawData.outputWidth * drawData.outputHeight * 3 / 2;
        this.mConvertByteBuffer = ByteBuffer.allocateDirect(mFrameDataSize);
        this.mConvertByteBuffer.order(ByteOrder.nativeOrder());
        this.mConvertByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        this.mByteBufferRecyclePool = new ByteBufferPool(7, this.mFrameDataSize);
        this.mProduceFrameCount = 0;

        // Shared programs are built only when the config has neither; if just one is supplied,
        // drainData still creates its own 2D program on demand.
        if (mConfig.draw2d == null && mConfig.drawExt == null) {
            //create program
            mDrawExt = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mDraw2d = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            mConfig.drawExt = mDrawExt;
            mConfig.draw2d = mDraw2d;
        }
        this.mIEncodeCore = createEncoderCore();
        if (mIEncodeCore == null) {
            throw new NullPointerException("mIEncodeCore is null");
        }
        // Set only after everything succeeded, so if the core is null the exception leaves the
        // state unchanged.
        mEncodeState.set(3);
    }

    /**
     * Does nothing when idle; releases draw data, programs, framebuffer, PBO reader, pixel buffer
     * and core, and clears mConfig, so the next start needs a config again.
     */
    private void doStop() {
        if (mEncodeState.get() == 1) {
            return;
        }

        mEncodeState.set(1);

        if (mConfig != null) {
            DrawData drawData = mConfig.drawData;
            if (drawData != null) {
                drawData.release();
            }
        }
        if (mDraw2d != null) {
            mDraw2d.release(true);
            mDraw2d = null;
        }
        if (mDrawExt != null) {
            mDrawExt.release(true);
            mDrawExt = null;
        }

        this.mTextureWidth = 0;
        this.mTextureHeight = 0;
        this.mProduceFrameCount = 0;
        this.mConfig = null;
        destroyFrameBuffer();

        if (mPixelReader != null) {
            mPixelReader.deinitPBO();
            mPixelReader = null;
        }
        if (mPixelBuf != null) {
            ((Buffer) mPixelBuf).clear();
            mPixelBuf = null;
        }

        destroyEncoderCore();
        this.mIEncodeCore = null;
        this.mByteBufferRecyclePool = null;
    }

    /**
     * The product is recomputed from each frame's transform; only the output array is reused.
     */
    private float[] getTransform(float[] transform) {
        // Allocated once, sized from the first transform it sees.
        if (mFlipYTransform == null) {
            mFlipYTransform = new float[transform.length];
        }
        // multiplyMM computes transform * flip, so texture coordinates are flipped vertically
        // before the frame's own transform is applied.
        float[] yFlipTransform = TransformUtil.createYFlipTransform();
        Matrix.multiplyMM(mFlipYTransform, 0, transform, 0, yFlipTransform, 0);
        return mFlipYTransform;
    }

    /**
     * Builds the target on the first frame and rebuilds it when the output size changes, e.g. from
     * 1280x720 to 960x540.
     */
    private void initFrameBuffer() {
        if (this.mTextureId == -1 && this.mFrameBufferId == -1) {
            this.createFrameBuffer();
        } else {
            if (this.mTextureWidth != mConfig.drawData.outputWidth || this.mTextureHeight != mConfig.drawData.outputHeight) {
                this.destroyFrameBuffer();
                this.createFrameBuffer();
            }
        }
    }

    /**
     * Returns false for state 1. For 2 it starts and returns true. For 4 it stops, and if a next
     * config is waiting it sets state 2 so the following call starts with it; this call still
     * returns false. For 3 it returns true.
     */
    private boolean isEncodeStateOK() {
        if (mEncodeState.get() == 1) {
            return false;
        }
        if (mEncodeState.get() == 2) {
            doStart();
            return true;
        } else if (mEncodeState.get() == 4) {
            doStop();
            if (mNextConfig != null) {
                mConfig = mNextConfig;
                mNextConfig = null;
                mEncodeState.set(2);
            }
            return false;
        }
        return mEncodeState.get() == 3;
    }

    @Override
    public void adjustBitRate(int targetBitRate) {
        if (this.mIEncodeCore != null) {
            mIEncodeCore.adjustBitRate(targetBitRate);
        }
    }

    @Override
    public void drainData(FrameData data) {
        JLog.error("drainData:", ":" + mEncodeState.get());
        if (!isEncodeStateOK()) {
            return;
        }
        // Skips the frame when the running state has no config or draw data.
        if (mConfig == null || mConfig.drawData == null) {
            return;
        }
        long frameEnterTime = SystemClock.uptimeMillis();

        //1、prepare frame buffer
        this.initFrameBuffer();

        long glPboStartTime = SystemClock.uptimeMillis();

        //3、draw frame to frame buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBufferId);
        //设置视区大小为模型窗口大小
        GLES20.glViewport(0, 0, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight);
        // Prefers the config's 2D program and falls back to one created lazily here.
        if (mConfig.draw2d != null) {
            mConfig.draw2d.drawFrame(data.textureId, getTransform(data.transform), -1);
        } else {
            if (mDraw2d == null) {
                mDraw2d = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            }
            mDraw2d.drawFrame(data.textureId, getTransform(data.transform), -1);
        }

        //5、read pixel
        long readFrameTime = SystemClock.uptimeMillis();
        ByteBuffer pixelData;
        // On the PBO path the reader's returned buffer replaces mPixelBuf; otherwise glReadPixels
        // fills the cleared direct buffer.
        if (mUsePbo) {
            mPixelBuf = mPixelReader.downloadGpuBufferWithPbo();
        } else {
            ((Buffer) this.mPixelBuf).clear();
            GLES20.glReadPixels(0, 0, mConfig.drawData.outputWidth, mConfig.drawData.outputHeight,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, this.mPixelBuf);
        }
        pixelData = this.mPixelBuf;

        //6、get rgba data
        long bindEndTime = SystemClock.uptimeMillis();
        // A null buffer from the PBO path drops this frame.
        if (pixelData == null) {
            return;
        }

        long memGetStartTime = SystemClock.uptimeMillis();
        // Copies the whole frame, so the buffer must have width*height*4 bytes remaining.
        pixelData.get(mPixelArray);
        // When the PBO copy is slow, reading switches to glReadPixels and needs its own direct
        // buffer, because mPixelBuf currently holds the reader's buffer.
        if (mUsePbo && (SystemClock.uptimeMillis() - memGetStartTime > 40)) {
            mUsePbo = false;
            this.mPixelBuf = ByteBuffer.allocateDirect(mConfig.drawData.outputWidth * mConfig.drawData.outputHeight * 4);
            this.mPixelBuf.order(ByteOrder.nativeOrder());
        }

        long memEndTime = SystemClock.uptimeMillis();

        //7、convert rgba to I420, then I420 to NV12
        ByteBuffer byteBuffer = mByteBufferRecyclePool.newByteBuffer();
        // An empty pool drops the frame before it is counted; buffers held and never recycled
        // reduce what is available.
        if (byteBuffer == null) {
            return;
        }
        ((Buffer) mConvertByteBuffer).clear();
        // RGBA goes to I420 in the scratch buffer, then I420 goes to NV12 in the pooled buffer.
        YuvJni.RBGAtoYUV(mPixelArray, mConfig.drawData.outputWidth,
                mConfig.drawData.outputHeight, mConvertByteBuffer.array());
        YuvJni.I420ToNV12(mConvertByteBuffer.array(), mConfig.drawData.outputWidth,
                mConfig.drawData.outputHeight, byteBuffer.array());

        // Resetting position and limit exposes the buffer's full capacity to the core.
        long cvtEndTime = SystemClock.uptimeMillis();
        ((Buffer) byteBuffer).position(0);
        ((Buffer) byteBuffer).limit(byteBuffer.capacity());

        //9、encode
        mProduceFrameCount += 1;
        if (mIEncodeCore != null) {
            // Measures from frame entry to the end of conversion, covering draw, readback and both
            // conversions.
            data.videoCollect.pboCostTime = cvtEndTime - frameEnterTime;
            mIEncodeCore.encode(byteBuffer, TimeUtil.getMediaNanoTime(), data.videoCollect);
        }
    }

    /**
     * Drops null results and forwards the rest to the listener if one is set.
     */
    public void onResult(EncodeData result) {
        if (result == null) {
            return;
        }
        if (this.mListener != null) {
            mListener.onEncodeResult(result);
        }
    }

    /**
     * Ignored after doStop has cleared the pool.
     */
    public void recycleYuvBuffer(ByteBuffer byteBuffer) {
        if (this.mByteBufferRecyclePool != null) {
            this.mByteBufferRecyclePool.recycleByteBuffer(byteBuffer);
        }
    }

    @Override
    public void requireAnVideoIFrame() {
        if (mIEncodeCore != null) {
            mIEncodeCore.requireAnVideoIFrame();
        }
    }

    /**
     * Runs teardown and setup on the caller's thread right away instead of deferring through
     * states 2 and 4.
     */
    @Override
    public void restartEncoder(EncodeConfig config) {
        doStop();
        mConfig = config;
        doStart();
    }

    @Override
    public void start(EncodeConfig config) {
        if (mEncodeState.get() == 3) {
            return;
        }
        if (mEncodeState.get() == 4) {
            mNextConfig = config;
            return;
        }
        mConfig = config;
        mEncodeState.set(2);
    }

    @Override
    public void stop() {
        if (mEncodeState.get() == 1) {
            return;
        }
        mNextConfig = null;
        mEncodeState.set(4);
    }

    private FileOutputStream mFos = null;

    /**
     * Opens the file once and appends the first dataLength bytes of the buffer's backing array on
     * each call; IO errors are printed and ignored.
     */
    private void testSetYUVData(ByteBuffer byteBuffer, int dataLength) {
        try {
            if (mFos == null) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/link-data.yuv";
                mFos = new FileOutputStream(path);
            }
            mFos.write(byteBuffer.array(), 0, dataLength);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
