/*
 * Draws each incoming VideoFrame into a small pool of SurfaceTextures through per-entry EGL window
 * surfaces, then emits each latched image as an OES texture frame to a downstream VideoSink.
 * startListening fills mFreeTextureList. onFrame moves an entry to mUsingTextureList and draws
 * into it. The frame-available callback runs deliverTextureFrame, which wraps the texture in a
 * TextureBufferImpl whose destruction moves the entry back to the free list.
 */
package org.zallenor;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import ryxq.EglFactory;

/**
 * Renders incoming frames into a pool of OES surface textures and forwards
 * the resulting texture frames to the attached sink.
 */
public class SurfaceTextureAccelerator implements VideoSink {
    public final static String TAG = "TexAcc";

    /**
     * texture info
     */
    public static class TextureInfo implements TextureBufferImpl.RefCountMonitor {
        public SurfaceTexture surface;
        public EglBase14 egl;
        public int textureId;
        public int width;
        public int height;
        /**
         * Creation position from 0 to mSize-1; used only by the switch logging in
         * getFreeTextureInfo.
         */
        public int index;
        public SurfaceTextureAccelerator owner;

        /**
         * Resizes the SurfaceTexture only when the size changes. The first frame always resizes,
         * because width and height start at 0 while the buffer was created at 800x600. Repeated
         * 1280x720 frames after that cause no further calls.
         */
        public void updateSize(int width, int height) {
            if ((this.width != width) || (this.height != height)) {
                this.width = width;
                this.height = height;
                surface.setDefaultBufferSize(width, height);
            }
        }

        /**
         * Runs when the buffer made in deliverTextureFrame is destroyed, putting this entry back
         * at the front of the free list.
         */
        @Override
        public void onDestroy(TextureBufferImpl textureBuffer) {
            owner.addFreeTextureInfo(this);
        }

        @Override
        public void onRetain(TextureBufferImpl textureBuffer) {
        }

        @Override
        public void onRelease(TextureBufferImpl textureBuffer) {
        }
    }

    public EglBase14.Context mEglContext;
    public final VideoFrameDrawer mVideoFrameDrawer;
    public final GlRectDrawer mGlDrawer;

    public @Nullable VideoSink mVideoSink;
    public ArrayList<TextureInfo> mFreeTextureList;
    public ArrayList<TextureInfo> mUsingTextureList;
    public final YuvConverter mYuvConverter;
    public int mSize;
    public Handler mHandler;

    /**
     * Index and wall-clock time of the last entry handed out; they only feed the switch log.
     */
    public int mLastUsingIndex = -1;
    public long mLastUsingTimeMs = 0;

    public SurfaceTextureAccelerator(EglBase14.Context sharedContext, int size, Handler handler) {
        mGlDrawer = new GlRectDrawer();
        mVideoFrameDrawer = new VideoFrameDrawer();
        mYuvConverter = new YuvConverter();
        mHandler = handler;
        mEglContext = sharedContext;
        mFreeTextureList = new ArrayList<>();
        mUsingTextureList = new ArrayList<>();

        // Clamps the pool size: 1 becomes 2, 8 becomes 5, and 3 stays 3.
        if (size < 2) {
            size = 2;
        }

        if (size > 5) {
            size = 5;
        }

        mSize = size;

        mLastUsingIndex = -1;
        mLastUsingTimeMs = 0;

        Logging.e(TAG, "create texinfo size=" + size);
    }

    private boolean isValid() {
        return mVideoSink != null;
    }

    /**
     * Entries whose texture creation fails are skipped, so the pool can be smaller than mSize.
     * Each call appends a fresh set of entries.
     */
    public boolean startListening(@Nullable VideoSink sink) {
        if (sink == null) {
            return false;
        }
        mVideoSink = sink;

        TextureInfo texinfo = null;
        for (int i = 0; i < mSize; ++i) {
            texinfo = createOesTexture(mEglContext);
            if (texinfo != null) {
                texinfo.index = i;
                mFreeTextureList.add(texinfo);
            }
        }

        return true;
    }

    /**
     * Clears the sink first, so onFrame and deliverTextureFrame stop, then frees the texture,
     * SurfaceTexture and EGL object of every entry in both lists.
     */
    public void release() {
        mVideoSink = null;
        mYuvConverter.release();

        int count = mFreeTextureList.size();
        TextureInfo textureInfo = null;
        for (int i = 0; i < count; ++i) {
            textureInfo = mFreeTextureList.get(i);
            GLES20.glDeleteTextures(1, new int[] {textureInfo.textureId}, 0);
            textureInfo.surface.release();
            textureInfo.egl.release();
        }

        mFreeTextureList.clear();

        count = mUsingTextureList.size();
        for (int i = 0; i < count; ++i) {
            textureInfo = mUsingTextureList.get(i);
            GLES20.glDeleteTextures(1, new int[] {textureInfo.textureId}, 0);
            textureInfo.surface.release();
            textureInfo.egl.release();
        }

        mUsingTextureList.clear();
    }

    /**
     * override onFrame
     *  1. find free egl
     *  2. render videoframe to egl
     * @param videoFrame the frame to render
     */
    @Override
    public void onFrame(VideoFrame videoFrame) {
        if (!isValid()) {
            return;
        }

        // When every entry is in use, the frame is dropped rather than waited on.
        TextureInfo textureInfo = getFreeTextureInfo();
        if (textureInfo == null) {
            return;
        }

        EglBase14 egl = textureInfo.egl;
        if (egl == null) {
            return;
        }

        // Rotated dimensions are used: a 1280x720 buffer with rotation 90 gives a 720x1280 target.
        int fw = videoFrame.getRotatedWidth();
        int fh = videoFrame.getRotatedHeight();

        textureInfo.updateSize(fw, fh);

        try {
            egl.makeCurrent();
            Matrix renderMatrix = null; // egl src to dst, null mean no change
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            mVideoFrameDrawer.drawFrame(videoFrame, mGlDrawer, renderMatrix);
            // swap the target egl to surfacetexture
            egl.swapBuffers();
        } catch (Exception e) {
            Logging.e(TAG, "render frame error!" + e.toString());
            // On failure the entry goes straight back to the free list instead of waiting for a
            // delivered buffer to return it.
            addFreeTextureInfo(textureInfo);
        }
    }

    /**
     * return free eglinfo in queue
     */
    private TextureInfo getFreeTextureInfo() {
        // Takes entries from the front; returned entries are inserted at the front, so the most
        // recently freed entry is reused first.
        if (mFreeTextureList.size() == 0) {
            Logging.e(TAG, "getFreeTextureInfo not find");
            return null;
        }

        TextureInfo texinfo = mFreeTextureList.remove(0);
        mUsingTextureList.add(texinfo);

        long nowTimeMs = System.currentTimeMillis();
        // Logs only when the entry differs from the last one, and never on the first hand-out.
        // Example: index 1 at 1040 ms after index 0 at 1000 ms logs a delay of 40.
        if (mLastUsingIndex != texinfo.index) {
            if (mLastUsingTimeMs != 0) {
                long deltaMs = nowTimeMs - mLastUsingTimeMs;
                Logging.e(TAG, "getFreeTextureInfo index=" + texinfo.index + ",preIndex:" +
                        mLastUsingIndex + ",delayms:" + deltaMs);
            }

            mLastUsingIndex = texinfo.index;
        }

        mLastUsingTimeMs = nowTimeMs;

        return texinfo;
    }

    /**
     * remove matches by reference. An entry returned twice would appear twice in the free list, so
     * each entry must be returned once.
     */
    private void addFreeTextureInfo(TextureInfo table) {
        mFreeTextureList.add(0, table);
        mUsingTextureList.remove(table);
    }

    private TextureInfo findUsingTextureInfo(SurfaceTexture surfaceTexture) {
        int count = mUsingTextureList.size();
        for (int i = 0; i < count; ++i) {
            if (mUsingTextureList.get(i).surface == surfaceTexture) {
                return mUsingTextureList.get(i);
            }
        }

        return null;
    }

    /**
     * create egl with SurfaceTexture
     */
    private TextureInfo createOesTexture(EglBase14.Context shared_context) {
        TextureInfo tableItem = null;
        EglBase14 egl;
        int textureId = 0;
        SurfaceTexture surfaceTexture= null;

        // do/while(false) lets a failed texture allocation break out, release the EGL object and
        // return null.
        do {
            egl = EglFactory.create(shared_context, EglBase.CONFIG_RECORDABLE);
            textureId = GlUtil.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            if (textureId == 0) {
                egl.release();
                break;
            }

            surfaceTexture = new SurfaceTexture(textureId);
            // The EGL window surface feeds the SurfaceTexture, so swapBuffers in onFrame queues an
            // image that fires onFrameAvailable.
            egl.createSurface(new Surface(surfaceTexture));
            surfaceTexture.setDefaultBufferSize(800, 600);

            SurfaceTexture.OnFrameAvailableListener listener = new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    deliverTextureFrame(surfaceTexture);
                }
            };

            // The Handler overload needs API 21; without it the platform chooses the callback
            // thread.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && (mHandler != null)) {
                surfaceTexture.setOnFrameAvailableListener(listener, mHandler);
            } else {
                surfaceTexture.setOnFrameAvailableListener(listener);
            }

            tableItem = new TextureInfo();
            tableItem.egl = egl;
            tableItem.textureId = textureId;
            tableItem.surface = surfaceTexture;
            tableItem.owner = this;

        }while(false);

        return tableItem;
    }

    /**
     * Latches the new image, finds the in-use entry that owns it and sends the sink a frame that
     * references that entry.
     */
    private void deliverTextureFrame(SurfaceTexture surfaceTexture) {
        if (!isValid() || surfaceTexture == null) {
            return;
        }


        // update texture
        synchronized (EglBase.lock) {
            try {
                surfaceTexture.updateTexImage();
            } catch (Exception e) {
                Logging.e(TAG, "updateTexImage error!" + e.toString());
                return;
            }
        }

        TextureInfo textureInfo = findUsingTextureInfo(surfaceTexture);
        if (textureInfo == null) {
            Logging.e(TAG, "not find textureinfo!");
            return;
        }

        final float[] transformMatrix = new float[16];
        surfaceTexture.getTransformMatrix(transformMatrix);
        // Rotation is passed as 0 because onFrame already drew the frame rotated.
        long magnatimestamp = surfaceTexture.getTimestamp();
        VideoFrame.TextureBuffer buffer = new TextureBufferImpl(textureInfo.width, textureInfo.height,
                    VideoFrame.TextureBuffer.Type.OES, textureInfo.textureId,
                    RendererCommon.convertMatrixToAndroidGraphicsMatrix(transformMatrix), mHandler, mYuvConverter, textureInfo);
        VideoFrame frame = new VideoFrame(buffer, 0,  magnatimestamp);
        mVideoSink.onFrame(frame);
        // Drops this method's reference once the sink returns; a sink that needs the frame later
        // must retain it.
        frame.release();
    }
}
