package com.dornezo.mtp.utils.gl.program;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.dornezo.mtp.utils.gl.core.KGLAbsGLObject;

/**
 * A linked vertex and fragment shader pair. Subclasses give the sources; the shaders must declare
 * a_Position, a_TextureCoordinates, u_Matrix, u_TextureUnit and u_Alpha.
 */
public abstract class KGLAbsProgram extends KGLAbsGLObject {
    public final int programId;
    public final int positionLocation;
    public final int textureCoordinatesLocation;
    public final int matrixLocation;
    public final int textureUnitLocation;
    public final int alphaLocation;
    public final float[] mvpMatrix = new float[16];

    public KGLAbsProgram(String vertexShader, String fragmentShader) {
        programId = GLES20.glCreateProgram();
        GLES20.glAttachShader(programId, compile(GLES20.GL_VERTEX_SHADER, vertexShader));
        GLES20.glAttachShader(programId, compile(GLES20.GL_FRAGMENT_SHADER, fragmentShader));
        GLES20.glLinkProgram(programId);
        positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
        textureCoordinatesLocation = GLES20.glGetAttribLocation(programId, "a_TextureCoordinates");
        matrixLocation = GLES20.glGetUniformLocation(programId, "u_Matrix");
        textureUnitLocation = GLES20.glGetUniformLocation(programId, "u_TextureUnit");
        alphaLocation = GLES20.glGetUniformLocation(programId, "u_Alpha");
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void bind() {
        GLES20.glUseProgram(programId);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(textureCoordinatesLocation);
    }

    public void unbind() {
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinatesLocation);
        GLES20.glUseProgram(0);
    }

    /**
     * Sends viewProjection times model as u_Matrix; projection and view are there for subclasses
     * whose shaders take them apart.
     */
    public void setMatrices(float[] model, float[] projection, float[] view, float[] viewProjection) {
        Matrix.multiplyMM(mvpMatrix, 0, viewProjection, 0, model, 0);
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, mvpMatrix, 0);
    }

    public int getPositionLocation() {
        return positionLocation;
    }

    public int getTextureCoordinatesLocation() {
        return textureCoordinatesLocation;
    }

    public int getTextureUnitLocation() {
        return textureUnitLocation;
    }

    public int getAlphaLocation() {
        return alphaLocation;
    }
}
