package gl;

import android.graphics.RectF;
import android.opengl.GLES20;

/**
 * Creates and deletes the textures and framebuffers frames are drawn into off screen.
 */
public final class FramebufferPool {
    public static final float[] DEFAULT_MATRIX = GlUtil.IDENTITY_MATRIX;

    private FramebufferPool() {
    }

    /** An RGBA texture of the given size, with linear filtering and edges clamped. */
    public static int createTexture(int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        TextureUtils.setParameters(GLES20.GL_TEXTURE_2D);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures[0];
    }

    public static int createFramebuffer() {
        int[] framebuffers = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        return framebuffers[0];
    }

    public static void attachTexture(int framebuffer, int texture) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public static void deleteTexture(int texture) {
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }

    public static void deleteFramebuffer(int framebuffer) {
        GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
    }

    /**
     * The part of a frame's texture (0..1 on each axis) that fills a view of another aspect
     * ratio, centred: e.g. a 16:9 frame in a square view keeps the middle 9/16 of its width.
     */
    public static RectF computeCropBounds(int viewWidth, int viewHeight, int frameWidth, int frameHeight) {
        float viewRatio = (float) viewWidth / viewHeight;
        float frameRatio = (float) frameWidth / frameHeight;
        if (frameRatio > viewRatio) {
            float margin = (1.0f - viewRatio / frameRatio) / 2.0f;
            return new RectF(margin, 0.0f, 1.0f - margin, 1.0f);
        }
        float margin = (1.0f - frameRatio / viewRatio) / 2.0f;
        return new RectF(0.0f, margin, 1.0f, 1.0f - margin);
    }
}
