/*
 * Holds the index buffer that orders one quad's four vertices into triangles.
 */
package com.duowan.ark.gl.texture;

import com.duowan.ark.gl.buffer.KGLVertexBufferObject;
import com.duowan.ark.gl.core.KGLAbsGLObject;

public final class KGLDrawOrder2D extends KGLAbsGLObject
{
    /**
     * Two triangles, (0,1,2) and (2,3,1), that share vertices 1 and 2. KGLUnit2D draws exactly
     * these six indices.
     */
    public static final short[] indices = { 0, 1, 2, 2, 3, 1 };

    public KGLVertexBufferObject indexBuffer;

    public void bindBuffer()
    {
        indexBuffer.bind();
    }

    public void unbindBuffer()
    {
        indexBuffer.unbind();
    }
}
