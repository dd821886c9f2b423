package com.torletra.cloudgame.util

import java.io.File

object UrlCompat {
    //兼容地址以 '/' 开头的，当做本地文件处理
    @JvmStatic
    fun getFixedUrl(url: String?): String {
        // Null maps to an empty string, never to null.
        if (url == null) {
            return ""
        }
        return if (url.startsWith(File.separator)) {
            "file://$url"
        } else {
            url
        }
    }
}
