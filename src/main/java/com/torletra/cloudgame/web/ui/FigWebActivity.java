/*
 * Screen that hosts a web fragment built elsewhere and handed over by a long key in the launch
 * intent. onCreate runs in a fixed order: set the layout, take and wire the fragment, find the
 * action bar, configure it from the fragment's url and arguments, make the status bar transparent,
 * then register on the event bus. It acts as the IWebShare host, so the presenter stores page
 * share info here and reads it back when the share button is tapped. Back presses walk the web
 * view's history before the screen closes. ActionBarEvent updates reconfigure the action bar from
 * page-supplied JSON.
 */
package com.torletra.cloudgame.web.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;

import com.torletra.cloudgame.R;
import com.torletra.cloudgame.activity.FigBaseActivity;
import com.torletra.cloudgame.web.FileChooserManager;
import com.torletra.cloudgame.web.event.ActionBarEvent;
import com.torletra.cloudgame.web.share.IWebShare;
import com.torletra.cloudgame.web.share.WebSharePresenter;
import com.torletra.cloudgame.web.utils.FigUIConfig;
import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.activity.IWebActivity;
import com.dornezo.hybrid.webview.fragment.HYWebFragment;
import com.dornezo.hybrid.webview.fragment.IHYWebFragment;
import com.dornezo.hybrid.webview.fragment.view.actionbar.ActionBarConfigs;
import com.dornezo.hybrid.webview.fragment.view.actionbar.ActionBarStyle;
import com.dornezo.hybrid.webview.fragment.view.actionbar.HYWebActionBar;
import com.dornezo.hybrid.webview.fragment.view.actionbar.IHYWebActionBarListener;
import com.dornezo.hybrid.webview.listeners.ITitleListener;
import com.dornezo.hybrid.webview.listeners.IUpdateHistoryListener;
import com.dornezo.hybrid.webview.listeners.IWebViewLoadListener;
import com.dornezo.hybrid.webview.router.HYWebMapManager;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.hybrid.webview.utils.WebToast;

import java.util.Map;

public class FigWebActivity extends FigBaseActivity implements IWebActivity, IHYWebActionBarListener, IWebViewLoadListener
        , ITitleListener, IUpdateHistoryListener, IWebShare {

    private static final String TAG = "FigWebActivity";

    /**
     * Null when the intent carries no key or the map manager returns no fragment, and most methods
     * check for that.
     */
    private HYWebFragment mFragment;
    private String mOriginalUrl;
    private Bundle mArgs;

    private HYWebActionBar mActionbar;

    /**
     * Written by the presenter on SetShareInfoEvent and read by it when sharing.
     */
    private Object mShareParams;

    /**
     * Holds the title and the show flags for the action bar, share button and refresh button.
     * applyUiConfig fills it from the url and arguments, and setActionbar updates it from JSON.
     */
    private FigUIConfig mUIConfig = new FigUIConfig();

    /**
     * Created with this activity as host during construction; it holds the activity only weakly.
     */
    private WebSharePresenter mPresenter = new WebSharePresenter(this);


    public final void attachFragment(IHYWebFragment fragment) {
        if (fragment != null) {
            // Places the fragment into the layout's container view; a null fragment is skipped.
            fragment.show(getSupportFragmentManager(), R.id.hy_web_fragment_container);
        }
    }

    public final void bindActionBar() {
        // Must run after setContentView, or the lookup finds no view.
        mActionbar = findViewById(R.id.hy_web_fragment_actionbar);
    }

    public String getActionBarTitle() {
        // Empty string when there is no action bar.
        return mActionbar != null ? mActionbar.getTitle() : "";
    }

    public final void loadFragmentFromIntent() {
        Intent intent = getIntent();
        // A key of 0 counts as absent, since 0 is also the default getLongExtra returns when the
        // extra is missing.
        if (intent != null && intent.getLongExtra("hyWebFragment", 0) != 0) {
            long key = intent.getLongExtra("hyWebFragment", 0);
            // The fragment is taken from the map manager by its key.
            mFragment = HYWebMapManager.getInstance().takeFragment(key);

            if (mFragment != null) {
                Bundle mBundle = new Bundle();
                mBundle.putString("ua", "yowa");
                // Router parameters are set and the listeners registered only when a fragment was
                // found, so titles, load events and history updates come back to this activity.
                mFragment.setRouterParams(mBundle);
                mFragment.setTitleListener(this);
                mFragment.setLoadListener(this);
                mFragment.setUpdateHistoryListener(this);
            }

            // Called even when mFragment is null; attachFragment then does nothing.
            attachFragment(mFragment);
        } else {
            onNoFragment();
        }
    }

    /**
     * Makes the status bar transparent and lets content lay out beneath it.
     */
    public final void setTranslucentStatus2(boolean setSystemWindow) {
        try {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            // When requested, the first child of the content view gets a dark background and
            // fitsSystemWindows, which pads it below the status bar.
            if (setSystemWindow) {
                // 添加顶部安全区域
                ViewGroup rootView = findViewById(android.R.id.content);
                View content = rootView.getChildAt(0);
                content.setBackgroundColor(getResources().getColor(R.color.color_181818));
                content.setFitsSystemWindows(true);
            }
        } catch (Exception e) {
            // Any failure, such as a content view with no child, is logged and the screen keeps
            // its default bars.
            KLog.errorThrowable(TAG, "setTranslucentStatus failed, ", e);
        }
    }

    /**
     * 根据url和传入的参数，配置UI，比如标题，是否显示分享、刷新按钮等。
     */
    public final void applyUiConfig() {
        // Without a fragment, mUIConfig keeps its defaults; with one, the url comes from the
        // fragment arguments and defaults to "".
        if (mFragment != null) {
            mArgs = mFragment.getArguments();
            mOriginalUrl = mArgs.getString("url", "");
            
            mUIConfig.configure(mOriginalUrl, mArgs);
        }

        if (mActionbar != null) {
            if (mUIConfig.isShowActionbar()) {
                mActionbar.setVisibility(View.VISIBLE);

                ActionBarStyle actionbarStyle = getActionBarStyle();
                // getActionBarStyle here returns a built style, but this fallback supplies a
                // default style if an override returns null.
                if (actionbarStyle == null) {
                    actionbarStyle = new ActionBarStyle.ActionBarStyleBuilder().build();
                }
                mActionbar.setup(
                        new ActionBarConfigs(mUIConfig.getTitle(), mUIConfig.isShowShareButton(), mUIConfig.isShowRefreshButton()),
                        actionbarStyle);
                // Routes the action bar's back, close, refresh and share taps to the handlers in
                // this activity.
                mActionbar.setClickListener(this);
            } else {
                mActionbar.setVisibility(View.GONE);
            }
        }
    }

    public final void onNoFragment() {
    }

    public ActionBarStyle getActionBarStyle() {
        // Action bar style with opaque ARGB colours for the background, title and back button, and
        // an 18-unit title size.
        return new ActionBarStyle.ActionBarStyleBuilder()
                .backgroundColor(0xFF0E1A20)
                .titleColor(0xFFFFFFFF)
                .titleSize(18f)
                .backBtnColor(0xFFFFFFFF)
                .build();
    }

    @Nullable
    public Map<String, Object> getExtraData() {
        // Null when there is no fragment.
        return mFragment != null ? mFragment.getExtraData() : null;
    }

    public Bundle getRouterParams() {
        return mFragment != null ? mFragment.getRouterParams() : null;
    }

    @Override
    public Object getShareParams() {
        return mShareParams;
    }

    @Override
    public void setShareParams(Object shareParams) {
        mShareParams = shareParams;
    }

    @Nullable
    public HYWebView getWebView() {
        return mFragment != null ? mFragment.getWebView() : null;
    }

    public final void hideSoftInputIfNeed(HYWebView webView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns quietly if there is no web view or the input method service is unavailable.
        if (webView == null || imm == null) {
            return;
        }

        WebLog.debug2("WebActivity", "onHideSoftInput");

        // Uses the web view's window token, so the keyboard is hidden for that window, with no
        // flags.
        imm.hideSoftInputFromWindow(webView.getWindowToken(), 0 /* flags */);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // File chooser results go to FileChooserManager first; the fragment then receives every
        // result, including those.
        if (FileChooserManager.getInstance().isFileChooserRequest(requestCode)) {
            FileChooserManager.getInstance().onActivityResult(this, requestCode, resultCode, intent);
        }
        if (null != mFragment) {
            mFragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackBtnClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        try {
            // Closes the screen when there is no fragment, no web view, or no page history to go
            // back to.
            if (mFragment == null || mFragment.getWebView() == null || !mFragment.getWebView().canGoBack()) {
                finish();
                return;
            }

            HYWebView webView = mFragment.getWebView();
            hideSoftInputIfNeed(webView);
            webView.goBack();

            // After going back, a visible action bar is told to show its close button.
            if (mActionbar != null && mActionbar.getVisibility() == View.VISIBLE) {
                mActionbar.showClosBtn();
            }
        } catch (Exception e) {
            WebLog.logThrowable("WebActivity", e);
            super.onBackPressed();
        }
    }

    @Override
    public void onCloseBtnClick(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fig_web);

        // The fragment must be loaded before applyUiConfig, which reads its arguments, and
        // bindActionBar must run before applyUiConfig, which sets up the bar.
        loadFragmentFromIntent();

        bindActionBar();

        applyUiConfig();

        setTranslucentStatus2(true);

        // Two registrations: the presenter's, for SetShareInfoEvent, and this activity's, for
        // ActionBarEvent.
        mPresenter.registerBus();
        ArkUtils.registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        // Both bus registrations from onCreate are undone here.
        super.onDestroy();

        mPresenter.unregisterBus();
        ArkUtils.unregisterEventBus(this);
    }

    @Override
    public void onDomContentLoaded(String url) {
        WebLog.debug2("WebActivity", "onDomContentLoaded, url = %s", url);
    }

    @Override
    public void onPageFinished(String url) {
        WebLog.debug2("WebActivity", "onPageFinished, url = %s", url);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        WebLog.debug2("WebActivity", "onPageStarted, url = %s", url);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        WebLog.debug2("WebActivity", "onProgressChanged, new progress = %s", newProgress);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        WebLog.debug2("WebActivity", "onReceivedError, errorCode = %s, desc = %s, url = %s", errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedTitle(String title) {
        // Page titles are forwarded to the action bar only when it exists.
        if (mActionbar != null) {
            mActionbar.onReceivedTitle(title);
        }
    }

    public void setShareBtnVisibility(boolean visibility) {
    }

    @Override
    public void onRefreshBtnClick(View v) {
        // Reloads through the fragment; with no fragment, a failure toast is shown instead.
        if (mFragment != null) {
            mFragment.refresh();
        } else {
            WebToast.show(this, "刷新失败");
        }
    }

    /**
     * The share button reads the stored share parameters through the presenter.
     */
    @Override
    public void onShareBtnClick(View v) {
        //点击窗口的分享按钮
        mPresenter.shareFromHost();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void setActionbar(ActionBarEvent event) {
        KLog.info(TAG, "setActionbar");
        // Events without a bean are ignored. Otherwise the JSON updates the share and refresh
        // flags, while the title is taken from the action bar as it is now.
        if (event.getBean() != null) {
            mUIConfig.applyJson(event.getBean().getJson());
            ActionBarStyle actionbarStyle = getActionBarStyle();
            if (actionbarStyle == null) {
                actionbarStyle = new ActionBarStyle.ActionBarStyleBuilder().build();
            }
            mActionbar.setup(
                    new ActionBarConfigs(getActionBarTitle(), mUIConfig.isShowShareButton(), mUIConfig.isShowRefreshButton()),
                    actionbarStyle);
        }
    }

    @Override
    public void setNavigationBarTranslucent(boolean isTranslucent) {
        // Passed to the action bar only when it exists.
        if (mActionbar != null) {
            mActionbar.setNavigationBarTranslucent(isTranslucent);
        }
    }

    /**
     * 通知宿主，该URL已经被访问
     */
    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {
    }
}
