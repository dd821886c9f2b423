package com.torletra.cloudgame.router

import android.content.Context
import android.net.Uri
import android.os.BaseBundle
import android.text.TextUtils

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.service.InterceptorService
import com.alibaba.android.arouter.facade.service.PretreatmentService
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSBaseApp
import com.fendarel.IRouterAction
import com.fendarel.RouterActionInfo
import com.fendarel.UriUtil
import com.dornezo.hybrid.webview.router.HYWebRouter

/**
 * 路由预处理
 */
@Route(path = "/ds/pretreatment", name = "路由预处理")
class DsPretreatmentService : PretreatmentService {

    override fun init(context: Context?) {}

    /**
     * 解析 ROUTER_KEY_DS_ACTION 参数
     *
     * @param info
     * @param trueUri
     * @return
     */
    private fun parseDsAction(info: Postcard, trueUri: Uri?): String? {
        // An explicit trueUri, such as the address unwrapped from a web proxy route, takes
        // priority over the postcard's own URI.
        val uri = trueUri ?: info.uri
        if (uri == null) {
            return null
        }
        val dsAction = uri.getQueryParameter("ROUTER_KEY_DS_ACTION")
        // The literal text "null" is treated the same as a missing parameter.
        if (TextUtils.isEmpty(dsAction) || "null" == dsAction) {
            return null
        }
        // An action value of "http" is mapped to "https", so both reach /dsAction/https.
        if ("http" == dsAction) {
            return "https"
        }
        return dsAction
    }

    /**
     * dsAction 操作预处理
     *
     * @param context
     * @param postcard
     * @param trueUri
     * @return true:当前行为表示跳转
     */
    private fun pretreatmentDsAction(context: Context?, postcard: Postcard, trueUri: Uri? = null): Boolean {
        val dsAction = parseDsAction(postcard, trueUri)

        //没有 ds_action 标识
        if (TextUtils.isEmpty(dsAction)) {
            // false tells the caller that no action was found, so other handling goes on.
            return false
        }

        //存在 ds_action 标识
        val interceptorService = ARouter.getInstance().navigation(InterceptorService::class.java)
        // If no InterceptorService is found, nothing runs, yet the method still returns true and
        // the normal route is still stopped.
        interceptorService?.doInterceptions(postcard, object : InterceptorCallback {
            override fun onContinue(postCard: Postcard) {
                //挂载uri中的query参数，不能覆盖原始的参数。
                val uri = (trueUri ?: postcard.uri).toString()
                // Query parameters fill only keys the extras lack. Example: extras webId=1 with
                // query ?webId=2&x=3 keeps webId=1 and adds x=3.
                val queryData = UriUtil.getQueryParams(uri)
                val extra: BaseBundle = postcard.extras
                var key: String
                for (s in queryData.keys) {
                    key = s
                    if (!extra.containsKey(key)) {
                        extra.putString(key, queryData[key])
                    }
                }
                //匹配当前的dsAction
                val target = "/dsAction/$dsAction"
                // Navigating to a provider route returns its instance. A result that is not an
                // IRouterAction is ignored.
                val service: Any? = ARouter.getInstance().build(target).navigation()
                if (service is IRouterAction) {
                    // The info always carries postcard.uri, even when the parameters came from
                    // trueUri.
                    val info = RouterActionInfo(postcard.uri, dsAction, postcard.extras)
                    service.doAction(context, info)
                }
            }

            // When an interceptor stops the chain, the action is dropped without any feedback.
            override fun onInterrupt(throwable: Throwable) {
                //nothing todo
            }
        })
        // Returns true as soon as an action is found, even though the callback may run later or
        // not at all.
        return true
    }

    /**
     * uri合并到postcard中
     *
     * @param postCard
     */
    private fun pretreatmentUri(postCard: Postcard) {
        //uri做兼容，不存在情况下，需要赋值下。
        if (postCard.uri == null && postCard.path != null) {
            val pathUri = Uri.parse(postCard.path)

            //scheme为空是特殊处理
            if (pathUri.scheme == null) {
                postCard.uri = Uri.parse("dashen:/" + postCard.path)
            } else {
                postCard.uri = pathUri
            }
        }
    }

    /**
     * webProxy 预处理
     *
     * @param context
     * @param postCard
     * @return
     */
    private fun pretreatmentWebProxy(context: Context?, postCard: Postcard): Boolean {
        val uri = postCard.uri ?: return false

        val uriString: String = uri.toString()
        if (!uriString.startsWith("dashen://ds/webProxy")) {
            return false
        }
        val packetUrl: String? = uri.getQueryParameter("url")
        val url = UriUtil.decode(packetUrl)
        // An empty inner address leaves the postcard to normal navigation.
        if (TextUtils.isEmpty(url)) {
            return false
        }

        //step1. ds_action 处理
        if (pretreatmentDsAction(context, postCard, Uri.parse(url))) {
            return true
        }

        //step2. webId & params
        val extras: MutableMap<String, Any?> = LinkedHashMap<String, Any?>()
        // Only webId is copied into the separate map. The full postcard extras are passed
        // alongside it.
        val webId: String? = postCard.extras.getString("webId")
        if (!TextUtils.isEmpty(webId)) {
            extras["webId"] = webId
        }
        HYWebRouter.openUrl(DSBaseApp.application, url, postCard.extras, extras)
        return true
    }

    /**
     * true:无效路由，不再跳转
     *
     * @param context
     * @param postCard
     * @return
     */
    override fun onPretreatment(context: Context?, postCard: Postcard): Boolean {
        // Must run first, because both later steps read postcard.uri.
        pretreatmentUri(postCard)
        if (pretreatmentDsAction(context, postCard)) {
            return false
        }
        // Inverted, because a handled web proxy route must stop the normal navigation.
        return !pretreatmentWebProxy(context, postCard)
    }
}
