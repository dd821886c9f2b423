/*
 * Base ARouter interceptor that turns a yes/no decision from subclasses into the interceptor
 * callback protocol. init stores the context for subclasses. process is final, so subclasses
 * cannot override it; it runs onIntercept, logs the outcome and then either interrupts or
 * continues the navigation.
 */
package com.fendarel

import android.content.Context

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.duowan.ark.util.KLog

/**
 * 路由拦截器基类
 */
abstract class BaseRouteInterceptor : IInterceptor {

    var context: Context? = null

    override fun init(context: Context) {
        this.context = context
    }

    /**
     * 是否拦截路由访问
     */
    abstract fun onIntercept(postcard: Postcard): Boolean

    final override fun process(postcard: Postcard, callback: InterceptorCallback) {
        var interceptRes = false
        val logtag = "BaseRouteInterceptor"
        // An exception thrown by onIntercept is logged and treated as no interception, so the
        // route proceeds.
        try {
            interceptRes = onIntercept(postcard)
        } catch (t: Throwable) {
            KLog.errorThrowable(logtag, "process error ", t)
        }
        if (interceptRes) {
            KLog.info(logtag, "process intercept $this")
            callback.onInterrupt(Throwable(this.javaClass.name))
        } else {
            KLog.info(logtag, "process continue $this")
            callback.onContinue(postcard)
        }
    }
}
