/*
 * Sends device bind and unbind requests to the push backend as JSON POSTs with an auth token
 * header. Each request blocks the calling thread until it finishes or times out. Non-2xx responses
 * and exceptions are only logged, with no retry and no result returned.
 */
package com.dornezo.kkk.push.umeng;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torletra.applibrary.DSArkValue;
import com.duowan.ark.util.KLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

final class UmengPushReporter {

    private static final String TAG = "UmengPushReporter";
    private static final String BASE_URL = "https://api.pushservice.example/";
    private static final String BASE_TEST_URL = "http://dev.pushservice.example/";

    private UmengPushReporter() {
    }

    public static void bind(Context context, String authToken, String deviceToken, String channel) {
        // Bind allows 5000 ms for each of connect and read.
        post(context, "push/device/bind", authToken, deviceToken, channel, 5000);
    }

    public static void unbind(Context context, String authToken, String deviceToken) {
        // Unbind uses a shorter 2000 ms limit and sends an empty channel.
        post(context, "push/device/unbind", authToken, deviceToken, "", 2000);
    }

    private static void post(Context context, String path, String authToken, String deviceToken,
                             String channel, int timeoutMillis) {
        // Without an auth token or a device token, no request is made.
        if (TextUtils.isEmpty(authToken) || TextUtils.isEmpty(deviceToken)) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("platform", "android");
            body.put("device_token", deviceToken);
            body.put("vendor", Build.MANUFACTURER == null ? "" : Build.MANUFACTURER);
            body.put("channel", channel == null ? "" : channel);
            // The test environment selects the second base URL; the path is appended directly, so
            // it must not start with a slash.
            String baseUrl = DSArkValue.isTestEnvironment() ? BASE_TEST_URL : BASE_URL;
            connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
            // The connect and read timeouts apply separately, so one call can block for roughly
            // twice timeoutMillis.
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Auth-Token", authToken);
            // The body is a UTF-8 JSON object such as
            // {"platform":"android","device_token":...,"vendor":...,"channel":""}.
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(data);
            }
            // Reading the response code waits for the server's reply and surfaces connection
            // errors into the catch block.
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                KLog.info(TAG, path + " http " + code);
            }
        } catch (Exception e) {
            KLog.info(TAG, path + " failed " + e.getMessage());
        } finally {
            // Disconnecting in finally releases the connection on success, an HTTP error or an
            // exception.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
