/*
 * Registers one set of activity lifecycle callbacks on the Application, mirroring activities into
 * gStack and counting started activities so that foreground and background switches are reported
 * to FigGamingRoomComponent.onAppGround. On first registration it also reads the framework's
 * activity thread through reflection to seed the stack and the count with activities that already
 * exist, so init may run after activities were created. FragmentActivity instances are registered
 * with FigActivityResultRegistry on creation and unregistered when paused while finishing. It also
 * wraps a main-looper Handler for posting work.
 */
package com.torletra.cloudgame.gamingroom.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.ArrayMap
import androidx.fragment.app.FragmentActivity
import com.torletra.cloudgame.gamingroom.impl.FigActivityResultRegistry
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 平台的生命周期.
 *
 */
object FigLifecycleManager {

    private const val TAG = "FigLifecycleManager"

    /**
     * 标准的application context
     */
    lateinit var mContext: Application

    val gStack = FigActivityStack()

    /**
     * 防止重复注册callback
     */
    private val mHasRegisterCallback = AtomicBoolean(false)

    /**
     * 主线程handler
     */
    private val sMainHandler = Handler(Looper.getMainLooper())

    /**
     * app在前台的数量
     */
    private var sAppResumeStatus = 0

    var mDebuggable: Boolean = false
    var mTestEvn: Boolean = false

    fun init(context: Application, debuggable: Boolean, testEvn: Boolean) {
        registerActivityLifecycleCallbacks(context)
        mDebuggable = debuggable
        mTestEvn = testEvn
    }

    /**
     * 返回在前台的状态.
     */
    fun isForeGround(): Boolean {
        // The count is started minus stopped activities, not resumed ones; two started and one
        // stopped gives 1, still foreground.
        return sAppResumeStatus > 0
    }

    fun registerActivityLifecycleCallbacks(context: Application) {
        // mContext is reassigned on every call, but getAndSet lets only the first call seed the
        // stack and register the callback.
        mContext = context
        if (!mHasRegisterCallback.getAndSet(true)) {
            initAllActivities()
            mContext.registerActivityLifecycleCallbacks(mCallback)
        }
    }

    /**
     * 当前已经存在的Activity.
     */
    private fun initAllActivities() {
        try {
            // Any missing class, method or field throws and is caught below, ending the seeding at
            // that point with whatever was added so far.
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            var m = activityThreadClass.getDeclaredMethod("currentActivityThread")
            m.isAccessible = true
            val currentActivityThread = m.invoke(null)
            val activities = activityThreadClass.getDeclaredField("mActivities")
            activities.isAccessible = true
            val list = activities.get(currentActivityThread) as ArrayMap<*, *>
            for (value in list.values) {
                val actClass: Class<*>? = value?.javaClass
                if (actClass != null) {
                    val activityField = actClass.getDeclaredField("activity")
                    activityField.isAccessible = true
                    val tokenField = actClass.getDeclaredField("token")
                    tokenField.isAccessible = true
                    val activity = activityField[value]
                    if (activity is Activity) {
                        // Destroyed activities are skipped so they never enter the stack or the
                        // count.
                        if (activity.isDestroyed) {
                            continue
                        }

                        var index = tokenField[value]?.hashCode()
                        FigLogManager.info(
                            TAG,
                            "activity=$activity, token=$index, index=${list.indexOfKey(tokenField[value])}"
                        )
                        gStack.add(activity)
                        var isFragmentActivity = activity is FragmentActivity
                        var superClass: Class<*> = activity.javaClass
                        // Climbs at most 20 classes to reach the one named Activity, whose
                        // mStopped field tells whether the activity is started; if it is not found
                        // within 20 steps, the activity is in the stack but not counted.
                        for (i in 0 until 20) {
                            if (superClass.simpleName == "Activity") {
                                val isActivityStoppedField = superClass?.getDeclaredField("mStopped")
                                isActivityStoppedField?.isAccessible = true
                                val isStopped = isActivityStoppedField?.get(activity) as Boolean
                                FigLogManager.info(
                                    TAG,
                                    "activity=$activity, isStopped=$isStopped"
                                )
                                // Counts exactly as onActivityStarted does, so the later
                                // onActivityStopped for this activity keeps the count balanced.
                                if (!isStopped) {
                                    if (sAppResumeStatus == 0) {
                                        FigLogManager.info(TAG, "切到前台")
                                        FigGamingRoomComponent.onAppGround(true)
                                    }
                                    sAppResumeStatus++
                                }
                                break
                            }
                            superClass = superClass.superclass as Class<*>
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 生命周期监听
     */
    private val mCallback = object : Application.ActivityLifecycleCallbacks {

        override fun onActivityPaused(activity: Activity) {
            // Only finishing activities are removed here; merely paused ones stay until
            // onActivityDestroyed.
            if (activity.isFinishing) {
                gStack.remove(activity)
                if (activity is FragmentActivity) {
                    FigActivityResultRegistry.unregister(activity)
                }
            }
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
            // Pairs with onActivityStarted or with the seeded count; reaching 0 reports the
            // background switch.
            sAppResumeStatus--
            if (sAppResumeStatus == 0) {
                FigLogManager.info(TAG, "切到后台")
                FigGamingRoomComponent.onAppGround(false)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            gStack.add(activity)
            if (activity is FragmentActivity) {
                FigActivityResultRegistry.register(activity, savedInstanceState)
            }
        }

        override fun onActivityStarted(activity: Activity) {
            // Only the 0 to 1 step reports foreground. Moving from A to B goes 1, 2 (B started), 1
            // (A stopped), so no switch is reported.
            if (sAppResumeStatus == 0) {
                FigLogManager.info(TAG, "切到前台")
                FigGamingRoomComponent.onAppGround(true)
            }
            sAppResumeStatus++
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            gStack.remove(activity)
        }
    }

    fun runOnMainThread(runnable: Runnable): Boolean {
        // Returns Handler.post's result, which is false when the main looper is exiting.
        return sMainHandler.post(runnable)
    }

    fun runOnMainThread(runnable: () -> Unit): Boolean {
        return sMainHandler.post { runnable() }
    }

    fun runOnMainThread(runnable: Runnable, delay: Long): Boolean {
        return sMainHandler.postDelayed(runnable, delay)
    }

    fun runOnMainThread(runnable: () -> Unit, delay: Long): Boolean {
        return sMainHandler.postDelayed({ runnable() }, delay)
    }

    /**
     * Removes only pending posts of this exact Runnable; the lambda overloads wrap their argument
     * in a new Runnable, so work posted through them cannot be removed here.
     */
    fun removeOnMainThread(runnable: Runnable) {
        sMainHandler.removeCallbacks(runnable)
    }
}
