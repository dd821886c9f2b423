/*
 * Draws a planar YUV frame from three single-channel textures through a YUV shader program. A
 * producer passes frame bytes and plane layout to updateFrame, which copies them into a reusable
 * direct buffer. On a size change, updateFrame recomputes viewport and texture coordinates through
 * applyScaleMode and updateVertices. uploadTexture pushes each plane, reallocating storage while
 * sizeChanged is set, and draw binds the planes to units 0-2 and renders a strip. Everything
 * except updateFrame issues GL calls and needs a current GL context.
 */
package draw;

import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES20;

import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.ScaleMode;
import com.selranor.sdk.gles.Texture2dProgram;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import gl.FramebufferPool;
import gl.DrawParams;
import gl.GlRenderer;
import gl.GlUtil;
import gl.TextureProgram;

public final class YuvFrameRenderer extends Layer {
    /**
     * -1 means the plane texture is absent; draw skips the frame while any of the three is -1.
     */
    public int yTexture = -1;
    public int uTexture = -1;
    public int vTexture = -1;

    /**
     * Direct, native-order copy of the latest frame, reallocated only when the incoming array
     * length changes.
     */
    public ByteBuffer frameBuffer = null;

    /**
     * Held by updateFrame while it rewrites the frame geometry and frameBuffer.
     */
    public final Object lock = new Object();

    /**
     * updateFrame only ORs new size changes into this flag. While it is true, uploadTexture
     * allocates storage with glTexImage2D instead of updating in place.
     */
    public boolean sizeChanged = false;
    public int frameWidth = 0;
    public int frameHeight = 0;

    public int yStride = 0;
    public int uStride = 0;
    public int vStride = 0;

    public int uOffset = 0;
    public int vOffset = 0;

    public int rotation = 0;

    public ScaleMode scaleMode = ScaleMode.ClipToBounds;

    public Rect viewport;

    /**
     * Texture coordinates for the current crop, rebuilt by updateVertices; while null, draw falls
     * back to the drawer's default coordinates.
     */
    public FloatBuffer vertexBuffer;

    /**
     * This is the shared GlUtil identity array itself, so texture coordinates pass through
     * unchanged.
     */
    public final float[] textureMatrix = GlUtil.IDENTITY_MATRIX;

    /**
     * Created lazily on the first draw and freed by release.
     */
    public GlRenderer drawer;

    @Override
    public final void release() {
        // Frees the plane textures and the drawer; a later draw would build a new drawer but skips
        // until textures are assigned again.
        deleteTextures();
        if (this.drawer != null) {
            this.drawer.release(true);
            this.drawer = null;
        }
    }

    @Override
    public final void draw(GlRenderer oesDrawer, GlRenderer defaultDrawer, float[] mvpMatrix) {
        // Nothing is drawn until a frame size is known and all three plane textures exist.
        if (frameWidth == 0 || frameHeight == 0 || yTexture == -1 || uTexture == -1 || vTexture == -1) {
            return;
        }

        // glClear ignores the viewport, so the whole surface turns black before the frame is drawn
        // into its sub-rectangle, leaving black bars around an AspectFit picture.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT | GLES20.GL_COLOR_BUFFER_BIT);


        GLES20.glViewport(viewport.left, viewport.top, viewport.right, viewport.bottom);

        if (drawer == null) {
            drawer = new GlRenderer(new TextureProgram(Texture2dProgram.ProgramType.TEXTURE_YUV));
        }

        TextureProgram program = drawer.program;
        DrawParams params = drawer.params;
        // Prefers the cropped coordinates from updateVertices over the drawer's defaults.
        FloatBuffer texCoords = vertexBuffer == null ? params.texCoordBuffer : vertexBuffer;

        GlUtil.checkGlError("draw start");
        GLES20.glUseProgram(program.programHandle);
        GlUtil.checkGlError("glUseProgram");
        GLES20.glUniform1i(program.formatTypeLoc, 2);

        // Y, U and V planes go to texture units 0, 1 and 2
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(program.textureTarget, yTexture);
        GLES20.glUniform1i(program.yTextureLoc, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(program.textureTarget, uTexture);
        GLES20.glUniform1i(program.uTextureLoc, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(program.textureTarget, vTexture);
        GLES20.glUniform1i(program.vTextureLoc, 2);

        GLES20.glUniformMatrix4fv(program.mvpMatrixLoc, 1, false, GlUtil.IDENTITY_MATRIX, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");
        GLES20.glUniformMatrix4fv(program.texMatrixLoc, 1, false, textureMatrix, 0);
        GlUtil.checkGlError("glUniformMatrix4fv");

        GLES20.glEnableVertexAttribArray(program.positionLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        // Positions come from the drawer's own vertex buffer, while texture coordinates come from
        // texCoords at two floats per vertex.
        GLES20.glVertexAttribPointer(program.positionLoc, params.coordsPerVertex, GLES20.GL_FLOAT, false,
                params.vertexStride, params.vertexBuffer);
        GlUtil.checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(program.textureCoordLoc);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(program.textureCoordLoc, 2, GLES20.GL_FLOAT, false,
                params.texCoordStride, texCoords);
        GlUtil.checkGlError("glVertexAttribPointer");

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, params.vertexCount);
        GlUtil.checkGlError("glDrawArrays");

        // Attributes, the program and a texture binding are reset for later layers; since TEXTURE2
        // is still the active unit, only its binding is cleared.
        GLES20.glDisableVertexAttribArray(program.positionLoc);
        GLES20.glDisableVertexAttribArray(program.textureCoordLoc);
        GLES20.glBindTexture(program.textureTarget, 0);
        GLES20.glUseProgram(0);
    }

    public final void updateFrame(int yWidth, int yHeight, int yStride, int uStride, int vStride, int uOffset, int vOffset, int rotation, byte[] yuv) {
        synchronized (lock) {

            // Only width and height count as a change. For example, 1280x720 after 1920x1080 sets
            // changed, while a stride or offset change alone does not.
            boolean changed = !(frameWidth == yWidth && frameHeight == yHeight);
            // ORing keeps an earlier change pending until it is consumed elsewhere.
            sizeChanged = sizeChanged || changed;

            this.frameHeight = yHeight;
            this.frameWidth = yWidth;
            this.yStride = yStride;
            this.uStride = uStride;
            this.vStride = vStride;
            this.uOffset = uOffset;
            this.vOffset = vOffset;
            this.rotation = rotation;

            if (changed) {
                JLog.info("YUV420Draw", "width=" + frameWidth + ",yStrides=" + yStride);
                // With no output size yet, only texture coordinates are rebuilt and the viewport
                // is left as it was.
                if (width == 0 || height == 0) {
                    updateVertices();
                } else {
                    applyScaleMode(scaleMode);
                }
            }

            // Same-length frames reuse one direct buffer; a different total byte count allocates a
            // new one.
            if (frameBuffer == null || frameBuffer.capacity() != yuv.length) {
                frameBuffer = ByteBuffer.allocateDirect(yuv.length);
                frameBuffer.order(ByteOrder.nativeOrder());
            }

            // Rewinding makes each frame overwrite from byte 0; after put, the position sits at
            // the end of the copied data.
            frameBuffer.position(0);
            frameBuffer.put(yuv);
        }
    }

    public final void uploadTexture(int textureWidth, int textureHeight, Buffer buffer, int texture) {
        // glTexSubImage2D only writes into existing storage, so it needs the same dimensions as
        // the last glTexImage2D for this texture.
        if (sizeChanged) {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, textureWidth, textureHeight, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, 0, 0, textureWidth, textureHeight,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, buffer);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    public final void applyScaleMode(ScaleMode scale) {
        if (scale == ScaleMode.AspectFit) {
            // viewport is stored as (x, y, width, height)
            float viewportLeft = 0.0f;
            float viewportTop = 0.0f;
            float viewportWidth;
            float viewportHeight;
            // Here the frame is relatively narrower than the output, so it fills the height and is
            // centred horizontally. For example, a 400x400 frame in 1000x500 gives width
            // (int)(500/400*400+0.5) = 500 and left 250, so the viewport is (250, 0, 500, 500).
            if (height * frameWidth < width * frameHeight) {
                viewportWidth = (int) (height * 1.0 / frameHeight * frameWidth + 0.5);
                viewportHeight = height;
                viewportLeft = (width - viewportWidth) / 2.0f;
            } else {
                // Otherwise the frame fills the width, with its rounded height centred vertically.
                viewportWidth = width;
                viewportHeight = (int) (width * 1.0 / frameWidth * frameHeight + 0.5);
                viewportTop = (height - viewportHeight) / 2.0f;
            }
            viewport = new Rect((int) viewportLeft, (int) viewportTop, (int) viewportWidth, (int) viewportHeight);
        } else if (scale == ScaleMode.FillParent) {
            // FillParent stretches the whole texture over the whole output, ignoring aspect ratio.
            bounds = new RectF(0.0f, 0.0f, 1.0f, 1.0f);
            viewport = new Rect(0, 0, width, this.height);
        } else if (scale == ScaleMode.ClipToBounds) {
            // The crop comes from computeCropBounds, and the picture fills the whole output.
            bounds = FramebufferPool.computeCropBounds(this.width, this.height, frameWidth, frameHeight);
            viewport = new Rect(0, 0, this.width, this.height);
        } else {
            bounds = FramebufferPool.computeCropBounds(this.width, this.height, frameWidth, frameHeight);
            viewport = new Rect(0, 0, this.width, this.height);
        }
        // Texture coordinates are rebuilt after every mode change because bounds may have moved.
        this.updateVertices();
    }

    public final void deleteTextures() {
        // Each plane is deleted only if present and then set to -1, so repeated calls do no GL
        // work, and draw stops until new textures are set.
        if (yTexture != -1) {
            GLES20.glDeleteTextures(1,new int[]{yTexture},0);
            yTexture = -1;
        }

        if (uTexture != -1) {
            GLES20.glDeleteTextures(1,new int[]{uTexture},0);
            uTexture = -1;
        }

        if (vTexture != -1) {
            GLES20.glDeleteTextures(1,new int[]{vTexture},0);
            vTexture = -1;
        }
    }

    public final void updateVertices() {
        // When rows are padded past the visible width, the right edge is pulled in so the padding
        // is not sampled.
        boolean canCrop = (this.yStride != this.frameWidth);

        RectF crop = (bounds == null) ? new RectF(0,0,1,1) : new RectF(bounds);

        if (canCrop) {
            // For example, a width of 1280 and stride of 1536 with full bounds give right = 1 *
            // 1279 / 1536 ≈ 0.833.
            crop.right = crop.right * (frameWidth - 1) / yStride;
        }

        // The vertex order bottom-left, bottom-right, top-left, top-right suits the triangle strip
        // in draw; with full bounds the first vertex is (0, 1), since RectF bottom is 1.
        vertexBuffer = GlUtil.createFloatBuffer(new float[]{
                crop.left, crop.bottom,
                crop.right, crop.bottom,
                crop.left, crop.top,
                crop.right, crop.top
        });
    }
}
