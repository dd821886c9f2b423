/*
 * Background thread that repeatedly polls the decoder, copies each frame into WebpBuffer's shared
 * bitmap and paints it stretched to width by height on the SurfaceHolder's canvas. decoder,
 * surfaceHolder, running, lock and drawing must be set before start. lock keeps clearSurface and
 * the frame loop from painting the canvas at the same time.
 */
package com.duowan.kkk.webp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;

import com.duowan.ark.util.KLog;

import java.util.concurrent.atomic.AtomicBoolean;

public class WebpRender extends Thread {
    public WebpDecoder decoder;
    public SurfaceHolder surfaceHolder;
    public int height;
    public int width;
    public AtomicBoolean running;
    public Object lock;
    public AtomicBoolean drawing;
    public boolean paused;

    /**
     * Clearing drawing first stops the loop from painting further frames, which are still decoded
     * but skipped.
     */
    public void clearSurface() {
        this.drawing.set(false);
        synchronized(this.lock) {
            Canvas canvas = this.surfaceHolder.lockCanvas();
            if(canvas != null) {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    public void run() {
        try {
            frameLoop:
            while(true) {
                if(this.running.get()) {
                    WebpFrameData frameData = this.decoder.getFrameData();
                    // Re-checked after the poll so a stop requested meanwhile ends the thread
                    // without drawing.
                    if(this.running.get()) {
                        // While paused or with no frame, the loop re-polls straight away without
                        // waiting.
                        if(!this.paused && frameData != null) {
                            frameData.lastHeight = frameData.height;
                            frameData.lastWidth = frameData.width;
                            Bitmap bitmap = WebpUtils.decodeFrameToBitmap(frameData);
                            // A null bitmap, like a null canvas below, ends the loop and the
                            // thread.
                            if(bitmap != null) {
                                if(!this.drawing.get()) {
                                    continue;
                                }

                                synchronized(this.lock) {
                                    Canvas canvas = this.surfaceHolder.lockCanvas();
                                    if(canvas == null) {
                                        break frameLoop;
                                    }

                                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                                    canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
                                    // The bitmap is scaled into a 0,0,width,height destination
                                    // rectangle, ignoring its own aspect ratio.
                                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, this.width, this.height), null);
                                    this.surfaceHolder.unlockCanvasAndPost(canvas);
                                    continue;
                                }
                            }
                            break frameLoop;
                        }
                        continue;
                    }
                }

                return;
            }
        } catch (Exception e) {
            // On failure the surface is emptied and the decoder closed; the finally block drops
            // both references on every exit path.
            Log.e("WebpRender", "webpRender thread exception");
            this.clearSurface();
            this.decoder.closeDecoder();
            KLog.error("WebpRender", e.getMessage());
        } finally {
            this.decoder = null;
            this.surfaceHolder = null;
        }

    }
}
