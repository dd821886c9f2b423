/*
 * Sends a one-time APP_ACTIVE_NEW activation event to a remote tracking endpoint as an HTTP GET.
 * reportActiveAsync checks privacy consent, the main process, the channel and a stored done flag.
 * It then claims sReporting and hands the work to XiaomiActiveReportTask, which calls reportActive
 * on a background thread and clears the flag. doReport finds the device OAID, builds a signed
 * query, and stores the done flag only when the JSON reply carries code 0. A missing OAID, an HTTP
 * error or a non-zero code leaves the flag unset, so a later call tries again.
 */
package com.torletra.cloudgame;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.torletra.applibrary.http.HttpRequestImpl;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.ThreadUtils;
import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSConstant;
import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class XiaomiActiveReporter {
    private static final String TAG = "XiaomiActiveReporter";
    private static final String REPORT_URL_V4_INEXACT = "https://trail.e.mi.com/v4/api/inexact?";
    private static final String OAID_PROVIDER_URI = "content://com.miui.idprovider/oaid";
    private static final String IS_DEBUG = "is_debug";
    private static final String IS_JOINT_MODELING = "is_joint_modeling";
    private static final String CHANNEL_TYPE = "channel_type";
    private static final String CHANNEL = "channel";
    private static final String OAID = "oaid";
    private static final String CAPITAL_ID = "capital_id";
    private static final String CARRIER_ID = "carrier_id";
    private static final String EVENT = "event";
    private static final String EVENT_TIME = "event_time";
    private static final String IS_DEBUG_VALUE = "0";
    private static final String IS_JOINT_MODELING_VALUE = "0";
    private static final String CHANNEL_TYPE_XIAOMI = "xiaomi";
    private static final String CHANNEL_VALUE = "xiaomi";
    private static final String CAPITAL_ID_VALUE = "YOUR_CAPITAL_ID";
    private static final String CARRIER_ID_VALUE = "YOUR_CARRIER_ID";
    private static final String EVENT_APP_ACTIVE_NEW = "APP_ACTIVE_NEW";
    private static final String KEY_APP_ACTIVE_NEW_STATE = "xiaomi_app_active_new_state";
    private static final String STATE_DONE = "done";
    private static final int MAX_RESPONSE_SIZE = 4 * 1024;
    private static final int CONNECT_TIMEOUT_MS = 8000;
    private static final int READ_TIMEOUT_MS = 8000;
    /**
     * Set by reportActiveAsync and cleared in the task's finally block, so at most one report runs
     * at a time in this process.
     */
    public static final AtomicBoolean sReporting = new AtomicBoolean(false);

    /**
     * The report endpoint; the backend setting (HttpRequestImpl.BASE_URL_PROPERTY) points it at
     * that server instead.
     */
    public static String reportUrl() {
        String base = System.getProperty(HttpRequestImpl.BASE_URL_PROPERTY);
        return base == null ? REPORT_URL_V4_INEXACT : base + "v4/api/inexact?";
    }

    public static AtomicBoolean getReporting() {
        return sReporting;
    }

    /**
     * Sends the activation report once per install, in the background, on the Xiaomi channel after
     * the user agreed to the privacy terms; a call while one runs returns.
     */
    public static void reportActiveAsync(Context context) {
        if (context == null || !PrivacyUtil.hasUserAgreed() || !DSConstant.isMainProcess()) {
            return;
        }
        // An empty channel from DSArkValue falls back to the Umeng channel read from the context.
        String channel = DSArkValue.getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = FigApplicationProxy.getUmengChannel(context);
        }
        // compareAndSet comes last so the flag is taken only when a task will actually be
        // scheduled. If it ran before the other checks, an early return would leave it set and
        // block every later report.
        if (!CHANNEL_VALUE.equalsIgnoreCase(channel)
                || STATE_DONE.equals(getConfig(context).getString(KEY_APP_ACTIVE_NEW_STATE, ""))
                || !sReporting.compareAndSet(false, true)) {
            return;
        }
        XiaomiActiveReportTask task = new XiaomiActiveReportTask();
        // The application context lets the background task avoid holding on to the caller's
        // Activity or Service.
        task.context = context.getApplicationContext();
        ThreadUtils.runAsync(task);
    }

    /**
     * Exceptions propagate; XiaomiActiveReportTask catches and logs them.
     */
    public static void reportActive(Context context) throws IOException, NoSuchAlgorithmException, JSONException {
        doReport(context);
    }

    /**
     * Appends "key=value&" with the value URL-encoded; empty values are skipped.
     */
    public static void appendParam(StringBuilder builder, String key, String value) throws UnsupportedEncodingException {
        // Null or empty values add nothing, so the whole key=value pair is left out.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        builder.append(key);
        builder.append('=');
        builder.append(URLEncoder.encode(value, "UTF-8"));
        builder.append('&');
    }

    /**
     * The result looks like "is_debug=0&is_joint_modeling=0&...&event_time=12345&", in this fixed
     * order with a trailing '&'. doReport signs this exact string, so any change to order or
     * encoding changes the signature.
     */
    public static String buildQuery(String oaid, long eventTime) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        appendParam(builder, IS_DEBUG, IS_DEBUG_VALUE);
        appendParam(builder, IS_JOINT_MODELING, IS_JOINT_MODELING_VALUE);
        appendParam(builder, CHANNEL_TYPE, CHANNEL_TYPE_XIAOMI);
        appendParam(builder, CHANNEL, CHANNEL_VALUE);
        appendParam(builder, OAID, oaid);
        appendParam(builder, CAPITAL_ID, CAPITAL_ID_VALUE);
        appendParam(builder, CARRIER_ID, CARRIER_ID_VALUE);
        appendParam(builder, EVENT, EVENT_APP_ACTIVE_NEW);
        appendParam(builder, EVENT_TIME, String.valueOf(eventTime));
        return builder.toString();
    }

    public static Config getConfig(Context context) {
        return Config.getInstance(context);
    }

    /**
     * Tries the system id providers in turn and falls back to the MIUI content provider.
     */
    public static String getOaid(Context context) {
        // The first valid id wins. The content-provider result is returned without validation;
        // doReport validates it again.
        String oaid = getOaidByInstance("com.android.id.impl.IdProviderImpl", context);
        if (isValidOaid(oaid)) {
            return oaid;
        }
        String miuiOaid = getOaidByStatic("com.miui.deviceid.IdentifierManager", context);
        if (isValidOaid(miuiOaid)) {
            return miuiOaid;
        }
        return getOaidFromProvider(context);
    }

    public static String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        String body;
        try {
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.setInstanceFollowRedirects(true);
            // getResponseCode sends the request. For a non-2xx code, the body is read from the
            // error stream and put into the exception message.
            int responseCode = connection.getResponseCode();
            boolean success = responseCode >= 200 && responseCode < 300;
            body = readStream(success ? connection.getInputStream() : connection.getErrorStream());
            if (!success) {
                throw new IllegalStateException("http " + responseCode + " " + body);
            }
        } finally {
            // Runs whether reading succeeded or threw.
            connection.disconnect();
        }
        return body;
    }

    public static String getOaidByInstance(String className, Context context) {
        String oaid = "";
        try {
            // Any failure, such as a missing class, no no-arg constructor or no getOAID(Context),
            // is swallowed. "" is returned, so getOaid moves on to the next source.
            Class<?> providerClass = Class.forName(className);
            Object provider = providerClass.getDeclaredConstructor().newInstance();
            Object result = providerClass.getMethod("getOAID", Context.class).invoke(provider, context);
            if (result != null) {
                oaid = result.toString();
            }
        } catch (Throwable e) {
        }
        return oaid;
    }

    public static String getOaidByStatic(String className, Context context) {
        String oaid = "";
        try {
            // getOAID is called as a static method, with a null receiver.
            Object result = Class.forName(className).getMethod("getOAID", Context.class).invoke(null, context);
            if (result != null) {
                oaid = result.toString();
            }
        } catch (Throwable e) {
        }
        return oaid;
    }

    /**
     * An OAID is valid when it has at least 8 characters and is not made only of zeros and dashes.
     */
    public static boolean isValidOaid(String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            return false;
        }
        String trimmed = oaid.trim();
        if (trimmed.length() < 8) {
            return false;
        }
        // Dashes are removed before the zero check. "0000-0000" passes the length check at 9
        // characters but is rejected as all zeros, while "0000-0001" is accepted.
        String normalized = trimmed.replace("-", "").toLowerCase(Locale.US);
        for (int i = 0; i < normalized.length(); i++) {
            if (normalized.charAt(i) != '0') {
                return true;
            }
        }
        return false;
    }

    public static void markReported(Context context) {
        getConfig(context).setString(KEY_APP_ACTIVE_NEW_STATE, STATE_DONE);
    }

    public static String md5(String text) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(text.getBytes(StandardCharsets.UTF_8));
        byte[] bytes = digest.digest();
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // %02x gives two lowercase hex digits per byte, negative bytes included (-1 gives
            // "ff"), so the 16-byte digest becomes 32 characters.
            builder.append(String.format(Locale.US, "%02x", b));
        }
        return builder.toString();
    }

    public static String getOaidFromProvider(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(Uri.parse(OAID_PROVIDER_URI), null, null, null, null);
            // A null cursor or one with no rows yields "".
            if (cursor == null || !cursor.moveToFirst()) {
                return "";
            }
            // Columns are tried in this order: "oaid", then "id", then the first column if any
            // exists. A provider with a single column named "value" is read from column 0.
            int columnIndex = cursor.getColumnIndex(OAID);
            if (columnIndex < 0) {
                columnIndex = cursor.getColumnIndex("id");
            }
            if (columnIndex < 0 && cursor.getColumnCount() > 0) {
                columnIndex = 0;
            }
            if (columnIndex < 0) {
                return "";
            }
            String value = cursor.getString(columnIndex);
            return value != null ? value : "";
        } catch (Throwable e) {
            return "";
        } finally {
            // Closed on every path, including the early returns and the catch.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Reads the stream as UTF-8 text, stopping once about MAX_RESPONSE_SIZE characters are read.
     */
    public static String readStream(InputStream stream) throws IOException {
        if (stream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        try {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[1024];
            while (true) {
                int read = reader.read(buffer);
                // The limit is checked after a read but before appending, so the chunk just read
                // is dropped. With 1000-character reads, five appends reach 5000, and the sixth
                // read returns 5000; the result can reach 5119 characters.
                if (read == -1 || builder.length() >= MAX_RESPONSE_SIZE) {
                    return builder.toString();
                }
                builder.append(buffer, 0, read);
            }
        } finally {
            reader.close();
        }
    }

    public static void doReport(Context context) throws IOException, NoSuchAlgorithmException, JSONException {
        // Trimmed before validation, so the value sent has no surrounding whitespace.
        String oaid = getOaid(context);
        if (oaid != null) {
            oaid = oaid.trim();
        }
        if (!isValidOaid(oaid)) {
            KLog.info(TAG, "skip APP_ACTIVE_NEW, oaid unavailable");
            return;
        }
        String query = buildQuery(oaid, System.currentTimeMillis());
        // The query already ends with '&', so the signature parameter follows directly.
        String response = httpGet(reportUrl() + query + "sign=" + md5(query + "secret_key="));
        // The reply must be a JSON object; otherwise JSONException reaches the task and is logged.
        JSONObject object = new JSONObject(response);
        // A missing code defaults to -1 and is treated as a rejection. Only code 0 stores the done
        // flag.
        int code = object.optInt("code", -1);
        String message = object.optString("message");
        if (code == 0) {
            markReported(context);
            KLog.info(TAG, "APP_ACTIVE_NEW reported");
        } else {
            KLog.warnFormatted(TAG, "APP_ACTIVE_NEW rejected, code:%s, message:%s", code, message);
        }
    }
}
