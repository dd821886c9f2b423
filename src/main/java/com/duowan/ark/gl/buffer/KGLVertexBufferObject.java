package com.duowan.ark.gl.buffer;

import android.opengl.GLES20;

/**
 * 封装GLES中的顶点/索引缓冲区
 */
public final class KGLVertexBufferObject extends KGLAbsBufferObject {

    /**
     * GL_ARRAY_BUFFER for vertices, GL_ELEMENT_ARRAY_BUFFER for indices.
     */
    public int target;

    public int bufferId;

    public void bind() {
        GLES20.glBindBuffer(target, bufferId);
    }

    public void unbind() {
        GLES20.glBindBuffer(target, 0);
    }
}
