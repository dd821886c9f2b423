/*
 * Index order for a quad: six indices form the triangles 0-1-2 and 2-3-1 over four vertices, bound
 * through an index buffer object.
 */
package com.dornezo.mtp.utils.gl.texture;

import com.dornezo.mtp.utils.gl.buffer.KGLVertexBufferObject;
import com.dornezo.mtp.utils.gl.core.KGLAbsGLObject;

public final class KGLDrawOrder2D extends KGLAbsGLObject {
    public KGLVertexBufferObject indexBuffer;

    public static final short[] INDICES = {0, 1, 2, 2, 3, 1};

    public void bind() {
        indexBuffer.bind();
    }

    public void unbind() {
        indexBuffer.unbind();
    }
}
