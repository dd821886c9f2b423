/*
 * Reads the image debug log switch from the app's Config store, passing false as the fallback.
 */
package com.dornezo.biz.util;

import com.torletra.applibrary.DSBaseApp;
import com.dornezo.mtp.utils.Config;

/**
 * Debug开关类
 */
public class DebugConfig {

    /**
     * 图片调试开关
     */
    public static boolean isImgDebugLogEnabled() {
        return Config.getInstance(DSBaseApp.application).getBoolean("keyword_img_debug_log_show", false);
    }
}
