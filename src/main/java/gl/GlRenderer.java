package gl;

import java.nio.FloatBuffer;

/**
 * Draws a texture over the whole target with one TextureProgram.
 */
public class GlRenderer {
    public TextureProgram program;
    public final DrawParams params = new DrawParams();

    public GlRenderer(TextureProgram program) {
        this.program = program;
    }

    /**
     * The program is deleted only when asked, that is while its GL context is still current.
     */
    public void release(boolean deleteProgram) {
        if (program != null && deleteProgram) {
            program.release();
        }
        program = null;
    }

    /** Draws with the texture coordinates given and the position matrix mvpMatrix. */
    public void draw(int textureId, FloatBuffer texCoords, float[] mvpMatrix) {
        program.draw(mvpMatrix, params.vertexBuffer, params.vertexCount, params.coordsPerVertex,
                params.vertexStride, GlUtil.IDENTITY_MATRIX, texCoords, textureId, params.texCoordStride, 1.0f);
    }

    /** Draws the whole texture, transformed by texMatrix, with the given opacity. */
    public void drawFrame(int textureId, float[] texMatrix, float alpha) {
        program.draw(GlUtil.IDENTITY_MATRIX, params.vertexBuffer, params.vertexCount, params.coordsPerVertex,
                params.vertexStride, texMatrix, params.texCoordBuffer, textureId, params.texCoordStride, alpha);
    }
}
