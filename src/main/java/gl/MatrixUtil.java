package gl;

import android.opengl.Matrix;

/**
 * Texture matrices that turn camera and readback frames the right way up.
 */
public final class MatrixUtil {
    private MatrixUtil() {
    }

    /** Flips vertically: GL reads rows bottom-up, frames are stored top-down. */
    public static float[] correctionMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, 0.0f, 1.0f, 0.0f);
        Matrix.scaleM(matrix, 0, 1.0f, -1.0f, 1.0f);
        return matrix;
    }

    /** A front camera's landscape frame: mirrored on both axes. */
    public static float[] frontLandscapeTransform() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, 1.0f, 1.0f, 0.0f);
        Matrix.scaleM(matrix, 0, -1.0f, -1.0f, 1.0f);
        return matrix;
    }

    /** A back camera's landscape frame: turned upright only. */
    public static float[] backLandscapeTransform() {
        return correctionMatrix();
    }
}
