package com.duowan.ark.gl.texture;

import com.duowan.ark.gl.buffer.KGLVertexBufferObject;
import com.duowan.ark.gl.core.KGLAbsGLObject;

/**
 * The quad a 2D unit draws: per vertex, a position (x, y) then a texture coordinate (s, t), as
 * floats in one vertex buffer.
 */
public final class KGLTextureRect2D extends KGLAbsGLObject {

    public static final int STRIDE = 4 * 4;

    public static final int TEX_COORD_OFFSET = 2 * 4;

    public KGLVertexBufferObject vertexBuffer;

    public void bind() {
        vertexBuffer.bind();
    }

    public void unbind() {
        vertexBuffer.unbind();
    }

    public int getStride() {
        return STRIDE;
    }

    public int getTexCoordOffset() {
        return TEX_COORD_OFFSET;
    }
}
