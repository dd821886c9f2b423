/*
 * Provides two Context extensions that work only when the receiver is a ComponentActivity.
 * isDestroy reports true for null or any other Context. lifecycleScopeLaunch runs the block in the
 * activity's lifecycle scope once it is started, switching to the given context and printing any
 * exception. For any other receiver it launches directly in a fresh scope built from that context.
 */
package com.torletra.cloudgame.ex

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun Context?.isDestroy(): Boolean {
    val lifecycle = (this as? ComponentActivity)?.lifecycle ?: return true
    return lifecycle.currentState == Lifecycle.State.DESTROYED
}

fun Context?.lifecycleScopeLaunch(
    context: CoroutineContext, block: suspend CoroutineScope.() -> Unit
): Job =
    (this as? ComponentActivity)?.let { it.lifecycle to it.lifecycleScope }
        ?.let { (lifecycle, scope) ->
            scope.launchWhenStarted {
                try {
                    withContext(context, block)
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Once the activity has reached DESTROYED, the Job carried in the caller's
                    // context is cancelled, so any other coroutines sharing that context stop as
                    // well.
                    if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        context.cancel()
                    }
                }
            }
        }
        ?: kotlinx.coroutines.CoroutineScope(context).launch {
            block()
        }
