/*
 * A priority-1 route interceptor that rewrites incoming route URIs. onIntercept handles a URI when
 * it has a dsAction value, or when its scheme is present and is not dashen. It runs the URI
 * through convertUriToHyActionUri, then percent-encodes hash-wrapped values with encodeHashParams.
 * It stores the resulting dsAction and that URI as postcard extras, then replaces the postcard URI
 * with a copy that has title, push flag and trace id filled in. It returns false on every path.
 */
package com.torletra.cloudgame.router;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.duowan.ark.util.KLog;
import com.fendarel.BaseRouteInterceptor;
import com.dornezo.mtp.utils.FP;

import java.util.Objects;
import java.util.Set;

@Interceptor(priority = 1, name = "SpringBoard协议转换")
public class SpringBoardInterceptor extends BaseRouteInterceptor implements IInterceptor {
    private static final String TAG = "SpringBoardInterceptor";

    public final Uri convertLine(Uri uri, boolean fromPush, String title, String traceId) {
        KLog.infoFormatted(TAG, "need convertLine uri %s", uri.toString());
        return uri;
    }

    public final Uri appendTitleAndPushParams(Uri uri, String title, boolean fromPush, String traceId) {
        // A null URI becomes Uri.EMPTY. An opaque URI such as mailto:x is returned as it is,
        // because Android's query-parameter getters throw on opaque URIs.
        if (uri == null) return Uri.EMPTY;
        if (uri.isOpaque()) return uri;
        long startMillis = System.currentTimeMillis();
        // 构建修改后新的参数
        Set<String> parameterNames =
                uri.getQueryParameterNames();
        // The query is rebuilt name by name rather than copied. getQueryParameter returns the
        // first value for a name, so ?a=1&a=2 comes out as ?a=1.
        Uri.Builder builder =
                new Uri.Builder()
                        .scheme(uri.getScheme())
                        .authority(uri.getAuthority())
                        .path(uri.getPath())
                        .encodedFragment(uri.getEncodedFragment());
        boolean fromPushSet = false;
        boolean titleSet = false;
        boolean traceIdSet = false;
        boolean isHyActionUrl = false;
        boolean isReportSign = false;
        Uri finalUri = uri;
        for (String key : parameterNames) {
            try {
                // Names arrive in order of first occurrence, so url is checked only when hyaction
                // came before it. ?hyaction=http&url=... is checked, ?url=...&hyaction=http is
                // not.
                if (key.equals(KEY_HY_ACTION)) {
                    isHyActionUrl =
                            HY_ACTION_HTTP.equals(uri.getQueryParameter(KEY_HY_ACTION))
                                    || HY_ACTION_HTTPS.equals(
                                    uri.getQueryParameter(KEY_HY_ACTION));
                }
                if (isHyActionUrl && KEY_URL_WEBURL.equals(key)) {
                    String webUrl =
                            uri.getQueryParameter(key);
                    Uri webUri = Uri.parse(webUrl);
                    if (webUri.getQueryParameter(KEY_REPORT_RT_SERVER) != null
                            && Objects.equals(
                            webUri.getQueryParameter(KEY_REPORT_RT_SERVER), REPORT_RT_SERVER_FLAG)) {
                        finalUri = webUri;
                        isReportSign = true;
                    }
                }
            } catch (Exception e) {
                // A failure in the block above is logged, and the parameter is still copied below.
                KLog.errorException(TAG, e);
            }
            String value;
            // reportrtserver=1 on the outer URI also triggers the report. finalUri stays the outer
            // URI unless an embedded url already replaced it.
            if (KEY_REPORT_RT_SERVER.equals(key)
                    && Objects.equals(uri.getQueryParameter(KEY_REPORT_RT_SERVER), REPORT_RT_SERVER_FLAG)) {
                isReportSign = true;
            }
            value = uri.getQueryParameter(key);
            if (key.equals("title_base")) {
                // A blank value or the literal string null is replaced with the caller's value;
                // any other value is kept.
                value = FP.isEmptyText(value) || "null".equals(value) ? title : value;
                titleSet = true;
            }
            if (key.equals("from_push")) {
                value = FP.isEmptyText(value) || "null".equals(value) ? String.valueOf(fromPush) : value;
                fromPushSet = true;
            }
            if (key.equals("traceid")) {
                value = FP.isEmptyText(value) || "null".equals(value) ? String.valueOf(traceId) : value;
                traceIdSet = true;
            }
            builder.appendQueryParameter(key, value);
        }
        // Keys that were missing are appended after all the original parameters, so ?a=1 becomes
        // ?a=1&from_push=false&title_base=...&traceid=...
        if (!fromPushSet) {
            builder.appendQueryParameter("from_push", String.valueOf(fromPush));
        }
        if (!titleSet) {
            builder.appendQueryParameter("title_base", title);
        }
        if (!traceIdSet) {
            builder.appendQueryParameter("traceid", traceId);
        }
        if (isReportSign) reportRtServer(finalUri);
        KLog.debugFormatted(
                TAG,
                "appendTitleAndPushParams  %s",
                System.currentTimeMillis() - startMillis);
        return builder.build();
    }

    public final void reportRtServer(Uri uri) {
    }

    public final String getDsAction(Uri uri) {
        // A null or opaque URI gives "" because its query can't be read. A literal null value also
        // maps to "".
        if (uri == null || uri.isOpaque()) return "";
        String dsAction = uri.getQueryParameter(KEY_DS_ACTION);
        if (TextUtils.isEmpty(dsAction) || "null".equals(dsAction)) {
            dsAction = "";
        }
        return dsAction;
    }

    /**
     * 带#的链接拼接上参数后，#后面就变成了锚点，参数不生效
     */
    public final Uri encodeHashParams(Uri uri) {
        String urlStr = uri.toString();
        // The match is greedy. a=#x#&b=1 becomes a=%23x%23&b=1, but a=#x#&b=#y# matches from the
        // first =# to the last #, giving a=%23x#&b=#y%23.
        String regex = "=#(.*)#";
        String replacement = "=%23$1%23";
        String encodeUrl = urlStr.replaceAll(regex, replacement);
        // 解析为Uri.
        return Uri.parse(encodeUrl);
    }

    public final Uri convertUriToHyActionUri(Uri uri, boolean fromPush, String title, String traceId) {
        KLog.info(TAG, "convertUriToHyActionUri : " + uri.toString());
        checkOpaque(uri);
        String scheme = uri.getScheme();
        if (FP.isEmptyText(scheme)) {
            //link没http
            String uriString = uri.toString();
            if (uriString.startsWith("www")) {
                uriString = HTTP_PREFIX + uriString;
            }
            uri = Uri.parse(uriString);
            scheme = uri.getScheme();
        }
        if (FP.isEmptyText(scheme)) {
            KLog.info(TAG, "error uri without scheme : " + uri.toString() + " convert to Uri.EMPTY");
            return Uri.EMPTY;
        }
        // Apart from the www prefix, every branch returns the URI itself, because convertLine
        // returns its argument. An http or https URI carrying dsAction only skips convertLine's
        // log line.
        switch (scheme) {
            default:
                return convertLine(uri, fromPush, title, traceId);
            case SCHEME_HTTP:
            case SCHEME_HTTPS:
                // 如果是http开头的地址
                if (FP.isEmptyText(getDsAction(uri))) {
                    return convertLine(uri, fromPush, title, traceId);
                }
                return uri;
        }
    }

    public final void checkOpaque(Uri uri) {
        uri.isOpaque();
    }

    @Override
    public boolean onIntercept(Postcard postcard) {
        Uri uri = postcard.getUri();
        if (uri == null || Uri.EMPTY.equals(uri)) {
            return false;
        }

        if (!getDsAction(uri).isEmpty() || !TextUtils.equals(uri.getScheme(), "dashen") && !TextUtils.isEmpty(uri.getScheme())) {
            /* fromPush 指出来自push */
            boolean fromPush = postcard.getExtras().getBoolean("krouter_from_push_boolean_key", false);
            String title = postcard.getExtras().getString("krouter_title_string_key", "");
            String traceId = postcard.getExtras().getString("krouter_trace_id_string_key", null);
            final Uri hyActionUri = convertUriToHyActionUri(uri, fromPush, title, traceId);
            final Uri encodeHyActionUri = encodeHashParams(hyActionUri);
            String dsAction = getDsAction(encodeHyActionUri);
            postcard.withString("ROUTER_KEY_DS_ACTION", dsAction);
            // The origin URI saved here lacks the title, push and trace parameters added next.
            // LoginInterceptor reads it back.
            postcard.withParcelable("krouter_origin_uri_key", encodeHyActionUri);
            uri = appendTitleAndPushParams(encodeHyActionUri, title, fromPush, traceId);
            postcard.setUri(uri);
        }
        return false;
    }

    private static final String SCHEME_HTTP = "http";
    private static final String SCHEME_HTTPS = "https";

    private static final String HTTP_PREFIX = "http://";
    private static final String KEY_HY_ACTION = "hyaction";
    private static final String KEY_URL_WEBURL = "url";
    private static final String HY_ACTION_HTTP = "http";
    private static final String HY_ACTION_HTTPS = "https";
    private static final String KEY_REPORT_RT_SERVER = "reportrtserver";
    private static final String REPORT_RT_SERVER_FLAG = "1";
    private static final String KEY_DS_ACTION = "dsAction";
}
