/*
 * Base activity that drives most of its behavior through hooks subclasses override. onCreate
 * builds a custom action bar (unless it was turned off beforehand) whose buttons are shown or
 * hidden by boolean hooks and routed to click hooks. onStart applies an immersive status bar, and
 * focus changes report the start time once and post a one-time, process-wide "UI shown" event. Key
 * presses go first to registered listeners. Start, pause and destroy are forwarded to a push
 * report service looked up by interface, and shared screen-size values are refreshed on
 * multi-window changes.
 */
package com.dornezo.biz.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.system.StatusBarUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldavex.collections.SetEx;
import com.fennotec.fpsmonitor.KayZingLayoutInflater;
import com.dornezo.biz.util.FixLeakUtil;
import com.dornezo.biz.util.PermissionUtils;
import com.dornezo.kkk.push.IPushReportHelper;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.FP;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * activity 基类
 */

public abstract class DSBaseActivity extends BaseActivity {

    public static final String KEY_ACTION_BAR_INITER_SWITCHER = "key_actionbar_init_switcher";

    private static final String KEY_NIGHT_MODE_NEW = "hyadr_night_mode_new";

    public static final String START_ACTIVITY_TIME_MARK = "startActivityTimeMark";

    private static final String TAG = "KiwiBaseActivity";

    /**
     * Static, so within this class it is only ever set, never cleared, once any instance gains
     * focus; reportMainUiShown uses it so the event is posted at most once across all instances.
     */
    public static boolean sUiShown;


    private TextView mTitle;
    private Button mRightBtn;
    private View mBackBtn;
    private View mCloseBtn;
    private View mCancelBtn;
    private View mDivider;

    /**
     * True only when onCreate ran without saved state, meaning a fresh launch rather than a
     * recreation; it gates reportStartTime.
     */
    private boolean isFirstInit = false;

    /**
     * Set after the first focused report, so reportStartTime acts at most once per instance.
     */
    private boolean hasReport = false;

    /**
     * Read only in onCreate, so setNeedInitActionBar must be called before super.onCreate for it
     * to take effect.
     */
    private boolean mIsNeedInitActionbar = true;

    private AppCompatImageView mIbtnShare;
    private AppCompatImageView mIbtnMore;
    private AppCompatImageView mIbtnRefresh;


    private static final String KEY_OPEN_FIX_INPUTMANAGER_LEAK_UTIL = "open_fix_inputmanager_leak_util";


    /**
     * 模拟点击返回按钮
     */
    public static void performBackFor(DSBaseActivity activity) {
        // Static entry point to performBack, used by the close and cancel buttons.
        activity.performBack();
    }

    /**
     * Being a HashSet, the same listener is stored once, and the order in which onKeyDown asks the
     * listeners is not defined.
     */
    protected Set<KeyDownListener> mKeyDownListeners = new HashSet<>();

    public void addKeyListener(KeyDownListener listener) {
        SetEx.add(mKeyDownListeners, listener);
    }

    public void removeKeyListener(KeyDownListener listener) {
        SetEx.remove(mKeyDownListeners, listener);
    }

    /**
     * The first listener that returns true consumes the event and skips both the remaining
     * listeners and the default handling; only if none does is the superclass consulted.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for (KeyDownListener listener : mKeyDownListeners) {
            if (listener.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Audio service lookups are answered by the application context instead of this activity;
        // every other service still resolves through the normal chain.
        Context wrapper = new ContextWrapper(newBase) {
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(wrapper);
    }

    /**
     * 子层继承实现此接口来显示右侧按钮
     */
    public boolean isRightBtnVisible() {
        return false;
    }

    public final void performBack() {
        try {
            // The keyboard is hidden before back handling; if either step throws, the exception is
            // logged and the activity is finished, so the screen still closes.
            hideSoftInput();
            onBackPressed();
        } catch (Exception ex) {
            ArkUtils.logError(ex, "onOptionsItemSelected crashed");
            finish();
        }
    }

    public final void installSharedElementCallback() {
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                // With no shared elements there is nothing to restore.
                if (FP.isEmptyCollection(sharedElements)) {
                    return;
                }
                // Only SimpleDraweeView elements are touched; each one's drawable is made visible
                // again with restart set to true.
                for (View view : sharedElements) {
                    if (view instanceof SimpleDraweeView) {
                        ((SimpleDraweeView) view).getDrawable().setVisible(true, true);
                    }
                }
            }
        });
    }

    public Fragment findFragmentByTag(String tag) {
        // Searches the platform FragmentManager, so fragments added through the support library's
        // manager are not found here.
        return getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * 去掉toolbar的内边距，并设置为actionbar高度
     */
    public void fixToolBar() {
        // With no action bar or no custom view, for example before initActionBar has installed
        // one, only a debug line is logged.
        if (getSupportActionBar() != null && (getSupportActionBar().getCustomView() != null)) {
            // Assumes the custom view's direct parent is a Toolbar; the cast throws otherwise.
            Toolbar parent = (Toolbar) getSupportActionBar().getCustomView().getParent();
            // Zero insets let the custom view span the toolbar's full width.
            parent.setContentInsetsAbsolute(0, 0);
            ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.actionbar_height);
            parent.setLayoutParams(layoutParams);
        } else {
            KLog.debug(TAG, "fix tool bar: cannot get custom view");
        }
    }

    /**
     * 子层继承实现此接口来显示更多按钮
     */
    public boolean isMoreBtnVisible() {
        return false;
    }


    public int getTitleTextColor() {
        // Also used as the right button's text color in initActionBar.
        return getResources().getColor(R.color.kiwi_text_black1_color);
    }

    @Override
    public Object getSystemService(@NonNull String name) {
        // When the frameTestConfig flag is on, the layout inflater is wrapped by
        // KayZingLayoutInflater; with the flag off, or for any other service, the normal lookup is
        // used.
        if (name.equals(Context.LAYOUT_INFLATER_SERVICE) && Config.getInstance(this).getBoolean("frameTestConfig", false)) {
            return KayZingLayoutInflater.from((LayoutInflater) super.getSystemService(name));
        }
        return super.getSystemService(name);
    }

    public CharSequence getRightBtnText() {
        return "";
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides against the decor view's window token, so no particular focused view has to be
            // found.
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        // Order matters: setupCustomActionBarView must install the custom view before fixToolBar
        // and the lookups below, which would otherwise hit a null custom view.
        setupCustomActionBarView(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        // setDisplayOptions replaces all display flags with custom-view display only, overriding
        // the separate setters just above.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        fixToolBar();
        View customView = actionBar.getCustomView();
        // Each id looked up on customView here (title, back, divider, close, right button, share,
        // refresh, more) is dereferenced without a null check; a layout missing one throws,
        // onCreate catches and logs it, and the views after it stay unset.
        mTitle = (TextView) customView.findViewById(R.id.actionbar_title);
        mTitle.setText(getTitle());
        mBackBtn = customView.findViewById(R.id.actionbar_back);
        mDivider = customView.findViewById(R.id.actionbar_divider);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBtnClick(v);
            }
        });
        mCloseBtn = customView.findViewById(R.id.actionbar_close);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performBackFor(DSBaseActivity.this);
            }
        });
        // Unlike the other buttons, cancel is searched across the whole activity window, not just
        // the custom view, and it is optional.
        mCancelBtn = findViewById(R.id.actionbar_cancel);
        if (mCancelBtn != null) {
            mCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    performBackFor(DSBaseActivity.this);
                }
            });
        }

        mRightBtn = (Button) customView.findViewById(R.id.actionbar_right_btn);
        mRightBtn.setTextColor(getTitleTextColor());
        mRightBtn.setText(getRightBtnText());
        mRightBtn.setVisibility(isRightBtnVisible() ? View.VISIBLE : View.GONE);
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightBtnClick(v);
            }
        });
        // Looks the back button up again instead of reusing mBackBtn; its visibility comes from
        // isBackBtnVisibleDefault.
        customView.findViewById(R.id.actionbar_back).setVisibility(isBackBtnVisibleDefault() ? View.VISIBLE : View.GONE);
        mIbtnShare = customView.findViewById(R.id.ibtn_share);
        // Share, refresh and more get click listeners only when their hook reports visible at this
        // point; making one visible later adds no listener.
        if (isShareBtnVisible()) {
            mIbtnShare.setVisibility(View.VISIBLE);
            mIbtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onShareBtnClick(v);
                }
            });
        } else {
            mIbtnShare.setVisibility(View.GONE);
        }
        mIbtnRefresh = customView.findViewById(R.id.ibtn_refresh);
        mIbtnRefresh.setVisibility(isRefreshBtnVisible() ? View.VISIBLE : View.GONE);
        if (isRefreshBtnVisible()) {
            mIbtnRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefreshBtnClick(v);
                }
            });
        }
        mIbtnMore = customView.findViewById(R.id.ibtn_more);
        mIbtnMore.setVisibility(isMoreBtnVisible() ? View.VISIBLE : View.GONE);
        if (isMoreBtnVisible()) {
            mIbtnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreBtnClick(v);
                }
            });
        }
    }

    public void reportMainUiShown(boolean hasFocus) {
        // Posts MainUiSHown on the first focus gain seen by any instance in the process, stamped
        // with wall-clock time and the concrete subclass; later focus gains, in this or any other
        // activity, post nothing.
        if (hasFocus) {
            if (!sUiShown) {
                sUiShown = true;
                ArkUtils.postEvent(new MainUiSHown(System.currentTimeMillis(), this.getClass()));
            }

        }
    }

    public static class MainUiSHown {
        public long timeMillis;
        public Class activityClass;

        public MainUiSHown(long timeMillis, Class activityClass) {
            this.timeMillis = timeMillis;
            this.activityClass = activityClass;
        }
    }

    /**
     * 子层重写此方法来设置有自己的actionbar类型,不需要调用super
     */
    public void setupCustomActionBarView(ActionBar actionBar) {
        actionBar.setCustomView(R.layout.actionbar_common);
    }

    public void onRightBtnClick(View v) {
    }

    public void onBackBtnClick(View v) {
        // Default back behavior; the close and cancel buttons reach the same performBack through
        // performBackFor.
        performBack();
    }

    public void onMoreBtnClick(View v) {
    }

    public void onRefreshBtnClick(View v) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        KLog.debugFormatted(TAG, "onConfigurationChanged screenWidthDp: %d, screenHeightDp: %d",
                newConfig.screenWidthDp, newConfig.screenHeightDp);
        // Screen values are refreshed here only while in multi-window mode;
        // onMultiWindowModeChanged refreshes them on entering or leaving that mode.
        if (isInMultiWindowMode()) {
            DSArkValue.updateScreenSize(this);
            KLog.debugFormatted("UpdateScreenValue",
                    "updated from KiwiBaseActivity onConfigurationChanged(), gLongSide: %d, gShortSide: %d, gScreenWidth %d, gScreenHeight %d",
                    DSArkValue.screenLongSide, DSArkValue.screenShortSide, DSArkValue.screenWidth, DSArkValue.screenHeight);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh start, not a restore after rotation or process death;
        // reportStartTime only reports in that case.
        isFirstInit = savedInstanceState == null;
        // Action bar setup and the navigation bar color share one try, so an exception in
        // initActionBar also skips the navigation bar color, and both failures are only logged.
        try {
            if (mIsNeedInitActionbar) {
                initActionBar();
            }
            getWindow().setNavigationBarColor(getResources().getColor(R.color.kiwi_page_bg_white_color));

        } catch (Exception ex) {
            ArkUtils.logDebug("ActionBar has crashed!!Exception: %s", ex.getMessage());
        }
        installSharedElementCallback();
        // Sets a static flag on BaseActivity, shared by all activities, on every creation.
        BaseActivity.sBrightnessDynamicSwitch = true;

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Push reporting receives start, pause and destroy for this activity; resume and stop are
        // not forwarded.
        ServiceCenter.getService(IPushReportHelper.class).onDestroy(this);
        // Runs after super.onDestroy on every destroy.
        FixLeakUtil.fixInputMethodManagerLeak(this);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        DSArkValue.updateScreenSize(this);
        KLog.debugFormatted("UpdateScreenValue",
                "updated from KiwiBaseActivity onCreate(), gLongSide: %d, gShortSide: %d, gScreenWidth %d, gScreenHeight %d, in %s",
                DSArkValue.screenLongSide, DSArkValue.screenShortSide, DSArkValue.screenWidth, DSArkValue.screenHeight, this.toString());
    }

    @Override
    public void onPause() {
        super.onPause();
        ServiceCenter.getService(IPushReportHelper.class).onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rebroadcasts permission results as an event so that objects other than this activity can
        // react to them.
        ArkUtils.postEvent(new PermissionUtils.PermissionEvent(requestCode, permissions, grantResults));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ServiceCenter.getService(IPushReportHelper.class).onStart(this);
        // Runs on every start, not only on creation, so returning to the activity reapplies the
        // status bar settings.
        tryInitialImmersion();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On each focus change, the start time is checked before the main-UI event.
        reportStartTime(hasFocus);
        reportMainUiShown(hasFocus);
    }

    public void onShareBtnClick(View v) {

    }

    public final void reportStartTime(boolean hasFocus) {
        if (getIntent() == null) {
            return;
        }
        // Reports only on the first focus gain after a fresh creation; recreated instances and
        // later focus gains skip it.
        if (hasFocus && isFirstInit && !hasReport) {
            getIntent().getLongExtra(START_ACTIVITY_TIME_MARK, -1L);
            hasReport = true;
        }
    }


    public boolean isRefreshBtnVisible() {
        return false;
    }

    public boolean isShareBtnVisible() {
        return false;
    }

    /**
     * The back button shows unless a subclass says otherwise.
     */
    public boolean isBackBtnVisibleDefault() {
        return true;
    }

    public void setActionbarRightButtonTextColor(int color) {
        // The right-button setters here and the back and divider setters below do nothing until
        // initActionBar has found their views.
        if (mRightBtn != null)
            mRightBtn.setTextColor(color);
    }

    public boolean isNeedFixIMMLeak() {
        return true;
    }

    public void setActionbarRightButtonText(CharSequence text) {
        if (mRightBtn != null)
            mRightBtn.setText(text);
    }

    public void setBackBtnVisible(boolean isBackVisible) {
        if (mBackBtn == null) return;
        mBackBtn.setVisibility(isBackVisible ? View.VISIBLE : View.GONE);
    }

    public void setDividerVisible(boolean dividerVisible) {
        if (mDivider == null) return;
        // A hidden divider becomes INVISIBLE and keeps its space, unlike the buttons, which use
        // GONE.
        mDivider.setVisibility(dividerVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setNeedInitActionBar(boolean isNeedInitActionbar) {
        this.mIsNeedInitActionbar = isNeedInitActionbar;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before initActionBar runs mTitle is null, but initActionBar then copies getTitle(), so a
        // title set early still appears.
        if (mTitle != null)
            mTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (mTitle != null)
            mTitle.setText(titleId);
    }

    @Override
    public void setTitleColor(int textColor) {
        super.setTitleColor(textColor);
        if (mTitle != null)
            mTitle.setTextColor(textColor);
    }

    /**
     * 是否使用深色状态栏（黑色背景、浅色图标）
     *
     * @return 默认 false
     */
    public boolean useDarkStatusBarMode() {
        return false;
    }

    public View getContentView() {
        return null;
    }

    public void tryInitialImmersion() {
        if (!useImmersionMode()) {
            return;
        }
        // 设置状态栏透明
        boolean isDarkModeWrapper = useDarkStatusBarMode();
        // The helper's result picks the path: 2 uses a translucent status bar, while 1 and any
        // other value fall back to the full immersion setup.
        int result = StatusBarUtil.applyMiuiDarkMode(DSBaseActivity.this, isDarkModeWrapper);
        if (result == 1) {
            applyImmersionStatusBar(isDarkModeWrapper);
        } else if (result == 2) {
            StatusBarUtil.setTranslucentStatusBar(this, isDarkModeWrapper);
        } else {
            applyImmersionStatusBar(isDarkModeWrapper);
        }

    }

    public final void applyImmersionStatusBar(boolean isDarkModeWrapper) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The bar color follows useDarkStatusBarMode() directly rather than the passed flag; the
        // two agree when called from tryInitialImmersion.
        window.setStatusBarColor(
                useDarkStatusBarMode() ? DSBaseApp.application.getColor(android.R.color.black)
                        : getResources().getColor(R.color.kiwi_page_bg_white_color)
        );
        // Only the light-status-bar bit is changed: in dark mode it is cleared (light icons on the
        // black bar), otherwise it is set (dark icons on the white bar), leaving every other flag
        // as it was.
        int oldValue = window.getDecorView().getSystemUiVisibility();
        //设置状态栏的图标颜色。 true为浅色图标 false为深色图标
        int newValue = isDarkModeWrapper ? (oldValue & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) :
                (oldValue | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.getDecorView().setSystemUiVisibility(newValue);
    }


    /**
     * 是否使用沉浸式状态栏，默认开启，如果要关闭，重写此方法，返回false
     */
    public boolean useImmersionMode() {
        return true;
    }

    /**
     * Registered through addKeyListener; returning true marks the key as consumed and stops
     * further handling.
     */
    public interface KeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }
}
