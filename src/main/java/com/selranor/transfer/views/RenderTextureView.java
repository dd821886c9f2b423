/*
 * A TextureView that makes an output Surface from each SurfaceTexture it receives and forwards
 * lifecycle events to two optional observers. If the framework destroys the texture while a
 * Surface exists and no release was asked for, the view keeps the texture alive. It then marks it
 * retained and reattaches it with setSurfaceTexture from a posted main-thread task or on the next
 * attach. releaseSurface sets a release request and frees a retained texture, while setting a
 * non-null observer clears that request and replays the current Surface state to it.
 */
package com.selranor.transfer.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.selranor.decode.api.statistics.ExceptionLogger;
import com.selranor.sdk.api.log.JLog;

/**
 * RenderTextureView
 * <p>
 * A TextureView that owns the render Surface created from its SurfaceTexture and can retain
 * that SurfaceTexture while the view is temporarily detached, restoring it once attached again.
 * Use {@link #getRenderSurface()} as the output Surface.
 */
@SuppressLint("ViewConstructor")
public class RenderTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    public static final String TAG = "RenderTextureView";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared instance, so releaseSurface can cancel a pending restore with removeCallbacks.
     */
    private final Runnable mRestoreRetained = new Runnable() {
        @Override
        public void run() {
            restoreRetainedSurfaceTexture();
        }
    };
    private int mWidth;
    private int mHeight;
    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;
    /**
     * True from a retaining destroy callback until a successful restore, a new available texture,
     * or a release.
     */
    private boolean mRetained;
    /**
     * Set by releaseSurface and cleared by either observer setter; while true, destroy callbacks
     * free instead of retain and restore does nothing.
     */
    private boolean mReleaseRequested;
    
    private ISurfaceObserver mISurfaceObserver;
    private ITextureSurfaceObserver mTextureObserver;

    public RenderTextureView(Context context) {
        super(context);
        init();
    }

    public RenderTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    private void notifyDestroyed() {
        // With no Surface, observers are not told of a destruction they never saw created.
        if (mSurface == null) {
            return;
        }
        if (mTextureObserver != null) {
            mTextureObserver.onTextureDestroyed(mSurfaceTexture, mSurface);
        }
        if (mISurfaceObserver != null) {
            mISurfaceObserver.surfaceDestroyed(mSurface);
        }
    }

    private static void releaseQuietly(Surface surface, SurfaceTexture surfaceTexture) {
        if (surface != null) {
            // Each release has its own try, so a failing Surface release does not skip the
            // SurfaceTexture release.
            try {
                surface.release();
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("release Surface: "), TAG);
            }
        }
        if (surfaceTexture != null) {
            try {
                surfaceTexture.release();
            } catch (Exception e) {
                ExceptionLogger.logException(e, new StringBuilder("release SurfaceTexture: "), TAG);
            }
        }
    }

    // Reattaches the retained SurfaceTexture if the view currently has none.
    private void restoreRetainedSurfaceTexture() {
        if (!mRetained || mReleaseRequested || mSurfaceTexture == null) {
            return;
        }
        // The view already holds a texture, so the retained one is not forced back in here.
        if (getSurfaceTexture() != null) {
            return;
        }
        try {
            setSurfaceTexture(mSurfaceTexture);
            // Cleared only after setSurfaceTexture returns, so a failed attempt leaves the texture
            // retained for a later attach or for releaseSurface.
            mRetained = false;
            JLog.info(TAG, "restore retained SurfaceTexture");
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("restore retained SurfaceTexture failed: "), TAG);
        }
    }

    public Surface getRenderSurface() {
        return mSurface;
    }

    public SurfaceTexture getRenderSurfaceTexture() {
        return mSurfaceTexture;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Retries the restore on reattach, covering a posted restore that did not reattach the
        // texture.
        restoreRetainedSurfaceTexture();
    }

    @Override
    public void onDetachedFromWindow() {
        JLog.info(TAG, "onDetachedFromWindow retained=" + mRetained);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        JLog.info(TAG, "onSurfaceTextureAvailable w=" + width + " h=" + height + " retained=" + mRetained);
        // When the callback delivers the texture already held, the old texture is not released,
        // only the old Surface wrapper. For example, with texture T and Surface S1, S2 is created
        // on T and S1 is freed.
        SurfaceTexture previousSurfaceTexture = mSurfaceTexture == surface ? null : mSurfaceTexture;
        Surface previousSurface = mSurface;
        mSurfaceTexture = surface;
        mWidth = width;
        mHeight = height;
        mRetained = false;
        mSurface = new Surface(mSurfaceTexture);
        if (mTextureObserver != null) {
            mTextureObserver.onTextureAvailable(mSurfaceTexture, mSurface, width, height);
        }
        if (mISurfaceObserver != null) {
            mISurfaceObserver.surfaceCreated(mSurface);
            // surfaceChanged is sent only for a positive size, so a 0x0 texture yields
            // surfaceCreated alone.
            if (width > 0 && height > 0) {
                mISurfaceObserver.surfaceChanged(mSurface, width, height);
            }
        }
        // Freed last, so observers switch to the new Surface before the old one becomes invalid.
        releaseQuietly(previousSurface, previousSurfaceTexture);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        JLog.info(TAG, "onSurfaceTextureSizeChanged w=" + width + " h=" + height);
        // The Surface is not recreated on resize, so observers keep the same Surface with new
        // dimensions.
        this.mSurfaceTexture = surface;
        this.mWidth = width;
        this.mHeight = height;
        if (mTextureObserver != null) {
            mTextureObserver.onTextureSizeChanged(surface, mSurface, width, height);
        }
        if (mISurfaceObserver != null && mSurface != null) {
            mISurfaceObserver.surfaceChanged(mSurface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Free when a release was requested, when the texture is not the one held, or when no
        // Surface exists. Returning true lets TextureView release the texture itself, so only the
        // Surface is released here.
        if (mReleaseRequested || surface != mSurfaceTexture || mSurface == null) {
            JLog.info(TAG, "onSurfaceTextureDestroyed release");
            notifyDestroyed();
            releaseQuietly(mSurface, null);
            mSurface = null;
            mSurfaceTexture = null;
            mRetained = false;
            mWidth = 0;
            mHeight = 0;
            return true;
        }
        // Keep the SurfaceTexture so the output Surface stays valid until it is restored or released.
        JLog.info(TAG, "onSurfaceTextureDestroyed retain SurfaceTexture, keep decoder output");
        // Returning false leaves the texture unreleased by TextureView and owned by this view
        // until restore or releaseSurface.
        mRetained = true;
        mMainHandler.post(mRestoreRetained);
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Release the retained Surface resources; runs on the main thread.
     */
    public void releaseSurface() {
        // Calls from other threads repost themselves, so the flags and fields are changed only on
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    releaseSurface();
                }
            });
            return;
        }

        mReleaseRequested = true;
        // Drops any queued restore so it cannot reattach a texture that is about to be freed.
        mMainHandler.removeCallbacks(mRestoreRetained);

        // Without a retained texture only the flag is set, and the next destroy callback does the
        // release.
        if (!mRetained) {
            return;
        }

        JLog.info(TAG, "releaseSurface retained SurfaceTexture");
        notifyDestroyed();
        // The texture is released here because the retaining destroy callback returned false.
        releaseQuietly(mSurface, mSurfaceTexture);
        mSurface = null;
        mSurfaceTexture = null;
        mRetained = false;
        mWidth = 0;
        mHeight = 0;
    }

    public void setISurfaceObserver(ISurfaceObserver observer) {
        mISurfaceObserver = observer;
        if (mISurfaceObserver == null) {
            return;
        }

        // A new observer re-enables retention after an earlier releaseSurface.
        mReleaseRequested = false;

        // Replays a live Surface to the new observer, with surfaceChanged only when the stored
        // size is positive.
        if (mSurface != null && mSurface.isValid()) {
            mISurfaceObserver.surfaceCreated(mSurface);
            if (mWidth > 0 && mHeight > 0) {
                mISurfaceObserver.surfaceChanged(mSurface, mWidth, mHeight);
            }
        }
    }

    public void setTextureSurfaceObserver(ITextureSurfaceObserver observer) {
        mTextureObserver = observer;
        if (mTextureObserver == null) {
            return;
        }

        mReleaseRequested = false;

        if (mSurfaceTexture != null && mSurface != null) {
            // onTextureAvailable is replayed even at 0x0, but onTextureSizeChanged only for a
            // positive size.
            mTextureObserver.onTextureAvailable(mSurfaceTexture, mSurface, mWidth, mHeight);
            if (mWidth > 0 && mHeight > 0) {
                mTextureObserver.onTextureSizeChanged(mSurfaceTexture, mSurface, mWidth, mHeight);
            }
        }
    }

    /**
     * Texture-level counterpart of ISurfaceObserver that also receives the SurfaceTexture behind
     * each Surface.
     */
    public interface ITextureSurfaceObserver {
        void onTextureAvailable(SurfaceTexture surfaceTexture, Surface surface, int width, int height);

        void onTextureSizeChanged(SurfaceTexture surfaceTexture, Surface surface, int width, int height);

        void onTextureDestroyed(SurfaceTexture surfaceTexture, Surface surface);
    }

}
