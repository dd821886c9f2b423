/*
 * GLSurfaceView that forwards each surface lifecycle callback to an optional listener, alongside
 * its own handling.
 */
package com.duowan.kkk.webp;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class WebpGLSurfaceView extends GLSurfaceView {
    public Callback mListener;

    public WebpGLSurfaceView(Context context) {
        super(context);
    }

    public WebpGLSurfaceView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passing null stops forwarding.
     */
    public void setSurfaceListener(WebpGLSurfaceView.Callback listener) {
        mListener = listener;
    }

    /**
     * The listener runs after the superclass has handled the new size; with no listener set,
     * nothing is forwarded.
     */
    public void surfaceChanged(SurfaceHolder holder,  int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
        if(mListener != null) {
            mListener.surfaceChanged(holder, format, w, h);
        }

    }

    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if(mListener != null) {
            mListener.surfaceCreated(holder);
        }

    }

    /**
     * The listener runs before the superclass tears the surface down, so it can still act while
     * the surface exists.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(mListener != null) {
            mListener.surfaceDestroyed(holder);
        }

        super.surfaceDestroyed(holder);
    }

    public interface Callback {
        void surfaceChanged(SurfaceHolder holder,  int format, int w, int h);

        void surfaceCreated(SurfaceHolder holder);

        void surfaceDestroyed(SurfaceHolder holder);
    }
}
