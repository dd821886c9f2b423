/*
 * Draws one textured quad. updateMatrix turns the unit's offset, size and position, accumulated
 * through its chain of 2D parents, into a model matrix. drawWith binds the program, quad vertices,
 * texture and index buffer and issues one indexed draw. A unit with a 2D parent is drawn only
 * while that parent is visible and has non-inverted bounds, and it is scissor-clipped to those
 * bounds; any other unit draws unclipped.
 */
package com.dornezo.mtp.utils.gl.unit;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dornezo.mtp.utils.gl.camera.KGLAbsCamera;
import com.dornezo.mtp.utils.gl.core.KGLCoordinate;
import com.dornezo.mtp.utils.gl.program.KGLAbsProgram;
import com.dornezo.mtp.utils.gl.texture.KGLDrawOrder2D;
import com.dornezo.mtp.utils.gl.texture.KGLTexture2D;
import com.dornezo.mtp.utils.gl.texture.KGLTextureRect2D;

public class KGLUnit2D extends KGLAbsUnit {
    /**
     * Gates matrix recomputation: updateMatrix does nothing while this is false, so any change to
     * size, position, offset or a parent's values must set it before the matrix follows.
     */
    public boolean dirty;

    public KGLTexture2D mTexture;
    public KGLDrawOrder2D mDrawOrder;
    public KGLTextureRect2D mRect;

    public float height;
    public float width;
    public float scaledWidth;
    public float scaledHeight;
    public float x;
    public float y;
    public float offsetX;
    public float offsetY;

    /**
     * Model matrix for the quad, written in place, so it must already be a 16-element array before
     * the first update.
     */
    public float[] matrix;

    public float alpha;

    @Override
    public void drawWith(KGLAbsProgram program, KGLAbsCamera camera) {
        program.bind();

        program.setMatrices(matrix, camera.getProjectionMatrix(), camera.getViewMatrix(), camera.getViewProjectionMatrix());

        GLES20.glUniform1f(program.getAlphaLocation(), alpha);

        mRect.bind();

        // Positions and texture coordinates share one interleaved buffer. Both read two floats per
        // vertex with the same stride: positions from offset zero, texture coordinates from the
        // rect's offset.
        GLES20.glVertexAttribPointer(program.getPositionLocation(), 2,
                GLES20.GL_FLOAT, false, mRect.getStride(), 0);
        GLES20.glVertexAttribPointer(program.getTextureCoordinatesLocation(), 2,
                GLES20.GL_FLOAT, false, mRect.getStride(), mRect.getTextureCoordinatesOffset());

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        mTexture.bind();

        // Points the sampler at unit 0, matching the glActiveTexture call above.
        GLES20.glUniform1i(program.getTextureUnitLocation(), 0);

        mDrawOrder.bind();

        // The six indices match the bound INDICES order, giving two triangles that cover the quad.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_SHORT, 0);

        mDrawOrder.unbind();
        mTexture.unbind();

        mRect.unbind();

        program.unbind();
    }

    @Override
    public void draw(KGLCoordinate coordinate, KGLAbsCamera camera) {
        updateMatrix(coordinate);

        KGLIUnitParent parent = getParent();
        if (parent instanceof KGLUnitParent2D) {
            KGLUnitParent2D unitParent2D = (KGLUnitParent2D) parent;
            if (parent.isVisible()
                    && unitParent2D.getRight() >= unitParent2D.getLeft()
                    && unitParent2D.getTop() >= unitParent2D.getBottom()) {
                // Clip drawing to the parent's bounds
                GLES20.glEnable(GLES20.GL_SCISSOR_TEST);

                // GL's scissor origin is the lower-left corner, so the y start flips the parent's
                // top against the screen height. The +1 makes width and height inclusive; for
                // example, left 10 and right 109 give a width of 100.
                GLES20.glScissor((int) unitParent2D.getLeft(),
                        (int) (coordinate.getScreenHeight() - unitParent2D.getTop()),
                        (int) (unitParent2D.getRight() - unitParent2D.getLeft() + 1.0F),
                        (int) (unitParent2D.getTop() - unitParent2D.getBottom() + 1.0F));

                drawWith(getProgram(), camera);

                GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            }
        } else {
            drawWith(getProgram(), camera);
        }
    }

    @Override
    public void updateMatrix(KGLCoordinate coordinate) {
        if (isDirty()) {
            updateScaledSize();
            float[] values = getAbsolutePosition();
            // Shifts the absolute offset by x and y in half-size steps; with a scaled width of 40
            // and x of 1, the translation moves 20 to the right.
            values[0] += getX() * getScaledWidth() / 2.0F;
            values[1] += getY() * getScaledHeight() / 2.0F;

            float unitX = coordinate.toUnitLength(x) / coordinate.getUnitScale();
            float unitY = coordinate.toUnitLength(y) / coordinate.getUnitScale();

            Matrix.setIdentityM(matrix, 0);
            Matrix.translateM(matrix, 0,
                    coordinate.toUnitX(values[0]),
                    coordinate.toUnitY(values[1]), 0);
            Matrix.scaleM(matrix, 0,
                    unitX * getScaledWidth(),
                    unitY * getScaledHeight(), 0);

            dirty = false;
        }
    }

    public void updateScaledSize() {
        scaledWidth = getWidth();
        scaledHeight = getHeight();

        KGLIUnitParent parent = getParent();
        // Multiplies the unit's own size by each 2D ancestor's width and height. The walk stops at
        // the first parent that is null or not 2D.
        while (parent != null && parent instanceof KGLUnitParent2D) {
            KGLUnitParent2D parent2D = (KGLUnitParent2D) parent;
            scaledWidth *= parent2D.getWidth();
            scaledHeight *= parent2D.getHeight();
            parent = parent2D.getParent();
        }
    }

    public boolean isDirty() {
        return dirty;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float[] getAbsolutePosition() {
        float[] values = new float[]{getOffsetX(), getOffsetY()};
        KGLIUnitParent parent = getParent();
        while (parent != null && parent instanceof KGLUnitParent2D) {
            KGLUnitParent2D parent2D = (KGLUnitParent2D) parent;
            values[0] += parent2D.getOffsetX();
            values[1] += parent2D.getOffsetY();
            parent = parent2D.getParent();
        }
        return values;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getScaledWidth() {
        return scaledWidth;
    }

    public float getScaledHeight() {
        return scaledHeight;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
