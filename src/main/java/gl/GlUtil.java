package gl;

import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.selranor.sdk.api.log.JLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL error checks and small buffer helpers shared by the drawing code.
 */
public final class GlUtil {
    private static final String TAG = "GlUtil";

    /** Shared identity matrix: callers copy it, never write into it. */
    public static final float[] IDENTITY_MATRIX = new float[16];

    static {
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    private GlUtil() {
    }

    /** Logs, and reports as false, a GL error left by the calls before op. */
    public static boolean checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            JLog.error(TAG, op + ": glError 0x" + Integer.toHexString(error));
            return false;
        }
        return true;
    }

    public static void checkEglError(String op) {
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            JLog.error(TAG, op + ": EGL error 0x" + Integer.toHexString(error));
        }
    }

    public static void trace(String msg) {
        JLog.debug(TAG, msg);
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords);
        buffer.position(0);
        return buffer;
    }
}
