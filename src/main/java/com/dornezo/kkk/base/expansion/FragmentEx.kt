/*
 * Lazy view lookups for both fragment classes; the first read is cached, so reading before the
 * view exists stores null permanently.
 */
package com.dornezo.kkk.base.expansion

import android.view.View

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

fun <T : View> android.app.Fragment.bindView(@IdRes res: Int): Lazy<T?> {
    return lazy { view?.findViewById<T>(res) }
}

fun <T : View> Fragment.bindView(@IdRes res: Int): Lazy<T?> {
    return lazy { view?.findViewById<T>(res) }
}
