package com.torletra.cloudgame.floating;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size and orientation for the floating window; tells one callback when the orientation
 * changes, read from the application the FloatingWindowManager was started with.
 */
public class OrientationListener implements ComponentCallbacks {
    private static volatile OrientationListener instance;
    private OrientationCallback callback;
    private int orientation = Configuration.ORIENTATION_UNDEFINED;

    public interface OrientationCallback {
        void onOrientationChanged();
    }

    public static OrientationListener getInstance() {
        if (instance == null) {
            synchronized (OrientationListener.class) {
                if (instance == null) {
                    instance = new OrientationListener();
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return FloatingWindowManager.getInstance().getApplication().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * A second register replaces the callback; the application callbacks are added once.
     */
    public void register(OrientationCallback callback) {
        if (this.callback == null) {
            FloatingWindowManager.getInstance().getApplication().registerComponentCallbacks(this);
        }
        this.callback = callback;
        orientation = FloatingWindowManager.getInstance().getApplication().getResources().getConfiguration().orientation;
    }

    public void unregister() {
        if (callback != null) {
            FloatingWindowManager.getInstance().getApplication().unregisterComponentCallbacks(this);
        }
        callback = null;
    }

    /**
     * Re-reads the orientation and tells the callback if it changed.
     */
    public void updateOrientation() {
        onConfigurationChanged(FloatingWindowManager.getInstance().getApplication().getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation != orientation) {
            orientation = newConfig.orientation;
            if (callback != null) {
                callback.onOrientationChanged();
            }
        }
    }

    @Override
    public void onLowMemory() {
    }
}
