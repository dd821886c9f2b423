/*
 * Shows and hides banner prompts at the top of the current top activity: an idle countdown, a
 * network error notice, a queue network error notice and a bad video notice. Callers pass an
 * action code to updateTips or forceUpdateTips, which hand it to FigPromptStateWhole, while
 * updateTipsWhole moves to the main thread and sends the code to addNewPrompt or removePrompt.
 * Every prompt lives in one shared container view, which slides in when its first child is added
 * and slides out when its last child goes. The single exit animator is kept in mExitAnimator so a
 * later show can cancel it. ConnectStatus merges NetworkChangeManager and DSSignal events and
 * drives the network error prompt, and each activity resume asks FigPromptStateWhole to refresh
 * the prompts.
 */
package com.torletra.cloudgame.gamingroom.impl.prompt

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomEventEnum
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.FigAnimatorListener
import com.torletra.cloudgame.gamingroom.impl.utils.FigSystemUiUtils
import com.torletra.cloudgame.gamingroom.impl.utils.NetworkChangeManager
import com.torletra.cloudgame.gamingroom.impl.utils.NotchAdapter
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.signal.DSSignal
import com.torletra.signal.ISignalStateListener
import com.duowan.ark.bind.ViewBinder

object FigGamingRoomTips {

    private const val TAG = "FigGamingRoomPrompt"

    /**
     * Each show code has a matching hide code equal to its negative (1/-1, 3/-3, 9/-9, 5/-5), and
     * 7 hides everything with no show pair. updatePromptInner handles only these exact values, so
     * a new code must be added to one of its branches or it is silently ignored.
     */
    const val SHOW_IDLE_TIPS = 1
    const val HIDE_IDLE_TIPS = -1
    const val SHOW_NETWORK_ERROR_TIPS = 3
    const val HIDE_NETWORK_ERROR_TIPS = -3
    const val HIDE_ALL_VIEW = 7
    const val SHOW_CLOUD_GAME_BAD_VIDEO = 9
    const val HIDE_CLOUD_GAME_BAD_VIDEO = -9
    const val SHOW_NETWORK_ERROR_TIPS_FOR_QUEUE = 5
    const val HIDE_NETWORK_ERROR_TIPS_FOR_QUEUE = -5

    /**
     * Holds the last exit animation started by hideAnim. Cancelling it runs the cancel listener,
     * which empties and hides its container and clears the tag, so the next prompt starts from an
     * empty container and plays the enter animation again.
     */
    private var mExitAnimator: ObjectAnimator? = null

    /**
     * 网络是否可用
     */
    class ConnectStatus(private val onChange: (Status) -> Unit) :
        NetworkChangeManager.OnNetworkStatusChangedListener, ISignalStateListener {
        /**
         * CONNECTED hides the network error prompt, and both other states show it, in different
         * looks.
         */
        enum class Status {
            CONNECTING, CONNECTED, DISCONNECT
        }

        /**
         * Holds the last status reported by NetworkChangeManager.onChanged. Only the value 3
         * changes behaviour here.
         */
        private var networkStatus = 1
        /**
         * Starts as CONNECTED, so a first sync that also finds CONNECTED fires no callback. The
         * setter is private, so only updateStatus changes it.
         */
        var currentStatus = Status.CONNECTED
            private set

        /**
         * Registers with both event sources as soon as the instance is built, then posts a first
         * sync to the main thread so the starting status reflects the real state.
         */
        init {
            NetworkChangeManager.addNetworkChangedListener(this)
            DSSignal.getInstance().addStateListener(this)
            FigLifecycleManager.runOnMainThread { syncStatus() }
        }

        private fun isLogin(): Boolean {
            return FigGamingRoomComponent.mCallback?.isLogin() == true
        }

        /**
         * Network status takes precedence over the signal. For example, networkStatus 3 with
         * DSSignal connected still gives DISCONNECT. When the user is not logged in, nothing
         * changes and currentStatus keeps its old value.
         */
        private fun syncStatus() {
            if (!isLogin()) {
                FigLogManager.debug(TAG, "syncStatus: not login, skip")
                return
            }
            val isConnected = DSSignal.getInstance().isConnected
            FigLogManager.info(TAG, "syncStatus: networkStatus=$networkStatus, isConnected=$isConnected")
            when {
                // network status 3 is treated as disconnected
                networkStatus == 3 -> {
                    updateStatus(Status.DISCONNECT)
                }

                isConnected -> {
                    updateStatus(Status.CONNECTED)
                }

                else -> {
                    updateStatus(Status.CONNECTING)
                }
            }

        }

        /**
         * Sets the field before invoking onChange, so the callback, and addNewPrompt through it,
         * already read the new status. Repeated reports of the same status are dropped, so
         * onChange sees each transition only once.
         */
        private fun updateStatus(status: Status) {
            val oldStatus = currentStatus
            if (oldStatus == status) {
                FigLogManager.debug(TAG, "updateStatus: status unchanged, currentStatus=$oldStatus")
                return
            }
            currentStatus = status
            FigLogManager.info(TAG, "updateStatus: $oldStatus -> $status")
            onChange.invoke(status)
        }

        /**
         * Stores the new value first, because syncStatus reads networkStatus to decide.
         */
        override fun onChanged(oldStatus: Int, status: Int) {
            FigLogManager.info(TAG, "NetworkChangeManager onChanged: oldStatus=$oldStatus, status=$status")
            networkStatus = status
            syncStatus()
        }

        /**
         * Moves straight to CONNECTED without looking at networkStatus. A later network change
         * runs syncStatus again and can override it.
         */
        override fun onConnected() {
            FigLogManager.info(TAG, "DSSignal onConnected")
            if (!isLogin()) {
                FigLogManager.info(TAG, "onConnected but not login, ignore status update")
                return
            }
            updateStatus(Status.CONNECTED)
        }

        override fun onConnecting() {
            FigLogManager.info(TAG, "DSSignal onConnecting")
            if (!isLogin()) {
                FigLogManager.info(TAG, "onConnecting but not login, ignore status update")
                return
            }
            // While the network status is 3, connecting events cannot turn DISCONNECT into
            // CONNECTING.
            if (networkStatus == 3) {
                return
            }
            updateStatus(Status.CONNECTING)
        }

        override fun onDisconnected(code: Int, msg: String?) {
            FigLogManager.info(TAG, "DSSignal onDisconnected->code: $code, msg: $msg")
            if (!isLogin()) {
                FigLogManager.info(TAG, "onDisconnected but not login, ignore status update")
                return
            }
        }
    }

    /**
     * Reacts to every transition. When the user is not logged in, or the status is CONNECTED, the
     * network error prompt is hidden. CONNECTING and DISCONNECT both force it to show, and
     * addNewPrompt then picks the look from currentStatus.
     */
    private val connectStatus = ConnectStatus {
        val isLogin = FigGamingRoomComponent.mCallback?.isLogin() == true
        if (!isLogin) {
            updateTips(HIDE_NETWORK_ERROR_TIPS)
            return@ConnectStatus
        }

        when (it) {
            ConnectStatus.Status.CONNECTED -> {
                updateTips(HIDE_NETWORK_ERROR_TIPS)
            }

            else -> {
                forceUpdateTips(SHOW_NETWORK_ERROR_TIPS)
            }
        }
    }

    /**
     * Only the resume callback does anything. It lets prompt state be applied again to whichever
     * activity has just come to the front.
     */
    private val activityLifeCycleCallback = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityResumed(activity: Activity) {
            FigPromptStateWhole.refreshPrompts()
        }

        override fun onActivityPaused(activity: Activity) {}

        override fun onActivityStopped(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityDestroyed(activity: Activity) {}
    }

    /**
     * Registers only the activity lifecycle callback, because the network listeners are registered
     * by ConnectStatus when this object is initialised. Each call adds one more registration, and
     * so one more refresh per resume.
     */
    fun registerNetworkChange() {
        DSBaseApp.application.registerActivityLifecycleCallbacks(activityLifeCycleCallback)
    }

    /**
     * Differs from forceUpdateTips only in the false flag passed to FigPromptStateWhole.
     */
    fun updateTips(action: Int, content: String? = null) {
        FigPromptStateWhole.updatePromptState(action, content, false)
    }

    fun forceUpdateTips(action: Int, content: String? = null) {
        FigPromptStateWhole.updatePromptState(action, content, true)
    }

    /**
     * View changes must run on the main thread. On the main thread the prompt updates at once, and
     * from any other thread it is posted and runs later.
     */
    fun updateTipsWhole(action: Int) {
        if(Looper.getMainLooper() == Looper.myLooper()) {
            updatePromptInner(action)
        } else {
            FigLifecycleManager.runOnMainThread { updatePromptInner(action) }
        }
    }

    /**
     * Show codes add a prompt and hide codes remove one. Any other value falls through and does
     * nothing.
     */
    private fun updatePromptInner(action: Int) {
        when (action) {
            SHOW_IDLE_TIPS,
            SHOW_NETWORK_ERROR_TIPS,
            SHOW_NETWORK_ERROR_TIPS_FOR_QUEUE,
            SHOW_CLOUD_GAME_BAD_VIDEO -> {
                addNewPrompt(action)
            }
            HIDE_IDLE_TIPS,
            HIDE_NETWORK_ERROR_TIPS,
            HIDE_CLOUD_GAME_BAD_VIDEO,
            HIDE_ALL_VIEW,
            HIDE_NETWORK_ERROR_TIPS_FOR_QUEUE -> {
                removePrompt(action)
            }
        }
    }

    /**
     * 增加
     */
    @SuppressLint("CutPasteId")
    private fun addNewPrompt(action: Int) {
        // Works only on the top activity of gStack. If that is not an Activity, or it is
        // finishing, no prompt is shown.
        val activity = FigLifecycleManager.gStack.topActivity()
        if (activity !is Activity) {
            return
        }
        if (activity.isFinishing) {
            return
        }
        // Containers left under any other parent are removed first, so the activity keeps at most
        // one container, under the chosen parent.
        val promptParent = resolvePromptParent(activity) ?: return
        val parentView = promptParent.first
        val parentTag = promptParent.second
        removeStalePromptContainers(activity, parentView)

        // Reuses the existing container under this parent, or inflates and attaches a new one.
        val promptView = parentView.findViewById<ViewGroup>(R.id.prompt_view)
            ?: addParentView(activity, parentView)

        if (mExitAnimator?.isRunning == true) {mExitAnimator?.cancel()}
        when (action) {
            SHOW_IDLE_TIPS -> {
                // Each prompt is inflated only once. A repeated show skips the inflation but still
                // rebinds the idle timer below.
                if (promptView.findViewById<View>(R.id.idle_view) == null) {
                    FigLogManager.info(TAG, "SHOW_IDLE_TIPS $activity")
                    val idleView = LayoutInflater.from(activity).inflate(R.layout.fig_prompt_countdown, null)
                    // The last argument turns on status bar padding only when the container sits
                    // under the content view rather than under a tagged view.
                    adapterNotch(idleView, promptView, true, !parentTag)
                    val idleReset = idleView.findViewById<View>(R.id.idle_reset)
                    // The keep-alive button is hidden on mobile. Elsewhere it is shown, and
                    // tapping it calls keepAlive on the gaming room module.
                    if (GameConnectManager.isMobile()) {
                        idleReset.visibility = View.GONE
                    } else {
                        idleReset.visibility = View.VISIBLE
                        idleReset.setOnClickListener {
                            FigGamingRoomComponent.getGamingRoomModule()?.keepAlive()
                        }
                    }
                }
                bindIdleTime()
            }

            SHOW_NETWORK_ERROR_TIPS -> {
                if (promptView.findViewById<View>(R.id.network_error_view) == null) {
                    FigLogManager.info(TAG, "SHOW_NETWORK_ERROR_TIPS $activity")
                    val networkErrorView =
                        LayoutInflater.from(activity).inflate(R.layout.fig_prompt_network_error, null)
                    // Unlike the other prompts, this one always passes true for status bar
                    // padding, whatever parent was chosen.
                    adapterNotch(networkErrorView, promptView, true, true)
                    reportEventShowBuy("no_network")
                }

                // This block runs on every show, not only after inflation, so an existing banner
                // switches look when the status changes. CONNECTING gives one background color,
                // the connecting text and a spinning loader. Any other status gives another color,
                // the unavailable text, and a hidden loader with its animation cleared.
                if (connectStatus.currentStatus == ConnectStatus.Status.CONNECTING) {
                    val networkErrorViewLayout = promptView.findViewById<View>(R.id.network_error_view_layout)
                    networkErrorViewLayout?.setBackgroundColor(Color.parseColor("#CC308AFF"))
                    val networkErrorView = promptView.findViewById<TextView>(R.id.network_error_view)
                    networkErrorView?.text = "网络连接中"
                    val loadingView = promptView.findViewById<ImageView>(R.id.network_error_loading)
                    loadingView?.apply {
                        visibility = View.VISIBLE
                        startAnimation(AnimationUtils.loadAnimation(context, R.anim.ds_network_loading))
                    }
                } else {
                    val networkErrorViewLayout = promptView.findViewById<View>(R.id.network_error_view_layout)
                    networkErrorViewLayout?.setBackgroundColor(Color.parseColor("#CCFFA73B"))
                    val networkErrorView = promptView.findViewById<TextView>(R.id.network_error_view)
                    networkErrorView?.text = "当前网络不可用"
                    val loadingView = promptView.findViewById<ImageView>(R.id.network_error_loading)
                    loadingView?.apply {
                        visibility = View.GONE
                        clearAnimation()
                    }
                }
            }

            SHOW_NETWORK_ERROR_TIPS_FOR_QUEUE -> {
                if (promptView.findViewById<View>(R.id.network_error_view_for_queue) == null) {
                    FigLogManager.info(TAG, "SHOW_NETWORK_ERROR_TIPS_FOR_QUEUE $activity")
                    val networkErrorView =
                        LayoutInflater.from(activity).inflate(R.layout.fig_prompt_network_error_for_queue, null)
                    adapterNotch(networkErrorView, promptView, true, !parentTag)
                    reportEventShowBuy("no_network")
                }
            }

            SHOW_CLOUD_GAME_BAD_VIDEO -> {
                // The text comes from the content stored in FigPromptStateWhole.promptContents for
                // this action. When nothing is stored, the default string resource is used.
                if (promptView.findViewById<View>(R.id.could_bad_video_view) == null) {
                    FigLogManager.info(TAG, "SHOW_CLOUD_GAME_BAD_VIDEO $activity")
                    val view = LayoutInflater.from(activity).inflate(R.layout.fig_prompt_cloud_bad_video, null)
                    val tv = view.findViewById<TextView>(R.id.could_bad_video_view)
                    tv.text = FigPromptStateWhole.promptContents[action]
                        ?: FigLifecycleManager.mContext.resources.getString(R.string.fig_cloud_bad_video)
                    adapterNotch(view, promptView, true, !parentTag)
                    reportEventShowBuy("cloud")
                }
            }

            else -> {}
        }
    }

    /**
     * Called only when a prompt view is newly inflated, so repeated shows of the same prompt do
     * not report again.
     */
    private fun reportEventShowBuy(noticeType: String) {
        val map = HashMap<String, String>().apply {
            put("notice_type", noticeType)
        }
        FigGamingRoomReport.onEvent(FigGamingRoomEventEnum.GAME_BUY_TIME_TOP_TIP_SHOW, map)
    }

    /**
     * 移除
     */
    private fun removePrompt(action: Int) {
        // Unlike addNewPrompt, this visits every prompt container in the decor view and applies
        // the hide to each, so containers under any parent are cleared.
        val activity = FigLifecycleManager.gStack.topActivity()
        if (activity is Activity) {
            if (activity.isFinishing) return
            val promptViews = findAllPromptContainers(activity)
            if (promptViews.isEmpty()) return
            promptViews.forEach { (promptView, parentTag) ->
                removePromptFromContainer(activity, promptView, parentTag, action)
            }
        }
    }

    /**
     * Looks up each prompt by its _layout id. If that prompt is the container's only child, the
     * whole container animates out. Otherwise just that view is removed and the padding is
     * recomputed.
     */
    private fun removePromptFromContainer(activity: Activity, promptView: ViewGroup, parentTag: Boolean, action: Int) {
        when (action) {
            HIDE_IDLE_TIPS -> {
                val idleView = promptView.findViewById<View>(R.id.idle_view_layout)
                if (idleView != null) {
                    // Releases the idle binding before the view goes, so the binder stops writing
                    // countdown text.
                    unbindIdleTime()
                    adapterNotch(idleView, promptView, false, !parentTag)
                    FigLogManager.info(TAG, "HIDE_IDLE_TIPS $activity")
                }
            }

            HIDE_NETWORK_ERROR_TIPS -> {
                val view = promptView.findViewById<View>(R.id.network_error_view_layout)
                if (view != null) {
                    adapterNotch(view, promptView, false, !parentTag)
                    FigLogManager.info(TAG, "HIDE_NETWORK_ERROR_TIPS $activity")
                }
            }

            HIDE_NETWORK_ERROR_TIPS_FOR_QUEUE -> {
                val view = promptView.findViewById<View>(R.id.network_error_view_layout_for_queue)
                if (view != null) {
                    adapterNotch(view, promptView, false, !parentTag)
                    FigLogManager.info(TAG, "HIDE_NETWORK_ERROR_TIPS_FOR_QUEUE $activity")
                }
            }

            HIDE_CLOUD_GAME_BAD_VIDEO -> {
                val view = promptView.findViewById<View>(R.id.could_bad_video_view_layout)
                if (view != null) {
                    adapterNotch(view, promptView, false, !parentTag)
                    FigLogManager.info(TAG, "HIDE_CLOUD_GAME_BAD_VIDEO $activity")
                }
            }

            // Passes a null view, so adapterNotch animates the whole container out no matter how
            // many children it has. The idle binding is released first if the idle prompt is
            // present.
            HIDE_ALL_VIEW -> {
                if (promptView.childCount > 0) {
                    val view = promptView.findViewById<View>(R.id.idle_view_layout)
                    if (view != null) {unbindIdleTime()}
                    adapterNotch(null, promptView, false, !parentTag)
                    FigLogManager.info(TAG, "HIDE_ALL_VIEW $activity")
                }
            }
        }
    }

    /**
     * The container fills the parent's width (-1, MATCH_PARENT) and wraps its height (-2,
     * WRAP_CONTENT).
     */
    private fun addParentView(context: Context, parent: ViewGroup): ViewGroup {
        val view = LayoutInflater.from(context).inflate(R.layout.fig_gaming_room_prompt_view, null) as ViewGroup
        parent.addView(view, FrameLayout.LayoutParams(-1, -2))
        // 拦截点击，避免穿透到下层
        view.setOnClickListener { }
        return view
    }

    // region adapter notch for view
    private fun adapterNotch(view: View?, parentView: ViewGroup, add: Boolean, adapter: Boolean) {
        if (add) {
            parentView.addView(view)
            enterAnim(parentView)
            adapterStatusBar(parentView, adapter)
        } else if (view == null || parentView.childCount == 1) {
            hideAnim(parentView)
        } else {
            parentView.removeView(view)
            adapterStatusBar(parentView, adapter)
        }
    }

    /**
     * With both LAYOUT_FULLSCREEN and FULLSCREEN set, the top padding is the notch height when the
     * notch is at the top, or 0 otherwise. With only LAYOUT_FULLSCREEN set, the padding is the
     * status bar height. Otherwise, or when the context is not an Activity, the padding is 0.
     */
    private fun adapterStatusBar(view: ViewGroup?, adapter: Boolean) {
        if (view == null) return
        var notchInTop = false
        var fullScreen = false

        if (view.context is Activity) {
            val activity = view.context as Activity
            // notchInTop
            val flag = activity.window.decorView.systemUiVisibility and (
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_FULLSCREEN
                    )
            // Named infix calls bind tighter than ==, so this checks that both flags are set.
            notchInTop = flag == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN

            // fullScreen
            fullScreen = !notchInTop && (activity.window.decorView.systemUiVisibility
                    and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    ) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        if (adapter) {
            if (notchInTop) {
                val notchParams = NotchAdapter.getNotchParams(view)
                view.setPadding(
                    0,
                    if (notchParams?.isTop() == true) notchParams.mSizeRect.bottom else 0,
                    0, 0
                )
            } else if (fullScreen) {
                //全屏时加上状态栏的距离
                view.setPadding(0, FigSystemUiUtils.getStatusBarHeight(), 0, 0)
            } else {
                view.setPadding(0, 0, 0, 0)
            }
        } else {
            view.setPadding(0, 0, 0, 0)
        }
    }
    // endregion

    // region animation
    private fun enterAnim(parent: ViewGroup) {
        // Plays only when the first prompt arrives, because later prompts join an already visible
        // container. Measuring first supplies measuredHeight. For example, a height of 120 slides
        // y from -120 to 0 while alpha goes from 0 to 1, over 200 ms.
        if (parent.childCount != 1) return
        parent.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.AT_MOST
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val enterAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                parent,
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f),
                PropertyValuesHolder.ofFloat("y", (-parent.measuredHeight).toFloat(), 0f)
            )
        enterAnimator.duration = 200
        enterAnimator.interpolator = LinearInterpolator()
        enterAnimator.addListener(object : FigAnimatorListener() {
            override fun onAnimationStart(p0: Animator) {
                parent.alpha = 0f
                parent.y = -parent.measuredHeight.toFloat()
                parent.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(p0: Animator) {
            }
        })
        enterAnimator.start()
    }

    private fun hideAnim(parent: ViewGroup?) {
        // A non-null tag marks an exit already under way, so a second hide during it is ignored.
        // On end or cancel, the container is hidden, emptied and untagged, but it stays attached,
        // so addNewPrompt can reuse it later.
        if (parent == null || parent.tag != null) return
        mExitAnimator =
            ObjectAnimator.ofPropertyValuesHolder(
                parent,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f),
                PropertyValuesHolder.ofFloat("y", 0f, (-parent.measuredHeight).toFloat())
            )
        this.mExitAnimator?.duration = 200
        this.mExitAnimator?.interpolator = LinearInterpolator()
        this.mExitAnimator?.addListener(object : FigAnimatorListener() {
            override fun onAnimationStart(p0: Animator) {
                parent.tag = Any()
            }

            override fun onAnimationCancel(p0: Animator) {
                parent.visibility = View.GONE
                parent.removeAllViews()
                parent.tag = null
            }

            override fun onAnimationEnd(p0: Animator) {
                parent.visibility = View.GONE
                parent.removeAllViews()
                parent.tag = null
            }
        })
        mExitAnimator?.start()
    }
    // endregion

    private fun bindIdleTime() {
        // The binder receives an idle count. Below IDLE_TIME it changes nothing. From IDLE_TIME
        // on, the idle text shows IDLE_BUFFER_TIME minus the overshoot, so a count of IDLE_TIME +
        // 5 shows IDLE_BUFFER_TIME - 5. It searches the top activity each time and does nothing if
        // the idle view is absent.
        FigGamingRoomProcessor.bindIdleTime(this,
            object : ViewBinder<FigGamingRoomTips, Int>() {
                override fun bindView(view: FigGamingRoomTips, data: Int): Boolean {
                    val processor = FigGamingRoomProcessor
                    if (data < processor.IDLE_TIME) {
                        return true
                    }
                    val activity = FigLifecycleManager.gStack.topActivity()
                    if (activity is Activity) {
                        val idleView =
                            activity.window.decorView.findViewById<View>(R.id.idle_view)
                        idleView?.apply {
                            val idleViewText: TextView = findViewById(R.id.idle_view)
                            idleViewText.text =
                                context.resources.getString(R.string.idle_time_prompt, processor.IDLE_BUFFER_TIME - (data - processor.IDLE_TIME))
                        }
                    }
                    return true
                }
            })
    }

    /**
     * Unbinds using this object as the key, the same key bindIdleTime registered with.
     */
    private fun unbindIdleTime() {
        FigGamingRoomProcessor.unbindIdleTime(this)
    }

    /**
     * Collects every prompt_view container in the decor tree. Each one is paired with true when
     * its direct parent carries the prompt tag.
     */
    private fun findAllPromptContainers(activity: Activity): List<Pair<ViewGroup, Boolean>> {
        val promptTag = getPromptTag()
        val result = mutableListOf<Pair<ViewGroup, Boolean>>()
        val decorView = activity.window.decorView as? ViewGroup ?: return result
        walkPromptContainers(result, promptTag, decorView)
        return result
    }

    /**
     * A depth-first walk that also descends into matched containers, so a container nested in
     * another container is found too.
     */
    private fun walkPromptContainers(result: MutableList<Pair<ViewGroup, Boolean>>, promptTag: String, root: ViewGroup) {
        for (i in 0 until root.childCount) {
            val child = root.getChildAt(i) ?: continue
            if (child.id == R.id.prompt_view && child is ViewGroup) {
                val parent = child.parent as? ViewGroup
                result.add(child to (parent?.tag == promptTag))
            }
            if (child is ViewGroup) {
                walkPromptContainers(result, promptTag, child)
            }
        }
    }

    /**
     * Removes from its parent every container whose parent is not keepParent. Containers under
     * keepParent are left in place.
     */
    private fun removeStalePromptContainers(activity: Activity, keepParent: ViewGroup) {
        val allContainers = findAllPromptContainers(activity)
        allContainers.forEach { (container, _) ->
            val parent = container.parent as? ViewGroup ?: return@forEach
            if (parent == keepParent) return@forEach
            parent.removeView(container)
            FigLogManager.info(TAG, "remove stale prompt container")
        }
    }

    /**
     * Prefers a ViewGroup carrying the prompt tag and falls back to the activity's content view.
     * The returned flag is true only for the tagged view, and callers invert it to turn status bar
     * padding off. If neither view exists, null is returned and no prompt is added.
     */
    private fun resolvePromptParent(activity: Activity): Pair<ViewGroup, Boolean>? {
        val tagView = activity.window.decorView.findViewWithTag<View>(getPromptTag())
        val useTagView = tagView is ViewGroup
        val parentView = if (useTagView) {
            FigLogManager.info(TAG, "use tag view")
            tagView
        } else {
            FigLogManager.info(TAG, "no use tag view")
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        } ?: return null
        return parentView to useTagView
    }

    /**
     * The tag is read from a string resource on each call, so the containers and the tagged parent
     * must use this same string.
     */
    private fun getPromptTag(): String {
        return FigLifecycleManager.mContext.resources.getString(R.string.fig_prompt_tag)
    }
}
