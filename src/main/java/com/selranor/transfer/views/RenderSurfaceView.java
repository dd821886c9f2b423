/*
 * SurfaceView that records its holder's Surface and size and passes each lifecycle event to one
 * primary observer and to a lock-guarded list of extra observers. Setting the primary observer
 * late replays the current created and changed state to it. The surface is torn down either by the
 * holder's surfaceDestroyed or by detaching from the window, whichever runs while a surface is
 * still recorded. Both paths notify and then clear the extra observer list, so those observers
 * must be added again for the next surface.
 */
package com.selranor.transfer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.selranor.sdk.api.log.JLog;

import java.util.ArrayList;

public class RenderSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public static final String TAG = "RenderSurfaceView";
    /**
     * Null from teardown until the next surfaceCreated; the two teardown paths check it so that
     * only the first one notifies.
     */
    private Surface mSurface;
    /**
     * 0 means no surfaceChanged since the last create or teardown; setISurfaceObserver relies on
     * this before replaying a size.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Always read and changed while holding this object's lock; the primary observer field is not
     * guarded.
     */
    private ArrayList<ISurfaceObserver> mISurfaceObservers = new ArrayList<>();

    private ISurfaceObserver mISurfaceObserver;


    public RenderSurfaceView(Context context) {
        super(context);
        init();
    }

    /**
     * The observer is stored before init registers the holder callback, so it is in place for the
     * first surfaceCreated.
     */
    public RenderSurfaceView(Context context, ISurfaceObserver surfaceObserver) {
        super(context);
        mISurfaceObserver = surfaceObserver;
        init();
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RenderSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RenderSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Without this registration none of the surface callbacks below would run.
        getHolder().addCallback(this);
    }

    public void setISurfaceObserver(ISurfaceObserver surface) {
        mISurfaceObserver = surface;
        if (mISurfaceObserver == null) {
            return;
        }
        // The replay also reaches every listed observer, so those already notified see the same
        // surface again.
        if (mSurface != null) {
            mISurfaceObserver.surfaceCreated(mSurface);
            synchronized (this) {
                for (ISurfaceObserver surf : mISurfaceObservers) {
                    surf.surfaceCreated(mSurface);
                }
            }
        }
        // mWidth is nonzero only after surfaceChanged with the current surface, so a stale size is
        // never replayed.
        if (mWidth != 0) {
            mISurfaceObserver.surfaceChanged(mSurface, mWidth, mHeight);
            synchronized (this) {
                for (ISurfaceObserver surf : mISurfaceObservers) {
                    surf.surfaceChanged(mSurface, mWidth, mHeight);
                }

            }

        }
    }

    public void addSurfaceObserver(ISurfaceObserver surface) {
        synchronized (this) {
            // Duplicates are allowed: an observer added twice gets each event twice, and one
            // removal drops only one copy.
            mISurfaceObservers.add(surface);
        }
    }

    public void removeSurfaceObserver(ISurfaceObserver surface) {
        synchronized (this) {
            mISurfaceObservers.remove(surface);
        }
    }

    /**
     * The getters read without the lock and may return null or 0 between teardown and the next
     * create.
     */
    public Surface getSurface() {
        return mSurface;
    }

    public int getSurfaceWidth() {
        return mWidth;
    }

    public int getSurfaceHeight() {
        return mHeight;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        JLog.info(TAG, "surfaceCreated " + (mISurfaceObserver == null));
        mSurface = holder.getSurface();
        // Clearing the size makes setISurfaceObserver wait for surfaceChanged before replaying a
        // size for the new surface.
        mWidth = 0;
        mHeight = 0;
        if (mISurfaceObserver != null) {
            mISurfaceObserver.surfaceCreated(mSurface);
        }
        synchronized (this) {
            for (ISurfaceObserver surf : mISurfaceObservers) {
                surf.surfaceCreated(mSurface);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        JLog.info(TAG, "surfaceChanged " + (mISurfaceObserver == null));
        mSurface = holder.getSurface();
        mWidth = width;
        mHeight = height;
        if (mISurfaceObserver != null) {
            mISurfaceObserver.surfaceChanged(mSurface, width, height);
        }
        synchronized (this) {
            for (ISurfaceObserver surf : mISurfaceObservers) {
                surf.surfaceChanged(mSurface, mWidth, mHeight);
            }
        }


    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        JLog.info(TAG, "surfaceDestroyed " + (mISurfaceObserver == null));
        // Returns early when onDetachedFromWindow has already released the surface, so observers
        // are not told twice.
        if (mSurface == null) {
            return;
        }
        if (mISurfaceObserver != null) {
            mISurfaceObserver.surfaceDestroyed(mSurface);
        }
        synchronized (this) {
            for (ISurfaceObserver surf : mISurfaceObservers) {
                surf.surfaceDestroyed(mSurface);
            }
            // Cleared after the loop so every listed observer still receives surfaceDestroyed
            // first.
            mISurfaceObservers.clear();
        }
        mSurface = null;
        mWidth = 0;
        mHeight = 0;
    }

    @Override
    public void onAttachedToWindow() {
        JLog.info(TAG, "onAttachedToWindow " + (mISurfaceObserver == null));
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        JLog.info(TAG, "onDetachedFromWindow " + (mISurfaceObserver == null));

        // Same teardown as surfaceDestroyed, run only if the holder has not already done it.
        if (mSurface != null) {
            if (mISurfaceObserver != null) {
                mISurfaceObserver.surfaceDestroyed(mSurface);
            }
            synchronized (this) {
                for (ISurfaceObserver surf : mISurfaceObservers) {
                    surf.surfaceDestroyed(mSurface);
                }
                mISurfaceObservers.clear();
            }
            mSurface = null;
            mWidth = 0;
            mHeight = 0;
        }


    }


}
