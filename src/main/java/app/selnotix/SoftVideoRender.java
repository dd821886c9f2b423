/*
 * Draws decoded YUV frames to an Android Surface with OpenGL ES on its own high-priority
 * HandlerThread. Other threads only copy frame data into the YuvFrameRenderer and post messages.
 * The RenderHandler then sets up EGL, attaches or drops the window surface, adjusts viewport and
 * scaling, draws, and finally releases everything. Drawing needs both setupGL, posted by the
 * constructor, and a created window surface; until both exist, draw requests return early.
 */
package app.selnotix;

import android.opengl.GLES20;
import android.os.HandlerThread;
import android.view.Surface;

import com.selranor.decode.api.OnScreenshotListener;
import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.data.VideoDecodedFrame;
import com.selranor.decode.api.render.AbsVideoRender;
import com.selranor.decode.api.render.RenderLog;
import com.selranor.decode.api.surface.OutputSurface;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.ScaleMode;

import java.nio.Buffer;

import gl.TextureUtils;

import draw.YuvFrameRenderer;

import gl.DrawTarget;
import gl.EglCore;
import gl.EglSurface;

/**
 * 视频渲染
 */
public final class SoftVideoRender extends AbsVideoRender {

    /**
     * Codes read by RenderHandler; setOutputSurface maps outside event types 1, 2 and 3 to create,
     * viewport update and destroy.
     */
    static final int MESSAGE_INIT_GLES = 1;
    static final int MESSAGE_RELEASE = 2;
    static final int MESSAGE_CREATE_SUFACE = 3;
    static final int MESSAGE_UPDATE_SUFACE_VIEWPORT = 4;
    static final int MESSAGE_DESTROY_SUFACE = 5;
    static final int MESSAGE_DRAW_FRAME = 8;

    public final HandlerThread renderThread;
    public final RenderHandler handler;
    public EglCore eglCore;
    public EglSurface windowSurface;
    public YuvFrameRenderer yuvRenderer;

    public SoftVideoRender(String description) {
        super("SoftVideoRender", description);
        JLog.info(TAG, "createRenderThread" + mDescription);
        // Urgent-audio priority keeps the render thread ahead of normal work.
        renderThread = new HandlerThread("MSoftVideoRender", android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        renderThread.start();
        renderThread.setUncaughtExceptionHandler(new RenderThreadExceptionHandler(this));
        handler = new RenderHandler(this, renderThread.getLooper());

        // GL setup is queued first, so it runs before any surface or draw message posted later.
        handler.sendMessage(handler.obtainMessage(MESSAGE_INIT_GLES));
    }

    @Override
    public boolean hasRenderTarget() {
        return false;
    }

    @Override
    public void getScreenshot(OnScreenshotListener listener, int width, int height) {
    }

    /**
     * Runs on the caller's thread: hands sizes, strides and offsets to yuvRenderer, then posts a
     * draw. The lock is the class object, so it is shared by every instance.
     */
    public void renderFrame(LJVideoFrame decodeFrame) {
        synchronized (SoftVideoRender.class) {
            VideoDecodedFrame frame = decodeFrame.mVideoDecodedFrame;
            // Read once because releaseResources may null the field; a frame arriving before
            // setupGL is not stored, but a draw is still posted.
            YuvFrameRenderer currentRenderer = yuvRenderer;
            if (currentRenderer != null) {
                currentRenderer.updateFrame(frame.width, frame.height,
                        frame.widthY, frame.widthUV, frame.widthUV,
                        frame.offsetU, frame.offsetV, 0,
                        decodeFrame.mData);
            }
            if (handler != null) {
                handler.sendEmptyMessage(MESSAGE_DRAW_FRAME);
            }
        }
    }

    public void setOutputSurface(int msgType, OutputSurface surface) {
        // Every case overwrites this; unknown types become MESSAGE_INIT_GLES, which does nothing
        // once an EGL core exists.
        int msg = MESSAGE_DESTROY_SUFACE;
        switch (msgType) {
            case 1:
                msg = MESSAGE_CREATE_SUFACE;
                break;
            case 2:
                msg = MESSAGE_UPDATE_SUFACE_VIEWPORT;
                break;
            case 3:
                msg = MESSAGE_DESTROY_SUFACE;
                break;
            default:
                msg = MESSAGE_INIT_GLES;
                break;
        }

        RenderLog.log(new StringBuilder("setOutputSurface:msgType :").append(msg).append(" : ").append(surface),
                mDescription, TAG);
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(msg, surface));
        }
    }

    @Override
    public void release() {
        JLog.info(TAG, "release:" + Thread.currentThread().getName());
        // Returns at once; teardown and the render listener callback come later on the render
        // thread.
        handler.sendEmptyMessage(MESSAGE_RELEASE);
    }

    public void drawFrame() {
        // Nothing is drawn before setupGL and createSurface have both run, or after the surface is
        // destroyed.
        if (yuvRenderer == null || windowSurface == null) {
            return;
        }

        // 将最新一帧的 Y/U/V 数据上传到纹理
        synchronized (yuvRenderer.lock) {
            if (yuvRenderer.frameBuffer != null) {
                if (yuvRenderer.sizeChanged) {
                    yuvRenderer.sizeChanged = false;
                    yuvRenderer.deleteTextures();
                }
                // -1 marks a texture not yet created; each plane's texture is created lazily,
                // stride wide.
                if (yuvRenderer.yTexture == -1) {
                    yuvRenderer.yTexture = TextureUtils.createTexture(yuvRenderer.yStride, yuvRenderer.frameHeight);
                }
                if (yuvRenderer.uTexture == -1) {
                    // Chroma planes use half the luma height, e.g. a 720-row frame gets 360-row U
                    // and V textures.
                    yuvRenderer.uTexture = TextureUtils.createTexture(yuvRenderer.uStride, yuvRenderer.frameHeight / 2);
                }
                if (yuvRenderer.vTexture == -1) {
                    yuvRenderer.vTexture = TextureUtils.createTexture(yuvRenderer.vStride, yuvRenderer.frameHeight / 2);
                }
                // One buffer serves all planes, repositioned to 0, uOffset and vOffset; the cast
                // calls Buffer.position, which returns Buffer.
                yuvRenderer.uploadTexture(yuvRenderer.yStride, yuvRenderer.frameHeight,
                        ((Buffer) yuvRenderer.frameBuffer).position(0), yuvRenderer.yTexture);
                yuvRenderer.uploadTexture(yuvRenderer.uStride, yuvRenderer.frameHeight / 2,
                        ((Buffer) yuvRenderer.frameBuffer).position(yuvRenderer.uOffset), yuvRenderer.uTexture);
                yuvRenderer.uploadTexture(yuvRenderer.vStride, yuvRenderer.frameHeight / 2,
                        ((Buffer) yuvRenderer.frameBuffer).position(yuvRenderer.vOffset), yuvRenderer.vTexture);
            }
        }

        // Drawing and swapping run even when no new frame was uploaded, so the last textures are
        // shown again.
        yuvRenderer.draw(null, null, null);
        DrawTarget target = windowSurface;
        target.eglCore.swapBuffers(target.eglSurface);
    }

    public static void setupGL(SoftVideoRender renderer) {
        JLog.info(renderer.TAG, "setupGL:" + Thread.currentThread().getName());
        // A repeated init keeps the existing context; the YUV renderer is created only together
        // with a new EGL core.
        if (renderer.eglCore == null) {
            renderer.eglCore = new EglCore("SoftVideoRender");
            renderer.yuvRenderer = new YuvFrameRenderer();
        }
    }

    public static void createSurface(SoftVideoRender renderer, OutputSurface outputSurface) {
        // A create while a surface exists is skipped, so the old one must be destroyed first;
        // making it current binds the context to this thread for later GL calls.
        if (renderer.eglCore != null && renderer.windowSurface == null) {
            JLog.info(renderer.TAG, "createSurface:" + outputSurface + renderer.mDescription);
            renderer.windowSurface = new EglSurface(renderer.eglCore, (Surface) outputSurface.surface);
            renderer.windowSurface.eglCore.makeCurrent(renderer.windowSurface.eglSurface);
        } else {
            JLog.info(renderer.TAG, "createSurface:mEglCore == null || mWindowSurface != null");
        }
    }

    public static void releaseResources(SoftVideoRender renderer) {
        // Teardown goes YUV renderer, then window surface, then EGL core; the render listener
        // hears only after all three.
        if (renderer.yuvRenderer != null) {
            renderer.yuvRenderer.release();
            renderer.yuvRenderer = null;
        }
        if (renderer.windowSurface != null) {
            renderer.windowSurface.release();
            renderer.windowSurface = null;
        }
        if (renderer.eglCore != null) {
            renderer.eglCore.release();
            renderer.eglCore = null;
        }
        if (renderer.mRenderListener != null) {
            renderer.mRenderListener.onRenderDestroy();
        }
    }

    public static void updateViewport(SoftVideoRender renderer, OutputSurface surface) {
        // The viewport is set on every update, even when size and mode are unchanged.
        GLES20.glViewport(0, 0, surface.width, surface.height);
        YuvFrameRenderer yuvRenderer = renderer.yuvRenderer;
        if (yuvRenderer != null) {
            int width = surface.width;
            int height = surface.height;
            ScaleMode scaleMode = surface.scaleMode;
            // Scale mode is stored when the viewport size or the mode changes.
            if (width != yuvRenderer.width || height != yuvRenderer.height
                    || scaleMode != yuvRenderer.scaleMode) {
                yuvRenderer.width = width;
                yuvRenderer.height = height;
                yuvRenderer.scaleMode = scaleMode;
                // 帧尺寸已知时才重新计算缩放
                if (yuvRenderer.yStride != 0 && yuvRenderer.frameHeight != 0) {
                    yuvRenderer.applyScaleMode(scaleMode);
                }
            }
            // Redraws at once so the new size shows without waiting for a frame; drawFrame returns
            // early without a surface.
            renderer.drawFrame();
        }
    }

    /**
     * Used by RenderThreadExceptionHandler for its log lines; the two tag getters return the same
     * field, and so do the two description getters.
     */
    public static String getTag(SoftVideoRender renderer) {
        return renderer.TAG;
    }

    public static String getLogTag(SoftVideoRender renderer) {
        return renderer.TAG;
    }

    public static String getDescription(SoftVideoRender renderer) {
        return renderer.mDescription;
    }

    public static String getLogDescription(SoftVideoRender renderer) {
        return renderer.mDescription;
    }
}
