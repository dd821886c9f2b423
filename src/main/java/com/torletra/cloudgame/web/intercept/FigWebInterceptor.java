/*
 * Decides which URLs a hybrid web view hands to native code instead of loading them.
 * shouldIntercept passes each URL to handleUrl, which branches on the scheme. App-specific hyfig
 * links become router navigations or ActionBarEvent posts carrying a JsBridgeBean. External app
 * schemes and tel links start activities. http or https links are taken over only when they carry
 * a hyaction query for the router. Returning true tells the web view the URL was consumed; false
 * lets it load as usual.
 */
package com.torletra.cloudgame.web.intercept;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.utils.StartSystemActivity;
import com.torletra.cloudgame.web.bean.JsBridgeBean;
import com.torletra.cloudgame.web.event.ActionBarEvent;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dornezo.biz.util.AppUtils;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.hybrid.webview.IHYWebView;
import com.dornezo.hybrid.webview.interceptor.IWebInterceptor;

import java.util.List;

public class FigWebInterceptor implements IWebInterceptor {
    @Override
    public boolean shouldIntercept(IHYWebView iUniWebView, String url) {
        KLog.info("neo1946WebInterceptor", url);
        return handleUrl(iUniWebView, url);
    }

    public boolean handleUrl(IHYWebView webView, String url) {
        KLog.info("neo1946WebInterceptor", "拦截的url=" + url);
        // A null or empty URL, or a missing web view, returns false so the web view handles the
        // URL itself.
        if (url != null && !url.isEmpty() && webView != null) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            KLog.info("neo1946WebInterceptor", "拦截的uri.getScheme()=" + scheme);

            if ("hyfig".equals(scheme)) {
                // A hyfig link with a hyaction query goes to the router first. Only a link without
                // one is read as an actionbar call.
                if (handleArouter(webView.getContext(), uri, url)) {
                    return true;
                }
                // hyfig://actionbar/<methodname>?params=<params_object>&callbackName=<function_name>
                // hyfig://actionbar/keepAlive?params={"keepAlive":300000}&callbackName=hyFigCb988477885510
                String authority = uri.getAuthority();
                KLog.info("neo1946WebInterceptor", "拦截的authority=" + authority);
                if (authority != null && authority.equals("actionbar")) {
                    String action = "";
                    List<String> pathSegments = uri.getPathSegments();
                    if (pathSegments != null && pathSegments.size() > 0) {
                        for (String pathSegment : pathSegments) {
                            KLog.info("neo1946WebInterceptor", "拦截的pathSegment =" + pathSegment);
                        }
                        action = pathSegments.get(0);
                    }
                    // The params value is cut from the raw URL and decoded here, so a
                    // percent-encoded JSON object reaches the bean as plain text.
                    String parameter = extractParams(url);
                    parameter = Uri.decode(parameter);
                    KLog.info("neo1946WebInterceptor", "拦截的parameter=" + parameter);

                    String callback = uri.getQueryParameter("callbackName");
                    KLog.info("neo1946WebInterceptor", "拦截的callback=" + callback);

                    JsBridgeBean bean = new JsBridgeBean(authority, action, parameter, callback);

                    ArkUtils.postEvent(new ActionBarEvent(bean));
                }
                // Every hyfig link is consumed, even when its authority is not actionbar and
                // nothing is posted.
                return true;
            }

            if ("yykiwi".equals(scheme)) {
                StartSystemActivity.startWithUrl(AppUtils.getActivity(webView.getContext()), url);
                return true;
            }

            if ("weixin".equals(scheme)) {
                IWXAPI api = WXAPIFactory.createWXAPI(DSBaseApp.application, null);
                boolean wchatInstalled = api.isWXAppInstalled();
                // Without WeChat installed, only a toast is shown and no activity is started.
                if (!wchatInstalled) {
                    ToastUtil.showToast("你还没有安装微信");
                } else {
                    StartSystemActivity.startWithUrl(AppUtils.getActivity(webView.getContext()), url);
                }
                return true;
            }

            if ("tel".equals(scheme)) {
                List<String> paths = uri.getPathSegments();
                if (paths != null && paths.size() > 0) {
                    for (String pathSegment : paths) {
                        KLog.info("neo1946WebInterceptor", "拦截的pathSegment =" + pathSegment);
                    }
                }
                url = url.replaceAll("//", "");
                Uri intentUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(intentUri);
                webView.getContext().startActivity(intent);
                return true;
            }
            if ("http".equals(scheme) || "https".equals(scheme)) {
                // 内部统一走路由
                return handleArouter(webView.getContext(), uri, url);
            }
            KLog.info("neo1946WebInterceptor", "unknown scheme : " + scheme);
            // Any other scheme is swallowed: it is logged and reported as handled, so the web view
            // never tries to load it.
            return true;
        }
        return false;
    }

    /**
     * Navigates with ARouter using the whole URI, but only when the URI has a hyaction query
     * parameter and the context resolves to an Activity. Otherwise it returns false so callers can
     * fall back.
     */
    public final boolean handleArouter(Context context, Uri uri, String url) {
        if (uri.getQueryParameter("hyaction") != null) {
            Activity activity = AppUtils.getActivity(context);
            if (activity != null) {
                Postcard postcard =
                        ARouter.getInstance().build(uri);
                postcard.navigation(activity);

                return true;
            }
        }
        return false;
    }

    //hyfig://actionbar/<methodname>?params=<params_object>&callbackName=<function_name>
    public final String extractParams(String url) {
        // Stays "" when there is no query string or no params pair.
        String paramsJson = "";
        String[] parts = url.split("\\?");
        if (parts.length < 2) return paramsJson;
        // Only the text between the first "?" and any second "?" is searched.
        String params = parts[1];
        String[] splits = params.split("&");
        if (splits == null || splits.length == 0) return paramsJson;
        for (String split : splits) {
            // The first "&"-separated pair starting with "params" wins. substring(7) drops the
            // seven characters of "params=", so ?params={"keepAlive":300000}&callbackName=cb gives
            // {"keepAlive":300000}.
            if (split.startsWith("params")) {
                paramsJson = split.substring(7);
                break;
            }
        }
        return paramsJson;
    }
}
