/*
 * Layer that draws a texture handed in from outside. It uses the 2D renderer for GL_TEXTURE_2D
 * targets and the OES renderer for any other target, with that renderer's default texture
 * coordinates.
 */
package draw;

import android.opengl.GLES20;

import com.selranor.sdk.api.log.JLog;

import gl.GlRenderer;

public final class SelfTextureLayer extends Layer {
    public int textureId = -1;
    public int textureTarget = GLES20.GL_TEXTURE_2D;

    public SelfTextureLayer(int width, int height) {
        super(width, height, null, null);
    }

    @Override
    public final void draw(GlRenderer oesDrawer, GlRenderer defaultDrawer, float[] mvpMatrix) {
        // -1 marks that no texture has been set, so nothing is drawn until one is assigned.
        if (textureId == -1) {
            return;
        }

        GlRenderer drawer = (textureTarget == GLES20.GL_TEXTURE_2D ? defaultDrawer : oesDrawer);

        if (drawer == null) {
            JLog.error("TextureDraw", "draw, drawer is null.");
            return;
        }

        drawer.draw(textureId, drawer.params.texCoordBuffer, mvpMatrix);
    }

    @Override
    public final void release() {

    }


}
