/*
 * Reports a one-time app activation event to an advertising upload endpoint, but only for installs
 * on the matching channel. reportActivationIfNeeded checks consent, main process, channel and a
 * persisted activation state, then runs doReportActivation on a background thread, guarded by an
 * atomic flag. doReportActivation gathers a click id (from the launching intent or the app-store
 * install referrer), an OAID and an access token fetched with the user's login token, then posts a
 * one-item JSON batch. The access token is cached in static fields under tokenLock, and certain
 * token errors schedule a delayed retry. Activation state and the install referrer are persisted
 * through Config.
 */
package com.torletra.cloudgame;

import com.torletra.applibrary.http.HttpRequestImpl;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.DSConstant;
import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.ThreadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 维沃渠道激活上报工具。
 */
@Deprecated
public final class VivoActiveReporter {

    private static final String TAG = "VivoActiveReporter";

    /**
     * Compared case-insensitively against the resolved channel name in isVivoChannel.
     */
    private static final String UMENG_CHANNEL_VIVO = "vivo";
    private static final String ACCESS_TOKEN_URL = "https://api.cloud.example/ad/vivo/access_token";
    private static final String ACCESS_TOKEN_TEST_URL = "http://dev.cloud.example/ad/vivo/access_token";

    private static final String UPLOAD_URL =
            "https://marketing-api.vivo.com.cn/openapi/v2/advertiser/behavior/upload";

    private static final String APP_STORE_PROVIDER_URI = "content://com.bbk.appstore.provider.appstatus";
    private static final String OAID_PROVIDER_URI = "content://com.vivo.vms.IdProvider/IdentifierId/OAID";
    private static final String PROVIDER_METHOD_READ_CHANNEL = "read_channel";
    private static final String PROVIDER_ARG_PACKAGE_NAME = "package_name";
    private static final String PROVIDER_ARG_VALUE = "value";
    private static final String PROVIDER_ARG_CODE = "code";
    private static final String PROVIDER_MESSAGE_KEY = "message";
    private static final String PROVIDER_VALUE_KEY = "value";
    private static final String PROVIDER_CHANNEL_VALUE_KEY = "channelValue";

    private static final String ADVERTISER_ID = "YOUR_ADVERTISER_ID";
    private static final String SRC_ID_ACTIVATION = "YOUR_SRC_ID";
    private static final String SRC_TYPE = "APP";
    private static final String USER_ID_TYPE_OAID = "OAID";
    private static final String DATA_FROM_APP = "1";
    private static final String DATA_FOR_ACTIVATION = "0";

    private static final String OAID_MANAGER = "com.vivo.identifier.IdentifierManager";

    /**
     * Persisted state is empty, "pending" or "done". Only "pending" lets a report start, and
     * "done" stops every later attempt.
     */
    private static final String KEY_ACTIVATION_STATE = "vivo_activation_state";
    private static final String STATE_DONE = "done";
    private static final String STATE_PENDING = "pending";
    private static final String CLICK_ID = "clickId";
    /**
     * Once the app store has answered, the stored state is "ok" or "none". Later calls then reuse
     * the stored referrer instead of querying the provider again.
     */
    private static final String INSTALL_REFERRER_KEY = "vivo_install_referrer";
    private static final String INSTALL_REFERRER_STATE_KEY = "vivo_install_referrer_state";
    private static final String INSTALL_REFERRER_OK = "ok";
    private static final String INSTALL_REFERRER_NONE = "none";
    private static final String EMPTY_STRING = "";
    private static final long TOKEN_DEFAULT_TTL_MS = 10 * 60 * 1000;      // 缺省 ttl 保守按 10 分钟
    private static final int MAX_ACTIVATION_RETRY = 2;                    // 主动重试次数上限
    private static final long ACTIVATION_RETRY_DELAY_MS = 3 * 1000;       // 重试间隔
    private static final String NONCE_KEY = "nonce";
    private static final String TIMESTAMP_KEY = "timestamp";
    private static final String ADVERTISER_ID_KEY = "advertiser_id";
    private static final String ERRCODE_KEY = "errcode";
    private static final String ERRMSG_KEY = "errmsg";
    private static final String DATA_KEY = "data";
    private static final String ACCESS_TOKEN_KEY = "access_token";
    private static final String EXPIRES_IN_KEY = "expires_in";
    /**
     * The pair forms the half-open range 200..299, which both HTTP helpers use to choose between
     * the input stream and the error stream.
     */
    private static final int HTTP_OK_MIN = 200;
    private static final int HTTP_OK_MAX = 300;
    /**
     * Minimum trimmed length an OAID needs before isValidOaid checks it for an all-zero value.
     */
    private static final int MIN_OAID_LENGTH = 8;
    private static final int BUFFER_SIZE = 1024;
    private static final int HTTP_TIMEOUT_MS = 8000;
    /**
     * Soft cap on response text. readStream stops reading once this many chars are held.
     */
    private static final int MAX_RESPONSE_BUFFER_SIZE = 4096;
    private static final int HTTP_UNAUTHORIZED = 401;
    private static final String HTTP_POST = "POST";
    private static final String HTTP_GET = "GET";
    private static final String JSON_KEY_USER_ID_TYPE = "userIdType";
    private static final String JSON_KEY_USER_ID = "userId";
    private static final String JSON_KEY_CV_TYPE = "cvType";
    private static final String JSON_KEY_CV_TIME = "cvTime";
    private static final String JSON_KEY_CLICK_ID = "clickId";
    private static final String JSON_KEY_CLICK_ID_LOWER = "clickid";
    private static final String JSON_KEY_CLICK_ID_UPPER = "CLICKID";
    private static final String JSON_KEY_SRC_TYPE = "srcType";
    private static final String JSON_KEY_PKG_NAME = "pkgName";
    private static final String JSON_KEY_SRC_ID = "srcId";
    private static final String JSON_KEY_DATA_FROM = "dataFrom";
    private static final String JSON_KEY_DATA_FOR = "dataFor";
    private static final String JSON_KEY_DATA_LIST = "dataList";
    private static final String JSON_KEY_INSTALL_REFERRER = "install_referrer";
    private static final String JSON_KEY_CLICK_ID_SNAKE = "click_id";
    private static final String HTTP_HEADER_AUTH_TOKEN = "X-Auth-Token";
    private static final String HTTP_HEADER_CONTENT_TYPE = "Content-Type";
    private static final String HTTP_CONTENT_TYPE_JSON = "application/json; charset=UTF-8";
    private static final String AUTH_TOKEN_KEY = "DS_LOGIN_TOKEN_KEY";
    private static final char QUERY_PARAM_SEPARATOR = '&';
    private static final char QUERY_KEY_VALUE_SEPARATOR = '=';
    private static final char PERCENT = '%';
    private static final String ENCODING_UTF8 = "UTF-8";
    private static final String UNKNOWN_VALUE = "UNKNOWN";

    // accessToken 缓存可能被多线程并发访问，用 tokenLock 做互斥。
    public static final AtomicBoolean reportingInProgress = new AtomicBoolean(false);
    public static final Object tokenLock = new Object();
    /**
     * Cached upload token, usable only while tokenExpiryTime is still ahead of elapsedRealtime. It
     * is written under tokenLock.
     */
    public static String accessToken;
    /**
     * Expiry on the SystemClock.elapsedRealtime clock, so changing the wall clock does not move
     * it. 0 means no cached token.
     */
    public static long tokenExpiryTime;
    /**
     * Counts delayed retries scheduled since the last accepted upload. Only a code 0 upload resets
     * it, so at most two retries are queued until then.
     */
    public static int activationRetryCount = 0;
    /**
     * Keeps the last non-empty click id seen in an Activity intent. Later calls from non-Activity
     * contexts, such as the retry path that passes the Application, can still use it.
     */
    private static volatile String lastIntentClickId = EMPTY_STRING;

    public static void reportActivationIfNeeded(Context context, boolean shouldMarkPending) {
        if (context == null || !PrivacyUtil.hasUserAgreed() || !DSConstant.isMainProcess() || !isVivoChannel(context)) {
            return;
        }

        // The application context is captured by the background runnable and used for Config
        // access, so the Activity itself is not held by the task.
        Context appContext = context.getApplicationContext();
        if (isActivated(appContext)) {
            return;
        }
        // 由调用方决定是否先标记 pending。
        if (shouldMarkPending) {
            markPending(appContext);
        }
        // With shouldMarkPending false (the retry path), a report only proceeds if an earlier call
        // already stored "pending". An empty state returns here.
        if (!isActivationPending(appContext)) {
            return;
        }
        // The login token is checked before the flag is taken, so a skipped call never holds
        // reportingInProgress.
        if (TextUtils.isEmpty(getLoginToken(appContext))) {
            KLog.info(TAG, "skip ACTIVATION until login");
            return;
        }
        // Only one caller gets past this point. Concurrent callers return without queueing, and
        // the flag is cleared in the runnable's finally block.
        if (!reportingInProgress.compareAndSet(false, true)) {
            return;
        }

        // clickId 从当前 Activity 的 Intent 里取；取不到时沿用之前 Intent 里的值。
        String intentClickId = getClickIdFromIntent(context);
        if (!TextUtils.isEmpty(intentClickId)) {
            lastIntentClickId = intentClickId;
        }
        // Example: if the intent gives nothing and an earlier intent gave "c1", clickId is "c1".
        // If neither exists it is empty, and doReportActivation then falls back to the install
        // referrer.
        final String clickId = firstValidValue(intentClickId, lastIntentClickId);
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    doReportActivation(appContext, clickId);
                } catch (Throwable t) {
                    KLog.errorThrowable(TAG, "report ACTIVATION failed", t);
                } finally {
                    // 异常路径也要重置标志，否则首次失败会永久堵塞后续重试。
                    reportingInProgress.set(false);
                }
            }
        });
    }

    /**
     * access_token 返回可重试错误时延迟重试上报激活，最多 {@link #MAX_ACTIVATION_RETRY} 次。
     */
    public static void scheduleActivationRetry() {
        // Once two retries have been scheduled, further token failures schedule nothing until an
        // upload succeeds.
        if (activationRetryCount >= MAX_ACTIVATION_RETRY) {
            return;
        }
        activationRetryCount++;
        // Posted to the main thread after 3000 ms. Re-entry passes the Application, so the intent
        // lookup yields nothing and lastIntentClickId is used.
        DSBaseApp.postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                Application app = DSBaseApp.application;
                if (app != null) {
                    reportActivationIfNeeded(app, false);
                }
            }
        }, ACTIVATION_RETRY_DELAY_MS);
    }

    /**
     * Each missing input (click id, OAID, login token, access token) returns quietly and leaves
     * the state "pending", so a later call can try again. IO and JSON errors propagate to the
     * runnable's catch.
     */
    public static void doReportActivation(Context context, String clickId)
            throws IOException, JSONException {
        String installReferrer = getInstallReferrer(context);
        // An explicit click id wins. Otherwise the one parsed from the install referrer is used.
        String curClickId = firstValidValue(clickId, extractClickId(installReferrer));
        if (TextUtils.isEmpty(curClickId)) {
            KLog.info(TAG, "skip ACTIVATION, clickId unavailable");
            return;
        }

        // oaid 每次都重新读取。
        String oaid = getOaid(context);
        // Trimmed before validation so the uploaded userId matches what isValidOaid accepted.
        if (oaid != null) {
            oaid = oaid.trim();
        }
        if (!isValidOaid(oaid)) {
            KLog.info(TAG, "skip ACTIVATION, oaid unavailable");
            return;
        }

        String loginToken = getLoginToken(context);
        if (TextUtils.isEmpty(loginToken)) {
            KLog.info(TAG, "skip ACTIVATION until login");
            return;
        }

        // On failure fetchAccessToken has already logged and possibly scheduled a retry. An empty
        // result just ends this attempt.
        String token = fetchAccessToken(loginToken);
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // The same instant is sent as cvTime in the body and as the timestamp query parameter.
        long now = System.currentTimeMillis();
        JSONObject item = new JSONObject();
        item.put(JSON_KEY_USER_ID_TYPE, USER_ID_TYPE_OAID);
        item.put(JSON_KEY_USER_ID, oaid);
        item.put(JSON_KEY_CV_TYPE, ActionType.ACTIVATION);
        item.put(JSON_KEY_CV_TIME, now);
        item.put(JSON_KEY_CLICK_ID, curClickId);
        // The raw referrer is attached only when the provider returned a non-empty one.
        if (!TextUtils.isEmpty(installReferrer)) {
            item.put("installReferrer", installReferrer);
        }

        JSONArray dataList = new JSONArray();
        dataList.put(item);

        JSONObject body = new JSONObject();
        body.put(JSON_KEY_SRC_TYPE, SRC_TYPE);
        body.put(JSON_KEY_PKG_NAME, context.getPackageName());
        body.put(JSON_KEY_SRC_ID, SRC_ID_ACTIVATION);
        body.put(JSON_KEY_DATA_FROM, DATA_FROM_APP);
        body.put(JSON_KEY_DATA_FOR, DATA_FOR_ACTIVATION);
        body.put(JSON_KEY_DATA_LIST, dataList);

        KLog.info(TAG, "report " + ActionType.ACTIVATION
                + " oaid=" + oaid + " clickId=" + curClickId);
        // httpPost throws on any non-2xx status, so only 2xx bodies reach the JSON parser. A
        // non-JSON body throws JSONException.
        String responseBody = httpPost(buildUploadUrl(now, token), body.toString());
        JSONObject json = new JSONObject(responseBody);
        // A missing code reads as -1 and is treated as a rejection. A rejection schedules no retry
        // here; only the state stays pending.
        int ret = json.optInt("code", -1);
        String msg = json.optString("message");
        if (ret == 0) {
            // Success resets the retry budget and stores "done", which makes every later
            // reportActivationIfNeeded call return early.
            activationRetryCount = 0;
            markActivated(context);
            KLog.info(TAG, ActionType.ACTIVATION + " reported");
        } else {
            // 上报被拒时清掉 token 缓存，下次重新获取。
            clearAccessTokenCache();
            KLog.errorFormatted(TAG,
                    "ACTIVATION rejected, code:%s, message:%s",
                    ret, msg);
        }
    }

    /**
     * Returns the persisted referrer once the provider has answered. Otherwise it asks the
     * app-store provider and persists the answer.
     */
    public static String getInstallReferrer(Context context) {
        String state = getConfig(context).getString(INSTALL_REFERRER_STATE_KEY, EMPTY_STRING);
        if (INSTALL_REFERRER_OK.equals(state) || INSTALL_REFERRER_NONE.equals(state)) {
            return getConfig(context).getString(INSTALL_REFERRER_KEY, EMPTY_STRING);
        }
        ReferrerRead read = readAppStoreChannel(context);
        // Failures are not persisted, so the next call queries the provider again.
        if (!read.success) {
            return EMPTY_STRING;
        }
        getConfig(context).setString(INSTALL_REFERRER_KEY, read.value);
        // Example: the provider returns success with "" → the stored state is "none", and later
        // calls return "" without asking again.
        getConfig(context).setString(INSTALL_REFERRER_STATE_KEY,
                TextUtils.isEmpty(read.value) ? INSTALL_REFERRER_NONE : INSTALL_REFERRER_OK);
        return read.value;
    }

    /**
     * Tries the referrer as JSON first, then as a query string, after percent-decoding it once.
     */
    public static String extractClickId(String installReferrer) {
        if (TextUtils.isEmpty(installReferrer)) {
            return EMPTY_STRING;
        }
        String decoded = decodeUrlSafely(installReferrer);
        String fromJson = extractClickIdFromJson(decoded);
        if (!TextUtils.isEmpty(fromJson)) {
            return fromJson;
        }
        // Key match is case-insensitive, so "clickId" also covers "clickid" and "CLICKID".
        // Example: "a=1&ClickId=x9" → "x9".
        return findQueryParam(decoded, JSON_KEY_CLICK_ID_LOWER, JSON_KEY_CLICK_ID_SNAKE, JSON_KEY_CLICK_ID);
    }

    /**
     * Looks for a click id field directly, then inside a nested install_referrer string, which is
     * read as a query string or, failing that, as JSON again.
     */
    public static String extractClickIdFromJson(String value) {
        try {
            JSONObject object = new JSONObject(value);
            String clickId = firstValidValue(
                    object.optString(JSON_KEY_CLICK_ID),
                    object.optString(JSON_KEY_CLICK_ID_LOWER),
                    object.optString(JSON_KEY_CLICK_ID_SNAKE));
            if (!TextUtils.isEmpty(clickId)) {
                return clickId;
            }
            // Example: {"install_referrer":"clickid%3Dabc"} decodes to "clickid=abc", and
            // findQueryParam returns "abc".
            String installReferrer = object.optString(JSON_KEY_INSTALL_REFERRER);
            if (TextUtils.isEmpty(installReferrer)) {
                return EMPTY_STRING;
            }
            String decoded = decodeUrlSafely(installReferrer);
            clickId = findQueryParam(decoded, JSON_KEY_CLICK_ID_LOWER, JSON_KEY_CLICK_ID_SNAKE, JSON_KEY_CLICK_ID);
            if (!TextUtils.isEmpty(clickId)) {
                return clickId;
            }
            // 避免递归自引用导致栈溢出：若嵌套 install_referrer 与当前字符串完全相同，停止，返回空。
            if (decoded.equals(value)) {
                return EMPTY_STRING;
            }
            // The nested string is parsed as JSON once more, which handles referrers wrapped in
            // more than one JSON layer.
            return extractClickIdFromJson(decoded);
        } catch (Throwable ignore) {
            return EMPTY_STRING;
        }
    }

    /**
     * Splits on '&' and returns the first decoded value whose key matches any of the given keys,
     * ignoring case.
     */
    public static String findQueryParam(String rawQuery, String... keys) {
        if (TextUtils.isEmpty(rawQuery) || keys == null) {
            return EMPTY_STRING;
        }
        String[] pairs = rawQuery.split(String.valueOf(QUERY_PARAM_SEPARATOR));
        for (int i = 0; i < pairs.length; i++) {
            int idx = pairs[i].indexOf(QUERY_KEY_VALUE_SEPARATOR);
            // Pairs with no '=' or with an empty key (idx 0) are skipped.
            if (idx <= 0) {
                continue;
            }
            String key = pairs[i].substring(0, idx);
            for (int j = 0; j < keys.length; j++) {
                if (keys[j].equalsIgnoreCase(key)) {
                    String rawValue = pairs[i].substring(idx + 1);
                    String value = decodeUrlSafely(rawValue);
                    // An empty or "UNKNOWN" value does not end the search. Later pairs can still
                    // match.
                    if (!TextUtils.isEmpty(value) && !UNKNOWN_VALUE.equalsIgnoreCase(value)) {
                        return value;
                    }
                }
            }
        }
        return EMPTY_STRING;
    }

    /**
     * Decodes only when the text contains '%'. Example: "a+b" stays "a+b", while "a+b%21" becomes
     * "a b!" because URLDecoder also turns '+' into a space.
     */
    public static String decodeUrlSafely(String raw) {
        if (TextUtils.isEmpty(raw) || raw.indexOf(PERCENT) < 0) {
            return raw == null ? EMPTY_STRING : raw;
        }
        try {
            return URLDecoder.decode(raw, ENCODING_UTF8);
        } catch (Exception ignore) {
            return raw;
        }
    }

    /**
     * Returns the cached token if still valid. Otherwise it calls the backend with the login token
     * in the X-Auth-Token header, caches the result and returns it. An empty string means failure.
     */
    public static String fetchAccessToken(String authToken) throws IOException, JSONException {
        // The lock covers only the cache check. Two threads that both miss can fetch in parallel,
        // and the later cacheAccessToken call wins.
        synchronized (tokenLock) {
            if (isAccessTokenCached()) {
                return accessToken;
            }
        }
        String url = accessTokenUrl()
                + "?state=" + urlEncode(ADVERTISER_ID);
        HttpResult result = httpGet(url, authToken);
        // An empty body becomes an empty object, so the errcode default below decides the outcome.
        JSONObject json = TextUtils.isEmpty(result.body) ? new JSONObject() : new JSONObject(result.body);
        // Without an errcode field, a 401 reads as -1 and any other status reads as 1. A 200 with
        // no errcode therefore counts as a failure.
        int errcode = json.optInt(ERRCODE_KEY, result.statusCode == HTTP_UNAUTHORIZED ? -1 : 1);
        String errmsg = json.optString(ERRMSG_KEY);
        if (result.statusCode == HTTP_UNAUTHORIZED || errcode != 0) {
            clearAccessTokenCache();
            KLog.errorFormatted(TAG,
                    "access_token failed, http:%s, errcode:%s, errmsg:%s",
                    result.statusCode, errcode, errmsg);
            // Only errcode 1 with one of the known messages is retried. A 401 defaults to -1 and
            // is never retried unless the body says otherwise.
            if (isRetryableError(errcode, errmsg)) {
                scheduleActivationRetry();
            }
            return EMPTY_STRING;
        }
        JSONObject data = json.optJSONObject(DATA_KEY);
        if (data == null) {
            KLog.error(TAG, "access_token response has no data");
            return EMPTY_STRING;
        }
        String token = data.optString(ACCESS_TOKEN_KEY);
        long expiresIn = data.optLong(EXPIRES_IN_KEY, -1);
        // A missing expires_in reads as -1 and passes. cacheAccessToken then gives it the default
        // ten-minute lifetime.
        if (TextUtils.isEmpty(token) || expiresIn == 0) {
            KLog.errorFormatted(TAG, "access_token empty or expired, expires_in:%s", expiresIn);
            return EMPTY_STRING;
        }
        cacheAccessToken(token, expiresIn);
        return token;
    }

    /**
     * Keeps a 600 s safety margin. Example: expires_in 7200 → cached for 6600 s. Missing (-1) →
     * cached for 10 minutes.
     */
    public static void cacheAccessToken(String token, long expiresInSeconds) {
        synchronized (tokenLock) {
            if (expiresInSeconds > 600) {
                accessToken = token;
                tokenExpiryTime = SystemClock.elapsedRealtime() + (expiresInSeconds - 600) * 1000L;
            } else if (expiresInSeconds < 0) {
                // 缺省 expires_in 时按 600 秒处理。
                accessToken = token;
                tokenExpiryTime = SystemClock.elapsedRealtime() + TOKEN_DEFAULT_TTL_MS;
            } else {
                accessToken = null;
                tokenExpiryTime = 0L;
            }
        }
    }

    /**
     * Retryable only when errcode is 1 and errmsg contains one of three fixed phrases. A null
     * message is never retryable.
     */
    public static boolean isRetryableError(int errcode, String errmsg) {
        return errcode == 1 && errmsg != null && (
                errmsg.contains("刷新中") || errmsg.contains("系统异常") || errmsg.contains("稍后再试")
        );
    }

    /**
     * The access-token and upload endpoints; the backend setting (HttpRequestImpl.BASE_URL_PROPERTY)
     * points both at that server instead.
     */
    public static String accessTokenUrl() {
        // The property value is prefixed as-is to the path, so it needs a trailing slash.
        String base = System.getProperty(HttpRequestImpl.BASE_URL_PROPERTY);
        if (base != null) {
            return base + "ad/vivo/access_token";
        }
        return DSArkValue.isTestEnvironment() ? ACCESS_TOKEN_TEST_URL : ACCESS_TOKEN_URL;
    }

    public static String uploadUrl() {
        String base = System.getProperty(HttpRequestImpl.BASE_URL_PROPERTY);
        // Uses the same base-URL property as accessTokenUrl. Without it, the fixed upload endpoint
        // is used.
        return base == null ? UPLOAD_URL : base + "openapi/v2/advertiser/behavior/upload";
    }

    /**
     * Produces uploadUrl()?access_token=…&timestamp=<ms>&nonce=<32 hex>&advertiser_id=…. The
     * advertiser id is appended only when the constant is non-empty.
     */
    public static String buildUploadUrl(long now, String token) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder(uploadUrl());
        builder.append("?access_token=").append(urlEncode(token))
                .append("&").append(TIMESTAMP_KEY).append("=").append(now)
                .append("&").append(NONCE_KEY).append("=").append(urlEncode(generateNonce()));
        if (!TextUtils.isEmpty(ADVERTISER_ID)) {
            builder.append("&").append(ADVERTISER_ID_KEY).append("=").append(urlEncode(ADVERTISER_ID));
        }
        return builder.toString();
    }

    /**
     * A random UUID without hyphens, which is always 32 lowercase hex chars.
     */
    public static String generateNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Tries the reflective identifier API first, then the content provider. Each result must pass
     * isValidOaid, otherwise the result is "".
     */
    public static String getOaid(Context context) {
        String value = reflectOaid(OAID_MANAGER, context);
        if (isValidOaid(value)) {
            return value;
        }
        value = readOaidFromProvider(context);
        if (isValidOaid(value)) {
            return value;
        }
        return EMPTY_STRING;
    }

    /**
     * Calls a static getOAID(Context) found by reflection. A missing class, missing method or
     * thrown exception all yield "".
     */
    public static String reflectOaid(String className, Context context) {
        try {
            Class<?> clazz = Class.forName(className);
            Method getOaid = clazz.getMethod("getOAID", Context.class);
            Object value = getOaid.invoke(null, context);
            if (value != null) {
                return value.toString();
            }
            return EMPTY_STRING;
        } catch (Throwable ignore) {
            return EMPTY_STRING;
        }
    }

    public static String readOaidFromProvider(Context context) {
        Cursor cursor = null;
        try {
            Uri uri = Uri.parse(OAID_PROVIDER_URI);
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return EMPTY_STRING;
            }
            int valueIndex = cursor.getColumnIndex(PROVIDER_VALUE_KEY);
            // Without a "value" column, the first column is read instead.
            if (valueIndex < 0 && cursor.getColumnCount() > 0) {
                valueIndex = 0;
            }
            if (valueIndex < 0) {
                return EMPTY_STRING;
            }
            String value = cursor.getString(valueIndex);
            return value != null ? value : EMPTY_STRING;
        } catch (Throwable ignore) {
            return EMPTY_STRING;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Calls the provider's read_channel method with this package name. It succeeds only when the
     * returned channelValue JSON has code 0.
     */
    public static ReferrerRead readAppStoreChannel(Context context) {
        ContentProviderClient client = null;
        try {
            Uri uri = Uri.parse(APP_STORE_PROVIDER_URI);
            Bundle extras = new Bundle();
            extras.putString(PROVIDER_ARG_PACKAGE_NAME, context.getPackageName());
            Bundle result;
            // From Android Q on, an unstable client is acquired and closed in finally. Older
            // versions call through the resolver directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                client = context.getContentResolver().acquireUnstableContentProviderClient(uri);
                if (client == null) {
                    return ReferrerRead.ofFailure();
                }
                result = client.call(PROVIDER_METHOD_READ_CHANNEL, null, extras);
            } else {
                result = context.getContentResolver().call(uri, PROVIDER_METHOD_READ_CHANNEL, null, extras);
            }
            if (result == null) {
                return ReferrerRead.ofFailure();
            }
            String json = result.getString(PROVIDER_CHANNEL_VALUE_KEY);
            if (TextUtils.isEmpty(json)) {
                return ReferrerRead.ofFailure();
            }
            JSONObject responseJson = new JSONObject(json);
            if (responseJson.optInt(PROVIDER_ARG_CODE, -1) != 0) {
                KLog.infoFormatted(TAG, "read channel rejected: %s", responseJson.optString(PROVIDER_MESSAGE_KEY));
                return ReferrerRead.ofFailure();
            }
            String value = responseJson.optString(PROVIDER_ARG_VALUE);
            // A code 0 answer with an empty value still counts as success, which
            // getInstallReferrer persists as "none".
            return ReferrerRead.ofSuccess(value == null ? EMPTY_STRING : value);
        } catch (Throwable t) {
            KLog.errorThrowable(TAG, "read channel failed", t);
            return ReferrerRead.ofFailure();
        } finally {
            if (client != null) {
                client.close();
            }
        }
    }

    /**
     * Needs at least 8 chars after trimming and at least one char that is neither '0' nor '-'.
     * Example: "00000000-0000" → false, and "0000000a" → true.
     */
    public static boolean isValidOaid(String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            return false;
        }
        String value = oaid.trim();
        if (value.length() < MIN_OAID_LENGTH) {
            return false;
        }
        String compact = value.replace("-", "").toLowerCase(Locale.US);
        for (int i = 0; i < compact.length(); i++) {
            if (compact.charAt(i) != '0') {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first entry that is non-empty and not "UNKNOWN" (ignoring case), trimmed.
     * Example: (null, "unknown", " ab ") → "ab".
     */
    public static String firstValidValue(String... values) {
        if (values == null) {
            return EMPTY_STRING;
        }
        for (int i = 0; i < values.length; i++) {
            if (TextUtils.isEmpty(values[i])) {
                continue;
            }
            String value = values[i].trim();
            if (UNKNOWN_VALUE.equalsIgnoreCase(value)) {
                continue;
            }
            return value;
        }
        return EMPTY_STRING;
    }

    /**
     * Form encoding, so a space becomes '+' and '/' becomes %2F.
     */
    public static String urlEncode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, ENCODING_UTF8);
    }

    /**
     * POSTs a UTF-8 JSON body and returns the response text. Any non-2xx status throws
     * IllegalStateException, whose message carries the error body.
     */
    public static String httpPost(String stringUrl, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(stringUrl).openConnection();
        try {
            connection.setRequestMethod(HTTP_POST);
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty(HTTP_HEADER_CONTENT_TYPE, HTTP_CONTENT_TYPE_JSON);
            byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
            // Fixed-length streaming sends a Content-Length header with the exact byte count, not
            // the char count, so multi-byte characters are counted correctly.
            connection.setFixedLengthStreamingMode(bodyBytes.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(bodyBytes);
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            // For non-2xx codes getInputStream would throw, so the error stream is read. It may be
            // null, which readStream turns into "".
            InputStream stream = code >= HTTP_OK_MIN && code < HTTP_OK_MAX
                    ? connection.getInputStream()
                    : connection.getErrorStream();
            String responseBody = readStream(stream);
            if (code < HTTP_OK_MIN || code >= HTTP_OK_MAX) {
                throw new IllegalStateException("http " + code + " " + responseBody);
            }
            return responseBody;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * GETs with the X-Auth-Token header and returns the status and body for every status code,
     * leaving interpretation to the caller.
     */
    public static HttpResult httpGet(String stringUrl, String authToken) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(stringUrl).openConnection();
        try {
            connection.setRequestMethod(HTTP_GET);
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            connection.setRequestProperty(HTTP_HEADER_AUTH_TOKEN, authToken);
            int code = connection.getResponseCode();
            InputStream stream = code >= HTTP_OK_MIN && code < HTTP_OK_MAX
                    ? connection.getInputStream()
                    : connection.getErrorStream();
            return new HttpResult(code, readStream(stream));
        } finally {
            connection.disconnect();
        }
    }

    public static String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return EMPTY_STRING;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            StringBuilder sb = new StringBuilder();
            char[] buffer = new char[BUFFER_SIZE];
            int len;
            while ((len = reader.read(buffer)) != -1) {
                // The check runs before each append, so the result can exceed 4096 by up to one
                // 1024-char buffer. Example: at 4000 chars one more full read gives 5024, then
                // reading stops.
                if (sb.length() >= MAX_RESPONSE_BUFFER_SIZE) {
                    break;
                }
                sb.append(buffer, 0, len);
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }

    /**
     * Prefers the channel from DSArkValue and falls back to FigApplicationProxy only when that is
     * empty.
     */
    public static boolean isVivoChannel(Context context) {
        String channel = DSArkValue.getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = FigApplicationProxy.getUmengChannel(context);
        }
        return UMENG_CHANNEL_VIVO.equalsIgnoreCase(channel);
    }

    /**
     * Only an Activity carries a launching intent. Extras are checked under three key spellings,
     * then the data URI's query parameters.
     */
    public static String getClickIdFromIntent(Context context) {
        if (!(context instanceof Activity)) {
            return EMPTY_STRING;
        }
        Intent intent = ((Activity) context).getIntent();
        if (intent == null) {
            return EMPTY_STRING;
        }
        String clickId = firstValidValue(
                intent.getStringExtra(CLICK_ID),
                intent.getStringExtra(JSON_KEY_CLICK_ID_LOWER),
                intent.getStringExtra(JSON_KEY_CLICK_ID_UPPER));
        if (!TextUtils.isEmpty(clickId)) {
            return clickId;
        }
        Uri data = intent.getData();
        if (data == null) {
            return EMPTY_STRING;
        }
        return firstValidValue(
                data.getQueryParameter(CLICK_ID),
                data.getQueryParameter(JSON_KEY_CLICK_ID_LOWER),
                data.getQueryParameter(JSON_KEY_CLICK_ID_UPPER));
    }

    public static boolean isActivated(Context context) {
        return STATE_DONE.equals(getConfig(context).getString(KEY_ACTIVATION_STATE, EMPTY_STRING));
    }

    public static boolean isActivationPending(Context context) {
        return STATE_PENDING.equals(getConfig(context).getString(KEY_ACTIVATION_STATE, EMPTY_STRING));
    }

    public static String getLoginToken(Context context) {
        return Config.getInstance(context).getString(AUTH_TOKEN_KEY, EMPTY_STRING);
    }

    public static void markActivated(Context context) {
        getConfig(context).setString(KEY_ACTIVATION_STATE, STATE_DONE);
    }

    public static void markPending(Context context) {
        getConfig(context).setString(KEY_ACTIVATION_STATE, STATE_PENDING);
    }

    /**
     * Reads the fields without taking the lock itself. fetchAccessToken calls it inside tokenLock.
     */
    public static boolean isAccessTokenCached() {
        return !TextUtils.isEmpty(accessToken) && SystemClock.elapsedRealtime() < tokenExpiryTime;
    }

    public static void clearAccessTokenCache() {
        synchronized (tokenLock) {
            accessToken = null;
            tokenExpiryTime = 0L;
        }
    }

    public static Config getConfig(Context context) {
        return Config.getInstance(context);
    }

    /**
     * Holds the conversion type string sent as cvType and used in log lines.
     */
    private static final class ActionType {
        private static final String ACTIVATION = "ACTIVATION";

        private ActionType() {
        }
    }

    /**
     * Result of the app-store provider call. success separates an answered query (possibly with an
     * empty value) from a failed one, and value is never null.
     */
    public static final class ReferrerRead {
        public static ReferrerRead ofSuccess(String value) {
            return new ReferrerRead(true, value);
        }

        public static ReferrerRead ofFailure() {
            return new ReferrerRead(false, EMPTY_STRING);
        }

        public final boolean success;
        public final String value;

        public ReferrerRead(boolean success, String value) {
            this.success = success;
            this.value = value == null ? EMPTY_STRING : value;
        }
    }

    /**
     * Status code and body from httpGet. The body is never null, so callers can test it with
     * TextUtils.isEmpty.
     */
    public static final class HttpResult {
        public final int statusCode;
        public final String body;

        public HttpResult(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body == null ? EMPTY_STRING : body;
        }
    }
}
