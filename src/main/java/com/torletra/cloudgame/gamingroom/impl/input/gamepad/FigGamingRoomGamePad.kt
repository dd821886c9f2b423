/*
 * Keeps the registry that maps local input device ids to cloud-assigned pad ids, and forwards pad
 * input and rumble over DSSignal. A timer on mTimeoutHandler resends a plug request until
 * onPlugGamePadResponse fills mDevice2UserArray. An unplug request removes the local mapping only
 * when onUnplugGamePadResponse arrives. The virtual pad under DEFAULT_DEVICE_ID and physical pads
 * exclude each other: a physical plug waits for the virtual pad's unplug response, and losing the
 * last physical pad plugs the virtual one back. Several id sets track devices between request and
 * response, so late, duplicate or unmatched responses can be settled.
 */
package com.torletra.cloudgame.gamingroom.impl.input.gamepad

import android.os.Handler
import android.util.SparseIntArray
import android.view.Gravity
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.impl.FigControlConfigManager
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.speedup.InputLimitManager
import com.torletra.cloudgame.gamingroom.impl.utils.IconToastInfo
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.DSCommandIDProto
import com.torletra.proto.InputControl
import com.torletra.signal.DSSignal
import com.dornezo.CloudGame.GamePadEvent

/**
 * Singleton, so every caller shares the pad registration state below; it is emptied only by stop,
 * clearPluggingStateForNewSession and the response handlers.
 */
object FigGamingRoomGamePad {

    private const val TAG = "FigGamingRoomGamePad"
    /**
     * Prefix on log lines that trace the plug, unplug and event chain, so one search follows a
     * device from request to response.
     */
    private const val CHAIN_TAG = "GP_CHAIN"

    /** 虚拟手柄卸载回包超时 */
    private const val VIRTUAL_UNPLUG_TIMEOUT_MS = 3_000L

    /** 本地真实手柄插入失败重试次数 */
    private const val MAX_PLUG_RETRY = 3

    /**
     * Maps a local input device id (the sn sent in plug requests) to its cloud pad id. Only a
     * successful plug response adds an entry, and every event send reads it. Two keys may hold the
     * same pad id, for example a physical pad that got the virtual pad's id.
     */
    private val mDevice2UserArray = SparseIntArray()
    /**
     * Tracks whether the left or right stick button is held, from key down/up in onKeyEvent. These
     * flags are passed to the joystick handler and decide whether buttons 11 and 12 carry a stick
     * position.
     */
    private var mIsLeftStickKeyDown = false
    private var mIsRightStickKeyDown = false

    /**
     * Counts the plug requests sent so far for each device. SparseIntArray returns 0 for a missing
     * key, so the first send counts as 1.
     */
    private val mPlugGamePadTimes = SparseIntArray()
    /** 正在等待 plug res 的 deviceId（防止重复请求/重复 toast） */
    private val mPluggingDeviceIds = mutableSetOf<Int>()
    /** 等待虚拟手柄卸载完成后再插入的设备 */
    private val mPendingPlugAfterVirtualUnplug = mutableSetOf<Int>()
    /**
     * Non-null while a virtual unplug wait runs, and many checks treat that as "virtual unplug in
     * progress". The same Runnable is reposted on each timeout.
     */
    private var mVirtualUnplugTimeout: Runnable? = null
    /**
     * Counts the unplug requests tried in the current virtual wait, starting at 1.
     * onVirtualUnplugTimeout stops resending once it reaches 3.
     */
    private var mVirtualUnplugAttempts = 0
    /**
     * Counts the virtual unplug requests sent and responses received in the current wait. The wait
     * ends only when received catches up with sent, so after a resend the first response alone
     * does not end it.
     */
    private var mVirtualUnplugSent = 0
    private var mVirtualUnplugGot = 0
    /**
     * Set when the virtual wait gives up on timeout. The next unplug response with the recorded
     * pad id, or with id 0 while a replay is pending, is then swallowed instead of being matched
     * to a device.
     */
    private var mIgnoreLateVirtualUnplugRes = false
    /**
     * Set when the wait gave up with no physical pad queued. The virtual pad is restored only once
     * that late response arrives.
     */
    private var mReplayVirtualAfterLateUnplug = false
    /**
     * Holds the pad id the virtual pad had when the wait gave up, or -1.
     */
    private var mLateVirtualUnplugPadId = -1
    /**
     * Holds the pending stale cleanup Runnable. Rescheduling removes the previous one first, so at
     * most one is queued.
     */
    private var mStaleUnplugCleanup: Runnable? = null

    /**
     * 卸载中或已取消注册的设备再次插入时入队，卸载 res 返回后同 sn 补插。
     */
    private val mPendingPlugAfterOwnUnplug = mutableSetOf<Int>()

    /** 正在走云端卸载流程的 deviceId（防止重复 unplug） */
    private val mUnpluggingDeviceIds = mutableSetOf<Int>()

    /** unplug res 无设备上下文时，按 cloud padId 反查卸载中的 deviceId */
    private val mUnplugPadToDevice = SparseIntArray()

    /** 在 plug/unplug 注册期间断开的本地设备，收到注册回包后补发 unplug */
    private val mCancelledPlugDeviceIds = mutableSetOf<Int>()

    /**
     * Gives the virtual pad a name for the logs, since it has no InputDevice to ask.
     */
    const val DEFAULT_DEVICE_NAME = "按键手柄"
    /**
     * Device id under which the virtual pad is plugged and mapped; every virtual-pad branch
     * compares against it.
     */
    const val DEFAULT_DEVICE_ID = 47
    /**
     * Sets the wait before checking for a plug response after the 1st, 2nd and 3rd send; the index
     * is the number of retries already done.
     */
    private val PLUG_RETRY_DELAYS_MS = longArrayOf(500L, 1000L, 3000L)
    /**
     * Sets the wait after the 4th and last send before giving up, 3000 ms.
     */
    private val PLUG_FINAL_WAIT_MS = PLUG_RETRY_DELAYS_MS.last()

    /**
     * Plug retries, the virtual unplug timeout and the stale cleanup are all posted here, so their
     * callbacks run on FigThreadManager's looper thread.
     */
    private val mTimeoutHandler = Handler(FigThreadManager.threadHandler.looper)
    /** key: deviceId，每次 res timeout 后最多重试 MAX_PLUG_RETRY 次 */
    private val mRetryRunnables = mutableMapOf<Int, Runnable>()

    /**
     * Drops every scheduled plug retry; used when all plugging state is thrown away at stop or at
     * a new session.
     */
    private fun cancelAllPlugRetries() {
        mRetryRunnables.values.forEach { r ->
            mTimeoutHandler.removeCallbacks(r)
        }
        mRetryRunnables.clear()
    }

    /**
     * Cancels one device's pending retry check. schedulePlugRetry calls it first, so a device
     * never has two checks queued.
     */
    private fun cancelPlugRetry(deviceId: Int) {
        mRetryRunnables.remove(deviceId)?.let { r ->
            mTimeoutHandler.removeCallbacks(r)
        }
    }

    /**
     * Ends the "registering" state for one device, so it may be plugged again and no retry fires.
     * The send count is left as it is.
     */
    private fun clearPluggingState(deviceId: Int) {
        mPluggingDeviceIds.remove(deviceId)
        cancelPlugRetry(deviceId)
    }

    /**
     * True while the virtual pad is mapped, being plugged, being unplugged, or in the unplug wait.
     * In any of these cases a physical plug is queued until the virtual pad is gone.
     */
    private fun isVirtualGamepadBusy(): Boolean {
        val vid = DEFAULT_DEVICE_ID
        return mDevice2UserArray.indexOfKey(vid) >= 0 ||
            mPluggingDeviceIds.contains(vid) ||
            mUnpluggingDeviceIds.contains(vid) ||
            mVirtualUnplugTimeout != null
    }

    /**
     * Starts the wait for the virtual pad's unplug response before physical pads are plugged.
     * Calling it while a wait runs does nothing. With no virtual mapping there is nothing to wait
     * for, so onVirtualUnplugged runs at once and plugs the queued devices.
     */
    private fun beginVirtualUnplugWait() {
        if (mVirtualUnplugTimeout != null) {
            return
        }
        val vid = DEFAULT_DEVICE_ID
        if (mDevice2UserArray.indexOfKey(vid) < 0) {
            onVirtualUnplugged()
            return
        }
        val virtualUserId = mDevice2UserArray.get(vid)
        FigLogManager.info(
            TAG,
            "$CHAIN_TAG unplug virtual padId=$virtualUserId first, defer plug pending=$mPendingPlugAfterVirtualUnplug together=${isTogetherSession()}"
        )
        // Counters start at one request sent and none received. The timeout field is set before
        // the request goes out, so onUnplugGamePadResponse sees an active wait and counts the
        // response.
        mVirtualUnplugAttempts = 1
        mVirtualUnplugSent = 1
        mVirtualUnplugGot = 0
        mReplayVirtualAfterLateUnplug = false
        // The same Runnable is reposted on each timeout, so one removeCallbacks in
        // onVirtualUnplugged stops the whole chain.
        mVirtualUnplugTimeout = Runnable { onVirtualUnplugTimeout() }
        mTimeoutHandler.postDelayed(mVirtualUnplugTimeout!!, VIRTUAL_UNPLUG_TIMEOUT_MS)
        // markUnplug records the pad id so the response can be matched, and marks the virtual pad
        // as unplugging.
        markUnplug(vid, virtualUserId)
        unplugGamePad(virtualUserId)
    }

    /**
     * Queues a physical device until the virtual pad is gone. It starts an unplug only if nothing
     * already under way will lead to onVirtualUnplugged.
     */
    private fun deferPlugUntilVirtualUnplugged(sn: Int) {
        mPendingPlugAfterVirtualUnplug.add(sn)
        // An unplug already running ends in onVirtualUnplugged, through the wait or through
        // finishUnplug, and that plugs everything queued here.
        if (mVirtualUnplugTimeout != null || mUnpluggingDeviceIds.contains(DEFAULT_DEVICE_ID)) {
            FigLogManager.info(
                TAG,
                "$CHAIN_TAG virtual unplug in progress, defer plug sn=$sn pending=$mPendingPlugAfterVirtualUnplug"
            )
            return
        }
        // A virtual plug has been sent but has had no response, so there is no pad id to unplug
        // yet. The plug response or its give-up sees the queued device and carries on from there.
        val virtualPlugging = mPluggingDeviceIds.contains(DEFAULT_DEVICE_ID) &&
            mDevice2UserArray.indexOfKey(DEFAULT_DEVICE_ID) < 0
        if (virtualPlugging) {
            FigLogManager.info(
                TAG,
                "$CHAIN_TAG virtual plug in flight, defer physical sn=$sn until unplug res"
            )
            return
        }
        // The virtual pad holds no pad id, so the queued device can be plugged right away.
        if (mDevice2UserArray.indexOfKey(DEFAULT_DEVICE_ID) < 0) {
            onVirtualUnplugged()
            return
        }
        beginVirtualUnplugWait()
    }

    /**
     * Ends a virtual unplug wait or swap and clears its counters and every record of the virtual
     * pad. It then plugs the queued physical devices or, if none are queued, restores the virtual
     * pad.
     */
    private fun onVirtualUnplugged() {
        if (mVirtualUnplugTimeout == null &&
            mVirtualUnplugAttempts == 0 &&
            mPendingPlugAfterVirtualUnplug.isEmpty() &&
            mDevice2UserArray.indexOfKey(DEFAULT_DEVICE_ID) < 0
        ) {
            // With nothing in progress and nothing queued it returns here, so a stray call does
            // not restore the virtual pad a second time.
            return
        }
        mVirtualUnplugTimeout?.let { mTimeoutHandler.removeCallbacks(it) }
        mVirtualUnplugTimeout = null
        mVirtualUnplugAttempts = 0
        mVirtualUnplugSent = 0
        mVirtualUnplugGot = 0
        mUnpluggingDeviceIds.remove(DEFAULT_DEVICE_ID)
        removeUnplugPadMappings(DEFAULT_DEVICE_ID)
        mPendingPlugAfterOwnUnplug.remove(DEFAULT_DEVICE_ID)
        // Drops the virtual mapping locally even when the cloud never confirmed the unplug.
        mDevice2UserArray.delete(DEFAULT_DEVICE_ID)
        // Snapshots the list and clears it, because plugGamePad skips any device still listed in
        // mPendingPlugAfterVirtualUnplug. The list must be empty before the loop below.
        val pending = mPendingPlugAfterVirtualUnplug.toList()
        mPendingPlugAfterVirtualUnplug.clear()
        if (pending.isEmpty()) {
            // After a timeout give-up outside a together session, the virtual pad is marked
            // unplugging, so a plugGamePad(DEFAULT_DEVICE_ID) is queued instead of sent. The
            // late-response branch in onUnplugGamePadResponse lifts this mark and restores the
            // virtual pad.
            if (mIgnoreLateVirtualUnplugRes && !isTogetherSession()) {
                FigGamingRoomGamePad.mUnpluggingDeviceIds.add(DEFAULT_DEVICE_ID)
                mReplayVirtualAfterLateUnplug = true
                FigLogManager.info(
                    TAG,
                    "$CHAIN_TAG wait late virtual unplug res before replug same sn"
                )
                return
            }
            FigLogManager.info(TAG, "$CHAIN_TAG virtual unplugged but no pending device, restore virtual")
            FigControlConfigManager.ensureVirtualGamePadWhenResume()
            return
        }
        FigLogManager.info(TAG, "$CHAIN_TAG virtual unplugged, plug pending=$pending")
        // Each device goes through plugGamePad's checks, which now pass because the virtual pad is
        // cleared. Example: pending {5, 9} sends two plug requests, each with its own retry timer.
        pending.forEach { plugGamePad(it) }
    }

    /**
     * True if a physical pad is queued behind the virtual pad, being plugged, or registered.
     * plugGamePad uses this to keep the virtual pad out.
     */
    private fun hasPhysicalGamepadBusy(): Boolean {
        if (mPendingPlugAfterVirtualUnplug.isNotEmpty()) {
            return true
        }
        val physicalPlugging = mPluggingDeviceIds.any { it != DEFAULT_DEVICE_ID }
        if (physicalPlugging) {
            return true
        }
        // Scans the mapped keys for any device other than the virtual pad.
        return mDevice2UserArray.size() > 0 &&
            (0 until mDevice2UserArray.size()).any {
                mDevice2UserArray.keyAt(it) != DEFAULT_DEVICE_ID
            }
    }

    /**
     * True if any registered device is not the virtual pad; devices still being plugged do not
     * count.
     */
    fun hasGamePadInputDevice(): Boolean {
        return (0 until mDevice2UserArray.size()).any { index ->
            val deviceId = mDevice2UserArray.keyAt(index)
            deviceId != DEFAULT_DEVICE_ID
        }
    }

    /**
     * Asks the callback on every call; a missing callback counts as not together.
     */
    private fun isTogetherSession(): Boolean {
        return FigGamingRoomComponent.mTogetherGamingCallback?.isTogetherSession() == true
    }

    /**
     * Checks whether another device maps to the same pad id. In a together session such a device
     * is removed locally without a cloud unplug.
     */
    private fun isPadIdSharedByOtherDevice(deviceId: Int, padId: Int): Boolean {
        for (i in 0 until mDevice2UserArray.size()) {
            if (mDevice2UserArray.keyAt(i) != deviceId && mDevice2UserArray.valueAt(i) == padId) {
                return true
            }
        }
        return false
    }

    /**
     * Runs after a physical pad leaves. If it was the last physical pad, peripherals mode is left
     * and the virtual pad is plugged; the unplug toast shows either way. Calls for the virtual pad
     * are ignored.
     */
    private fun onDeviceUnplugged(unplugDeviceId: Int) {
        if (unplugDeviceId == DEFAULT_DEVICE_ID) return
        if (!hasGamePadInputDevice()) {
            FigControlConfigManager.exitPeripheralsMode()
            plugGamePad(DEFAULT_DEVICE_ID)
        }
        val toast = FigLifecycleManager.mContext.resources.getString(R.string.gamepad_unplug_success)
        onPlugResult(toast, true)
    }

    /**
     * Posts an icon toast at the top centre, offset down by the dp16 dimension; the flag goes
     * straight into IconToastInfo.
     */
    private fun onPlugResult(toast: String, unplug: Boolean) {
        val toastInfo = IconToastInfo(
            toast,
            R.drawable.fig_gamepad_selector,
            unplug,
            Gravity.TOP or Gravity.CENTER_HORIZONTAL,
            0,
            FigLifecycleManager.mContext.resources.getDimensionPixelOffset(R.dimen.dp16),
        )
        ToastUtil.postToast(FigGamingRoomGamePadStrategy::class.java, toastInfo)
    }

    /**
     * Runs each time the 3 s virtual wait expires. Outside a together session it resends: attempts
     * goes from 1 to 2 at 3 s and from 2 to 3 at 6 s, and at 9 s it gives up. In a together
     * session it gives up on the first expiry.
     */
    private fun onVirtualUnplugTimeout() {
        if (!isTogetherSession() && mVirtualUnplugAttempts < 3) {
            mVirtualUnplugAttempts++
            val virtualUserId = mDevice2UserArray.get(DEFAULT_DEVICE_ID, -1)
            // The mapping is already gone, so there is nothing to resend. The timer is reposted,
            // and this attempt still counts toward the limit.
            if (virtualUserId < 0) {
                FigLogManager.warn(
                    TAG,
                    "$CHAIN_TAG virtual already gone locally, wait unplug res before plug"
                )
                mVirtualUnplugTimeout?.let { mTimeoutHandler.postDelayed(it, VIRTUAL_UNPLUG_TIMEOUT_MS) }
                return
            }
            FigLogManager.warn(
                TAG,
                "$CHAIN_TAG virtual unplug res timeout, resend unplug padId=$virtualUserId before plug"
            )
            // Counting the resend makes the wait need one more response before it ends.
            mVirtualUnplugSent++
            mVirtualUnplugTimeout?.let {
                mTimeoutHandler.postDelayed(it, VIRTUAL_UNPLUG_TIMEOUT_MS)
            }
            unplugGamePad(virtualUserId)
            return
        }
        FigLogManager.warn(
            TAG,
            "$CHAIN_TAG virtual unplug res timeout, continue plug pending=$mPendingPlugAfterVirtualUnplug attempts=$mVirtualUnplugAttempts"
        )
        // Gives up: it records the virtual pad id so its late response is ignored, then carries on
        // as if the unplug had succeeded.
        mLateVirtualUnplugPadId = mDevice2UserArray.get(DEFAULT_DEVICE_ID, -1)
        mIgnoreLateVirtualUnplugRes = true
        onVirtualUnplugged()
    }

    /**
     * 发送插入手柄请求
     */
    fun plugGamePad(sn: Int) {
        // Checks run in this order. A device whose own unplug or cancelled plug is pending is
        // queued behind it. A registered or registering device is skipped, and so is one already
        // queued behind the virtual pad. The virtual pad is kept out while a physical pad is busy,
        // and a physical pad is queued behind the virtual one. Only then is the count reset and
        // the request sent with a retry check.
        FigLogManager.info(TAG, "$CHAIN_TAG plugGamePad called sn=$sn")

        // The queued plug is replayed when the unplug response or the cancelled plug's response
        // arrives, or when the stale cleanup gives up on it.
        if (sn in mUnpluggingDeviceIds || sn in mCancelledPlugDeviceIds) {
            mPendingPlugAfterOwnUnplug.add(sn)
            FigLogManager.info(
                TAG,
                "$CHAIN_TAG defer plug until previous plug/unplug settles sn=$sn " +
                    "unplugging=${sn in mUnpluggingDeviceIds} " +
                    "cancelled=${sn in mCancelledPlugDeviceIds}"
            )
            return
        }

        // Skips a device that is already registered, and its existing pad id stays.
        if (mDevice2UserArray.indexOfKey(sn) >= 0) {
            val userId = mDevice2UserArray.get(sn)
            FigLogManager.info(TAG, "$CHAIN_TAG skip plug, already registered sn=$sn userId=$userId")
            FigLogManager.info(TAG, "plugGamePad 设备已注册，跳过 sn=$sn userId=$userId")
            return
        }
        if (sn in mPluggingDeviceIds) {
            FigLogManager.warn(TAG, "$CHAIN_TAG skip plug, registering in progress sn=$sn")
            FigLogManager.warn(TAG, "plugGamePad 设备正在注册中，跳过重复请求 sn=$sn (0x${sn.toString(16)})")
            return
        }
        // While physical pads wait for the virtual unplug, a virtual plug would undo the swap, and
        // a repeat request for a queued pad would be sent twice.
        if (mPendingPlugAfterVirtualUnplug.isNotEmpty() &&
            (sn == DEFAULT_DEVICE_ID || sn in mPendingPlugAfterVirtualUnplug)
        ) {
            FigLogManager.warn(
                TAG,
                "$CHAIN_TAG skip plug, waiting virtual unplug res sn=$sn pending=$mPendingPlugAfterVirtualUnplug"
            )
            return
        }
        // The virtual pad is skipped outright here, not queued. It comes back later through
        // onDeviceUnplugged, the give-up path or onVirtualUnplugged.
        if (sn == DEFAULT_DEVICE_ID && hasPhysicalGamepadBusy()) {
            FigLogManager.info(TAG, "$CHAIN_TAG skip virtual plug, physical gamepad busy sn=$sn")
            return
        }
        // A physical pad is never sent while the virtual pad holds a pad id or is getting one.
        if (sn != DEFAULT_DEVICE_ID && isVirtualGamepadBusy()) {
            deferPlugUntilVirtualUnplugged(sn)
            return
        }

        // Resets the count to 0, so sendPlugRequest numbers this send as 1 and the retry schedule
        // starts at 500 ms.
        mPlugGamePadTimes.put(sn, 0)
        mPluggingDeviceIds.add(sn)
        sendPlugRequest(sn)
        schedulePlugRetry(sn)
    }

    /**
     * 发送云端 unplug 请求（不立即移除本地映射，等 res 后再处理）。
     */
    private fun unplugGamePad(gamepad_id: Int) {
        // Sends the cloud unplug for a pad id. Every caller here runs markUnplug first, so the
        // response can find its device.
        FigLogManager.info(TAG, "unplugGamePad userId=${gamepad_id}")

        val unplug = InputControl.GamePadUnPlugReq.newBuilder()
            .setCmdID(DSCommandIDProto.CMDID.PROTOCOL_GAMEPAD_UNPLUG_ONE)
            .setId(gamepad_id)
            .build()
        DSSignal.getInstance().send(unplug.getCmdID(), unplug)
    }

    /**
     * 新一局开始前清空上一局残留的插入记录。
     */
    fun clearPluggingStateForNewSession() {
        // Throws away the virtual wait and its queue. The own-unplug queue keeps only devices
        // whose unplug or cancelled plug is still outstanding, since only those have a response
        // coming to replay them.
        resetVirtualUnplugState()
        mPendingPlugAfterOwnUnplug
            .filter { sn ->
                sn !in mUnpluggingDeviceIds && sn !in mCancelledPlugDeviceIds
            }
            .forEach { mPendingPlugAfterOwnUnplug.remove(it) }
        if (mPluggingDeviceIds.isEmpty()) {
            return
        }
        FigLogManager.info(TAG, "$CHAIN_TAG clear plugging state for new session")
        FigLogManager.info(TAG, "clearPluggingStateForNewSession 清空上一局残留的正在注册列表 size=${mPluggingDeviceIds.size} ids=${mPluggingDeviceIds}")
        // Marks requests still in flight as cancelled, so a success from the old session is
        // answered with an unplug instead of creating a mapping. The stale cleanup drops these
        // marks if no response comes within 6 s.
        mCancelledPlugDeviceIds.addAll(mPluggingDeviceIds)
        mPluggingDeviceIds.clear()
        cancelAllPlugRetries()
        scheduleStaleUnplugCleanup()
    }

    private fun sendPlugRequest(sn: Int) {
        // 获取设备信息
        val deviceName = if (sn == DEFAULT_DEVICE_ID) {
            DEFAULT_DEVICE_NAME
        } else {
            val device = InputDevice.getDevice(sn)
            device?.name ?: "Unknown"
        }

        // Numbers this send: 0 before the first send gives 1, and each retry adds one. The new
        // count is stored after the request is sent.
        val sendCount = mPlugGamePadTimes[sn] + 1
        FigLogManager.info(
            TAG,
            "plugGamePad 发送插入手柄请求 sn=$sn (0x${sn.toString(16)}) deviceName=$deviceName isVirtual=${sn == DEFAULT_DEVICE_ID} sendCount=$sendCount"
        )

        // 更新手柄按键映射
        FigGamePadKeyMapper.updateGamePadMap(InputDevice.getDevice(sn))

        val req: InputControl.GamePadPlugInReq = InputControl.GamePadPlugInReq.newBuilder()
            .setCmdID(DSCommandIDProto.CMDID.PROTOCOL_GAMEPAD_PLUGIN)
            .setSn(sn)
            .build()

        FigLogManager.info(TAG, "plugGamePad 发送请求: cmdID=${req.getCmdID()} sn=${req.getSn()}")
        FigLogManager.info(TAG, "$CHAIN_TAG SEND PROTOCOL_GAMEPAD_PLUGIN cmdID=${req.getCmdID()} sn=${req.getSn()} sendCount=$sendCount")
        DSSignal.getInstance().send(req.getCmdID(), req)
        mPlugGamePadTimes.put(sn, sendCount)
    }

    /**
     * Detects the pad type and logs its info, then plugs it by its device id.
     */
    fun plugGamePad(inputDevice: InputDevice) {
        FigGamepadAdapter.detectGamepadType(inputDevice)
        val gamePadInfo = FigGamepadAdapter.getGamepadInfo(inputDevice)
        FigLogManager.info(TAG, "Plugging gamepad: $gamePadInfo")

        plugGamePad(inputDevice.id)
    }

    /**
     * Runs as the timer check after a plug send. It stops if a response already mapped the device
     * or the plug was cancelled or cleared. Otherwise it resends until MAX_PLUG_RETRY retries are
     * done.
     */
    private fun handlePlugRetry(sn: Int) {
        if (mDevice2UserArray.indexOfKey(sn) >= 0) {
            FigLogManager.info(TAG, "handlePlugRetry 已注册成功，取消重试 sn=$sn")
            clearPluggingState(sn)
            return
        }
        if (sn !in mPluggingDeviceIds) {
            FigLogManager.info(TAG, "handlePlugRetry 已不在注册中，忽略 sn=$sn")
            return
        }
        // Example: after the first send the count is 1, so retriesDone is 0 and retry 1 of 3 is
        // sent. After the 4th send retriesDone is 3, and it gives up.
        val sendCount = mPlugGamePadTimes[sn]
        val retriesDone = (sendCount - 1).coerceAtLeast(0)
        if (retriesDone >= MAX_PLUG_RETRY) {
            handlePlugGiveUp(sn)
            return
        }
        val retryCount = retriesDone + 1
        FigLogManager.warn(TAG, "$CHAIN_TAG plug no res ok, retry $retryCount/$MAX_PLUG_RETRY sn=$sn")
        FigLogManager.warn(
            TAG,
            "handlePlugRetry 未收到 res ok，第${retryCount}次重试 sn=$sn (0x${sn.toString(16)})"
        )
        sendPlugRequest(sn)
        schedulePlugRetry(sn)
    }

    /**
     * Handles final failure after four sends without a success response; the device's plug records
     * are cleared.
     */
    private fun handlePlugGiveUp(sn: Int) {
        FigLogManager.error(TAG, "$CHAIN_TAG plug give up after $MAX_PLUG_RETRY retries sn=$sn")
        FigLogManager.error(TAG, "handlePlugGiveUp 插入手柄失败，已重试${MAX_PLUG_RETRY}次 sn=$sn (0x${sn.toString(16)})")
        mPlugGamePadTimes.delete(sn)
        clearPluggingState(sn)
        // A virtual plug failed while physical pads were queued, so there is nothing to unplug.
        // The queued pads are plugged at once, with no failure toast.
        if (sn == DEFAULT_DEVICE_ID && mPendingPlugAfterVirtualUnplug.isNotEmpty()) {
            FigLogManager.warn(
                TAG,
                "$CHAIN_TAG virtual plug give up, continue pending=$mPendingPlugAfterVirtualUnplug"
            )
            onVirtualUnplugged()
            return
        }
        val toast = FigLifecycleManager.mContext.resources.getString(R.string.gamepad_plug_insert_failed)
        FigGamingRoomGamePad.onPlugResult(toast, true)
        // A physical pad failed and no pad is left registered, so the virtual pad is brought back.
        if (sn != DEFAULT_DEVICE_ID &&
            !FigGamingRoomGamePad.hasGamePadInputDevice() &&
            mDevice2UserArray.indexOfKey(DEFAULT_DEVICE_ID) < 0
        ) {
            FigControlConfigManager.ensureVirtualGamePadWhenResume()
        }
    }

    /**
     * 处理插入手柄响应
     */
    fun onPlugGamePadResponse(gamePadRes: InputControl.GamePadPlugInRes?) {
        // Handles a plug response. A cancelled device is unplugged again or replugged. A success
        // maps the device and swaps it with the virtual pad. A failure either gives up or leaves
        // the resend to the retry timer.
        FigLogManager.info(TAG, "onPlugGamePadResponse 收到回包 gamePadRes=$gamePadRes")

        gamePadRes?.let {
            FigLogManager.info(
                TAG,
                "$CHAIN_TAG RECV PROTOCOL_GAMEPAD_PLUGIN_RES sn=${it.sn} id=${it.id} code=${it.code}"
            )
            val deviceName = if (it.sn == DEFAULT_DEVICE_ID) {
                DEFAULT_DEVICE_NAME
            } else {
                val device = InputDevice.getDevice(it.sn)
                device?.name ?: "Unknown"
            }

            FigLogManager.info(
                TAG,
                "onPlugGamePadResponse 回包详情: sn=${it.sn} (0x${it.sn.toString(16)}) id=${it.id} code=${it.code} deviceName=$deviceName isVirtual=${it.sn == DEFAULT_DEVICE_ID}"
            )

            // The device was removed, or its session ended, while the request was in flight. A
            // success still created a pad in the cloud, so it is unplugged at once; a failure with
            // a queued replug plugs again now.
            if (mCancelledPlugDeviceIds.remove(it.sn)) {
                clearPluggingState(it.sn)
                mPlugGamePadTimes.delete(it.sn)
                if (it.code == InputControl.GamePadCodeFlags.GamePadCode_SUCCESS) {
                    FigLogManager.warn(
                        TAG,
                        "$CHAIN_TAG plug res after local cancel, unplug padId=${it.id} sn=${it.sn}"
                    )
                    markUnplug(it.sn, it.id)
                    unplugGamePad(it.id)
                } else if (mPendingPlugAfterOwnUnplug.remove(it.sn)) {
                    FigLogManager.info(
                        TAG,
                        "$CHAIN_TAG cancelled plug failed, plug queued sn=${it.sn}"
                    )
                    plugGamePad(it.sn)
                }
                return
            }

            // A success overwrites any earlier pad id for the device; the old value is only
            // logged.
            if (it.code == InputControl.GamePadCodeFlags.GamePadCode_SUCCESS) {
                clearPluggingState(it.sn)
                val oldUserId = mDevice2UserArray.get(it.sn, -1)
                mDevice2UserArray.put(it.sn, it.id)
                FigLogManager.info(
                    TAG,
                    "$CHAIN_TAG plug success map sn=${it.sn} -> padId=${it.id} old=$oldUserId"
                )
                FigLogManager.info(
                    TAG,
                    "onPlugGamePadResponse 注册成功: sn=${it.sn} -> id=${it.id} (旧值=$oldUserId) mDevice2UserArray size=${mDevice2UserArray.size()}"
                )

                // 打印所有已注册的设备映射
                FigLogManager.info(TAG, "onPlugGamePadResponse 当前所有已注册设备:")
                for (i in 0 until mDevice2UserArray.size()) {
                    val sn = mDevice2UserArray.keyAt(i)
                    val padId = mDevice2UserArray.valueAt(i)
                    val name = if (sn == DEFAULT_DEVICE_ID) {
                        DEFAULT_DEVICE_NAME
                    } else {
                        val device = InputDevice.getDevice(sn)
                        device?.name ?: "Unknown"
                    }
                    FigLogManager.info(
                        TAG,
                        "onPlugGamePadResponse   [$i] sn=$sn (0x${sn.toString(16)}) -> pad_id=$padId deviceName=$name"
                    )
                }

                mPlugGamePadTimes.delete(it.sn)

                // The virtual plug finished while physical pads were queued behind it, so it is
                // unplugged right away to let them in.
                if (it.sn == DEFAULT_DEVICE_ID && mPendingPlugAfterVirtualUnplug.isNotEmpty()) {
                    FigLogManager.info(
                        TAG,
                        "$CHAIN_TAG virtual plug ok but physical pending, unplug virtual first padId=${it.id}"
                    )
                    beginVirtualUnplugWait()
                    return
                }

                // A physical success switches to peripherals mode and retires the virtual pad. In
                // a together session a shared pad id stays on both devices. Outside one, a shared
                // id drops only the local virtual mapping with no request sent, and a different
                // pad id is unplugged normally.
                if (it.sn != DEFAULT_DEVICE_ID) {
                    FigControlConfigManager.switchToPeripheralsMode(2)
                    val virtualUserId = mDevice2UserArray.get(DEFAULT_DEVICE_ID, -1)
                    if (FigGamingRoomGamePad.isTogetherSession() && virtualUserId == it.id) {
                        FigLogManager.info(
                            TAG,
                            "$CHAIN_TAG together share padId=${it.id} with virtual gamepad, skip unplug virtual sn=${it.sn}"
                        )
                    } else if (virtualUserId == it.id) {
                        FigLogManager.info(
                            TAG,
                            "$CHAIN_TAG share padId=${it.id} with virtual gamepad, drop virtual local mapping sn=${it.sn}"
                        )
                        mDevice2UserArray.delete(DEFAULT_DEVICE_ID)
                    } else {
                        FigGamingRoomGamePad.unplugGamePadByDeviceId(DEFAULT_DEVICE_ID)
                    }
                    val toast = FigLifecycleManager.mContext.resources.getString(R.string.gamepad_plug_success)
                    FigGamingRoomGamePad.onPlugResult(toast, false)
                    FigGamingRoomReport.onEvent("usr/click/bluetooth-handle/people")
                } else {
                    // 虚拟手柄注册成功，不需要弹出 Toast 提示
                    FigLogManager.info(
                        TAG,
                        "onPlugGamePadResponse virtual gamepad registered successfully sn=${it.sn} id=${it.id}"
                    )
                }
            } else {
                // A failure does not resend here; the retry timer set at send time does that. It
                // gives up here only if all retries are used, for example on a failure answering
                // the 4th send.
                val sendCount = mPlugGamePadTimes[it.sn]
                val retriesDone = (sendCount - 1).coerceAtLeast(0)
                FigLogManager.warn(
                    TAG,
                    "$CHAIN_TAG plug failed sn=${it.sn} code=${it.code} sentCount=$sendCount retriesDone=$retriesDone"
                )
                FigLogManager.warn(
                    TAG,
                    "onPlugGamePadResponse 回包非 ok: sn=${it.sn} id=${it.id} code=${it.code} sentCount=$sendCount"
                )
                if (retriesDone >= MAX_PLUG_RETRY) {
                    handlePlugGiveUp(it.sn)
                } else {
                    FigLogManager.info(
                        TAG,
                        "onPlugGamePadResponse 未收到 res ok，等待定时重试 sn=${it.sn}"
                    )
                }
            }
        }
    }

    /**
     * 按本地 deviceId 卸载手柄：发送云端 unplug，本地映射等 res 后移除。
     */
    fun unplugGamePadByDeviceId(deviceId: Int) {
        // Unplugs a device by its local id. A plug still in flight is marked cancelled so its late
        // success is undone, and the device leaves the virtual queue. No request is sent if an
        // unplug is already running or the device is not mapped.
        if (deviceId != DEFAULT_DEVICE_ID) {
            FigGamepadRumbleController.cancel(deviceId)
        }
        mPlugGamePadTimes.delete(deviceId)
        if (deviceId in mPluggingDeviceIds && mDevice2UserArray.indexOfKey(deviceId) < 0) {
            mCancelledPlugDeviceIds.add(deviceId)
        }
        clearPluggingState(deviceId)
        if (mPendingPlugAfterVirtualUnplug.remove(deviceId)) {
            FigLogManager.info(TAG, "$CHAIN_TAG remove pending plug deviceId=$deviceId")
        }

        // A second unplug drops any queued replug, so the device stays out after the response.
        if (deviceId in mUnpluggingDeviceIds) {
            mPendingPlugAfterOwnUnplug.remove(deviceId)
            FigLogManager.info(TAG, "$CHAIN_TAG unplug already in progress deviceId=$deviceId")
            return
        }
        if (deviceId == DEFAULT_DEVICE_ID && mVirtualUnplugTimeout != null) {
            mPendingPlugAfterOwnUnplug.remove(deviceId)
            FigLogManager.info(TAG, "$CHAIN_TAG unplug already in progress deviceId=$deviceId")
            return
        }
        // Returns here for a device that never got a pad id, since it has nothing to unplug in the
        // cloud.
        val index = mDevice2UserArray.indexOfKey(deviceId)
        if (index < 0) {
            return
        }

        FigLogManager.info(TAG, "unplugGamePadByDeviceId deviceId=$deviceId")
        val userId = mDevice2UserArray.valueAt(index)
        // In a together session a pad id shared with another device is removed only locally.
        // onDeviceUnplugged runs at once because no response will come.
        if (FigGamingRoomGamePad.isTogetherSession() &&
            FigGamingRoomGamePad.isPadIdSharedByOtherDevice(deviceId, userId)
        ) {
            FigLogManager.info(
                TAG,
                "$CHAIN_TAG together padId=$userId shared, local unplug only deviceId=$deviceId"
            )
            mDevice2UserArray.removeAt(index)
            onDeviceUnplugged(deviceId)
            return
        }
        FigGamingRoomGamePad.markUnplug(deviceId, userId)
        unplugGamePad(userId)
    }

    /**
     * Removes every pad id entry that points at this device. It iterates from the end because
     * removeAt shifts the later entries.
     */
    private fun removeUnplugPadMappings(deviceId: Int) {
        for (i in mUnplugPadToDevice.size() - 1 downTo 0) {
            if (mUnplugPadToDevice.valueAt(i) == deviceId) {
                mUnplugPadToDevice.removeAt(i)
            }
        }
    }

    /**
     * Stops rumble on every registered physical pad.
     */
    private fun cancelAllGamepadVibration() {
        for (i in 0 until mDevice2UserArray.size()) {
            val deviceId = mDevice2UserArray.keyAt(i)
            if (deviceId != DEFAULT_DEVICE_ID) {
                FigGamepadRumbleController.cancel(deviceId)
            }
        }
    }

    /**
     * 卸载全部已注册手柄并清空本地插入状态。
     */
    fun stop() {
        // Sends an unplug for every registered pad and clears local state at once, without
        // waiting. The pad-id entries from markUnplug stay, so the responses still resolve. With
        // the mapping gone, finishUnplug sees wasMapped as false and shows no unplug toast.
        FigLogManager.info(TAG, "stop")
        cancelAllGamepadVibration()
        for (i in 0 until mDevice2UserArray.size()) {
            val deviceId = mDevice2UserArray.keyAt(i)
            val userId = mDevice2UserArray.valueAt(i)
            FigGamingRoomGamePad.markUnplug(deviceId, userId)
            FigGamingRoomGamePad.unplugGamePad(userId)
        }
        // Requests in flight become cancelled so their late success is unplugged; the stale
        // cleanup later forgets any that never answer.
        if (mPluggingDeviceIds.isNotEmpty()) {
            mCancelledPlugDeviceIds.addAll(mPluggingDeviceIds)
        }
        mDevice2UserArray.clear()
        mPlugGamePadTimes.clear()
        mPluggingDeviceIds.clear()
        mPendingPlugAfterOwnUnplug.clear()
        cancelAllPlugRetries()
        resetVirtualUnplugState()
        scheduleStaleUnplugCleanup()
        FigLogManager.info(TAG, "stop 已清空 mPluggingDeviceIds，当前 size=${mPluggingDeviceIds.size}")
    }

    /**
     * 处理卸载手柄响应
     */
    fun onUnplugGamePadResponse(gamePadRes: InputControl.GamePadUnPlugRes?) {
        // Routes an unplug response. During a virtual wait it only counts responses, and after a
        // give-up it swallows the late one. Otherwise it finds the device and finishes the unplug
        // whether or not the cloud reported success.
        FigLogManager.info(TAG, "onUnplugGamePadResponse response=$gamePadRes")
        if (gamePadRes == null) return

        // During the wait every unplug response counts, whatever its id. Example: with 2 sent, the
        // first response makes got 1 and the wait continues; the second ends it.
        if (mVirtualUnplugTimeout != null) {
            mVirtualUnplugGot++
            FigLogManager.info(
                TAG,
                "$CHAIN_TAG virtual unplug res id=${gamePadRes.id} code=${gamePadRes.code} got=$mVirtualUnplugGot sent=$mVirtualUnplugSent"
            )
            if (mVirtualUnplugGot < mVirtualUnplugSent) {
                FigLogManager.info(TAG, "$CHAIN_TAG wait remaining virtual unplug res before plug")
                return
            }
            onVirtualUnplugged()
            return
        }

        // Handles the late answer to a virtual unplug that the wait already gave up on; id 0 is
        // accepted only while a replay is pending. With a replay pending, the virtual pad comes
        // back unless a physical pad is now busy.
        if (mIgnoreLateVirtualUnplugRes &&
            (gamePadRes.id == mLateVirtualUnplugPadId ||
                (gamePadRes.id == 0 && mReplayVirtualAfterLateUnplug))
        ) {
            FigLogManager.warn(
                TAG,
                "$CHAIN_TAG ignore late virtual unplug res id=${gamePadRes.id} code=${gamePadRes.code}"
            )
            mIgnoreLateVirtualUnplugRes = false
            mUnpluggingDeviceIds.remove(DEFAULT_DEVICE_ID)
            if (gamePadRes.id != 0) {
                mUnplugPadToDevice.delete(gamePadRes.id)
            }
            val shouldReplay = mReplayVirtualAfterLateUnplug
            if (shouldReplay) {
                mReplayVirtualAfterLateUnplug = false
                mPendingPlugAfterOwnUnplug.remove(DEFAULT_DEVICE_ID)
                if (!FigGamingRoomGamePad.hasPhysicalGamepadBusy()) {
                    FigLogManager.info(TAG, "$CHAIN_TAG late virtual unplug res, restore virtual")
                    FigControlConfigManager.ensureVirtualGamePadWhenResume()
                }
            }
            return
        }

        // Leaves local state unchanged for an unmatched response.
        val deviceId = resolveUnpluggedDevice(gamePadRes.id)
        if (deviceId < 0) {
            FigLogManager.warn(
                TAG,
                "$CHAIN_TAG unplug res unmatched id=${gamePadRes.id} code=${gamePadRes.code}"
            )
            return
        }

        val cloudSuccess = gamePadRes.code == InputControl.GamePadCodeFlags.GamePadCode_SUCCESS
        if (cloudSuccess) {
            FigLogManager.info(
                TAG,
                "onUnplugGamePadResponse 云端卸载成功，移除本地映射 sn=$deviceId id=${gamePadRes.id}"
            )
        } else {
            FigLogManager.warn(
                TAG,
                "onUnplugGamePadResponse 云端返回失败(code=${gamePadRes.code})，本地仍存在映射，强制移除 sn=$deviceId id=${gamePadRes.id}"
            )
        }
        // Removes the local mapping on a failure code just as on success; only the unplug toast
        // and the virtual restore depend on success.
        finishUnplug(deviceId, cloudSuccess)
    }

    /**
     * Finds the device for an unplug response. It tries the pad id recorded by markUnplug, then a
     * mapped device with that pad id that is marked unplugging, then the only device marked
     * unplugging. Example: unplugging {5} with id 0 gives 5; unplugging {5, 47} with an unknown id
     * gives -1.
     */
    private fun resolveUnpluggedDevice(padId: Int): Int {
        if (padId != 0) {
            mUnplugPadToDevice.get(padId, -1).takeIf { it >= 0 }?.let { return it }
            // indexOfValue returns the first match in key order, so with a shared pad id only the
            // lowest device id is checked.
            val localIndex = mDevice2UserArray.indexOfValue(padId)
            if (localIndex >= 0) {
                val deviceId = mDevice2UserArray.keyAt(localIndex)
                if (deviceId in mUnpluggingDeviceIds) {
                    return deviceId
                }
            }
        }
        if (mUnpluggingDeviceIds.size == 1) {
            return mUnpluggingDeviceIds.first()
        }
        return -1
    }

    /**
     * Removes the device's mapping and unplug records. It then lets the queued physical pads in
     * (for the virtual pad), replugs the same device if one was queued, or runs onDeviceUnplugged
     * after a successful removal of a mapped device.
     */
    private fun finishUnplug(deviceId: Int, success: Boolean) {
        if (deviceId != DEFAULT_DEVICE_ID) {
            FigGamepadRumbleController.cancel(deviceId)
        }
        val index = mDevice2UserArray.indexOfKey(deviceId)
        val wasMapped = index >= 0
        if (wasMapped) {
            mDevice2UserArray.removeAt(index)
        }
        mUnpluggingDeviceIds.remove(deviceId)
        removeUnplugPadMappings(deviceId)
        // The virtual pad is gone while physical pads wait, so their plugs go first and any queued
        // virtual replug is dropped.
        if (deviceId == DEFAULT_DEVICE_ID &&
            mPendingPlugAfterVirtualUnplug.isNotEmpty()
        ) {
            mPendingPlugAfterOwnUnplug.remove(DEFAULT_DEVICE_ID)
            onVirtualUnplugged()
            return
        }
        // A queued replug takes the place of the unplug toast and the virtual restore, because the
        // device comes straight back.
        val needSameSnReplug = mPendingPlugAfterOwnUnplug.remove(deviceId)
        if (success && !needSameSnReplug && wasMapped) {
            onDeviceUnplugged(deviceId)
        }
        if (needSameSnReplug) {
            FigLogManager.info(TAG, "$CHAIN_TAG own unplug done, plug same sn=$deviceId")
            plugGamePad(deviceId)
        }
    }

    /**
     * Arms the next response check, with the delay set by sends so far. One send waits 500 ms, two
     * wait 1000 ms and three wait 3000 ms. The 4th uses PLUG_FINAL_WAIT_MS, and then
     * handlePlugRetry gives up.
     */
    private fun schedulePlugRetry(sn: Int) {
        cancelPlugRetry(sn)
        val sentCount = mPlugGamePadTimes[sn]
        val retriesSoFar = (sentCount - 1).coerceAtLeast(0)
        val checkDelayMs = if (retriesSoFar < MAX_PLUG_RETRY) {
            PLUG_RETRY_DELAYS_MS[retriesSoFar]
        } else {
            PLUG_FINAL_WAIT_MS
        }
        val runnable = Runnable { handlePlugRetry(sn) }
        mRetryRunnables[sn] = runnable
        mTimeoutHandler.postDelayed(runnable, checkDelayMs)
        FigLogManager.info(
            TAG,
            "plugGamePad 已发送，等待 res ok sn=$sn sentCount=$sentCount nextCheck=${checkDelayMs}ms"
        )
    }

    /**
     * After 6 s, forgets cancelled plugs and unplugs that got no response, and replugs any device
     * queued behind them. Only the ids present now are covered; rescheduling replaces the previous
     * run with a fresh snapshot.
     */
    private fun scheduleStaleUnplugCleanup() {
        mStaleUnplugCleanup?.let { mTimeoutHandler.removeCallbacks(it) }
        if (mUnpluggingDeviceIds.isEmpty() && mCancelledPlugDeviceIds.isEmpty()) {
            mStaleUnplugCleanup = null
            return
        }
        // Copies both sets now, so ids added later are not dropped by this run.
        val staleIds = mUnpluggingDeviceIds.toSet()
        val staleCancelled = mCancelledPlugDeviceIds.toSet()
        mStaleUnplugCleanup = Runnable {
            mStaleUnplugCleanup = null
            staleCancelled.forEach { deviceId ->
                if (mCancelledPlugDeviceIds.remove(deviceId)) {
                    val needSameSnReplug = mPendingPlugAfterOwnUnplug.remove(deviceId)
                    FigLogManager.warn(
                        TAG,
                        "$CHAIN_TAG stale cancelled plug timeout sn=$deviceId replug=$needSameSnReplug"
                    )
                    if (needSameSnReplug) {
                        plugGamePad(deviceId)
                    }
                }
            }
            staleIds.forEach { deviceId ->
                if (mUnpluggingDeviceIds.remove(deviceId)) {
                    removeUnplugPadMappings(deviceId)
                    val needSameSnReplug = mPendingPlugAfterOwnUnplug.remove(deviceId)
                    FigLogManager.warn(
                        TAG,
                        "$CHAIN_TAG stale unplug timeout sn=$deviceId replug=$needSameSnReplug"
                    )
                    if (needSameSnReplug) {
                        plugGamePad(deviceId)
                    }
                }
            }
        }
        mTimeoutHandler.postDelayed(mStaleUnplugCleanup!!, VIRTUAL_UNPLUG_TIMEOUT_MS * 2)
    }

    /**
     * Throws away the whole virtual swap, including its queued physical pads and the late-response
     * records.
     */
    private fun resetVirtualUnplugState() {
        mVirtualUnplugTimeout?.let { mTimeoutHandler.removeCallbacks(it) }
        mVirtualUnplugTimeout = null
        mVirtualUnplugAttempts = 0
        mVirtualUnplugSent = 0
        mVirtualUnplugGot = 0
        mPendingPlugAfterVirtualUnplug.clear()
        mIgnoreLateVirtualUnplugRes = false
        mReplayVirtualAfterLateUnplug = false
        mLateVirtualUnplugPadId = -1
    }

    /**
     * Pad id 0 gets no entry, so a response for it can be matched only by the single-device
     * fallback in resolveUnpluggedDevice.
     */
    private fun markUnplug(deviceId: Int, userId: Int) {
        mUnpluggingDeviceIds.add(deviceId)
        if (userId != 0) {
            mUnplugPadToDevice.put(userId, deviceId)
        }
    }

    /**
     * 根据设备ID发送手柄事件
     */
    fun sendEventByDeviceId(event: GamePadEvent, deviceId: Int = DEFAULT_DEVICE_ID) {
        // Drops events from a device with no pad id, so input before the plug response or after
        // the unplug response is not sent. The default device is the virtual pad.
        val index = mDevice2UserArray.indexOfKey(deviceId)
        if (index >= 0) {
            val userId = mDevice2UserArray.valueAt(index)
            FigLogManager.info(
                TAG,
                "$CHAIN_TAG SEND PROTOCOL_GAMEPAD_EVENT deviceId=$deviceId padId=$userId inputs=${event.inputs.size}"
            )
            FigLogManager.debug(
                TAG,
                "sendEventByDeviceId deviceId=$deviceId userId=$userId mDevice2UserArray size=${mDevice2UserArray.size()}"
            )
            sendEvent(userId, event)
        } else {
            FigLogManager.warn(
                TAG,
                "$CHAIN_TAG drop gamepad event, device not registered deviceId=$deviceId"
            )
            FigLogManager.warn(
                TAG,
                "sendEventByDeviceId deviceId=$deviceId not registered"
            )
        }
    }

    private fun sendEvent(gamepad_id: Int, event: GamePadEvent) {
        // Drops an event that InputLimitManager rejects, without resetting the idle time.
        if (!InputLimitManager.getInstance().filterGamePadEvent(event)) {
            FigLogManager.info(TAG, "not sendGamePadEvent ${event.toString()}")
            return
        }
        val request = InputControl.GamePadEvent.newBuilder()
        request.setCmdID(DSCommandIDProto.CMDID.PROTOCOL_GAMEPAD_EVENT)

        // Writes the pad id into the caller's event object too, so the caller sees which pad the
        // event went out as.
        val padId = gamepad_id
        request.setPadId(padId)
        // 本地事件对象同步 pad_id
        event.pad_id = padId

        FigLogManager.debug(TAG, "sendEvent gamepad_id=$gamepad_id event=$event")
        FigLogManager.debug(TAG, "sendEvent pad_id=$padId inputs size=${event.inputs.size}")

        event.inputs.forEach { input ->

            val call = InputControl.GamePadInput.newBuilder()
            val btnValue = input.btn
            // 8 固定映射为 Back 键
            if (btnValue == 8) {
                call.setBtn(InputControl.GamePadBtnFlags.GamePadBtn_Back)
            } else {
                // Maps every other button value by its number onto GamePadBtnFlags.
                val btnFlag = InputControl.GamePadBtnFlags.forNumber(btnValue)
                call.setBtn(btnFlag)
            }

            call.setPress(input.press)
            call.setV1(input.v1)
            call.setV2(input.v2)

            request.addInputs(call)
            FigLogManager.debug(TAG, "sendEvent2 btn:${call.getBtn()} press:${input.press} v1:${input.v1} v2:${input.v2}")
        }

        val message = request.build()
        FigLogManager.debug(
            TAG,
            "sendEvent 构建完成: msg.padId=${message.getPadId()} msg.cmdID=${message.getCmdID()} inputsCount=${message.getInputsCount()}"
        )

        val result = DSSignal.getInstance().send(
            message.getCmdID(),
            message
        )
        FigLogManager.info(TAG, "$CHAIN_TAG SEND PROTOCOL_GAMEPAD_EVENT result=$result cmdID=${message.getCmdID()} padId=${message.getPadId()} inputsCount=${message.getInputsCount()}")
        // Counts only a sent event as activity for the idle timer.
        FigGamingRoomProcessor.resetIdleTime()
    }

    /**
     * 处理手柄事件
     *
     * @param event 按键事件
     */
    fun onKeyEvent(eventKeyCode: Int, event: KeyEvent): Boolean {
        // 按键码转换
        val keyCode = FigGamePadKeyMapper.transKeyCode(eventKeyCode, event)
        // Consumes every key event, pad key or not. Direction keys and face/menu keys are sent
        // under the pad id of event.deviceId.
        FigLogManager.info(TAG, "onKeyEvent keyCode=$keyCode, action=${event.action}")

        // 方向键
        if (FigGamepadInputMapping.isDpadKeyCode(keyCode)) {
            // The direction pad handler may return null, and then nothing is sent.
            val gamePadEvent = FigGamingRoomDPad.onDPadEvent(event, keyCode)
            gamePadEvent?.let { pEvent ->
                FigLogManager.info(TAG, "onKeyEvent dpad press=${pEvent.inputs.firstOrNull()?.press}")
            }
            gamePadEvent?.let { pEvent ->
                sendEventByDeviceId(pEvent, event.deviceId)
            }
            return true
        }

        if (FigGamepadInputMapping.isFaceAndMenuKeyCode(keyCode)) {
            // 摇杆按键
            if (event.action == KeyEvent.ACTION_DOWN) {
                // Updates the stick button state before the event is built, and
                // onGenericMotionEvent also reads it for the joystick handler.
                if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
                    mIsLeftStickKeyDown = true
                }
                if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
                    mIsRightStickKeyDown = true
                }
            } else if (event.action == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBL) {
                    mIsLeftStickKeyDown = false
                }
                if (keyCode == KeyEvent.KEYCODE_BUTTON_THUMBR) {
                    mIsRightStickKeyDown = false
                }
            }

            // 按键
            val gamePadEvent = FigGamingRoomBPad.onBPadEvent(keyCode, event)

            // 处理摇杆按键（btn 11 为左摇杆按下，12 为右摇杆按下）
            if (gamePadEvent != null) {
                // While a stick button is held, its press input (btn 11 or 12) carries that
                // stick's current position from the joystick pad.
                if (mIsLeftStickKeyDown) {
                    val index = gamePadEvent.inputs.indexOfFirst { input ->
                        input.btn == 11
                    }
                    if (index != -1) {
                        gamePadEvent.inputs[index].v1 = FigGamingRoomJoystickPad.getLeftStickV1()
                        gamePadEvent.inputs[index].v2 = FigGamingRoomJoystickPad.getLeftStickV2()
                    }
                }
                if (mIsRightStickKeyDown) {
                    val index = gamePadEvent.inputs.indexOfFirst { input ->
                        input.btn == 12
                    }
                    if (index != -1) {
                        gamePadEvent.inputs[index].v1 = FigGamingRoomJoystickPad.getRightStickV1()
                        gamePadEvent.inputs[index].v2 = FigGamingRoomJoystickPad.getRightStickV2()
                    }
                }
                sendEventByDeviceId(gamePadEvent, event.deviceId)
            }

            return true
        }

        return true
    }

    /**
     * 处理手柄方向键与摇杆的 MotionEvent
     */
    fun onGenericMotionEvent(event: MotionEvent): Boolean {
        // One motion event can give both a direction pad event and a stick event, and each is sent
        // on its own.
        FigLogManager.debug(TAG, "onGenericMotionEvent action=${event.action}, axisx=${event.getAxisValue(MotionEvent.AXIS_X)}")
        // 方向键
        FigGamingRoomDPad.onDPadEvent(event)?.let { pEvent ->
            FigLogManager.info(TAG, "tmk*** onDPadEvent")
            sendEventByDeviceId(pEvent, event.deviceId)
        }

        // 摇杆
        FigGamingRoomJoystickPad.onJoystickEvent(event, mIsLeftStickKeyDown, mIsRightStickKeyDown)?.let { pEvent ->
            FigLogManager.info(TAG, "tmk*** onJoystickEvent gamePadPress:${pEvent.inputs.firstOrNull()?.press}")
            sendEventByDeviceId(pEvent, event.deviceId)
        }

        return true
    }

    // ─── 手柄震动（云端 PROTOCOL_GAMEPAD_VIBRATION_RES）──────────

    /** 按云端 padId 查找本地 deviceId，优先返回真实手柄 */
    private fun getDeviceIdByCloudPadId(cloudPadId: Int): Int? {
        // Prefers a physical pad over the virtual pad with the same pad id. The virtual pad is
        // returned only when it is the sole match, and null when there is none.
        var result: Int? = null
        for (i in 0 until mDevice2UserArray.size()) {
            if (mDevice2UserArray.valueAt(i) == cloudPadId) {
                val deviceId = mDevice2UserArray.keyAt(i)
                if (deviceId != DEFAULT_DEVICE_ID) {
                    return deviceId
                }
                result = deviceId
            }
        }
        return result
    }

    /**
     * Plays rumble only on a registered physical pad whose InputDevice still exists. The virtual
     * pad and unknown pad ids are ignored.
     */
    fun onGamePadVibrationResponse(gamePadRes: InputControl.GamePadVibrationRes?) {
        if (gamePadRes == null) return
        val padId = gamePadRes.id
        val deviceId = getDeviceIdByCloudPadId(padId)
        if (deviceId == null) {
            FigLogManager.warn(
                TAG,
                "$CHAIN_TAG ignore rumble, padId not registered id=$padId left=${gamePadRes.leftmotor} right=${gamePadRes.rightmotor}"
            )
            return
        }
        // The virtual pad has no InputDevice to vibrate.
        if (deviceId == DEFAULT_DEVICE_ID) {
            FigLogManager.info(TAG, "$CHAIN_TAG ignore rumble for virtual gamepad padId=$padId")
            return
        }
        val device = InputDevice.getDevice(deviceId)
        if (device == null) {
            FigLogManager.warn(
                TAG,
                "$CHAIN_TAG ignore rumble, input device missing deviceId=$deviceId padId=$padId"
            )
            return
        }
        FigLogManager.info(
            TAG,
            "$CHAIN_TAG RECV PROTOCOL_GAMEPAD_VIBRATION_RES deviceId=$deviceId padId=$padId left=${gamePadRes.leftmotor} right=${gamePadRes.rightmotor}"
        )
        FigGamepadRumbleController.vibrate(device, gamePadRes.leftmotor, gamePadRes.rightmotor)
    }
}
