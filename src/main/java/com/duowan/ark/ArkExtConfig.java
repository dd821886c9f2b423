/*
 * Reads an optional JSON config file from external storage during construction and exposes the
 * parsed object.
 */
package com.duowan.ark;

import android.os.Environment;

import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.IOUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外部扩展配置，通过文件指定
 */
public final class ArkExtConfig {

    public static final String TAG = "ArkExtConfig";

    public JSONObject config;
    public static String getConfigPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/dashen/ark.config";
    }

    public ArkExtConfig() {
        config = null;
        loadConfig();
    }

    public JSONObject getConfig() {
        return config;
    }

    public boolean configExists() {
        File f =new File(getConfigPath());
        return f.exists();
    }

    public final void loadConfig() {
        File conf = new File(getConfigPath());
        // A missing or unreadable file leaves config as it is: a new instance keeps null, and a
        // repeated call keeps the earlier result.
        if (!conf.exists() || !conf.canRead()) {
            return;
        }
        String content = IOUtils.readString(conf);
        try {
            config = new JSONObject(content);
        } catch (JSONException e) {
            KLog.error(TAG, "can not read from ark.config");
        }
    }
}
