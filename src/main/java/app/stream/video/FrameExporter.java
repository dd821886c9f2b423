/*
 * Reads each incoming GL frame back as CPU pixel data, in the format the observer preferred at
 * construction. processFrame is a state machine on an AtomicInteger. In state 2 it builds the
 * renderers and sizes the RGBA, YUV and semi-planar buffers from config, then moves to 3. In state
 * 3 it renders the frame into an offscreen framebuffer, reads RGBA with glReadPixels and converts
 * it to I420, NV21 or NV12 in outputBytes. In state 4 it frees the GL objects and drops to 1,
 * where calls return at once. Calls need a current GL context on the calling thread.
 */
package app.stream.video;

import static android.opengl.GLES20.GL_FRAMEBUFFER;
import static android.opengl.GLES20.GL_RGBA;
import static android.opengl.GLES20.GL_UNSIGNED_BYTE;
import static android.opengl.GLES20.glBindFramebuffer;
import static android.opengl.GLES20.glReadPixels;
import static android.opengl.GLES20.glViewport;

import android.opengl.Matrix;
import android.os.SystemClock;

import com.selranor.encode.yuv.YuvJni;
import com.selranor.sdk.gles.Texture2dProgram;
import gl.GlRenderer;
import gl.TextureProgram;
import gl.FramebufferPool;
import gl.MatrixUtil;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicInteger;
import mediasource.VideoFrameObserverHolder;
import app.capture.model.CaptureFrame;

public final class FrameExporter {

    /*
        视频格式
     */
    public static final int I420 = 0;
    /**
     * These format codes are compared with videoFormat; TEXTURE skips readback entirely, and
     * STREAM_TEXTURE renders into the framebuffer but reads nothing back.
     */
    public static final int RGBA = 2;
    public static final int NV21 = 3;
    public static final int NV12 = 5;
    public static final int TEXTURE = 6;
    public static final int STREAM_TEXTURE = 7;

    public final VideoFrameObserverHolder listener;

    /* RGBA数据 */
    public byte[] rgbaBytes;
    public ByteBuffer rgbaBuffer;

    /* YUV 数据*/
    public ByteBuffer yuvBuffer;
    /**
     * Byte length of one 4:2:0 frame, width*height*3/2, which is the size of yuvBuffer,
     * semiPlanarBuffer and outputBytes.
     */
    public int yuvSize;

    /* 半分面  */
    public ByteBuffer semiPlanarBuffer;

    /* 输出数据 */
    public byte[] outputBytes;

    /**
     * A value of -1 means no texture or framebuffer exists yet; processFrame creates both together
     * and recreates them when the config size changes.
     */
    public int fboTexture;
    public int fboId;
    /**
     * Size the current framebuffer was created at, compared with config on every frame.
     */
    public int frameWidth;
    public int frameHeight;

    public VideoConfig config;
    public GlRenderer texRenderer;
    public GlRenderer extRenderer;
    /**
     * Input matrix times the correction matrix, computed from the first frame only and reused for
     * every later frame.
     */
    public float[] transformMatrix;
    /**
     * Value 1 returns at once, 2 runs set-up, 3 renders and reads back, and 4 releases; it starts
     * at 1, so frames are dropped until the state becomes 2.
     */
    public final AtomicInteger state;
    public int videoFormat;

    public FrameExporter(VideoFrameObserverHolder listener) {
        this.fboTexture = -1;
        this.fboId = -1;
        this.frameWidth = 0;
        this.frameHeight = 0;

        this.yuvSize = 0;
        this.videoFormat = 0;
        this.state = new AtomicInteger(1);
        this.listener = listener;
        // videoFormat is assigned only here, so the buffers built in state 2 match the preference
        // read at construction.
        this.videoFormat = listener.observer.getVideoFormatPreference();
    }

    public void processFrame(CaptureFrame frameArrived) {
        if (state.get() == 1) {
            return;
        }

        if (state.get() == 2) {
            if (state.get() != 3) {
                // 创建 纹理绘制 和 普通 FBO 绘制
                extRenderer = new GlRenderer(new TextureProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
                texRenderer = new GlRenderer(new TextureProgram(Texture2dProgram.ProgramType.TEXTURE_2D));

                if (videoFormat != TEXTURE && videoFormat != STREAM_TEXTURE) {
                    // 创建RGBA缓存
                    int capacity = config.width * config.height * 4;
                    rgbaBytes = new byte[capacity];
                    rgbaBuffer = ByteBuffer.allocateDirect(capacity);
                    rgbaBuffer.order(ByteOrder.nativeOrder());
                    // The second order() call overrides the first, which leaves the buffer
                    // little-endian.
                    rgbaBuffer.order(ByteOrder.LITTLE_ENDIAN);

                    // 切换状态为启动
                    state.compareAndSet(2, 3);

                    // 创建输出缓存
                    if (videoFormat != RGBA) { // 非RGBA  YUV数据
                        // For 1280x720 this is 1,382,400 bytes: a full Y plane plus quarter-size U
                        // and V planes.
                        yuvSize = config.width * config.height * 3 / 2;
                        outputBytes = new byte[yuvSize];
                        // YUV ByteBuffer
                        yuvBuffer = ByteBuffer.allocateDirect(yuvSize);
                        yuvBuffer.order(ByteOrder.nativeOrder());
                        yuvBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        // 半分面缓存区
                        if (videoFormat != I420) {
                            // Only NV21 and NV12 get this buffer, because their converters write
                            // interleaved output apart from the I420 source.
                            semiPlanarBuffer = ByteBuffer.allocateDirect(yuvSize);
                            semiPlanarBuffer.order(ByteOrder.nativeOrder());
                            semiPlanarBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        }
                    }
                } else {
                    // Texture formats need no CPU buffers, so only the state moves; compareAndSet
                    // changes it only if it is still 2.
                    state.compareAndSet(2, 3);
                }
            }
        } else {
            // 释放资源
            if (state.get() == 4) {
                if (state.get() == 1) {
                    return;
                }

                // 切换状态为结束
                state.set(1);

                // 释放绘制
                if (texRenderer != null) {
                    // The state is already 1 here, so any following call returns at the top while
                    // the renderers and framebuffer are torn down.
                    texRenderer.release(true);
                    texRenderer = null;
                }
                if (extRenderer != null) {
                    extRenderer.release(true);
                    extRenderer = null;
                }

                // 释放FBO
                this.frameWidth = 0;
                this.frameHeight = 0;
                this.config = null;
                // Config is cleared, so later calls stop at the config check until a new config is
                // set, and the framebuffer is rebuilt at that config's size.
                FramebufferPool.deleteTexture(this.fboTexture);
                this.fboTexture = -1;
                FramebufferPool.deleteFramebuffer(this.fboId);
                this.fboId = -1;

                if (rgbaBuffer != null) {
                    rgbaBuffer.clear();
                    rgbaBuffer = null;
                }
                return;
            }

            if (state.get() != 3) {
                return;
            }
        }
        // Reached in state 3, or straight after set-up from state 2, so the first frame after
        // set-up is already rendered.
        if (config == null)
            return;

        // 纹理格式不读取像素数据
        if (videoFormat == TEXTURE) {
            return;
        }
        long start = SystemClock.uptimeMillis();
        // 创建合适Fbo
        if (fboTexture == -1 && fboId == -1) {
            this.frameWidth = config.width;
            this.frameHeight = config.height;
            fboTexture = FramebufferPool.createTexture(frameWidth, frameHeight);
            fboId = FramebufferPool.createFramebuffer();
            FramebufferPool.attachTexture(fboId, fboTexture);
        } else if (this.frameWidth != config.width
                || this.frameHeight != config.height) {
            FramebufferPool.deleteTexture(fboTexture);
            fboTexture = -1;
            FramebufferPool.deleteFramebuffer(fboId);
            fboId = -1;
            this.frameWidth = config.width;
            this.frameHeight = config.height;
            fboTexture = FramebufferPool.createTexture(frameWidth, frameHeight);
            fboId = FramebufferPool.createFramebuffer();
            FramebufferPool.attachTexture(fboId, fboTexture);
        }
        start = SystemClock.uptimeMillis();

        glBindFramebuffer(GL_FRAMEBUFFER, fboId);
        glViewport(0, 0, config.width, config.height);

        // 输入矩阵
        float[] tm = frameArrived.matrix;
        if (transformMatrix == null) {
            transformMatrix = new float[tm.length];
            float[] matrix = MatrixUtil.correctionMatrix();
            Matrix.multiplyMM(transformMatrix, 0, tm, 0, matrix, 0);
        }

        // 执行绘制
        texRenderer.draw(frameArrived.width, texRenderer.params.texCoordBuffer, transformMatrix);
        // STREAM_TEXTURE leaves the rendered result in fboTexture and unbinds without any
        // readback.
        if (videoFormat == STREAM_TEXTURE) {
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            return;
        }

        // RGBA 数据获取
        start = SystemClock.uptimeMillis();
        rgbaBuffer.clear();
        // Reads width*height RGBA pixels from the bound framebuffer into the direct buffer; they
        // are then copied into rgbaBytes for the converter.
        glReadPixels(0, 0, config.width, config.height, GL_RGBA, GL_UNSIGNED_BYTE, rgbaBuffer);

        ByteBuffer buffer = rgbaBuffer;
        start = SystemClock.uptimeMillis();
        if (buffer == null) {
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            return;
        }

        start = SystemClock.uptimeMillis();
        // get advances the position to the end, and clear() on the next frame resets it before the
        // next read.
        buffer.get(rgbaBytes);
        if (videoFormat == RGBA) {
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            return;
        }

        // YUV 数据转换
        start = SystemClock.uptimeMillis();
        // Converts the RGBA copy to I420 in yuvBuffer; NV21 and NV12 are then built from this I420
        // data.
        YuvJni.RBGAtoYUV(rgbaBytes, config.width, config.height, yuvBuffer.array());
        if (videoFormat == I420) {
            if (listener != null) {
                // YUV 默认I420
                yuvBuffer.position(0);
                // Position and limit are reset so that get copies all yuvSize bytes into
                // outputBytes.
                yuvBuffer.limit(yuvBuffer.capacity());
                yuvBuffer.get(outputBytes);
            }
            glBindFramebuffer(GL_FRAMEBUFFER, 0);
            return;
        }

        // Interleaves the chroma planes into semiPlanarBuffer; NV21 and NV12 differ only in the
        // V/U order.
        if (videoFormat == NV21) {
            YuvJni.I420ToNV21(yuvBuffer.array(), config.width, config.height, semiPlanarBuffer.array());
        } else if (videoFormat == NV12) {
            YuvJni.I420ToNV12(yuvBuffer.array(), config.width, config.height, semiPlanarBuffer.array());
        }
        // 半分面数据拷贝
        start = SystemClock.uptimeMillis();
        semiPlanarBuffer.position(0);
        semiPlanarBuffer.limit(semiPlanarBuffer.capacity());
        // outputBytes now holds the frame in the requested format; every return after the bind at
        // the top unbinds the framebuffer.
        semiPlanarBuffer.get(outputBytes);
        // 解绑FBO
        glBindFramebuffer(GL_FRAMEBUFFER, 0);
    }
}
