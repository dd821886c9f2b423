/*
 * Lazily finds a view by ID on first access, throwing if it is absent.
 */
package com.dornezo.kkk.base.expansion

import android.app.Activity
import android.view.View

import androidx.annotation.IdRes

fun <T : View> Activity.bindView(@IdRes res: Int): Lazy<T> {
    return lazy {
        findViewById<T>(res)!!
    }
}
