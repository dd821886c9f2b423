package gl;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.gles.Texture2dProgram;

import java.nio.FloatBuffer;

/**
 * Shader program that draws one texture (2D or external) or three YUV planes on a quad.
 */
public class TextureProgram {
    private static final String TAG = "TextureProgram";

    private static final String VERTEX_SHADER =
            "uniform mat4 uMVPMatrix;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTextureCoord;\n"
            + "varying vec2 vTextureCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMVPMatrix * aPosition;\n"
            + "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_2D =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D sTexture;\n"
            + "uniform float uAlpha;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord) * uAlpha;\n"
            + "}\n";

    private static final String FRAGMENT_SHADER_EXT =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform float uAlpha;\n"
            + "void main() {\n"
            + "    gl_FragColor = texture2D(sTexture, vTextureCoord) * uAlpha;\n"
            + "}\n";

    /** BT.601 limited range; formatType 2 reads three planes. */
    private static final String FRAGMENT_SHADER_YUV =
            "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform sampler2D yTexture;\n"
            + "uniform sampler2D uTexture;\n"
            + "uniform sampler2D vTexture;\n"
            + "uniform int formatType;\n"
            + "void main() {\n"
            + "    float y = 1.164 * (texture2D(yTexture, vTextureCoord).r - 0.0625);\n"
            + "    float u = texture2D(uTexture, vTextureCoord).r - 0.5;\n"
            + "    float v = texture2D(vTexture, vTextureCoord).r - 0.5;\n"
            + "    gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n"
            + "}\n";

    public final int textureTarget;
    public int programHandle;
    public final int mvpMatrixLoc;
    public final int texMatrixLoc;
    public final int positionLoc;
    public final int textureCoordLoc;
    public final int alphaLoc;
    public final int yTextureLoc;
    public final int uTextureLoc;
    public final int vTextureLoc;
    public final int formatTypeLoc;

    public TextureProgram(Texture2dProgram.ProgramType programType) {
        String fragment;
        if (programType == Texture2dProgram.ProgramType.TEXTURE_EXT) {
            textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            fragment = FRAGMENT_SHADER_EXT;
        } else {
            textureTarget = GLES20.GL_TEXTURE_2D;
            fragment = programType == Texture2dProgram.ProgramType.TEXTURE_YUV ? FRAGMENT_SHADER_YUV : FRAGMENT_SHADER_2D;
        }
        programHandle = createProgram(VERTEX_SHADER, fragment);
        mvpMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
        texMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
        positionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition");
        textureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
        alphaLoc = GLES20.glGetUniformLocation(programHandle, "uAlpha");
        yTextureLoc = GLES20.glGetUniformLocation(programHandle, "yTexture");
        uTextureLoc = GLES20.glGetUniformLocation(programHandle, "uTexture");
        vTextureLoc = GLES20.glGetUniformLocation(programHandle, "vTexture");
        formatTypeLoc = GLES20.glGetUniformLocation(programHandle, "formatType");
    }

    public void release() {
        GLES20.glDeleteProgram(programHandle);
        programHandle = -1;
    }

    /**
     * Draws the texture over the vertices given, with the position and texture matrices.
     */
    public void draw(float[] mvpMatrix, FloatBuffer vertexBuffer, int vertexCount, int coordsPerVertex,
            int vertexStride, float[] texMatrix, FloatBuffer texBuffer, int textureId, int texStride, float alpha) {
        GLES20.glUseProgram(programHandle);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, textureId);
        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(texMatrixLoc, 1, false, texMatrix, 0);
        GLES20.glUniform1f(alphaLoc, alpha);
        GLES20.glEnableVertexAttribArray(positionLoc);
        GLES20.glVertexAttribPointer(positionLoc, coordsPerVertex, GLES20.GL_FLOAT, false, vertexStride, vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordLoc);
        GLES20.glVertexAttribPointer(textureCoordLoc, 2, GLES20.GL_FLOAT, false, texStride, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GlUtil.checkGlError("draw");
        GLES20.glDisableVertexAttribArray(positionLoc);
        GLES20.glDisableVertexAttribArray(textureCoordLoc);
        GLES20.glBindTexture(textureTarget, 0);
        GLES20.glUseProgram(0);
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] != GLES20.GL_TRUE) {
            JLog.error(TAG, "could not link program: " + GLES20.glGetProgramInfoLog(program));
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
