/*
 * Renders each incoming frame texture into an offscreen framebuffer, reads it back as RGBA and
 * returns it converted to NV21 bytes. start stores a config and marks the object preparing. The
 * next drainData call on the GL thread runs doStart to build programs and buffers, and from then
 * on each call draws, reads, converts and returns a frame. stop only marks the object stopping;
 * the following drainData runs doStop to delete GL objects on that same thread. drainData returns
 * null whenever the object is not running, has no config or gets no pixel data.
 */
package com.selranor.sdk.wrapper.video;

import android.annotation.TargetApi;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.os.Environment;
import android.os.SystemClock;

import com.selranor.encode.readpixels.GlPboReader;
import com.selranor.encode.yuv.YuvJni;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.data.FrameData;
import com.selranor.sdk.gles.FullFrameRect;
import com.selranor.sdk.gles.Texture2dProgram;
import com.selranor.sdk.gpuImage.util.GlHelper;
import com.selranor.sdk.gpuImage.util.TransformUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 从GPU 拿RGBA数据，转化成YUV数据
 * app只需要启动和停止。
 * 输入TEXTURE，截取RGBA数据，转化成NV21 数据，外部调用
 * <p>
 * 使用步骤：
 * 一.调用start方法，传递当前配置
 * 二.循环调用drainData方法
 * 三.调用stop方法
 */
@TargetApi(18)
public class ReadDataFromGPU {
    public static final String TAG = "DataEncoder";
    private final static int MAX_FRAME_SIZE = 100;
    /***********************opengl环境**********************/
    /**
     * 后台线程环境，只执行drain method
     * finish完成所有后才能release
     */
    private FullFrameRect mDrawExt;
    private FullFrameRect mDraw2d;
    /**
     * Its previewWidth and previewHeight size the framebuffer, viewport, read-back buffer and both
     * conversion buffers.
     */
    private VideoConfig mConfig;
    /***********************预处理数据**********************/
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
     * 输出的NV21 buffer
     */
    private ByteBuffer mOutByteBuffer;

    /***********************类成员变量**********************/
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
    /***********************调试使用**********************/
    /**
     * 总共生产了多少帧数据
     */
    private long mProduceFrameCount = 0;
    /**
     * 是否使用PBO ，否则使用glReadPixels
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

    private FileOutputStream mFos = null;

    /*****************************************************************************************************************************
     * private 方法调用
     ******************************************************************************************************************************/

    /**
     * 创建frameBuffer
     */
    private void createFrameBuffer() {
        // The colour texture receives each frame drawn while mFrameBufferId is bound; its size is
        // recorded so initFrameBuffer can notice a config change.
        mTextureId = GlHelper.createTexture(GLES20.GL_TEXTURE_2D, mConfig.previewWidth, mConfig.previewHeight);
        mFrameBufferId = GlHelper.createFrameBuffer();
        GlHelper.bindFrameBufferWidthTexture(GLES30.GL_FRAMEBUFFER, mFrameBufferId, GLES20.GL_TEXTURE_2D, mTextureId);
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
        if (mEncodeState.get() == 3) {
            return;
        }
        //释放上次未释放的资源
        if (mPixelReader != null) {
            // A reader and programs left from a run that doStop did not close are released before
            // being replaced.
            mPixelReader.deinitPBO();
        }
        if (mDraw2d != null) {
            mDraw2d.release(true);
        }
        if (mDrawExt != null) {
            mDrawExt.release(true);
        }
        //初始化输入流
        mPixelReader = new GlPboReader(mConfig.previewWidth, mConfig.previewHeight);
        //创建一个最大空间 mPixelArray
        int w = mConfig.previewWidth;
        int h = mConfig.previewHeight;
        // RGBA is 4 bytes per pixel, so 640x480 gives 1,228,800 bytes for mPixelArray and
        // mPixelBuf.
        mPixelArray = new byte[w * h * 4];
        mPixelBuf = ByteBuffer.allocateDirect(w * h * 4);
        mPixelBuf.order(ByteOrder.nativeOrder());
        mPixelBuf.order(ByteOrder.LITTLE_ENDIAN);
        //用于进行YUV转换
        mFrameDataSize = mConfig.previewWidth * mConfig.previewHeight * 3 / 2;
        // I420 and NV21 both use w*h*3/2 bytes; 640x480 gives 460,800 bytes for each of the two
        // conversion buffers.
        mConvertByteBuffer = ByteBuffer.allocateDirect(mFrameDataSize);
        mConvertByteBuffer.order(ByteOrder.nativeOrder());
        // The last order call wins, so the buffer is little-endian; order does not affect the
        // byte-array access used below.
        mConvertByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        //输出流buffer
        mOutByteBuffer = ByteBuffer.allocateDirect(mFrameDataSize);
        mOutByteBuffer.order(ByteOrder.nativeOrder());
        mOutByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        // The frame count restarts at zero on every start.
        mProduceFrameCount = 0;
        mUsePbo = false;

        //创建2d绘制对象
        mDrawExt = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        // Created here because doStart runs on the drain thread, where the GL context is current.
        mDraw2d = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

        // Only a preparing state becomes running, so a stop requested during setup keeps state 4
        // and is handled on the next call.
        mEncodeState.compareAndSet(2, 3);
    }

    /**
     * 结束编码，这里所有环境都在线程中结束
     */
    private synchronized void doStop() {
        if (mEncodeState.get() == 1) {
            return;
        }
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
        //重置参数
        mTextureWidth = 0;
        mTextureHeight = 0;
        mProduceFrameCount = 0;
        mConfig = null;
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
     * Returns the frame transform multiplied by a Y-flip matrix; with the flip on the right,
     * coordinates are flipped vertically before the incoming transform applies.
     */
    private float[] getTransform(float[] transform) {
        // The flip product is recomputed from the current transform on every call, and only the
        // output array is reused.
        if (mFlipYTransform == null) {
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
            // Ids still at -1 mean this object has no framebuffer yet; otherwise a size change
            // forces delete and recreate.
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
     * 判断state 是否准备好
     */
    private boolean isEncodeStateOK() {
        // Transitions requested by start and stop happen here on the drain thread: state 2 builds
        // resources and lets this frame through, while state 4 releases them and skips the frame.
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
        return false;
    }

    private void testSetYUVData(ByteBuffer buf, int length) {
        try {
            if (mFos == null) {
                // The file is opened once, and each call appends length bytes from the start of
                // the buffer's backing array.
                String path = Environment.getExternalStorageDirectory().getPath() + "/link-data" + "" + ".yuv";
                mFos = new FileOutputStream(path);
            }
            mFos.write(buf.array(), 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*****************************************************************************************************************************
     * public 方法调用
     ******************************************************************************************************************************/
    public synchronized void start(VideoConfig config) {
        // A running object ignores a new config until stop has changed the state.
        if (mEncodeState.get() == 3) {
            return;
        }
        // GL work is deferred; doStart reads this config on the next drainData.
        this.mConfig = config;
        mEncodeState.set(2);
    }

    /**
     * 停止state
     */
    public void stop() {
        //如果是stop状态直接返回
        if (mEncodeState.get() == 1) {
            // No GL work happens here; doStop runs on the next drainData so deletion happens on
            // the thread that owns the context.
            return;
        }
        //设置状态到正在停止
        mEncodeState.set(4);
    }

    /**
     * 读取数据,必须配置参数
     */
    public byte[] drainData(FrameData frameData) {
        // Logs the current state at error level on every call.
        JLog.error("drainData:", ":" + mEncodeState.get());
        //执行状态判断,一定在后台线程工作
        if (!isEncodeStateOK()) {
            return null;
        }
        //检查参数是否正常
        if (mConfig == null) {
            return null;
        }
        //***********************draw data **************
        //初始化frameBuffer
        SystemClock.uptimeMillis();
        initFrameBuffer();
        //绑定frameBuffer
        SystemClock.uptimeMillis();
        // Binding first makes the viewport and the draw below target mTextureId.
        GLES20.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, mFrameBufferId);
        //设置viewPort
        GLES20.glViewport(0, 0, mConfig.previewWidth, mConfig.previewHeight);
        //将视频帧绘制到FrameBuffer
        mDraw2d.drawFrame(frameData.textureId, getTransform(frameData.transform), -1);

        //***********************Read Stream **************
        //读取像素到 mPixelBuf
        SystemClock.uptimeMillis();

        if (mUsePbo) {
            // The PBO reader supplies its own buffer, which replaces mPixelBuf for this frame.
            mPixelBuf = mPixelReader.downloadGpuBufferWithPbo();
        } else {
            ((Buffer) mPixelBuf).clear();
            GLES20.glReadPixels(0, 0, mConfig.previewWidth, mConfig.previewHeight,
                    GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE,
                    mPixelBuf);
        }
        ByteBuffer data = mPixelBuf;
        SystemClock.uptimeMillis();
        //判断状态
        if (data == null) {
            return null;
        }
        long startTs = SystemClock.uptimeMillis();
        data.get(mPixelArray);
        // A PBO copy slower than 40 ms switches the rest of this run to glReadPixels.
        if (mUsePbo && SystemClock.uptimeMillis() - startTs > 40) {
            mUsePbo = false;
            mPixelBuf = ByteBuffer.allocateDirect(mConfig.previewWidth * mConfig.previewHeight);
            mPixelBuf.order(ByteOrder.nativeOrder());
        }

        //***********************convert data new**************
        SystemClock.uptimeMillis();
        // Two native passes: RGBA to I420 in mConvertByteBuffer, then I420 to NV21 (Y plane, then
        // interleaved V/U) in mOutByteBuffer.
        YuvJni.RBGAtoYUV(mPixelArray, mConfig.previewWidth, mConfig.previewHeight, mConvertByteBuffer.array());
        YuvJni.I420ToNV21(mConvertByteBuffer.array(), mConfig.previewWidth, mConfig.previewHeight, mOutByteBuffer.array());
        SystemClock.uptimeMillis();
        //0点复位
        ((Buffer) mOutByteBuffer).position(0);
        ((Buffer) mOutByteBuffer).limit(mOutByteBuffer.capacity());

        // Counts frames returned since the last start or stop.
        mProduceFrameCount++;
        // Returns mOutByteBuffer's backing array, the same array on every call, so the next
        // drainData overwrites what the caller received.
        return mOutByteBuffer.array();
    }
}
