/*
 * Wraps a GL texture name and binds it to, or clears, the GL_TEXTURE_2D target of the active
 * texture unit.
 */
package com.duowan.ark.gl.texture;

import android.opengl.GLES20;

import com.duowan.ark.gl.core.KGLAbsGLObject;

public final class KGLTexture2D extends KGLAbsGLObject
{
    public int textureId;

    public void bindTexture()
    {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    }

    public void unbindTexture()
    {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
}
