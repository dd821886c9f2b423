/*
 * Renders each incoming frame texture into an offscreen framebuffer and passes the result to a
 * DrawFrameListener, either as a texture id or as RGBA, I420, NV21 or NV12 bytes. The listener's
 * frame format, read once in the constructor, chooses which. A small state machine controls the
 * work: start records the config and marks the object preparing, and stop marks it stopping. Each
 * drainData call then runs the pending doStart or doStop before handling the frame, so GL objects
 * and buffers are built and released on the thread that calls drainData. Pixel data flows from
 * glReadPixels into mPixelBuf, then mPixelArray, then through native YUV conversion into
 * mConvertByteBuffer and optionally mOutByteBuffer, and finally into mOutBytes.
 */
package com.selranor.sdk.wrapper.video;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.os.Environment;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.selranor.encode.readpixels.GlPboReader;
import com.selranor.encode.yuv.YuvJni;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.gpuImage.util.GlHelper;
import com.selranor.sdk.gpuImage.util.TransformUtil;
import com.selranor.sdk.wrapper.video.api.DrawFrameListener;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 将输入的TEXTURE绘制到fbo，按mFrameFormat读取RGBA数据并转换，
 * 通过DrawFrameListener回调纹理或数据。
 * app只需要启动和停止，循环调用drainData方法。
 */
@TargetApi(18)
public class GPUDrawFrameCallback {
    public static final String TAG = "GPUDrawFrameCallback";
    /**
     * 后台线程环境，只执行drain method
     * finish完成所有后才能release
     */
    private FullFrameRect mDrawExt;
    /**
     * Draws a 2D texture with a per-frame transform into whichever framebuffer is bound; doStart
     * creates it and doStop releases it.
     */
    private FullFrameRect mDraw2d;
    /**
     * previewWidth and previewHeight from this config size the framebuffer texture, the viewport,
     * every pixel buffer and the YUV conversions, so drainData draws nothing while it is null.
     */
    private VideoConfig mConfig;

    /**
     * PixelReader 读取像素和准备工作
     */
    private GlPboReader mPixelReader;
    /**
     * pbo 读取像素缓冲空间
     */
    private ByteBuffer mPixelBuf;
    /**
     * 读取pbo 后拷贝到mPixelArray
     */
    private byte[] mPixelArray;
    /**
     * 用于进行YUV格式转换
     */
    private ByteBuffer mConvertByteBuffer;

    /**
     * fbo数据最后回调前的byte 数据，NV21 或 NV12 数据
     */
    private ByteBuffer mOutByteBuffer;

    /**
     * 输出回调的bytes
     */
    private byte[] mOutBytes;
    /**
     * tetureId配置
     */
    private int mTextureId = -1;
    /**
     * fbo id配置
     */
    private int mFrameBufferId = -1;
    /**
     * 支持上次config的互检
     */
    private int mTextureWidth = 0;
    private int mTextureHeight = 0;

    /**
     * Picks between the GlPboReader path and a direct glReadPixels into mPixelBuf; doStart sets it
     * to false and drainData clears it when copying a PBO result takes over 40 ms.
     */
    private boolean mUsePbo = false;

    /**
     * YUV帧数据大小
     */
    private int mFrameDataSize = 0;

    /**
     * 1: 停止 2: 准备 3: 运行中 4: 正在停止
     */
    private AtomicInteger mEncodeState = new AtomicInteger(1);

    /**
     * 回调的数据类型
     * 0: bytes I420
     * 2: bytes rgba
     * 3: bytes nv21
     * 5: bytes nv12
     * 6: 原始纹理
     * 7: 绘制后的纹理
     */
    private int mFrameFormat = 0;
    /**
     * Opened lazily by testSetYUVData and kept open, so each dump appends to the same file.
     */
    private FileOutputStream mFos = null;

    /**
     * Receives every frame result; its format and texture-and-data flags are copied in the
     * constructor, so later changes on the listener have no effect here.
     */
    private DrawFrameListener mDrawFrameListener;
    //添加一个配置，给bytes的时候，是否一起传递textureId
    private boolean mTextureAndData;

    /**
     * @param drawFrameListener 回调监听
     */
    public GPUDrawFrameCallback(@NonNull DrawFrameListener drawFrameListener) {
        this.mDrawFrameListener = drawFrameListener;
        // The format is fixed for this object's lifetime: 6 and 7 deliver textures, 2 RGBA bytes,
        // 0 I420, 3 NV21 and 5 NV12, and start refuses 4.
        this.mFrameFormat = drawFrameListener.getFrameFormat();
        // When true, byte callbacks also carry mTextureId, the framebuffer's colour texture that
        // holds the drawn frame.
        this.mTextureAndData = drawFrameListener.isTextureAndData();
    }

    /*****************************************************************************************************************************
     * private 方法调用
     ******************************************************************************************************************************/

    /**
     * 创建frameBuffer
     */
    private void createFrameBuffer() {
        // Allocates the colour texture at the configured preview size and attaches it to a new
        // framebuffer, so anything drawn while that framebuffer is bound lands in mTextureId.
        mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mConfig.previewWidth, mConfig.previewHeight);
        mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES30.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
        // Records the size used so initFrameBuffer can detect a config size change and rebuild.
        mTextureWidth = mConfig.previewWidth;
        mTextureHeight = mConfig.previewHeight;
    }

    /**
     * 销毁frameBuffer
     */
    private void destroyFrameBuffer() {
        mTextureId = GlHelper.deleteTexture(mTextureId);
        mFrameBufferId = GlHelper.deleteFrameBuffer(mFrameBufferId);
    }

    /**
     * 开启任务，所有环境在线程中构建，
     */
    private void doStart() {
        // Does nothing when already running, so running programs and buffers are not rebuilt.
        if (mEncodeState.get() == 3) {
            return;
        }
        mUsePbo = false;
        // Programs left from an earlier run are released before new ones replace them, so a
        // restart without a completed doStop does not leak them.
        if (mDrawExt != null) {
            mDrawExt.release(true);
        }
        if (mDraw2d != null) {
            mDraw2d.release(true);
        }
        // Both programs are created here because doStart runs on the thread that calls drainData,
        // where the GL context is current.
        mDrawExt = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mDraw2d = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        /**
         * 纹理回调不需要读取像素，直接进入运行状态
         */
        if (mFrameFormat == 6 || mFrameFormat == 7) {
            // Texture formats need no CPU buffers; compareAndSet only turns preparing into
            // running, so a stop requested meanwhile (state 4) is kept.
            mEncodeState.compareAndSet(2, 3);
            return;
        }
        if (mUsePbo) {
            mPixelReader = new GlPboReader(mConfig.previewWidth, mConfig.previewHeight);
        }
        // Every byte format needs the RGBA read-back buffers, so they are allocated before the
        // format-specific early returns below.
        initPixelBuffer();
        mEncodeState.compareAndSet(2, 3);

        //mFrameFormat==2，直接回调RGBA数据，不需要转换buffer
        if (mFrameFormat == 2) {
            return;
        }

        //初始化convert buffer
        mFrameDataSize = mConfig.previewWidth * mConfig.previewHeight * 3 / 2;
        mOutBytes = new byte[mFrameDataSize];
        mConvertByteBuffer = ByteBuffer.allocateDirect(mFrameDataSize);
        mConvertByteBuffer.order(ByteOrder.nativeOrder());
        // The second order call wins, leaving the buffer little-endian; byte order only affects
        // multi-byte views, not the byte-array copies used here.
        mConvertByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        //mFrameFormat==0，直接用
        if (mFrameFormat == 0) {
            // I420 is delivered straight from mConvertByteBuffer, so no second output buffer is
            // needed.
            return;
        }
        //其他格式需要再次convert
        mOutByteBuffer = ByteBuffer.allocateDirect(mFrameDataSize);
        mOutByteBuffer.order(ByteOrder.nativeOrder());
        mOutByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * 结束编码，这里所有环境都在线程中结束
     */
    private synchronized void doStop() {
        // Returns at once when already stopped, so a repeated stop request does nothing.
        if (mEncodeState.get() == 1) {
            return;
        }
        mConfig = null;
        //先修改状态，然后释放其他资源
        mEncodeState.set(1);
        if (mDraw2d != null) {
            mDraw2d.release(true);
            mDraw2d = null;
        }
        if (mDrawExt != null) {
            mDrawExt.release(true);
            mDrawExt = null;
        }
        // Zeroing the recorded size along with deleting the framebuffer makes initFrameBuffer
        // rebuild on the next run.
        mTextureWidth = 0;
        mTextureHeight = 0;
        //销毁frameBuffer
        destroyFrameBuffer();
        if (mPixelReader != null) {
            mPixelReader.deinitPBO();
            mPixelReader = null;
        }
        if (mPixelBuf != null) {
            ((Buffer) mPixelBuf).clear();
            mPixelBuf = null;
        }
    }

    /**
     * Y翻转后的transform，每帧重新计算
     */
    private float[] mFlipYTransform;

    /**
     * Multiplies the frame's transform by a Y-flip matrix; because the flip is the right-hand
     * operand, texture coordinates are flipped vertically before the incoming transform applies.
     */
    private float[] getTransform(float[] transform) {
        // The flip product is recomputed from the current transform on every call, and only the
        // output array is reused.
        if (mFlipYTransform == null) {
            // Sized from the first transform seen; multiplyMM reads and writes 16 floats, so the
            // array needs at least 16 entries.
            mFlipYTransform = new float[transform.length];
        }
        float[] matrix2 = TransformUtil.createYFlipTransform();
        Matrix.multiplyMM(mFlipYTransform, 0, transform, 0, matrix2, 0);
        return mFlipYTransform;
    }

    /**
     * 判断当前参数是否变化,如果变化销毁frame buffer 重新创建
     */
    private void initFrameBuffer() {
        /**
         * 创建texture，给出上传参数
         */
        if (mTextureId == -1 && mFrameBufferId == -1) {
            // Both ids still at their initial -1 means no framebuffer exists yet; otherwise only a
            // size change forces delete and recreate.
            createFrameBuffer();
        } else if (mTextureWidth != mConfig.previewWidth
                || mTextureHeight != mConfig.previewHeight) {
            //销毁
            destroyFrameBuffer();
            //重新创建
            createFrameBuffer();
        }
    }

    /**
     * 初始化pbo buffer
     */
    private void initPixelBuffer() {
        //创建一个最大空间 mPixelArray
        int w = mConfig.previewWidth;
        int h = mConfig.previewHeight;
        // RGBA uses 4 bytes per pixel, so 1280x720 gives 3,686,400 bytes for both the copy array
        // and the direct read buffer.
        mPixelArray = new byte[w * h * 4];
        mPixelBuf = ByteBuffer.allocateDirect(w * h * 4);
        mPixelBuf.order(ByteOrder.nativeOrder());
        // A direct buffer lets glReadPixels write straight into native memory.
        mPixelBuf.order(ByteOrder.LITTLE_ENDIAN);
    }


    /**
     * 判断state 是否准备好
     */
    private boolean isEncodeStateOK() {
        // Runs on the drain thread, where requested transitions take effect: preparing runs
        // doStart and lets this frame through, while stopping runs doStop and skips the frame.
        if (mEncodeState.get() == 1) {
            return false;
        }
        if (mEncodeState.get() == 2) {
            doStart();
            return true;
        }
        if (mEncodeState.get() == 4) {
            doStop();
            return false;
        }
        if (mEncodeState.get() == 3) {
            return true;
        }
        // Any other state value counts as not ready.
        return false;
    }

    private void testSetYUVData(ByteBuffer buf, int length) {
        try {
            if (mFos == null) {
                String path = Environment.getExternalStorageDirectory().getPath() + "/link-dataqqq" + "" + ".yuv";
                mFos = new FileOutputStream(path);
            }
            // Appends length bytes from the start of the backing array, whatever buf's position
            // is.
            mFos.write(buf.array(), 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*****************************************************************************************************************************
     * public 方法调用
     ******************************************************************************************************************************/
    public synchronized void start(VideoConfig config) {
        // Ignored while running; a new config only applies after stop has moved the state away
        // from 3.
        if (mEncodeState.get() == 3) {
            return;
        }
        // Without a listener, or with format 4, the state stays unchanged and no frames are
        // processed.
        if (mDrawFrameListener == null) {
            return;
        }
        if (mFrameFormat == 4) {
            return;
        }
        // Only records the config and marks preparing; GL setup waits for doStart on the next
        // drainData call, which runs on the GL thread.
        this.mConfig = config;
        mEncodeState.set(2);
    }

    /**
     * 停止state
     */
    public void stop() {
        //如果是stop状态直接返回
        if (mEncodeState.get() == 1) {
            // stop releases nothing itself; the next drainData runs doStop, so GL objects are
            // deleted on the thread that owns the context.
            return;
        }
        //设置状态到正在停止
        mEncodeState.set(4);
    }

    /**
     * 读取数据,必须配置参数
     */
    public void drainData(FrameData frameData) {
        //执行状态判断,一定在后台线程工作
        if (!isEncodeStateOK()) {
            return;
        }
        //检查参数是否正常
        if (mConfig == null) {
            // The viewport and every buffer size come from mConfig, so nothing is drawn without
            // it.
            return;
        }
        //fmt 为6的时候，不处理，直接回调纹理
        if (mFrameFormat == 6) {
            if (mDrawFrameListener != null) {
                // Format 6 passes the caller's own texture through with no framebuffer, draw or
                // copy.
                mDrawFrameListener.onPreviewDrawFrame(frameData.textureId, frameData.width, frameData.height, frameData.videoCollect.captureTs);
            }
            return;
        }
        //***********************draw data **************
        //初始化frameBuffer
        SystemClock.uptimeMillis();
        // Creates the framebuffer on the first frame and rebuilds it if the configured size
        // changed.
        initFrameBuffer();
        //绑定frameBuffer
        SystemClock.uptimeMillis();
        // Binding before glViewport and drawFrame sends the draw into mTextureId instead of the
        // default surface.
        GLES20.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, mFrameBufferId);
        //设置viewPort
        GLES20.glViewport(0, 0, mConfig.previewWidth, mConfig.previewHeight);
        //将视频帧绘制到FrameBuffer
        mDraw2d.drawFrame(frameData.textureId, getTransform(frameData.transform), -1);

        //fmt 等于7的时候 texture回调，在把绘制后的texture传回，做其他处理
        if (mFrameFormat == 7) {
            if (mDrawFrameListener != null && mTextureId != -1) {
                // The listener gets the framebuffer texture holding the flipped frame; the next
                // drainData redraws it and a size change replaces it.
                mDrawFrameListener.onPreviewDrawFrame(mTextureId, frameData.width, frameData.height, frameData.videoCollect.captureTs);
            }
            //解绑frameBuffer
            GLES20.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
            return;
        }

        SystemClock.uptimeMillis();
        //读取像素到 mPixelBuf
        if (mUsePbo) {
            // The PBO reader returns its own buffer, which replaces mPixelBuf for this frame.
            mPixelBuf = mPixelReader.downloadGpuBufferWithPbo();
        } else {
            ((Buffer) mPixelBuf).clear();
            // Reads previewWidth*previewHeight RGBA pixels from the bound framebuffer into
            // mPixelBuf, starting at the position 0 set by clear.
            GLES20.glReadPixels(0, 0, mConfig.previewWidth, mConfig.previewHeight,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    mPixelBuf);
        }
        ByteBuffer data = mPixelBuf;
        SystemClock.uptimeMillis();
        //判断状态
        if (data == null) {
            //解绑frameBuffer
            GLES20.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
            // A null buffer skips the frame, but the framebuffer is still unbound so later drawing
            // targets the default surface.
            return;
        }
        long startTs = SystemClock.uptimeMillis();
        // Copies mPixelArray.length bytes, the full w*h*4 frame, out of the read buffer.
        data.get(mPixelArray);
        // If copying from the PBO buffer took more than 40 ms, the object switches to glReadPixels
        // for the rest of this run.
        if (mUsePbo && SystemClock.uptimeMillis() - startTs > 40) {
            mUsePbo = false;
            mPixelBuf = ByteBuffer.allocateDirect(mConfig.previewWidth * mConfig.previewHeight);
            mPixelBuf.order(ByteOrder.nativeOrder());
        }

        //fmt=2 ，直接回调RGBA数据
        if (mFrameFormat == 2) {
            // Format 2 hands out mPixelArray itself, which the next frame overwrites; the 0
            // argument is passed unchanged in every byte callback.
            if (mDrawFrameListener != null) {
                if (mTextureAndData) {
                    mDrawFrameListener.onPreviewDrawFrame(mTextureId, mPixelArray, frameData.width, frameData.height, 0, frameData.videoCollect.captureTs);
                } else {
                    mDrawFrameListener.onPreviewDrawFrame(mPixelArray, frameData.width, frameData.height, 0, frameData.videoCollect.captureTs);
                }
            }
            //解绑frameBuffer
            GLES20.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
            return;
        }

        /**
         * RGBA 转 I420
         */
        SystemClock.uptimeMillis();
        // Native conversion of the RGBA array into I420, written into the converter buffer's
        // backing array at mConfig size.
        YuvJni.RBGAtoYUV(mPixelArray, mConfig.previewWidth, mConfig.previewHeight, mConvertByteBuffer.array());
        //fmt=0 ，直接回调I420数据
        if (mFrameFormat == 0) {
            if (mDrawFrameListener != null) {
                ((Buffer) mConvertByteBuffer).position(0);
                ((Buffer) mConvertByteBuffer).limit(mConvertByteBuffer.capacity());
                // Position and limit are reset first so get copies the whole 1.5-bytes-per-pixel
                // frame into mOutBytes from offset 0.
                mConvertByteBuffer.get(mOutBytes);

                // mOutBytes is reused across frames, so a listener has to copy any data it keeps
                // past the callback.
                if (mTextureAndData) {
                    mDrawFrameListener.onPreviewDrawFrame(mTextureId, mOutBytes, frameData.width, frameData.height, 0, frameData.videoCollect.captureTs);
                } else {
                    mDrawFrameListener.onPreviewDrawFrame(mOutBytes, frameData.width, frameData.height, 0, frameData.videoCollect.captureTs);
                }
            }
            //解绑frameBuffer
            GLES20.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
            return;
        }

        if (mFrameFormat == 3) {
            // NV21 and NV12 both come from the I420 result and differ in the interleaved chroma
            // order: V first for NV21, U first for NV12.
            YuvJni.I420ToNV21(mConvertByteBuffer.array(), mConfig.previewWidth, mConfig.previewHeight, mOutByteBuffer.array());
        }

        if (mFrameFormat == 5) {
            YuvJni.I420ToNV12(mConvertByteBuffer.array(), mConfig.previewWidth, mConfig.previewHeight, mOutByteBuffer.array());
        }

        SystemClock.uptimeMillis();
        ((Buffer) mOutByteBuffer).position(0);
        ((Buffer) mOutByteBuffer).limit(mOutByteBuffer.capacity());
        // Copies the converted frame into the shared mOutBytes array handed to the listener.
        mOutByteBuffer.get(mOutBytes);

        if (mDrawFrameListener != null) {
            if (mTextureAndData) {
                mDrawFrameListener.onPreviewDrawFrame(mTextureId, mOutBytes, frameData.width, frameData.height, 0, frameData.videoCollect.captureTs);
            } else {
                mDrawFrameListener.onPreviewDrawFrame(mOutBytes, frameData.width, frameData.height, 0, frameData.videoCollect.captureTs);
            }
        }
        //解绑frameBuffer
        GLES20.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
    }
}
