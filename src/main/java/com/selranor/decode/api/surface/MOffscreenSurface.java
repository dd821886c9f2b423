/*
 * Creates an EGL context made current on a 1x1 offscreen surface, plus an external-OES texture
 * wrapped in a SurfaceTexture and a Surface, so frames written to mInputSurface arrive in that
 * texture without any window. The constructor runs setup at once, and a failure there is only
 * logged: fields set before the failure keep their values and the rest stay null or -1. release
 * frees everything in reverse order of creation. It must run on the thread where the context is
 * current, because it still issues GL calls.
 */
package com.selranor.decode.api.surface;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.selranor.decode.api.render.RenderLog;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.gles.Texture2dProgram;

import gl.EglCore;
import gl.GlRenderer;
import gl.TextureProgram;

import static android.opengl.GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
import static android.opengl.GLES20.*;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MOffscreenSurface  {


    private static final String TAG = "decode/OffscreenSurface";
    private String mDescription;

    public EglCore                 mEglCore;
    public EGLSurface              mEglOffscreenSurface;

    public int mInputTextureId = -1;
    public SurfaceTexture mInputSurfaceTexture;
    public Surface mInputSurface;
    public GlRenderer mFullFrameRect;

    public MOffscreenSurface(String desc) {
        mDescription = desc;
        setup();
    }

    /**
     * Generates one texture name and configures it on the external-OES target with linear
     * filtering and edge clamping. A context must already be current, which is why setup calls
     * this only after makeCurrent.
     */
    private int genExtTexture() {
        int[] texs = new int[1];
        glGenTextures(1, texs, 0);
        glBindTexture(GL_TEXTURE_EXTERNAL_OES, texs[0]);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MIN_FILTER, GL_LINEAR);
        glTexParameterf(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_EXTERNAL_OES, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        return texs[0];
    }

    private void setup() {
        RenderLog.log(new StringBuilder("setupGL begin"), mDescription, TAG);
        try {
            mEglCore = new EglCore(null, 0);
            // The 1x1 surface exists so the context has something to be current on; nothing in
            // this class draws to it.
            mEglOffscreenSurface = mEglCore.createOffscreenSurface(1, 1);
            mEglCore.makeCurrent(mEglOffscreenSurface);
            mFullFrameRect = new GlRenderer(new TextureProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            mInputTextureId = genExtTexture();
            // The SurfaceTexture takes the texture name created just above, so content written to
            // the Surface wrapped around it lands in that texture.
            mInputSurfaceTexture = new SurfaceTexture(mInputTextureId);
            mInputSurface = new Surface(mInputSurfaceTexture);
        } catch (Throwable ex) {
            JLog.error(TAG, "setupGL exception:" + ex.getMessage() + mDescription);
            // The stack trace is logged for any Throwable, an Error included.
            JLog.error(TAG, Log.getStackTraceString(ex) + mDescription);
        }
        RenderLog.log(new StringBuilder("setupGL end"), mDescription, TAG);
    }

    public void release() {
        RenderLog.log(new StringBuilder("releaseGL begin"), mDescription, TAG);
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }

        if (mInputSurfaceTexture != null) {
            mInputSurfaceTexture.release();
            mInputSurfaceTexture = null;
        }

        // Texture names from glGenTextures are positive, so this check skips the -1 default. It
        // runs before makeNothingCurrent because deleting a texture needs the context to be
        // current.
        if (mInputTextureId > 0) {
            glDeleteTextures(1, new int[]{mInputTextureId}, 0);
            mInputTextureId = -1;
        }

        if (mFullFrameRect != null) {
            mFullFrameRect.release(false);
            mFullFrameRect = null;
        }

        if (mEglOffscreenSurface != null) {
            mEglCore.makeNothingCurrent();
            mEglCore.releaseSurface(mEglOffscreenSurface);
            mEglOffscreenSurface = null;
        }

        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }

        RenderLog.log(new StringBuilder("releaseGL end"), mDescription, TAG);
    }

}
