package com.torletra.cloudgame.router

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.fendarel.UriUtil

/**
 * 路由路径重定向
 */
@Route(path = "/ds/pathReplace", name = "路由路径重定向")
class DsPathReplaceService : PathReplaceService {
    override fun init(context: Context) {}

    /**
     * 路径替换处理
     *
     * @param path
     * @return
     */
    override fun forString(path: String): String {
        if (path.startsWith("http://") ||
                path.startsWith("https://")) {
            //远程地址
            return "/ds/webProxy?url=" + UriUtil.encode(path)
        }

        return path
    }

    /**
     * 路径替换处理
     *
     * @param uri
     * @return
     */
    override fun forUri(uri: Uri): Uri {
        // The scheme is compared exactly, so only the lowercase http and https schemes are
        // redirected.
        if (uri.scheme == "http" ||
                uri.scheme == "https") {
            //远程地址
            return Uri.parse("dashen://ds/webProxy?url=" + UriUtil.encode(uri.toString()))
        }
        return uri
    }
}
