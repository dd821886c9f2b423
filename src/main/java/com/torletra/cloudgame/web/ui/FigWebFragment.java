/*
 * Web fragment that stays registered on the event bus from onCreate to onDestroy. When a
 * HYWebEvents.Close event arrives, such as the one HYWebUdb's close call posts, it finishes the
 * activity hosting it. After its view is created it adjusts the web view: it turns off caching and
 * appends a suffix to the user agent. It also detaches the view from the cookie manager when the
 * original url carries a flag value of 0 or false.
 */
package com.torletra.cloudgame.web.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.torletra.cloudgame.web.HYWebEvents;
import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.dornezo.biz.wup.WupHelper;
import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.cookie.HYWebCookieManager;
import com.dornezo.hybrid.webview.fragment.HYWebFragment;

public class FigWebFragment extends HYWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArkUtils.registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregisterEventBus(this);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onClose(HYWebEvents.Close close) {
        KLog.info("FigWebFragment", "onClose");
        // Skips a detached fragment, whose activity is null, and an activity that is already
        // finishing.
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            this.getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HYWebView webView = getWebView();
        //  加载好后，可对webview进行一些设置。
        if (null != webView) {
            // 不使用缓存
            webView.getSettings().setCacheMode(2);
            String oldUa = webView.getSettings().getUserAgentString();
            // The user agent keeps the old string and appends a suffix: a string "X" becomes "X
            // yowa(" + value + ")", with the value taken from WupHelper's user id.
            String ua = oldUa + " yowa(" + WupHelper.getUserId().sHuYaUA + ")";

            webView.getSettings().setUserAgentString(ua);

            //cookie处理
            final String originalUrl = webView.getOriginalUrl();

            // An empty or null original url leaves the cookie manager registration alone.
            if (!TextUtils.isEmpty(originalUrl)) {
                boolean needRefreshWhenLoginChange = false;
                // The flag becomes true when the url contains either form. For example,
                // "...?needRefreshWhenLoginChange=false" gives true and unregisters the view,
                // while "=1" gives false.
                needRefreshWhenLoginChange |= originalUrl.contains("needRefreshWhenLoginChange=0");
                needRefreshWhenLoginChange |= originalUrl.contains("needRefreshWhenLoginChange=false");

                if (needRefreshWhenLoginChange) {
                    // 登陆态变化时不刷新webview则不需要启动HYWebCookieManager
                    HYWebCookieManager.getInstance().unregister(webView);
                }
            }
        }
    }
}
