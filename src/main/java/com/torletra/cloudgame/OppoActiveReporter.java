/*
 * Gets the device's advertising id and, on the oppo channel, reports a one-time activation to a
 * server. reportActivationAsync checks consent, process and channel, then updates a state stored
 * under CONFIG_KEY: empty, pending or done. It runs reportActivation on a background thread, and
 * the AtomicBoolean reporting lets only one run go at a time. reportActivation walks getOaid's
 * sources in turn, caches any valid id and, when a report is due, POSTs the id and device id as
 * JSON through postJson. Only a success reply moves the state to done; any other outcome leaves it
 * pending, so a later call retries.
 */
package com.torletra.cloudgame;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSConstant;
import com.torletra.applibrary.http.HttpRequestImpl;
import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.DeviceUtils;
import com.dornezo.mtp.utils.ThreadUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * oppo 渠道激活上报：主进程且用户同意隐私后，在后台线程获取 oaid，
 * 成功后写入 cacheOppoOaid；需要时 POST /ad/oppo/active，成功后记为 done。
 */
public final class OppoActiveReporter {

    private static final String TAG = "OppoActiveReporter";
    /**
     * Its stored value is empty until a report is asked for, then STATE_PENDING, then STATE_DONE
     * once the server accepts.
     */
    private static final String CONFIG_KEY = "oppo_activation_state";
    private static final String STATE_PENDING = "pending";
    private static final String STATE_DONE = "done";
    private static final String OPPO_ACTIVE_URL = "https://api.service.example/ad/oppo/active";
    private static final String OPPO_ACTIVE_URL_TEST = "http://dev.service.example/ad/oppo/active";
    /**
     * Applies to connect and to read separately, so one request can wait about 16 seconds in
     * total.
     */
    private static final int HTTP_TIMEOUT_MS = 8000;
    /**
     * True while a background report runs. compareAndSet in reportActivationAsync drops calls made
     * in that window instead of queueing them.
     */
    public static final AtomicBoolean reporting = new AtomicBoolean(false);

    public static void reportActivationAsync(final Context context, final boolean retryPending) {
        if (context == null || !PrivacyUtil.hasUserAgreed() || !DSConstant.isMainProcess()) {
            return;
        }
        // 仅在 oppo 渠道下上报
        if (!isOppoChannel(context)) {
            return;
        }
        final Context appContext = context.getApplicationContext();

        // A done state is never set back to pending, so after success later calls only refresh the
        // cached oaid.
        if (retryPending && !isActivated(appContext)) {
            markActivationPending(appContext);
        }
        // Read on the calling thread before the busy check. For example, retryPending false with
        // an empty state gives false, so the run below only caches the id.
        final boolean shouldRetry = !isActivated(appContext) && isActivationPending(appContext);
        if (!reporting.compareAndSet(false, true)) {
            return;
        }
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    reportActivation(appContext, shouldRetry);
                } catch (Throwable e) {
                    KLog.errorThrowable(TAG, "report ACTIVATION failed", e);
                } finally {
                    // Cleared in finally so a thrown error never blocks later reports.
                    reporting.set(false);
                }
            }
        });
    }

    /**
     * With reportOnce false it stops after caching the id; with true it sends the activation.
     * IOException from the POST, IllegalStateException from a non-2xx status and JSONException
     * from a reply that is not JSON all reach the caller.
     */
    public static void reportActivation(Context context, boolean reportOnce) throws IOException, JSONException {
        String oaid = getOaid(context);
        oaid = oaid == null ? "" : oaid.trim();
        // 拿不到有效 oaid 直接退出，不写 done
        if (!isValidOaid(oaid)) {
            KLog.info(TAG, "oaid unavailable, skip upload");
            return;
        }
        // Cached whenever the id is valid, even when no report is sent.
        HttpRequestImpl.cacheOppoOaid(oaid);

        if (!reportOnce) {
            return;
        }

        // A missing device id is sent as an empty string, and the field is kept.
        String imei = DeviceUtils.getDeviceId(context);
        imei = imei == null ? "" : imei.trim();

        JSONObject body = new JSONObject();
        body.put("oaid", oaid);
        body.put("imei", imei);
        String bodyString = body.toString();

        String url = activeUrl();
        KLog.infoFormatted(TAG, "report ACTIVATION to server oaidLen=%s imeiLen=%s",
                oaid.length(), imei.length());
        // A non-2xx status throws here, so the state stays pending for the next try.
        String responseBody = postJson(url, bodyString);
        JSONObject response = new JSONObject(responseBody);
        int errcode = response.optInt("errcode", -1);
        boolean reported = response.optBoolean("reported", false);
        String reason = response.optString("reason");
        // "already_reported" counts as success, so a retry after a lost reply still reaches done.
        // Any other reply, including one with no errcode (read as -1), leaves the state unchanged.
        if (errcode == 0 && (reported || "already_reported".equals(reason))) {
            markActivated(context);
            KLog.info(TAG, "ACTIVATION reported reason=" + reason);
        } else {
            KLog.info(TAG, "ACTIVATION pending errcode=" + errcode + " reported=" + reported + " reason=" + reason);
        }
    }

    /**
     * Tries up to six sources in order and returns the first valid id: the IdProviderImpl class,
     * then two content providers, then three bound system services. The last service's result is
     * returned unchecked, so the caller validates it again.
     */
    public static String getOaid(Context context) {
        // 先反射 IdProviderImpl
        String oaid = getOaidFromIdProvider(context);
        if (isValidOaid(oaid)) {
            return oaid;
        }
        // 其次 heytap ContentProvider
        oaid = getOaidFromProvider(context, "content://com.heytap.openid.IdentifyProvider/OAID");
        if (isValidOaid(oaid)) {
            return oaid;
        }
        // 再 oplus ContentProvider
        oaid = getOaidFromProvider(context, "content://com.oplus.stdid.IdentifyProvider/OAID");
        if (isValidOaid(oaid)) {
            return oaid;
        }
        // The service calls need this app's signing-certificate SHA-1. Without it those three
        // sources are skipped and an empty string is returned.
        String signature = getSignatureSha1(context);
        if (TextUtils.isEmpty(signature)) {
            return "";
        }
        // heytap openid
        oaid = getIdFromService(context, "com.heytap.openid", "com.heytap.openid.IdentifyService",
                "action.com.heytap.openid.OPEN_ID_SERVICE", "com.heytap.openid.IOpenID", signature);
        if (isValidOaid(oaid)) {
            return oaid;
        }
        // oplus / stdid 系统服务
        oaid = getIdFromService(context, "com.coloros.mcs", "com.oplus.stdid.IdentifyService",
                "action.com.oplus.stdid.ID_SERVICE", "com.oplus.stdid.IStdID", signature);
        if (isValidOaid(oaid)) {
            return oaid;
        }
        return getIdFromService(context, "com.oplus.stdid", "com.oplus.stdid.IdentifyService",
                "action.com.oplus.stdid.ID_SERVICE", "com.oplus.stdid.IStdID", signature);
    }

    /**
     * 反射 IdProviderImpl：先 getOAID，结果无效时再 getOpenId("OUID")。
     */
    public static String getOaidFromIdProvider(Context context) {
        // Failing to load or build the class gives an empty string. A failure inside getOAID alone
        // falls through to getOpenId.
        try {
            Class<?> clazz = Class.forName("com.android.id.impl.IdProviderImpl");
            Object provider = clazz.getDeclaredConstructor().newInstance();
            try {
                Method getOAID = clazz.getMethod("getOAID", Context.class);
                Object result = getOAID.invoke(provider, context);
                if (result != null && isValidOaid(result.toString())) {
                    return result.toString();
                }
            } catch (Throwable ignored) {
                // 失败时再试 getOpenId
            }
            Method getOpenId = clazz.getMethod("getOpenId", Context.class, String.class);
            Object result = getOpenId.invoke(provider, context, "OUID");
            // This value is returned without validation; getOaid checks it.
            return result == null ? "" : result.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * The authority parameter holds the full content URI. Only the first row is read, and an
     * exception, a null cursor or an empty result gives an empty string.
     */
    public static String getOaidFromProvider(Context context, String authority) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(authority), null, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return "";
            }
            // Named columns are tried in this order and the first valid value wins. A column that
            // exists but holds an invalid value is skipped.
            String[] names = new String[]{"OAID", "OUID", "ouid", "oaid", "id", "value"};
            for (String name : names) {
                int index = cursor.getColumnIndex(name);
                if (index >= 0) {
                    String value = cursor.getString(index);
                    if (isValidOaid(value)) {
                        return value;
                    }
                }
            }
            // Last resort: the raw value of the first column, possibly invalid, for the caller to
            // check.
            if (cursor.getColumnCount() > 0) {
                String value = cursor.getString(0);
                return value == null ? "" : value;
            }
        } catch (Throwable ignored) {
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Binds to a vendor id service and blocks the calling thread up to 2 seconds for
     * onServiceConnected. The callback arrives on the main thread, so this must run off it;
     * reportActivationAsync meets that by using a background thread.
     */
    public static String getIdFromService(final Context context, String packageName, String serviceName, String action,
                                           final String descriptor, final String signature) {
        if (!isPackageInstalled(context, packageName)) {
            return "";
        }
        final CountDownLatch latch = new CountDownLatch(1);
        // One-slot array through which the callback on the main thread hands back its result. The
        // latch's countDown makes the write visible to the waiting thread.
        final String[] result = new String[1];
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                result[0] = queryOpenId(service, descriptor, context.getPackageName(), signature);
                // If the given descriptor yields nothing valid, the same binder is asked again
                // with the heytap IOpenID descriptor, unless that descriptor was the one just
                // tried.
                if (!isValidOaid(result[0]) && !"com.heytap.openid.IOpenID".equals(descriptor)) {
                    result[0] = queryOpenId(service, "com.heytap.openid.IOpenID", context.getPackageName(), signature);
                }
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        Intent intent = new Intent(action);
        intent.setComponent(new ComponentName(packageName, serviceName));
        boolean bound = false;
        try {
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            if (!bound) {
                return "";
            }
            // A timeout is not an error: the slot is still null if the callback has not run, and
            // null maps to an empty string.
            latch.await(2000, TimeUnit.MILLISECONDS);
            return result[0] == null ? "" : result[0];
        } catch (Throwable ignored) {
            return "";
        } finally {
            // Unbinds only after a successful bind, and does so on every return path, timeout
            // included.
            if (bound) {
                try {
                    context.unbindService(connection);
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Valid means: after trimming, at least 8 characters, and at least one character that is
     * neither '0' nor '-'. For example "1a2b-3c4d" (9 characters) passes, while "abc" fails the
     * length check.
     */
    public static boolean isValidOaid(String oaid) {
        if (TextUtils.isEmpty(oaid)) {
            return false;
        }
        String value = oaid.trim();
        if (value.length() < 8) {
            return false;
        }
        String normalized = value.replace("-", "").toLowerCase(Locale.US);
        for (int i = 0; i < normalized.length(); i++) {
            if (normalized.charAt(i) != '0') {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends transaction code 1 on the binder with the interface token, this app's package name,
     * its signature SHA-1 and the scope string "OUID", then reads one string back.
     */
    public static String queryOpenId(IBinder service, String descriptor, String packageName, String signature) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeString(packageName);
            data.writeString(signature);
            data.writeString("OUID");
            if (service.transact(1, data, reply, 0)) {
                // Rethrows an exception written by the remote side. The catch below turns it into
                // an empty string.
                reply.readException();
                String value = reply.readString();
                return value == null ? "" : value;
            }
        } catch (Throwable ignored) {
            return "";
        } finally {
            // Both parcels are recycled on every path, because Parcel.obtain takes them from a
            // shared pool.
            data.recycle();
            reply.recycle();
        }
        return "";
    }

    public static String getSignatureSha1(Context context) {
        try {
            Signature signature = getSignature(context);
            if (signature == null) {
                return "";
            }
            // Hex-encodes the 20-byte digest as lowercase two-digit pairs, giving 40 characters.
            // %02x prints a byte as unsigned, so -1 becomes "ff".
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signature.toByteArray());
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(String.format(Locale.US, "%02x", b));
            }
            return builder.toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Returns the first certificate of this app's own package, or null when none is listed.
     */
    public static Signature getSignature(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // On API 28 and newer, signingInfo gives the current signers when there are several,
        // otherwise the certificate history. If that yields nothing, the GET_SIGNATURES lookup
        // below runs as the fallback on any API level.
        if (Build.VERSION.SDK_INT >= 28) {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
            if (packageInfo.signingInfo != null) {
                Signature[] signatures;
                if (packageInfo.signingInfo.hasMultipleSigners()) {
                    signatures = packageInfo.signingInfo.getApkContentsSigners();
                } else {
                    signatures = packageInfo.signingInfo.getSigningCertificateHistory();
                }
                if (signatures != null && signatures.length > 0) {
                    return signatures[0];
                }
            }
        }
        PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        Signature[] signatures = packageInfo.signatures;
        if (signatures == null || signatures.length == 0) {
            return null;
        }
        return signatures[0];
    }

    /**
     * Any lookup failure, not only a missing package, counts as not installed.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * The channel from DSArkValue wins. The Umeng channel is read only when that one is null or
     * empty, and the match ignores case.
     */
    public static boolean isOppoChannel(Context context) {
        String channel = DSArkValue.getChannel();
        if (TextUtils.isEmpty(channel)) {
            channel = FigApplicationProxy.getUmengChannel(context);
        }
        return "oppo".equalsIgnoreCase(channel);
    }

    /**
     * The activation endpoint; the backend setting (HttpRequestImpl.BASE_URL_PROPERTY) points it at
     * that server instead.
     */
    public static String activeUrl() {
        String base = System.getProperty(HttpRequestImpl.BASE_URL_PROPERTY);
        if (base != null) {
            return base + "ad/oppo/active";
        }
        return DSArkValue.isTestEnvironment() ? OPPO_ACTIVE_URL_TEST : OPPO_ACTIVE_URL;
    }

    /**
     * A missing key reads as empty, so a fresh install is neither activated nor pending.
     */
    public static boolean isActivated(Context context) {
        return STATE_DONE.equals(getConfig(context).getString(CONFIG_KEY, ""));
    }

    public static boolean isActivationPending(Context context) {
        return STATE_PENDING.equals(getConfig(context).getString(CONFIG_KEY, ""));
    }

    public static void markActivationPending(Context context) {
        getConfig(context).setString(CONFIG_KEY, STATE_PENDING);
    }

    public static void markActivated(Context context) {
        getConfig(context).setString(CONFIG_KEY, STATE_DONE);
    }

    public static Config getConfig(Context context) {
        return Config.getInstance(context);
    }

    /**
     * Sends body as UTF-8 JSON and returns the reply text for a 2xx status. Any other status
     * throws IllegalStateException carrying the status and the error body.
     */
    public static String postJson(String urlString, String body) throws IOException {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(HTTP_TIMEOUT_MS);
            connection.setReadTimeout(HTTP_TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("channel-name", "oppo");
            byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
            // Declares the byte length, not the character count; with UTF-8 these differ for
            // non-ASCII text.
            connection.setFixedLengthStreamingMode(bodyBytes.length);

            OutputStream outputStream = connection.getOutputStream();
            try {
                outputStream.write(bodyBytes);
            } finally {
                outputStream.close();
            }

            int statusCode = connection.getResponseCode();
            // Error replies come from the error stream, which can be null; readStream then returns
            // an empty string.
            InputStream inputStream = statusCode >= 200 && statusCode < 300
                    ? connection.getInputStream()
                    : connection.getErrorStream();
            String responseBody = readStream(inputStream);
            if (statusCode < 200 || statusCode >= 300) {
                throw new IllegalStateException("http " + statusCode + " " + responseBody);
            }
            return responseBody;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Caps the text near 4 KB. The 4096 limit is checked before each append, so reading stops at
     * the first read that starts at or past it, and up to 4095 + 1024 = 5119 characters can be
     * kept.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        try {
            StringBuilder builder = new StringBuilder();
            char[] buffer = new char[1024];
            int count;
            while ((count = reader.read(buffer)) != -1) {
                if (builder.length() >= 4096) {
                    break;
                }
                builder.append(buffer, 0, count);
            }
            return builder.toString();
        } finally {
            reader.close();
        }
    }
}
