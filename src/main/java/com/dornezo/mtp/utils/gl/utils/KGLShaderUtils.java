/*
 * Maps each shader kind to its GLES20 shader type constant, stored in the enum's private field.
 */
package com.dornezo.mtp.utils.gl.utils;

import android.opengl.GLES20;

public final class KGLShaderUtils {

    public enum ShaderType {
        Vertex(GLES20.GL_VERTEX_SHADER),
        Fragment(GLES20.GL_FRAGMENT_SHADER);

        private int mType;

        ShaderType(int type) {
            mType = type;
        }
    }
}
