/*
 * Base AppCompat activity that forwards each lifecycle callback to a LifeCycleManager after the
 * framework's own handling, and takes its layout from an @IAActivity annotation through
 * ActivityHelper during onCreate. It tracks whether instance state has been saved so back presses
 * can finish directly, applies a shared static brightness override on every resume, and holds at
 * most one config-change and one destroy callback. Activity launches are wrapped so failures are
 * logged instead of thrown, and result launches made off the main thread are reposted to the UI
 * thread.
 */
package com.duowan.ark.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.annotation.IAActivity;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.system.HardwareAcceleratedUtils;

public class BaseActivity extends AppCompatActivity implements LifeCycleHolder {
    private static final String TAG = "BaseActivity";

    protected ActivityHelper mHelper;

    protected LifeCycleManager mLifeCycleManager;

    /**
     * True from onSaveInstanceState until the next onResume or onRestoreInstanceState;
     * onBackPressed reads it.
     */
    protected boolean mHasStateSaved;

    /**
     * Single slot: setting a new callback replaces the previous one, and onDestroy clears it.
     */
    private OnConfigChangeCallback mOnConfigChangeCallback;

    /**
     * Single slot, invoked at most once, because onDestroy clears it right after calling it.
     */
    private OnDestroyCallback mOnDestroyCallback;

    public BaseActivity() {
        mHelper = new ActivityHelper(this);
        mLifeCycleManager = new LifeCycleManager(this);
        mHasStateSaved = false;
    }

    public int getContentViewId() {
        IAActivity ia = getClass().getAnnotation(IAActivity.class);
        if (null != ia) {
            return ia.value();
        }

        return 0;
    }

    @Override
    public LifeCycleManager getLifeCycleManager() {
        return mLifeCycleManager;
    }

    public boolean hasStateSaved() {
        return mHasStateSaved;
    }

    public boolean isActivityCreated() {
        return mLifeCycleManager.isCreated();
    }

    /**
     * Unlike the other state queries, this one asks the framework directly rather than the
     * LifeCycleManager.
     */
    public boolean isActivityDestroyed() {
        return this.isDestroyed();
    }

    public boolean isActivityPaused() {
        return mLifeCycleManager.isPaused();
    }

    public boolean isActivityResumed() {
        return mLifeCycleManager.isResumed();
    }

    public boolean isActivityStarted() {
        return mLifeCycleManager.isStarted();
    }

    public boolean isActivityStopped() {
        return mLifeCycleManager.isStopped();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLifeCycleManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // once the state has been saved, finish directly instead of the default back handling
        if (!mHasStateSaved) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The new configuration is copied into the resources' own configuration first, so the
        // callback and super already see the updated values through getResources().
        getResources().getConfiguration().setTo(newConfig);
        if (null != mOnConfigChangeCallback) {
            mOnConfigChangeCallback.onConfigChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the content view is set in the steps below.
        HardwareAcceleratedUtils.enableHardwareAcceleration(this);
        super.onCreate(savedInstanceState);

        mHelper.initContentView(savedInstanceState);
        // The value comes from the overridable getMessageLifeCycle and must be set before the
        // manager's onCreate runs.
        mLifeCycleManager.setMessageLifeCycle(getMessageLifeCycle());
        mLifeCycleManager.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The destroy callback fires before the framework's onDestroy, and both callback slots are
        // emptied so they are not kept after this activity is gone; the manager is told last,
        // after super.
        ArkUtils.unregisterEventBus(this);
        if (null != mOnDestroyCallback) {
            mOnDestroyCallback.onDestroy();
            mOnDestroyCallback = null;
        }

        if (null != mOnConfigChangeCallback) {
            mOnConfigChangeCallback = null;
        }

        super.onDestroy();
        mLifeCycleManager.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Short-circuit: super is only asked when the helper did not consume the item, which it
        // does only for the home item.
        return mHelper.handleHomeSelected(menuItem) || super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Invisibility is reported before the pause, mirroring onResume, which reports resume
        // first and visibility second.
        mLifeCycleManager.onInvisibleToUser();
        mLifeCycleManager.onPause();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onRestoreInstanceState(Bundle outState) {
        // Restoring state means the saved snapshot has been applied, so default back handling is
        // allowed again.
        mHasStateSaved = false;
        super.onRestoreInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The override applies only while the switch is on and the value is not the -1 marker; for
        // example a value of 0.5f sets this window's screenBrightness to 0.5 on every resume.
        if (BaseActivity.sBrightnessDynamicSwitch && BaseActivity.sMarkChannelBrightness != -1f) {
            Window window = getWindow();
            if (null != window) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.screenBrightness = BaseActivity.sMarkChannelBrightness;
                window.setAttributes(params);
            }
        }

        mHasStateSaved = false;
        mLifeCycleManager.onResume();
        mLifeCycleManager.onVisibleToUser();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before super so the flag is already true while the framework saves state.
        mHasStateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mLifeCycleManager.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mLifeCycleManager.onStop();
    }

    public void setOnConfigChangeCallback(OnConfigChangeCallback callback) {
        mOnConfigChangeCallback = callback;
    }

    public void clearOnConfigChangeCallback() {
        mOnConfigChangeCallback = null;
    }

    public void setOnDestroyCallback(OnDestroyCallback callback) {
        mOnDestroyCallback = callback;
    }

    public void clearOnDestroyCallback() {
        mOnDestroyCallback = null;
    }

    @Override
    public void startActivity(Intent intent) {
        try {
            // Any exception, not only a missing activity, is logged and swallowed, so callers get
            // no signal that the launch failed.
            super.startActivity(intent);
        } catch (Exception e) {
            KLog.errorFormatted(TAG, "startActivity fail intent: %s ", intent);
            KLog.errorThrowable(TAG, "startActivity fail due to :", e);
        }
    }

    /**
     * Failures are always logged; they are also reported through ArkUtils.logError unless the
     * error is an ActivityNotFoundException for an intent with the BROWSABLE category.
     */
    public void startActivityForResultSafely(final Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            KLog.errorFormatted(TAG, "startActivityForResult fail intent: %s ", intent);
            KLog.errorThrowable(TAG, "startActivityForResult fail due to :", e);
            boolean report = true;
            if (e instanceof ActivityNotFoundException && null != intent
                    && intent.hasCategory(Intent.CATEGORY_BROWSABLE)) {
                report = false;
            }

            if (report) {
                ArkUtils.logError(e, "");
            }
        }
    }

    /**
     * Calls the framework directly, skipping the catch in this class's startActivity, so any
     * exception reaches the caller.
     */
    public void startActivityUnsafe(final Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(final Intent intent, final int requestCode) {
        // Off the main thread the launch is posted with runOnUiThread, so it runs later and any
        // failure is handled there, not seen by the caller.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KLog.warn(TAG, "startActivityForResult called in background thread");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivityForResultSafely(intent, requestCode);
                }
            });
        } else {
            startActivityForResultSafely(intent, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(final Intent intent, final int requestCode, final Bundle options) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KLog.warn(TAG, "startActivityForResult called in background thread");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivityForResultSafely(intent, requestCode, options);
                }
            });
        } else {
            startActivityForResultSafely(intent, requestCode, options);
        }
    }

    @SuppressLint("RestrictedApi")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startActivityForResultSafely(final Intent intent, int requestCode, Bundle options) {
        try {
            super.startActivityForResult(intent, requestCode, options);
        } catch (Exception e) {
            KLog.errorFormatted(TAG, "startActivityForResult fail intent: %s ", intent);
            KLog.errorThrowable(TAG, "startActivityForResult fail due to :", e);
            boolean report = true;
            if (e instanceof ActivityNotFoundException && null != intent
                    && intent.hasCategory(Intent.CATEGORY_BROWSABLE)) {
                report = false;
            }

            if (report) {
                ArkUtils.logError(e, "");
            }
        }
    }

    /**
     * Subclasses may override this; the value is handed to LifeCycleManager.setMessageLifeCycle in
     * onCreate.
     */
    public int getMessageLifeCycle() {
        return 2;
    }

    public boolean isTransitionEnabled() {
        return true;
    }

    public int getUploadResultViewMarginTop() {
        return 0;
    }

    /**
     * Both fields are static, so they are shared by every activity and read again on each
     * onResume.
     */
    public static boolean sBrightnessDynamicSwitch = true;  //是否开启界面亮度动态调整的功能
    public static float sMarkChannelBrightness = -1f;       //指定的渠道亮度值 -1 是默认不调整

    public interface OnConfigChangeCallback {
        void onConfigChanged(Configuration newConfig);
    }

    public interface OnDestroyCallback {
        void onDestroy();
    }
}
