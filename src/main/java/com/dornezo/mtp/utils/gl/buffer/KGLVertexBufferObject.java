package com.dornezo.mtp.utils.gl.buffer;

import android.opengl.GLES20;

import com.dornezo.mtp.utils.gl.core.KGLAbsGLObject;

import java.nio.Buffer;

/**
 * A GL buffer filled once with static data; target is GL_ARRAY_BUFFER or GL_ELEMENT_ARRAY_BUFFER.
 */
public final class KGLVertexBufferObject extends KGLAbsGLObject {
    public final int target;
    public final int bufferId;

    public KGLVertexBufferObject(int target, Buffer data, int sizeInBytes) {
        int[] ids = new int[1];
        GLES20.glGenBuffers(1, ids, 0);
        this.target = target;
        this.bufferId = ids[0];
        GLES20.glBindBuffer(target, bufferId);
        GLES20.glBufferData(target, sizeInBytes, data, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(target, 0);
    }

    public void bind() {
        GLES20.glBindBuffer(target, bufferId);
    }

    public void unbind() {
        GLES20.glBindBuffer(target, 0);
    }
}
