package com.guoxiaoxing.phoenix.picker.util

import java.io.File

/**
 * 为本地绝对路径补全file://前缀
 */
object UrlCompat {
    @JvmStatic
    fun getFixedUrl(url: String?): String {
        url ?: return ""
        // Only absolute paths beginning with the separator get the prefix; a null url gives an
        // empty string and other strings pass through unchanged.
        return if (url.startsWith(File.separator)) {
            "file://$url"
        } else url
    }
}
