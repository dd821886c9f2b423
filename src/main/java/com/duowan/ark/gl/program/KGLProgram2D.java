/*
 * Holds the attribute and uniform locations of a 2D textured-sprite shader and uploads per-draw
 * data to them. KGLUnit2D.render calls enableAttribArrays, then setMatrices, then the location
 * getters, and last disableAttribArrays.
 */
package com.duowan.ark.gl.program;

import android.opengl.GLES20;

public final class KGLProgram2D extends KGLAbsProgram
{
    /**
     * Receives the mvp argument of setMatrices, which KGLUnit2D fills with the camera's
     * view-projection matrix.
     */
    public int projectionLocation; // Matrix

    /**
     * Receives the unit's own model matrix.
     */
    public int modelLocation;      // Matrix

    public int positionLocation; // Attribute, véc-tơ dài 2

    public int texCoordLocation; // Attribute, véc-tơ dài 2

    public int textureLocation; // Uniform

    public int alphaLocation;

    @Override
    public void setMatrices(float[] model, float[] mvp, float[] view, float[] projection)
    {
        // Both uploads pass count 1 and no transpose, so each array must hold 16 column-major
        // floats from index 0.
        GLES20.glUniformMatrix4fv(projectionLocation, 1, false, mvp, 0);

        GLES20.glUniformMatrix4fv(modelLocation, 1, false, model, 0);
    }

    @Override
    public void enableAttribArrays()
    {
        // The base arrays are enabled first here and disabled last below, so the two methods
        // mirror each other.
        super.enableAttribArrays();

        GLES20.glEnableVertexAttribArray(positionLocation);

        GLES20.glEnableVertexAttribArray(texCoordLocation);
    }

    @Override
    public void disableAttribArrays()
    {
        GLES20.glDisableVertexAttribArray(positionLocation);

        GLES20.glDisableVertexAttribArray(texCoordLocation);

        super.disableAttribArrays();
    }

    @Override
    public int getPositionLocation()
    {
        return positionLocation;
    }

    @Override
    public int getTexCoordLocation()
    {
        return texCoordLocation;
    }

    @Override
    public int getTextureLocation()
    {
        return textureLocation;
    }

    @Override
    public int getAlphaLocation() {
        return alphaLocation;
    }
}
