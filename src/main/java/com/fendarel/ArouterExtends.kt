package com.fendarel

import android.os.Bundle

import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.exception.NoRouteFoundException
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 传递 java.lang.Class
 */
fun Postcard.withCustomClass(key: String, classRoute: String): Postcard {
    // Resolves the route to its destination class (a built postcard has none until the route tables
    // complete it); if the route has no destination, the postcard is returned unchanged with no extra
    // added.
    val clazz = try {
        ARouter.getInstance().build(classRoute).also { LogisticsCenter.completion(it) }.destination
    } catch (e: NoRouteFoundException) {
        null
    }
    clazz ?: return this

    return this.withSerializable(key, clazz)
}

fun Postcard.withOptionsCompatBundle(bundle: Bundle?): Postcard {
    if (null == bundle)
        return this

    try {
        // Writes the private optionsCompat field by reflection. Any failure is swallowed, so the
        // postcard may go on without the options bundle.
        val field = Postcard::class.java.getDeclaredField("optionsCompat")
        field.isAccessible = true
        field.set(this, bundle)
    } catch (t: Throwable) {
        //ignored
    }

    return this
}
