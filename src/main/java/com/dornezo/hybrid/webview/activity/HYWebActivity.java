/*
 * Hosts a web fragment inside an activity with an optional action bar. onCreate takes a fragment
 * from HYWebMapManager under a long key carried in the intent. It sets the fragment's
 * showActionbar argument to true, registers this activity as its title, load and history listener,
 * and shows it in the container. The fragment's arguments, including url and title, then feed
 * UIConfig, which decides whether the action bar is shown and which buttons it has. Back presses
 * step through web history before closing, and the load callbacks only log.
 */
package com.dornezo.hybrid.webview.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torletra.applibrary.R;
import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.fragment.HYWebFragment;
import com.dornezo.hybrid.webview.fragment.IHYWebFragment;
import com.dornezo.hybrid.webview.fragment.UIConfig;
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

/**
 * mFragment stays null when the intent has no key or the map holds nothing under it; each method
 * that uses it checks for null first.
 */
@Deprecated
public class HYWebActivity extends FragmentActivity implements IWebActivity,
        IHYWebActionBarListener, IWebViewLoadListener, ITitleListener, IUpdateHistoryListener {
    private static final String TAG = "WebActivity";
    private HYWebFragment mFragment;
    /**
     * Same Bundle as the fragment's arguments, cached by bindFragmentArgs; it stays null when no
     * fragment is hosted.
     */
    private Bundle mArgs;

    private HYWebActionBar mActionbar;
    /**
     * Filled by parseConfig only when a fragment exists; otherwise its initial values alone decide
     * action bar visibility.
     */
    private UIConfig mUIConfig = new UIConfig();

    /**
     * The fragment's url argument, or an empty string when it is absent.
     */
    private String mOriginalUrl;


    //===========================生命周期函数=================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because the fragment container and the action bar are looked up in this
        // layout.
        setContentView(R.layout.oakweb_sdk_activity);
        handleIntentFragment();

        // bindFragmentArgs needs both mFragment and mActionbar, so it runs after the two steps
        // that set them.
        initActionBar();
        bindFragmentArgs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the hosted fragment, whatever the request code.
        if (mFragment != null) mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            // Finishes when there is no fragment, no web view or no back history; otherwise goes
            // back one page.
            if (mFragment == null || mFragment.getWebView() == null
                    || !mFragment.getWebView().canGoBack()) {
                finish();
            } else {
                HYWebView webView = mFragment.getWebView();
                // The keyboard is hidden before goBack changes the page.
                hideSoftInputIfNeed(webView);
                webView.goBack();
                // After a back step the user is inside the page history, so a visible action bar
                // shows a close button, whose click finishes the activity directly.
                if (mActionbar != null && mActionbar.getVisibility() == View.VISIBLE) {
                    mActionbar.showClosBtn();
                }
            }
        } catch (Exception e) {
            // Any exception is logged and handled by the platform's default back behavior instead.
            WebLog.logThrowable(TAG, e);
            super.onBackPressed();
        }
    }
    //===========================生命周期函数=================================

    //=======================IHYWebActionBarListener=========================

    @Override
    public void onCloseBtnClick(View v) {
        finish();
    }

    @Override
    public void onBackBtnClick(View v) {
        // Takes the same path as the system back key, so it steps back through web history first.
        onBackPressed();
    }

    @Override
    public void onRefreshBtnClick(View v) {
        // Without a fragment there is nothing to reload, so a failure toast is shown.
        if (null != mFragment) {
            mFragment.refresh();
        } else {
            WebToast.show(this, R.string.oakweb_sdk_refresh_fail);
        }
    }

    @Override
    public void onShareBtnClick(View v) {
        // Only logs; no sharing is started.
        WebLog.info(TAG, "do share");
    }
    //=======================IHYWebActionBarListener=========================

    @Nullable
    public HYWebView getWebView() {
        return (mFragment != null) ? mFragment.getWebView() : null;
    }

    /**
     * Returns null, which makes bindFragmentArgs build a default style with ActionBarStyleBuilder;
     * a subclass may override it to supply a style.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    @Nullable
    public ActionBarStyle getActionBarStyle() {
        return null;
    }

    /**
     * Null when no fragment is hosted, like the two getters around it.
     */
    public Bundle getRouterParams() {
        return (mFragment != null) ? mFragment.getRouterParams() : null;
    }

    @Nullable
    public Map<String, Object> getExtraData() {
        return (mFragment != null) ? mFragment.getExtraData() : null;
    }

    //===============================IWebViewLoadListener========================================


    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        // Load callbacks from the fragment are only logged and change no state.
        WebLog.info(TAG, "onPageStarted, url = %s", url);
    }

    @Override
    public void onPageFinished(String url) {
        WebLog.info(TAG, "onPageFinished, url = %s", url);
    }

    @Override
    public void onDomContentLoaded(String url) {
        WebLog.info(TAG, "onDomContentLoaded, url = %s", url);
    }

    @Override
    public void onReceivedError(int errorCode, String desc, String url) {
        WebLog.info(TAG, "onReceivedError, errorCode = %s, desc = %s, url = %s",
                errorCode, desc, url);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        WebLog.info(TAG, "onProgressChanged, new progress = %s", newProgress);
    }


    //===============================IWebViewLoadListener========================================

    @Override
    public void onReceivedTitle(String pageTitle) {
        // Page titles go to the action bar when one was found.
        if (mActionbar != null) {
            mActionbar.onReceivedTitle(pageTitle);

        }
    }

    /**
     * History updates are received but ignored.
     */
    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {

    }

    //=================================Other===============================

    /**
     * 隐藏键盘
     */
    private void hideSoftInputIfNeed(HYWebView webView) {
        // The service is fetched first; nothing happens if it or the web view is null, and the
        // flag 0 sets no extra hide condition.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (webView == null || imm == null) return;

        WebLog.info(TAG, "onHideSoftInput");
        imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
    }

    /**
     * 显示 Fragment
     */
    private void showFragment(IHYWebFragment fragment) {
        if (fragment != null) {
            // Adds the fragment to the hy_web_fragment_container view through the support fragment
            // manager.
            fragment.show(getSupportFragmentManager(), R.id.hy_web_fragment_container);
        }
    }

    /**
     * 初始化 actionBar
     */
    private void initActionBar() {
        // Can be null if the layout lacks this id; every later use checks for null.
        mActionbar = findViewById(R.id.hy_web_fragment_actionbar);
    }

    /**
     * 处理Intent传过来的Fragment对象
     */
    private void handleIntentFragment() {
        Intent intent = getIntent();
        // A missing intent or a key of 0 both count as no fragment; 0 is also what getLongExtra
        // returns when the extra is absent.
        if (intent == null || intent.getLongExtra("hyWebFragment", 0) == 0) {
            handleMissingFragment();
            return;
        }
        long hyWebFragmentHashCode = intent.getLongExtra("hyWebFragment", 0);
        // Gets the fragment stored under the key; a null result leaves mFragment null and skips
        // the setup below.
        mFragment = HYWebMapManager.getInstance().takeFragment(hyWebFragmentHashCode);
        if (mFragment != null) {
            // showActionbar is set to true either way, with a new Bundle created when the fragment
            // has none, so the Bundle later given to UIConfig.parseConfig always carries it.
            if (mFragment.getArguments() != null) {
                mFragment.getArguments().putBoolean("showActionbar", true);
            } else {
                Bundle args = new Bundle();
                args.putBoolean("showActionbar", true);
                mFragment.setArguments(args);
            }
            // Registering this activity sends title, load and history callbacks to the methods
            // above.
            mFragment.setTitleListener(this);
            mFragment.setLoadListener(this);
            mFragment.setUpdateHistoryListener(this);
        }
        // showFragment ignores a null fragment, so this call is harmless when the lookup failed.
        showFragment(mFragment);
    }

    /**
     * Does nothing, so the activity carries on with mFragment null.
     */
    private void handleMissingFragment() {
    }

    private void bindFragmentArgs() {
        if (mFragment != null) {
            mArgs = mFragment.getArguments();
            // handleIntentFragment gave the fragment a Bundle, so mArgs is expected to be non-null
            // here.
            mOriginalUrl = mArgs.getString("url", "");
            mUIConfig.parseConfig(mOriginalUrl, mArgs);
        }

        if (mActionbar == null) {
            return;
        }

        // A hidden action bar returns early, so setup and the click listener are skipped and its
        // buttons never call back into this activity.
        if (mUIConfig.showActionBar) {
            mActionbar.setVisibility(View.VISIBLE);
        } else {
            mActionbar.setVisibility(View.GONE);
            return;
        }

        String title = "";
        // The title stays empty when there is no fragment or no title argument.
        if (mArgs != null) title = mArgs.getString("title", "");
        ActionBarStyle style = getActionBarStyle();
        if (style == null) {
            style = new ActionBarStyle.ActionBarStyleBuilder().build();
        }
        // Share and refresh button visibility come from UIConfig, which parsed the url and the
        // arguments.
        mActionbar.setup(
                new ActionBarConfigs(
                        title,
                        mUIConfig.isShowShareButton(),
                        mUIConfig.isShowRefreshButton()
                ),
                style
        );
        // Clicks then reach onCloseBtnClick, onBackBtnClick, onRefreshBtnClick and onShareBtnClick
        // above.
        mActionbar.setClickListener(this);
    }

    @Override
    public void setNavigationBarTranslucent(boolean visibility) {
        // Ignored when no action bar view was found.
        if (mActionbar != null) mActionbar.setNavigationBarTranslucent(visibility);
    }


}
