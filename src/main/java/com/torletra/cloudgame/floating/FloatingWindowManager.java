/*
 * Shows one overlay view through the system WindowManager and keeps its position in preferences.
 * init must run first: it stores the Application, listener and logger and starts ROM detection.
 * initWindow then fills the shared layout params, sizes and positions them from the saved or
 * default values, adds the view and registers for orientation changes, which reset the view's
 * position. saveFloatingPositionInfo and getFloatingPositionInfo share one cached position, and
 * destroySafely moves destroy onto the main thread when called from another one.
 */
package com.torletra.cloudgame.floating;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.torletra.cloudgame.floating.permission.IFloatingListener;
import com.torletra.cloudgame.floating.permission.RomManager;
import com.dornezo.mtp.utils.Config;

public class FloatingWindowManager implements OrientationListener.OrientationCallback {
    public static volatile FloatingWindowManager instance;
    /**
     * Started in the constructor; RomManager gets this thread through getInstance and posts ROM
     * detection onto its looper, so detection runs off the main thread.
     */
    public final HandlerThread handlerThread = new HandlerThread("FloatingWindowManager");
    public volatile Application application = null;
    public volatile IFloatingLogApi logApi = null;
    public volatile IFloatingListener listener = null;
    public WindowManager windowManager;
    public BaseFloatingLayout floatingLayout;
    public FloatingPositionInfo positionInfo;
    /**
     * Static, so every instance shares one params object, which initWindow, updateWindowSize and
     * updateLayoutParams change in place.
     */
    public static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public Handler handler = new Handler(Looper.getMainLooper());

    public FloatingWindowManager() {
        handlerThread.start();
    }

    public static void destroyFromHandler(FloatingWindowManager manager) {
        manager.destroy();
    }

    public static FloatingWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatingWindowManager.class) {
                if (instance == null) {
                    instance = new FloatingWindowManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onOrientationChanged() {
        if (floatingLayout != null) {
            floatingLayout.resetPosition();
        }
    }

    /**
     * Synchronized on this instance, like updateWindowSize, so a resize cannot interleave with
     * teardown. logApi is used without a null check, so init must have run first.
     */
    public final synchronized void destroy() {
        logApi.info("FloatingWindowManager", "enter destroy");
        OrientationListener.getInstance().unregister();
        if (windowManager != null && floatingLayout != null) {
            floatingLayout.destroy();
            try {
                windowManager.removeView(floatingLayout);
            } catch (Exception e) {
                logApi.error("FloatingWindowManager", "low version could be exception when com.duowan.kiwi.floatingvideo.view is different width ViewAncestor e: " + e);
            }
            // Cleared even when removeView threw, so isFloatingShown then reports false and a
            // second destroy skips removal.
            floatingLayout = null;
        }
    }

    public void destroySafely() {
        // Off the main thread, teardown is posted to the main looper and runs later; on it,
        // destroy runs at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    FloatingWindowManager.destroyFromHandler(FloatingWindowManager.this);
                }
            });
        } else {
            destroy();
        }
    }

    public Application getApplication() {
        return application;
    }

    public IFloatingListener getListener() {
        return listener;
    }

    public final FloatingPositionInfo getFloatingPositionInfo() {
        // A layout that does not remember positions gets null here, even when a position is cached
        // or saved, so callers use its defaults.
        if (floatingLayout != null && !floatingLayout.isRememberPositionInfo()) {
            return null;
        }
        if (positionInfo != null) {
            return positionInfo;
        }
        // Read only on a cache miss; a missing or empty value returns null without caching, so
        // later calls read preferences again.
        String json = Config.getInstance(application, "FloatingPreferences").getString("floatingPosition", null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        FloatingPositionInfo info = FloatingPositionInfo.fromJson2(json);
        logApi.debug("FloatingWindowManager", "enter getFloatingPositionInfo, %s", json);
        positionInfo = info;
        return info;
    }

    /**
     * The saved left edge comes from getWidth() and the saved width from getY(). If the saved
     * center lies in the right half of the display, x moves so the right edge stays put under the
     * current width, then x is clamped to 0..getMaxXOffset(). Example: left 900, width 200,
     * display 1080: center 1000 > 540, so with a current width of 300, x becomes 1100 - 300 = 800.
     */
    public final int calcXPosition(FloatingPositionInfo floatingPositionInfo) {
        int x = floatingPositionInfo.getWidth();
        int width = floatingPositionInfo.getY();
        int centerX = (width / 2) + x;
        if (centerX > floatingLayout.getDisplayWidth() / 2) {
            // keep the right edge where it was saved
            x = (x + width) - getFloatingSize()[0];
        }
        int maxXOffset = floatingLayout.getMaxXOffset();
        if (x < 0) {
            return 0;
        }
        return x > maxXOffset ? maxXOffset : x;
    }

    public int[] getFloatingSize() {
        FloatingPositionInfo floatingPositionInfo = getFloatingPositionInfo();
        // The saved size (getY() as width, getX() as height) is used only when both are non-zero;
        // otherwise the layout's own size is used.
        if (floatingPositionInfo == null || floatingPositionInfo.getY() == 0 || floatingPositionInfo.getX() == 0) {
            return new int[]{floatingLayout.getFloatingWidth(), floatingLayout.getFloatingHeight()};
        }
        return new int[]{floatingPositionInfo.getY(), floatingPositionInfo.getX()};
    }

    public IFloatingLogApi getLogApi() {
        return logApi;
    }

    public void init(Application application, IFloatingListener listener, IFloatingLogApi logApi) {
        this.application = application;
        this.logApi = logApi;
        this.listener = listener;
        RomManager.getInstance().recordRomInfo();
    }

    public void updateLayoutParams(FloatingPositionInfo floatingPositionInfo) {
        // A null position or one with a zero size field counts as nothing saved, so the layout's
        // default offsets apply; otherwise getHeight() supplies y.
        if (floatingPositionInfo == null || floatingPositionInfo.getY() == 0 || floatingPositionInfo.getX() == 0) {
            layoutParams.x = floatingLayout.getDefaultXOffset();
            layoutParams.y = floatingLayout.getDefaultYOffset();
        } else {
            layoutParams.x = calcXPosition(floatingPositionInfo);
            layoutParams.y = floatingPositionInfo.getHeight();
        }
        WindowManager.LayoutParams gravityParams = layoutParams;
        // x and y are offsets from the top-left corner.
        gravityParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Clamps x into 0..getMaxXOffset() and y into getMinYOffset()..getMaxYOffset(). The
        // minimum is applied last, so it wins if the bounds cross. Example: y 50 with range
        // 80..2000 becomes 80.
        int maxXOffset = gravityParams.x - floatingLayout.getMaxXOffset();
        if (maxXOffset > 0) {
            layoutParams.x -= maxXOffset;
        }
        WindowManager.LayoutParams xParams = layoutParams;
        if (xParams.x < 0) {
            xParams.x = 0;
        }
        int maxYOffset = floatingLayout.getMaxYOffset();
        WindowManager.LayoutParams maxYParams = layoutParams;
        if (maxYParams.y > maxYOffset) {
            maxYParams.y = maxYOffset;
        }
        int minYOffset = floatingLayout.getMinYOffset();
        WindowManager.LayoutParams minYParams = layoutParams;
        if (minYParams.y < minYOffset) {
            minYParams.y = minYOffset;
        }
    }

    public synchronized void updateWindowSize() {
        int[] floatingSize = getFloatingSize();
        layoutParams.width = floatingSize[0];
        layoutParams.height = floatingSize[1];
        updateLayoutParams(getFloatingPositionInfo());
    }

    public void initWindow(Context context, BaseFloatingLayout baseFloatingLayout) {
        // Without init there is no Application for preferences, so nothing is added; logApi may
        // also be unset at this point, hence its check.
        if (application == null) {
            if (logApi != null) {
                logApi.error("FloatingWindowManager", "initWindow error");
            }
            return;
        }
        logApi.info("FloatingWindowManager", "enter initWindow");
        floatingLayout = baseFloatingLayout;
        windowManager = (WindowManager) context.getSystemService("window");
        WindowManager.LayoutParams params = layoutParams;
        params.format = 1;
        params.type = RomManager.getInstance().getWindowType();
        params.flags = 17105704;
        // A failed addView is only logged, and the orientation listener is registered anyway.
        try {
            floatingLayout.setWindowParams(params);
            updateWindowSize();
            windowManager.addView(floatingLayout, layoutParams);
        } catch (Exception e) {
            logApi.error("FloatingWindowManager", "addView fail:" + e);
        }
        OrientationListener.getInstance().register(this);
    }

    public boolean isFloatingShown() {
        return floatingLayout != null && floatingLayout.isFloatingLayoutShown();
    }

    public void saveFloatingPositionInfo(FloatingPositionInfo floatingPositionInfo) {
        if (floatingPositionInfo == null) {
            logApi.info("FloatingWindowManager", "info is null");
            return;
        }
        String json = floatingPositionInfo.toJson2();
        logApi.debug("FloatingWindowManager", "enter saveFloatingPositionInfo, %s", json);
        // Saves first, then replaces the cache, so the next getFloatingPositionInfo returns this
        // object without reading preferences.
        Config.getInstance(application, "FloatingPreferences").setString("floatingPosition", json);
        positionInfo = floatingPositionInfo;
    }
}
