/*
 * Tracks activities in creation order as weak references, so the list never keeps an activity
 * alive; the last entry is the top. add moves an activity to the top, remove drops it together
 * with any collected references, and lookups such as topActivity and getBelowActivity count from
 * the end. FigLifecycleManager fills it from activity lifecycle callbacks.
 */
package com.torletra.cloudgame.gamingroom.lifecycle

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import java.lang.ref.WeakReference

/**
 * Activity 栈管理
 */
class FigActivityStack {

    /**
     * activity 集合容器
     */
    private val mActivity = mutableListOf<WeakReference<Activity>>()

    /**
     * add
     *
     * @param activity
     */
    fun add(activity: Activity) {
        // Drops an existing entry for the same instance before re-adding, so each activity is
        // listed at most once; breaking right after the removal stops the loop from iterating the
        // changed list.
        for (reference in mActivity) {
            val item = reference.get()
            if (item != null && item === activity) {
                mActivity.remove(reference)
                break
            }
        }
        mActivity.add(WeakReference(activity))
    }

    /**
     * 清理top之上的所有activity
     * @param thiz
     *
     */
    fun clearTop(thiz: Activity) {
        // Walks from the top down to index 1, finishing each activity above thiz; for example,
        // with [A, B, C, D] and thiz B, D and C are finished. Index 0 is never finished, and if
        // thiz is absent every live entry except the bottom one is. Entries stay listed until
        // remove runs.
        for (i in mActivity.size - 1 downTo 1) {
            val activity = mActivity[i].get()

            if (activity != null) {
                if (activity == thiz) {
                    break
                } else {
                    activity.finish()
                }
            }
        }
    }

    /**
     * remove
     *
     * @param activity
     */
    fun remove(activity: Activity?) {
        if (activity == null) return

        val iterator = mActivity.iterator()
        while (iterator.hasNext()) {
            val reference = iterator.next()
            val item = reference.get()
            // Also prunes references whose activity was already collected.
            if (item == null || item == activity) {
                iterator.remove()
            }
        }
    }

    fun topActivity(): Context? =
        if (mActivity.size > 0) {
            // Gives null both for an empty stack and for a top entry already collected.
            mActivity[mActivity.size - 1].get()
        } else {
            null
        }

    fun getBelowActivity(index: Int): Context? {
        var result: Context?
        try {
            if (index < 0) {
                return null
            }
            // Index 0 is the top; with size 3, index 1 reads element 1. An index past the bottom
            // throws and is turned into null.
            result = mActivity[mActivity.size - 1 - index].get()
        } catch (e: Exception) {
            result = null
        }
        return result
    }

    fun isContainsActivity(name: String?): Boolean {
        if (!TextUtils.isEmpty(name)) {
            mActivity.forEach {
                if (it.get() != null) {
                    if (it.get().toString() != null) {
                        // Matches when name occurs anywhere in the activity's toString text,
                        // case-sensitively.
                        if (it.get().toString().contains(name ?: "", false)) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 关闭所有的activity
     */
    fun finishAllActivity() {
        mActivity.forEach {
            val activity = it.get()
            if (activity != null && !activity.isFinishing) {
                activity.finish()
            }
        }
        // Clears every entry, including those skipped above because they were already finishing or
        // collected.
        mActivity.clear()
    }

    fun getActivities(): List<WeakReference<Activity>> {
        // Returns the backing list itself, so callers see later changes.
        return mActivity
    }
}
