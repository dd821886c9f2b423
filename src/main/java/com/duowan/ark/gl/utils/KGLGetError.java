package com.duowan.ark.gl.utils;

import android.opengl.GLES20;

import com.duowan.ark.util.KLog;

/**
 * Logs the GL errors raised since the last check.
 */
public final class KGLGetError {

    public static void check(String tag) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            KLog.errorFormatted(tag, "glError 0x%x", error);
        }
    }
}
