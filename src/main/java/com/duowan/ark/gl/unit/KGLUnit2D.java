/*
 * Draws one textured quad whose place and size come from its own values combined with those of
 * every KGLUnitParent2D above it. draw first rebuilds the model matrix if dirty is set, then
 * renders: it binds the program arrays, the vertex buffer in textureRect, the texture and the
 * index buffer in drawOrder, draws six indices, and unbinds them in reverse. Under a
 * KGLUnitParent2D the quad is scissor-clipped to that parent's rectangle and drawn only while the
 * parent is visible.
 */
package com.duowan.ark.gl.unit;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.duowan.ark.gl.camera.KGLAbsCamera;
import com.duowan.ark.gl.core.KGLCoordinate;
import com.duowan.ark.gl.program.KGLAbsProgram;
import com.duowan.ark.gl.texture.KGLDrawOrder2D;
import com.duowan.ark.gl.texture.KGLTexture2D;
import com.duowan.ark.gl.texture.KGLTextureRect2D;

/**
 * A scene has list of sprites. The sprite had texture, and draw itself.
 * 
 */
public class KGLUnit2D extends KGLAbsUnit
{
    /**
     * Model matrix, rebuilt in place by updateMatrix, so it must be a preallocated array of at
     * least 16 floats.
     */
    public float[] matrix;

    public KGLTextureRect2D textureRect;

    public KGLDrawOrder2D drawOrder;

    public KGLTexture2D texture;

    public float x, y, anchorX, anchorY;

    public float scaleX, scaleY;

    public float alpha;

    public float worldScaleX, worldScaleY;

    /**
     * Must be set to true after changing position, anchor or scale, including an ancestor's;
     * otherwise the matrix keeps its old values.
     */
    public boolean dirty;

    public float getAnchorX()
    {
        return anchorX;
    }

    public float getAnchorY()
    {
        return anchorY;
    }

    public float[] getWorldPosition()
    {
        // The walk stops at a null parent or at the first parent that is not a KGLUnitParent2D.
        // For example, x 1 inside a parent at 2 inside one at 3 gives 6; the chain must not loop.
        float[] position = {getX(), getY()};
        
        KGLIUnitParent parent = getParent();

        while(parent instanceof KGLUnitParent2D)
        {
            final KGLUnitParent2D myParent = (KGLUnitParent2D) parent;

            position[0] += myParent.getX();

            position[1] += myParent.getY();
            
            parent = myParent.getParent();
        }

        return position;
    }

    public float getX()
    {
        return x;
    }

    public float getY()
    {
        return y;
    }

    public float getWorldScaleX()
    {
        return worldScaleX;
    }

    public float getWorldScaleY()
    {
        return worldScaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void updateWorldScale()
    {
        // Own scale multiplied by every KGLUnitParent2D ancestor's scale: a scale of 2 under a
        // parent at 0.5 gives 1.
        worldScaleX = getScaleX();

        worldScaleY = getScaleY();

        KGLIUnitParent parent = getParent();

        while(parent instanceof KGLUnitParent2D)
        {
            final KGLUnitParent2D myParent = (KGLUnitParent2D) parent;

            worldScaleX *= myParent.getScaleX();

            worldScaleY *= myParent.getScaleY();

            parent = myParent.getParent();
        }
    }

    public boolean isDirty()
    {
        return dirty;
    }

    @Override
    public void updateMatrix(KGLCoordinate coordinate)
    {
        // If anchor, scale, move
        // Has changed
        if(isDirty())
        {
            updateWorldScale();

            final float[] myWorldPosition = getWorldPosition();

            // Shifts the position by half the anchor at world scale: anchorX 1 with a world scale
            // of 2 moves it by 1.
            myWorldPosition[0] += getAnchorX() * getWorldScaleX() / 2f;

            myWorldPosition[1] += getAnchorY() * getWorldScaleY() / 2f;

            // These design-space anchors become the quad's scale factors below, multiplied by the
            // world scale.
            float designAnchorX = coordinate.toDesignScale(anchorX) / coordinate.getDesignWidth();

            float designAnchorY = coordinate.toDesignScale(anchorY) / coordinate.getDesignWidth();

            // Tạp lại ma trận
            Matrix.setIdentityM(matrix, 0);

            // Translating before scaling gives translate times scale, so vertices are scaled first
            // and then moved to the world position. A z scale of 0 flattens the quad.
            Matrix.translateM(matrix, 0, coordinate.toWorldX(myWorldPosition[0]), coordinate.toWorldY(myWorldPosition[1]), 0);

            // Scale by the design size and the accumulated world scale
            Matrix.scaleM(matrix, 0, designAnchorX * getWorldScaleX(), designAnchorY * getWorldScaleY(), 0f);

            // Đánh dấu đã cập nhật
            dirty = false;
        }
    }

    @Override
    public void render(KGLAbsProgram program, KGLAbsCamera camera)
    {
        program.enableAttribArrays();

        // Passes the camera's view-projection as the mvp argument, which KGLProgram2D sends to its
        // projection uniform.
        program.setMatrices(matrix, camera.getViewProjectionMatrix(), camera.getViewMatrix(), camera.getProjectionMatrix());

        GLES20.glUniform1f(program.getAlphaLocation(), alpha);

        textureRect.bind();

        // Both pointers read from the buffer bound by textureRect.bind(), so that call must come
        // first. Positions start at offset 0 and texture coordinates at getTexCoordOffset, two
        // floats each per stride.
        GLES20.glVertexAttribPointer(program.getPositionLocation(), 2, GLES20.GL_FLOAT, false, textureRect.getStride(), 0);
        GLES20.glVertexAttribPointer(program.getTexCoordLocation(), 2, GLES20.GL_FLOAT, false, textureRect.getStride(), textureRect.getTexCoordOffset());

        // Unit 0 is made active before binding, so the texture lands in the unit named by the
        // sampler value 0 set below.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        texture.bindTexture();

        GLES20.glUniform1i(program.getTextureLocation(), 0);

        drawOrder.bindBuffer();

        // Reads six unsigned shorts from offset 0 of the bound index buffer, matching the length
        // of KGLDrawOrder2D.indices.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);

        drawOrder.unbindBuffer();

        texture.unbindTexture();

        textureRect.unbind();

        program.disableAttribArrays();
    }

    @Override
    public void draw(KGLCoordinate coordinate, KGLAbsCamera camera)
    {
        // The matrix is refreshed even when the parent's state then stops the quad from being
        // drawn.
        updateMatrix(coordinate);

        KGLIUnitParent parent = getParent();

        // A hidden KGLUnitParent2D parent means nothing is drawn. Any other parent, or none,
        // renders without clipping.
        if(parent instanceof KGLUnitParent2D && parent.isVisible())
        {
            KGLUnitParent2D myParent = (KGLUnitParent2D) parent;

            // An inverted rectangle, with right below left or bottom above top, draws nothing.
            if(myParent.getRight() >= myParent.getLeft() && myParent.getTop() >= myParent.getBottom())
            {
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);

                // Scissor y counts up from the window bottom, so top is flipped by the screen
                // height. For example, left 10, right 109, top 50, bottom 20 and screen height 800
                // give the box (10, 750, 100, 31).
                GLES20.glScissor((int) myParent.getLeft(), (int) (coordinate.getScreenHeight() - myParent.getTop()),
                        (int) (myParent.getRight() - myParent.getLeft() + 1f), (int) (myParent.getTop() - myParent.getBottom() + 1f));

                render(getProgram(), camera);

                // Scissoring is switched off so that later draws are not clipped to this parent.
                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            }
        }
        else if(!(parent instanceof KGLUnitParent2D))
            render(getProgram(), camera);
    }
}
