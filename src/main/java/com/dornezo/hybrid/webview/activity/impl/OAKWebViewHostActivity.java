/*
 * Activity hosting one HYWebFragment inside the cross-platform host framework, with a toolbar
 * built from the fragment's arguments. The controller it creates locates and shows the fragment,
 * and the activity then receives the fragment's title, load and history callbacks through
 * IWebCompatActivity. Back walks the page history before leaving, refresh reloads the fragment,
 * and close finishes at once. onPageStarted, onPageFinished, onProgressChanged, onReceivedError
 * and onDomContentLoaded only write debug logs.
 */
package com.dornezo.hybrid.webview.activity.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torletra.applibrary.R;
import com.dornezo.hybrid.framework.ui.CrossPlatformFragmentController;
import com.dornezo.hybrid.framework.ui.CrossPlatformFragmentHostCallback;
import com.dornezo.hybrid.framework.ui.CrossPlatformHostActivity;
import com.dornezo.hybrid.framework.ui.CrossPlatformToolbarHost;
import com.dornezo.hybrid.framework.ui.CrossPlatformToolbarStyle;
import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.activity.IWebCompatActivity;
import com.dornezo.hybrid.webview.fragment.HYWebFragment;
import com.dornezo.hybrid.webview.fragment.UIConfig;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.hybrid.webview.utils.WebStringUtil;
import com.dornezo.hybrid.webview.utils.WebToast;

/**
 * HYWebFragment 宿主Activity
 */
public class OAKWebViewHostActivity extends CrossPlatformHostActivity implements IWebCompatActivity {
    private static final String TAG = "OAKWebViewHostActivity";

    /**
     * Reused on every onGetToolbarStyle call and refilled from the current fragment's url and
     * arguments each time.
     */
    private UIConfig mUIConfig = new UIConfig();

    /**
     * History updates are ignored; the close button is revealed from onBackPressed instead.
     */
    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {
    }


    /**
     * Passes the title and a limit of 12.0 to WebStringUtil.truncate; onReceivedTitle uses it
     * before putting a title in the toolbar.
     */
    public static String truncateTitle(String title) {
        return WebStringUtil.truncate(title, 12.0);
    }

    /**
     * Hides the keyboard using the web view's window token. It does nothing if the view or the
     * input service is null.
     */
    private void hideSoftInput(HYWebView webView) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (webView != null && imm != null) {
            WebLog.debug2(TAG, "onHideSoftInput");
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    @NonNull
    @Override
    public CrossPlatformFragmentController createController(@NonNull CrossPlatformFragmentHostCallback callback) {
        return new OAKWebFragmentController(callback);
    }

    @Nullable
    @Override
    public CrossPlatformToolbarHost createToolbarHost() {
        // Anonymous subclass that adds nothing, so the toolbar keeps the base host's behaviour.
        return new AbsCrossPlatformToolbarHost() {
        };
    }


    @Nullable
    public HYWebFragment getWebFragment() {
        CrossPlatformFragmentController fragmentController = getFragmentController();
        return fragmentController != null ? (HYWebFragment) fragmentController.getCurrentFragment() : null;
    }


    @Override
    public void onBackButtonClick(View view) {
        super.onBackButtonClick(view);
    }

    @Override
    public void onBackPressed() {
        // With page history, back navigates inside the web view and reveals the close button as a
        // direct way out. With no history or no web view, the activity finishes. Any exception
        // falls back to the default back handling.
        try {
            HYWebFragment webFragment = getWebFragment();
            if (webFragment != null && webFragment.getWebView() != null && webFragment.getWebView().canGoBack()) {
                HYWebView webView = webFragment.getWebView();
                hideSoftInput(webView);
                webView.goBack();
                CrossPlatformFragmentController fragmentController = getFragmentController();

                if (fragmentController != null) {
                    CrossPlatformToolbarHost toolbarHost = fragmentController.getToolbarHost();

                    if (toolbarHost != null) {
                        toolbarHost.setCloseButtonVisible(true);
                    }
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            WebLog.logThrowable(TAG, e);
            super.onBackPressed();
        }
    }

    @Override
    public void onCloseButtonClick(View view) {
        // Finishes regardless of page history, unlike the back button.
        finish();
    }

    @Override
    public void onDomContentLoaded(String url) {
        WebLog.debug2(TAG, "onDomContentLoaded, url = %s", url);
    }

    @Nullable
    @Override
    public CrossPlatformToolbarStyle onGetToolbarStyle() {
        // The default style is kept unless the current fragment is an HYWebFragment.
        CrossPlatformToolbarStyle toolbarStyle = CrossPlatformToolbarStyle.DEFAULT;
        CrossPlatformFragmentController fragmentController = getFragmentController();

        Fragment currentFragment = null;
        if (fragmentController != null) {
            currentFragment = fragmentController.getCurrentFragment();
        }

        if (currentFragment instanceof HYWebFragment) {
            // Arguments are assumed non-null here; the controller's onCreate gives the fragment a
            // Bundle before showing it.
            Bundle arguments = currentFragment.getArguments();
            String url = arguments.getString("url", "");
            // The url and arguments decide whether the share and refresh buttons appear. A missing
            // url or title reads as an empty string.
            mUIConfig.parseConfig(url, arguments);
            String title = arguments.getString("title", "");

            toolbarStyle = new CrossPlatformToolbarStyle(title,
                    false,
                    false,
                    false,
                    true,
                    false,
                    mUIConfig.isShowShareButton(),
                    false,
                    mUIConfig.isShowRefreshButton());
        }

        return toolbarStyle;
    }

    @Override
    public void onMoreButtonClick(View view) {
        super.onMoreButtonClick(view);
    }

    @Override
    public void onPageFinished(String url) {
        WebLog.debug2(TAG, "onPageFinished, url = %s", url);
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        WebLog.debug2(TAG, "onPageStarted, url = %s", url);
    }

    @Override
    public void onProgressChanged(int progress) {
        WebLog.debug2(TAG, "onProgressChanged, new progress = %s", progress);
    }

    @Override
    public void onReceivedError(int errorCode, String description, String url) {
        WebLog.debug2(TAG, "onReceivedError, errorCode = %s, desc = %s, url = %s", errorCode, description, url);
    }

    @Override
    public void onReceivedTitle(String title) {
        CrossPlatformFragmentController fragmentController = getFragmentController();
        if (fragmentController != null) {
            CrossPlatformToolbarHost toolbarHost = fragmentController.getToolbarHost();

            if (toolbarHost != null) {
                // The received title is shortened before display, and the second style argument is
                // passed as null.
                toolbarHost.setTitleStyle(truncateTitle(title), null);
            }
        }
    }

    @Override
    public void onRefreshButtonClick(View view) {
        // Reloads through the fragment, or shows a failure toast when no web fragment is present.
        HYWebFragment webFragment = getWebFragment();
        if (webFragment != null) {
            webFragment.refresh();
        } else {
            WebToast.show(this, R.string.oakweb_sdk_refresh_fail);
        }
    }

    @Override
    public void onShareButtonClick(View view) {
        super.onShareButtonClick(view);
    }

    @Override
    public void setNavigationBarTranslucent(boolean isTranslucent) {
        // Forwards to the toolbar host and does nothing if the controller or toolbar host is
        // missing.
        CrossPlatformFragmentController fragmentController = getFragmentController();
        if (fragmentController != null) {
            CrossPlatformToolbarHost toolbarHost = fragmentController.getToolbarHost();

            if (toolbarHost != null) {
                toolbarHost.setToolbarTranslucent(isTranslucent);
            }
        }
    }
}
