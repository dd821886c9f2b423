package com.duowan.ark.gl.program;

import com.duowan.ark.gl.core.KGLAbsGLObject;

/**
 * A shader program: where its attributes and uniforms are, and its matrices.
 */
public abstract class KGLAbsProgram extends KGLAbsGLObject {

    /**
     * Attributes every program has; none at this level.
     */
    public void enableAttribArrays() {
    }

    public void disableAttribArrays() {
    }

    public abstract void setMatrices(float[] model, float[] mvp, float[] view, float[] projection);

    public abstract int getPositionLocation();

    public abstract int getTexCoordLocation();

    public abstract int getTextureLocation();

    public abstract int getAlphaLocation();
}
