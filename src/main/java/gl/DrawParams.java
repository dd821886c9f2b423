package gl;

import java.nio.FloatBuffer;

/**
 * The full-frame quad drawn as a triangle strip: positions and texture coordinates with their
 * layouts.
 */
public class DrawParams {
    public final FloatBuffer vertexBuffer = GlUtil.createFloatBuffer(new float[]{
            -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
    public final FloatBuffer texCoordBuffer = GlUtil.createFloatBuffer(new float[]{
            0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f});
    public final int coordsPerVertex = 2;
    public final int vertexStride = coordsPerVertex * 4;
    public final int texCoordStride = 2 * 4;
    public final int vertexCount = 4;
}
