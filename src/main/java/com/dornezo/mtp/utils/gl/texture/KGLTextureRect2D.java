package com.dornezo.mtp.utils.gl.texture;

import android.opengl.GLES20;

import com.dornezo.mtp.utils.gl.buffer.KGLVertexBufferObject;
import com.dornezo.mtp.utils.gl.core.KGLAbsGLObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A unit quad centred on the origin, each corner as x, y, s, t. The corners run top left, top
 * right, bottom left, bottom right, the order KGLDrawOrder2D.INDICES draws.
 */
public final class KGLTextureRect2D extends KGLAbsGLObject {
    public static final int FLOAT_BYTES = 4;
    public static final int POSITION_COUNT = 2;
    public static final int TEXTURE_COORDINATES_COUNT = 2;

    public static final float[] VERTICES = {
            -0.5f, 0.5f, 0f, 0f,
            0.5f, 0.5f, 1f, 0f,
            -0.5f, -0.5f, 0f, 1f,
            0.5f, -0.5f, 1f, 1f,
    };

    public final KGLVertexBufferObject vertexBuffer;

    public KGLTextureRect2D() {
        FloatBuffer data = ByteBuffer.allocateDirect(VERTICES.length * FLOAT_BYTES)
                .order(ByteOrder.nativeOrder()).asFloatBuffer().put(VERTICES);
        data.position(0);
        vertexBuffer = new KGLVertexBufferObject(GLES20.GL_ARRAY_BUFFER, data, VERTICES.length * FLOAT_BYTES);
    }

    public int getStride() {
        return (POSITION_COUNT + TEXTURE_COORDINATES_COUNT) * FLOAT_BYTES;
    }

    public int getTextureCoordinatesOffset() {
        return POSITION_COUNT * FLOAT_BYTES;
    }

    public void bind() {
        vertexBuffer.bind();
    }

    public void unbind() {
        vertexBuffer.unbind();
    }
}
