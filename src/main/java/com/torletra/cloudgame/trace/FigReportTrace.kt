/*
 * Tracks which activity and fragments are currently shown, plus the activity shown before them,
 * for page reporting. register hooks activity lifecycle callbacks. Creating an activity pushes a
 * new FigTraceData that links back to the previous one, and destroying or finishing the current
 * activity pops back along that link. Fragment callbacks edit the current trace's fragment and
 * visible-fragment lists, and most changes call generateRef. State lives in the singleton's two
 * trace fields, and nothing here synchronizes access to them.
 */
package com.torletra.cloudgame.trace

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.torletra.applibrary.DSBaseApp
import com.duowan.ark.util.KLog
import com.raldavex.collections.MapEx
import java.util.HashMap

/**
 * 页面路劲记录
 */
object FigReportTrace {
    private const val TAG = "FigReportTrace"
    /**
     * 当前activity
     * 当前activity对应的fragment
     * 上一个activity页面名字
     */
    private var mTraceData: FigTraceData? = null
    /**
     * Trace of the activity shown before the current one; the page and location getters read it
     * and fall back to empty strings.
     */
    private var mPreTraceData: FigTraceData? = null

    /**
     * 当前页面栈
     */    private fun generateRef() {
        // Does nothing while there is no current trace.
        mTraceData?.generate()
    }

    val curPage: String
        get() = mTraceData?.ref ?: ""
    val curLocation: String
        get() = mTraceData?.location ?: ""

    val prePage: String
        get() = mPreTraceData?.ref ?: ""

    val preLocation: String
        get() = mPreTraceData?.location ?: ""

    internal fun onActivityCreated(activity: String) {
        KLog.debug(TAG, "onActivityCreated $activity")
        // Activities are compared by simple class name, so a repeated create for the name that is
        // already current leaves the trace unchanged.
        if (activity == mTraceData?.mActivity) {
            return
        }

        // The old current trace becomes the previous one, and the new trace keeps a link to it,
        // forming a back chain.
        mPreTraceData = mTraceData
        mTraceData = FigTraceData(activity, null, null, mPreTraceData)
        // 刷新页面栈, 刷新
        generateRef()
        // Reports the page view only for a newly pushed activity, not for fragment changes.
        pageView()
    }

    internal fun onActivityDestroyed(activity: String) {
        KLog.debug(TAG, "onActivityDestroyed $activity")
        // Pops only when the ending activity is the current one. With the chain A→B→C, ending C
        // makes B current and A previous, and clears B's custom location.
        if (activity == mTraceData?.mActivity) {
            mTraceData = mTraceData?.mPreTrace
            mTraceData?.updateCustomLocation("")
            mPreTraceData = mTraceData?.mPreTrace
            generateRef()
        }
    }

    fun register(application: Application) {
        KLog.info(TAG, "start trace")
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(
                activity: Activity,
                bundle: Bundle?
            ) {
                val act = activity.javaClass.simpleName
                this@FigReportTrace.onActivityCreated(act)
            }

            override fun onActivityDestroyed(activity: Activity) {
                val act = activity.javaClass.simpleName
                this@FigReportTrace.onActivityDestroyed(act)
            }

            override fun onActivityPaused(activity: Activity) {
                // A finishing activity is popped as soon as it pauses, instead of waiting for its
                // destroy callback.
                if (activity.isFinishing) {
                    val act = activity.javaClass.simpleName
                    this@FigReportTrace.onActivityDestroyed(act)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                KLog.debug(TAG, "onActivityResumed $activity")
            }

            override fun onActivityStarted(activity: Activity) {
                KLog.debug(TAG, "onActivityStarted $activity")
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityStopped(activity: Activity) {}
        })
    }

    /**
     * 当前fragment可视
     * @param fragment
     */
    fun onVisibleToUser(fragment: String) {
        KLog.debug(TAG, "onVisibleToUser $fragment")
        // Inserting at index 0 keeps the most recently shown fragment first.
        mTraceData?.mVisibleFragments?.add(0, fragment)
        generateRef()
    }

    /**
     * 当前fragment不可视
     * @param fragment
     */
    fun onInVisibleToUser(fragment: String) {
        KLog.debug(TAG, "onInVisibleToUser $fragment")
        mTraceData?.mVisibleFragments?.remove(fragment)
        // On hide, the reference is regenerated only while no custom location is set.
        if (mTraceData?.getCustomLocation().isNullOrEmpty()) {
            generateRef()
        }
    }

    fun onFragmentCreated(fragment: String) {
        KLog.debug(TAG, "onFragmentCreated $fragment")
        // A fragment created before any activity is recorded gets an empty trace to hold it.
        if (mTraceData == null) {
            mTraceData = FigTraceData()
        }
        mTraceData?.mFragments?.add(0, fragment)
    }

    fun onFragmentDestroyed(fragment: String) {
        KLog.debug(TAG, "onFragmentDestroyed $fragment")
        mTraceData?.mFragments?.remove(fragment)
        // Removes the first matching entry from each list, which is the newest one because entries
        // are inserted at the front.
        mTraceData?.mVisibleFragments?.remove(fragment)
        generateRef()
    }

    fun updateCustomLocation(location: String) {
        KLog.debug(TAG, "updateCustomLocation $location")
        // Stores the location without calling generateRef; it does nothing when there is no
        // current trace.
        mTraceData?.updateCustomLocation(location)
    }

    private fun pageView() {
        val map = HashMap<String, Any>()

        MapEx.put(map, "curpage", curPage)
        // The current location is always sent as an empty string, whatever curLocation holds.
        MapEx.put(map, "curlocation", "")
        MapEx.put(map, "prepage", prePage)
        MapEx.put(map, "prelocation", preLocation)
        // 1 when DSBaseApp.isForeground() returns true, otherwise 0.
        MapEx.put(map, "isactive", if (DSBaseApp.isForeground()) 1 else 0)

        // The assembled map is only written to the debug log here.
        KLog.debug(TAG, "pageView $map")
    }
}
