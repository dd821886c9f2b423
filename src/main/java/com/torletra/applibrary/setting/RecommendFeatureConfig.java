/*
 * Keeps the user's recommend on/off choice in Config under the "recommend_setting" key, and a
 * value that was never written reads as true.
 */
package com.torletra.applibrary.setting;

import android.content.Context;

import com.torletra.applibrary.DSBaseApp;
import com.dornezo.mtp.utils.Config;

/**
 * 推荐功能配置
 */
public final class RecommendFeatureConfig {

    /**
     * Reads through the app-wide context held in DSBaseApp.application instead of a context from
     * the caller.
     */
    public static boolean isRecommendEnabled() {
        return readRecommendEnabled(DSBaseApp.application);
    }

    public static boolean readRecommendEnabled(Context context) {
        return Config.getInstance(context).getBoolean("recommend_setting", true);
    }

    public static void setRecommendEnabled(Context context, boolean enabled) {
        Config.getInstance(context).setBoolean("recommend_setting", enabled);
    }
}
