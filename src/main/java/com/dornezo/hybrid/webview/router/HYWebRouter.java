/*
 * Creates web fragments and web views chosen by business type, and launches host activities that
 * show a fragment. Every fragment path writes either a url or an HTML string into the arguments
 * bundle. It then looks up a fragment class in OAKWebSdk by business type, read from the url or
 * else the default key, and falls back to HYWebFragment. The open methods build the fragment first
 * and park it in HYWebMapManager under a System.nanoTime key. They put that key in the
 * "hyWebFragment" long extra and then start the activity, so the launched side can take the
 * fragment back by key.
 */
package com.dornezo.hybrid.webview.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dornezo.hybrid.framework.ui.utils.IntentUtils;
import com.dornezo.hybrid.webview.HYWebView;
import com.dornezo.hybrid.webview.activity.impl.OAKWebViewHostActivity;
import com.dornezo.hybrid.webview.core.OAKWebSdk;
import com.dornezo.hybrid.webview.fragment.HYWebFragment;
import com.dornezo.hybrid.webview.utils.UrlHelper;
import com.dornezo.hybrid.webview.utils.WebLog;
import com.dornezo.mtp.utils.FP;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link HYWebRouterConst}
 * {@link HYWebMapManager}
 * <p>
 * 1、两条命令， 一个是根据html内容加载， 一个是根据地址加载
 */
public class HYWebRouter {

    private static final String TAG = "HYWebRouter";

    private HYWebRouter() {

    }

    /*===================================createFragmentWithHtmlString===================================*/

    public static HYWebFragment createFragmentWithHtmlString(String htmlString) {
        return createFragmentWithHtmlString(htmlString, null);
    }

    public static HYWebFragment createFragmentWithHtmlString(String htmlString, Bundle bundle) {
        // An empty map rather than null is passed on, so these short overloads always give the
        // fragment a non-null extra-data map.
        return createFragmentWithHtmlString(htmlString, bundle, new HashMap<String, Object>());
    }

    /**
     * A null bundle is replaced with a new one, while a given bundle is written into, so the
     * caller's own Bundle gains the HTML_STRING entry. HTML content has no url to read a business
     * type from, so the default key always picks the fragment class.
     */
    public static HYWebFragment createFragmentWithHtmlString(String htmlString, Bundle bundle, Map<String, Object> extraData) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(HYWebRouterConst.Params.HTML_STRING, htmlString);
        return createFragmentWithExtraData(bundle, extraData, OAKWebSdk.getDefaultKey());
    }

    /**
     * @deprecated 即将被抛弃
     */
    @Deprecated
    public static HYWebFragment createFragmentWithHtmlString(String htmlString, Bundle bundle, Bundle routerParams) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(HYWebRouterConst.Params.HTML_STRING, htmlString);
        return createFragmentWithParams(bundle, routerParams, OAKWebSdk.getDefaultKey());
    }

    /*===================================createFragmentWithUrl===================================*/

    public static HYWebFragment createFragmentWithUrl(String url) {
        return createFragmentWithUrl(url, null, new HashMap<String, Object>());
    }

    public static HYWebFragment createFragmentWithUrl(String url, Bundle bundle) {
        return createFragmentWithUrl(url, bundle, new HashMap<String, Object>());
    }

    /**
     * The business type comes from UrlHelper.getModuleBusi on the same url, so one url decides
     * both this fragment class and, in openUrl, the host activity class.
     */
    public static HYWebFragment createFragmentWithUrl(String url, Bundle bundle, Map<String, Object> extraData) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(HYWebRouterConst.Params.URL, url);
        return createFragmentWithExtraData(bundle, extraData, getBusiTypeFromUrl(url));
    }

    /**
     * @deprecated 即将被抛弃
     */
    @Deprecated
    public static HYWebFragment createFragmentWithUrl(String url, Bundle bundle, Bundle routerParams) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(HYWebRouterConst.Params.URL, url);
        // Router params go through createFragmentWithParams to setRouterParams instead of
        // setExtraData.
        return createFragmentWithParams(bundle, routerParams, getBusiTypeFromUrl(url));
    }

    /*===================================create fragment===================================*/

    private static HYWebFragment createFragmentWithParams(Bundle arguments, Bundle routerParams, String busiType) {
        // When OAKWebSdk returns no class for busiType, the base HYWebFragment is instantiated
        // instead.
        Class<? extends HYWebFragment> clz = OAKWebSdk.getFragmentClass(busiType);
        if (clz == null) {
            clz = HYWebFragment.class;
        }
        try {
            // newInstance needs a public no-argument constructor. Any exception from reflection or
            // from that constructor is logged and turned into a null return, which the open
            // methods still store and launch with.
            HYWebFragment fragment = clz.newInstance();
            fragment.setArguments(arguments);
            // A null routerParams becomes an empty Bundle, so the fragment never receives null
            // here.
            if (routerParams == null) {
                routerParams = new Bundle();
            }
            fragment.setRouterParams(routerParams);
            return fragment;
        } catch (Exception e) {
            WebLog.error2(TAG, "createFragmentWithParams", e);
            return null;
        }
    }

    private static HYWebFragment createFragmentWithExtraData(Bundle arguments, Map<String, Object> extraData, String busiType) {
        Class<? extends HYWebFragment> clz = OAKWebSdk.getFragmentClass(busiType);
        if (clz == null) {
            clz = HYWebFragment.class;
        }
        try {
            HYWebFragment fragment = clz.newInstance();
            fragment.setArguments(arguments);
            // extraData is passed on unchanged. The public overloads supply an empty HashMap by
            // default, but an explicit null from a caller arrives here as null.
            fragment.setExtraData(extraData);
            return fragment;
        } catch (Exception e) {
            WebLog.error2(TAG, "createFragmentWithParams", e);
            return null;
        }
    }

    /*===================================createWebView===================================*/

    public static HYWebView createWebView(Context context) {
        return createWebView(context, OAKWebSdk.getDefaultKey());
    }

    /**
     * No fallback class is applied here, unlike the fragment path. The chosen class needs a public
     * constructor taking just a Context, and any exception during lookup or construction is logged
     * and null is returned.
     */
    public static HYWebView createWebView(Context context, String busiType) {
        Class<? extends HYWebView> clz = OAKWebSdk.getWebViewClass(busiType);
        HYWebView webView = null;
        try {
            Constructor constructor = clz.getConstructor(Context.class);
            webView = (HYWebView) constructor.newInstance(context);
        } catch (Exception e) {
            WebLog.error2(TAG, "createWebView", e);
        }
        return webView;
    }

    /*===================================startActivity===================================*/

    private static synchronized void startActivity(@NonNull Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK because there is no current task to join.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /*===================================open===================================*/
    public static boolean openUrl(Context context, String url) {
        return openUrl(context, url, null, new HashMap<String, Object>());
    }

    public static boolean openUrl(Context context, String url, Bundle bundle) {
        return openUrl(context, url, bundle, new HashMap<String, Object>());
    }

    /**
     * Returns false only when context is null. Otherwise it returns true once the activity has
     * been started, even if fragment creation failed and null was stored under the key.
     */
    public static boolean openUrl(Context context, String url, Bundle bundle, Map<String, Object> extraData) {
        if (context == null) {
            WebLog.error2(TAG, "[openUrl] context cannot be null!");
            return false;
        }
        Intent intent = createIntent(context, getBusiTypeFromUrl(url));
        HYWebFragment fragment = createFragmentWithUrl(url, bundle, extraData);
        // nanoTime gives a fresh long per launch. For example, key 905112734 is stored in the map
        // and sent as the extra; takeFragment(905112734) then returns the fragment and removes it,
        // so a second lookup yields null.
        long key = System.nanoTime();
        // The fragment is stored before startActivity so the entry already exists when the
        // launched activity reads the key.
        HYWebMapManager.getInstance().putFragment(key, fragment);
        intent.putExtra("hyWebFragment", key);
        startActivity(context, intent);
        return true;
    }

    /**
     * startActivity of HYWebFragment with specified Activity<br/>
     *
     * @param context  caller context
     * @param clz      the specified Activity class
     * @param url      url to load
     * @param bundle   param bundle
     * @param extraData params obj map
     * @return success or not
     */
    public static boolean openUrlWithClz(
            Context context,
            Class<? extends Activity> clz,
            String url,
            Bundle bundle,
            Map<String, Object> extraData) {
        // The caller names the Activity class, so OAKWebSdk is not asked for an activity. The
        // fragment class still follows the url's business type.
        if (context == null || clz == null) {
            WebLog.error2(TAG, "[openUrl] context and clz cannot be null!");
            return false;
        }
        Intent intent = IntentUtils.createOpenTypeIntent(context, clz, "WebView");
        HYWebFragment fragment = createFragmentWithUrl(url, bundle, extraData);
        long key = System.nanoTime();
        HYWebMapManager.getInstance().putFragment(key, fragment);
        intent.putExtra("hyWebFragment", key);
        startActivity(context, intent);
        return true;
    }

    public static boolean openHtmlString(Context context, String content) {
        return openHtmlString(context, content, null);
    }

    public static boolean openHtmlString(Context context, String content, Bundle bundle) {
        return openHtmlString(context, content, bundle, new HashMap<String, Object>());
    }

    public static boolean openHtmlString(Context context, String content, Bundle bundle, Map<String, Object> extraData) {
        // HTML content always uses the default business type for both the host activity and the
        // fragment class.
        Intent intent = createIntent(context, OAKWebSdk.getDefaultKey());
        HYWebFragment fragment = createFragmentWithHtmlString(content, bundle, extraData);
        long key = System.nanoTime();
        HYWebMapManager.getInstance().putFragment(key, fragment);
        intent.putExtra("hyWebFragment", key);
        startActivity(context, intent);
        return true;
    }

    /**
     * @deprecated 即将被抛弃
     */
    @Deprecated
    public static boolean openUrl(Context context, String url, Bundle bundle, Bundle routerParams) {
        if (context == null) {
            WebLog.error2(TAG, "[openUrl] context cannot be null!");
            return false;
        }
        Intent intent = createIntent(context, getBusiTypeFromUrl(url));
        // The Bundle routerParams argument selects the deprecated createFragmentWithUrl overload;
        // the rest of the flow matches openUrl above.
        HYWebFragment fragment = createFragmentWithUrl(url, bundle, routerParams);
        long key = System.nanoTime();
        HYWebMapManager.getInstance().putFragment(key, fragment);
        intent.putExtra("hyWebFragment", key);
        startActivity(context, intent);
        return true;
    }

    /**
     * @deprecated 即将被抛弃
     */
    @Deprecated
    public static boolean openHtmlString(Context context, String content, Bundle bundle, Bundle routerParams) {
        Intent intent = createIntent(context, OAKWebSdk.getDefaultKey());
        // Same flow as the map-based openHtmlString, except that routerParams reaches the fragment
        // through setRouterParams.
        HYWebFragment fragment = createFragmentWithHtmlString(content, bundle, routerParams);
        long key = System.nanoTime();
        HYWebMapManager.getInstance().putFragment(key, fragment);
        intent.putExtra("hyWebFragment", key);
        startActivity(context, intent);
        return true;
    }

// ================================================== private method ==================================================

    private static Intent createIntent(Context context, String busiType) {
        // Falls back to OAKWebViewHostActivity when no activity class is registered for busiType.
        Class<? extends Activity> clz = OAKWebSdk.getActivityClass(busiType);
        if (clz == null) {
            clz = OAKWebViewHostActivity.class;
        }
        return IntentUtils.createOpenTypeIntent(context, clz, "WebView");
    }

    private static String getBusiTypeFromUrl(String url) {
        // A result that FP.isEmptyText treats as empty falls back to OAKWebSdk.getDefaultKey().
        String busiType = UrlHelper.getModuleBusi(url);
        if (FP.isEmptyText(busiType)) {
            busiType = OAKWebSdk.getDefaultKey();
        }
        return busiType;
    }

}
