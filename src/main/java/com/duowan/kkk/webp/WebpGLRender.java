/*
 * GLSurfaceView renderer that shows decoded WebP frames as scaled textured quads. The GL thread
 * calls onSurfaceCreated to build the camera, rectangle, draw order and program, then
 * onSurfaceChanged to fit the camera, and only then onDrawFrame. Each onDrawFrame polls the
 * decoder, copies the frame into WebpBuffer's shared bitmap through WebpUtils, turns it into a
 * texture and draws one unit. The running flag gates drawing and is flipped from other threads by
 * the pause, stop and resume methods.
 */
package com.duowan.kkk.webp;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.duowan.ark.gl.camera.KGLCamera2D;
import com.duowan.ark.gl.core.KGLCoordinate;
import com.duowan.ark.gl.program.KGLProgram2D;
import com.duowan.ark.gl.texture.KGLDensityBitmap;
import com.duowan.ark.gl.texture.KGLDrawOrder2D;
import com.duowan.ark.gl.texture.KGLTexture2D;
import com.duowan.ark.gl.texture.KGLTextureRect2D;
import com.duowan.ark.gl.unit.KGLUnit2D;
import com.duowan.ark.gl.utils.KGLGetError;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.Reflect;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class WebpGLRender implements GLSurfaceView.Renderer {
    public static final String TAG = WebpGLRender.class.getSimpleName();
    public WebpDecoder decoder;
    public AtomicBoolean running;
    public WeakReference<GLSurfaceView> surfaceViewRef;
    public KGLProgram2D program;
    public KGLTextureRect2D rect;
    public KGLDrawOrder2D drawOrder;
    public KGLCoordinate coordinate;
    public KGLCamera2D camera;
    public KGLUnit2D unit;
    public int targetWidth = 0;

    /**
     * Starts in the running state; the view is held weakly and width becomes the target drawing
     * width.
     */
    public WebpGLRender(GLSurfaceView surfaceView, WebpDecoder decoder, int height, int width) {
        running = new AtomicBoolean(true);
        new AtomicBoolean(false);
        this.surfaceViewRef = new WeakReference<>(surfaceView);
        this.decoder = decoder;
        this.targetWidth = width;
    }

    public static void releaseOnGlThread(WebpGLRender render) {
        render.releaseGlResources();
    }

    public void stopRendering() {
        this.pauseRendering();

    }

    public final void clearScreen() {
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        GLES20.glClear(16640);
    }

    /**
     * Clears running, switches to on-demand rendering and requests one last frame, in which
     * onDrawFrame sees running false, releases the current unit and leaves the surface cleared.
     */
    public void pauseRendering() {
        running.set(false);
        surfaceViewRef.get().setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        surfaceViewRef.get().requestRender();
    }

    /**
     * Instantiates the density bitmap by class name through reflection, passing the bitmap to its
     * constructor; any failure surfaces as an exception that onDrawFrame catches, skipping that
     * frame.
     */
    public final KGLDensityBitmap toDensityBitmap(Bitmap bitmap) throws Exception {
        return (KGLDensityBitmap) Reflect.on("com.duowan.ark.gl.texture.KGLDensityBitmap").create(bitmap).get();
    }

    /**
     * Continuous mode makes the GL thread call onDrawFrame repeatedly again, and the unit is
     * rebuilt from the next frame.
     */
    public void resumeRendering() {
        running.set(true);
        surfaceViewRef.get().setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }

    /**
     * Must run on the GL thread that owns these objects. Nulling each field makes a repeat call
     * harmless; the camera is replaced in onSurfaceCreated and the coordinate in setCamera.
     */
    public final void releaseGlResources() {
        KLog.info(TAG, "releaseGLRes");
        if (this.unit != null) {
            this.unit.release();
            this.unit = null;
        }

        if (this.program != null) {
            this.program.release();
            this.program = null;
        }

        if (this.rect != null) {
            this.rect.release();
            this.rect = null;
        }

        if (this.drawOrder != null) {
            this.drawOrder.release();
            this.drawOrder = null;
        }

    }

    public final void setCamera(int width, int height) {
        KLog.infoFormatted(TAG, "setCamera w:%d h:%d", new Object[]{width, height});
        // Height over width: a 1080x1920 surface gives 1.777..., passed as the first two arguments
        // to KGLCoordinate.create.
        float aspect = 1.0F * (float) height / (float) width;
        this.coordinate = KGLCoordinate.create(aspect, -aspect, 1.0F, 2.0F, -1.0F, 0.0F, -1.0F, 1.0F, 2.0F, 1.0F, 1.0F, 1.0F);
        this.coordinate.setSize((float) width, (float) height);
        this.coordinate.setBaseWidth(1.0F * (float) width);
        this.camera.setViewport(0, 0, width, height);
        this.camera.updateProjection(this.coordinate);
        this.camera.updateView(this.coordinate);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clearing first means every early return below leaves an empty surface unless something
        // is redrawn.
        this.clearScreen();
        if (!running.get()) {
            if (this.unit != null) {
                this.unit.release();
                this.unit = null;
            }
            return;
        }

        long t1 = System.currentTimeMillis();
        WebpFrameData frameData = decoder.getFrameData();
        // No new frame: redraw the last unit so the cleared surface still shows the previous
        // image.
        if (frameData == null) {
            if (this.unit != null && this.unit.isValid()) {
                this.unit.draw(this.coordinate, this.camera);
            }
            return;
        }

        // Pausing here still lets this frame be drawn; the next requested frame then releases it.
        if (frameData.resetRequested) {
            this.pauseRendering();
        }

        frameData.lastHeight = frameData.height;
        frameData.lastWidth = frameData.width;
        long t2 = System.currentTimeMillis();

        // Returns WebpBuffer's shared bitmap, which the texture is built from before the next
        // decode overwrites it.
        Bitmap bitmap = WebpUtils.decodeFrameToBitmap(frameData);
        long t3 = System.currentTimeMillis();

        KGLDensityBitmap densityBitmap;
        try {
            densityBitmap = toDensityBitmap(bitmap);

        } catch (Exception e) {
            KLog.errorThrowable(TAG, "createBitmap exception", e);
            return;
        }
        if (densityBitmap == null) {
            KLog.error(TAG, "bitmap is null");
            return;
        }

        KGLTexture2D texture = KGLTexture2D.create(densityBitmap);
        if (texture == null) {
            KLog.error(TAG, "texture is null");
        } else {

            // Only one unit exists at a time: the previous frame's unit is released before the new
            // one replaces it.
            if (this.unit != null) {
                this.unit.release();
                this.unit = null;
            }

            this.unit = KGLUnit2D.create(null, texture, this.rect, this.drawOrder);
            this.unit.setProgram(this.program);
            // Uniform scale to the target width: targetWidth 540 and a 270-pixel-wide bitmap give
            // 2.0 on both axes, keeping the aspect ratio.
            float scale = 1.0F * (float) this.targetWidth / (float) densityBitmap.getWidth();
            this.unit.setScaleX(scale);
            this.unit.setScaleY(scale);
            this.unit.draw(this.coordinate, this.camera);
            long t4 = System.currentTimeMillis();

            KLog.debug(TAG, "decodeWebpAnimNextFrame time = " + (t2 - t1) + " , generateWebpFrameBitmap time = " + (t3 - t2) + " , drawBitmap time = " + (t4 - t3));
            KGLGetError.check(TAG);
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        KLog.infoFormatted(TAG, "onSurfaceChanged w:%d,h:%d", new Object[]{w, h});
        // Runs after onSurfaceCreated has built the camera, which setCamera relies on.
        setCamera(w, h);
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        KLog.info(TAG, "onSurfaceCreated");
        // Drops objects from any previous context before rebuilding; a failed creation throws and
        // stops setup, leaving the later objects null.
        releaseGlResources();
        this.camera = KGLCamera2D.create();
        this.rect = KGLTextureRect2D.create();
        if (this.rect == null) {
            throw new RuntimeException("create rect vbo error");
        } else {
            this.rect.init();
            this.drawOrder = KGLDrawOrder2D.create();
            if (this.drawOrder == null) {
                throw new RuntimeException("create draw order vbo error");
            } else {
                this.drawOrder.init();
                this.program = KGLProgram2D.create();
                if (this.program == null) {
                    throw new RuntimeException("create program error");
                } else {
                    KLog.infoFormatted(TAG, "mProgram valid:%b", new Object[]{Boolean.valueOf(this.program.isValid())});
                    this.program.init();
                }
            }
        }
    }
}
