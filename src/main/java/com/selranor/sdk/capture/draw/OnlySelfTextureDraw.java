/*
 * Draws a texture that the caller supplies through setTexture, filling whatever viewport is
 * current and using the caller's texture matrix. The texture is not created here, so stop deletes
 * nothing.
 */
package com.selranor.sdk.capture.draw;

import android.opengl.GLES20;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.gles.FullFrameRect;

public class OnlySelfTextureDraw extends IDraw {
    private static final String TAG = "TextureDraw";
    private int mTextureId = -1;
    private int mTextureTarget = GLES20.GL_TEXTURE_2D;

    public OnlySelfTextureDraw(int width, int height) {
        super(width, height, null, null);
    }

    public void setTexture(int textureId, int textureTarget) {
        this.mTextureId = textureId;
        this.mTextureTarget = textureTarget;
    }


    @Override
    public void draw(FullFrameRect drawer, FullFrameRect textureDrawer, float[] textureMatrix) {
        if (mTextureId == -1) {
            return;
        }

        // GL_TEXTURE_2D textures go through textureDrawer; any other target keeps drawer.
        if (mTextureTarget == GLES20.GL_TEXTURE_2D) {
            drawer = textureDrawer;
        }
        if (drawer == null) {
            JLog.error(TAG, "draw, drawer is null.");
            return ;
        }

        drawer.drawFrame(mTextureId, textureMatrix, -1);
    }

    @Override
    public boolean isEmpty() {
        return mTextureId == -1;
    }

    @Override
    public void stop() {

    }
}
