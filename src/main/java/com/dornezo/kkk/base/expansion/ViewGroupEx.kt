/*
 * Lazily finds a child view by ID on first access, throwing if it is absent.
 */
package com.dornezo.kkk.base.expansion

import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes

fun <T : View> ViewGroup.bindView(@IdRes res: Int): Lazy<T> {
    return lazy {
        findViewById<T>(res)!!
    }
}
