package com.xuexiang.xupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the XUpdate library (com.xuexiang.xupdate, not served): only what the app calls,
 * under the short builder names the app uses: newBuild/i start a check, d sets the prompt's top
 * image, c its theme colour, f the update URL, b wifi-only, e runs it. The check GETs the URL and
 * reads {"data": {"version_code", "version_name", "update_content", "download_url", "force"}};
 * when the version is newer than the app's it shows a prompt whose Update button downloads the
 * package into the cache folder and hands it to the package installer.
 */
public class XUpdate {
    private static final String TAG = "XUpdate";
    private static final ExecutorService IO = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static Builder i(Context context) {
        return newBuild(context);
    }

    public static class Builder {
        private final Context context;
        private int topResId;
        private int themeColor;
        private String updateUrl;
        private boolean wifiOnly;

        Builder(Context context) {
            this.context = context;
        }

        public Builder d(int topResId) {
            this.topResId = topResId;
            return this;
        }

        public Builder c(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder f(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder b(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public void e() {
            IO.execute(() -> {
                try {
                    JSONObject data = new JSONObject(new String(get(updateUrl), StandardCharsets.UTF_8)).getJSONObject("data");
                    PackageInfo own = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    if (data.getInt("version_code") > own.versionCode) {
                        MAIN.post(() -> prompt(data));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "update check failed: " + e);
                }
            });
        }

        private void prompt(JSONObject data) {
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return;
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                    .setTitle("新版本v" + data.optString("version_name"))
                    .setMessage(data.optString("update_content"))
                    .setCancelable(!data.optBoolean("force"))
                    .setPositiveButton("立即更新", (d, which) -> download(data.optString("download_url")));
            if (topResId != 0) {
                dialog.setIcon(topResId);
            }
            if (!data.optBoolean("force")) {
                dialog.setNegativeButton("以后再说", null);
            }
            dialog.show();
        }

        private void download(String url) {
            IO.execute(() -> {
                try {
                    File apk = new File(context.getCacheDir(), Uri.parse(url).getLastPathSegment());
                    try (OutputStream out = new FileOutputStream(apk)) {
                        out.write(get(url));
                    }
                    Intent install = new Intent(Intent.ACTION_VIEW)
                            .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MAIN.post(() -> context.startActivity(install));
                } catch (Exception e) {
                    Log.e(TAG, "update download failed: " + e);
                }
            });
        }
    }

    static byte[] get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
