/*
 * Wraps a GL texture name and binds it to, or clears, the 2D texture target of the currently
 * active texture unit.
 */
package com.dornezo.mtp.utils.gl.texture;

import android.opengl.GLES20;

import com.dornezo.mtp.utils.gl.core.KGLAbsGLObject;

public final class KGLTexture2D extends KGLAbsGLObject {
    public int textureId;

    public void bind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    }

    public void unbind() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
