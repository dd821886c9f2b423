/*
 * Holds the cloud game's save-archive state as observable properties that views bind to, and
 * coordinates switching archives and saving them manually. A switch works in two steps:
 * switchArchive records the pending ID and asks the gaming-room module, then a response handler
 * commits that ID as selected and clears the pending ID. A manual save sets mUserSaving, asks the
 * module to save, and starts a one-second main-thread poll of archive state that keeps running
 * while the flag stays true. onUserSavingRes ends the save, and resetArchiveList returns
 * everything to its initial values. While a switch is pending, saving, further switching and
 * rebooting are refused.
 */
package com.torletra.cloudgame.gamingroom.impl.archive

import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.proto.Archive
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.CloudGame.GameArchiveInfo
import com.dornezo.YYT.ChooseArchiveResponse
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

object FigGameArchiveManager {
    const val TAG = "FigGameArchiveManager"
    private val mArchiveLoading = DependencyProperty(false)
    private val mSupportArchive = DependencyProperty(false)
    private val mArchiveList = DependencyProperty<ArrayList<GameArchiveInfo>?>(null)
    private val mArchiveId = DependencyProperty<Long>(-1L)
    private val mTrailGame = DependencyProperty<TrailGameUpdateInfo?>(null)
    private val mUserSavingArchiveList = DependencyProperty<ArrayList<GameArchiveInfo>?>(null)
    private var mUserSaving = DependencyProperty(false)
    /**
     * Archive ID waiting for a switch response, or -1 when no switch is pending; both response
     * handlers set it back to -1.
     */
    private var mSwitchingArchiveId = -1L

    /**
     * saveArchiveByUser refuses to run unless this is true; getArchiveList and resetArchiveList
     * set it to false.
     */
    private var mGetArchiveSuccess = AtomicBoolean(false)

    /**
     * Archive ID reported by the last successful manual save; resetArchiveList sets it back to -1.
     */
    private var mUserSavingArchiveId = AtomicLong(-1L)

    /**
     * Polls archive state once per second during a manual save. It first removes itself so that no
     * more than one post of it is queued, and reschedules only while mUserSaving is true, so the
     * loop stops on its first run after the flag is cleared.
     */
    private var mQueryArchiveStateRunnable = object : Runnable{
        override fun run() {
            FigLifecycleManager.removeOnMainThread(this)
            if (mUserSaving.get()) {
                FigGamingRoomComponent.getGamingRoomModule()?.requestArchiveState()
                FigLifecycleManager.runOnMainThread(this, 1000)
            }
        }
    }

    /**
     * 绑定当前选中的存档 ID, -1 表示未选择存档
     */
    fun <V> bindArchiveId(v: V, viewBinder: ViewBinder<V, Long>) =
        DependencyUtil.bind(v, mArchiveId, viewBinder)

    /**
     * 绑定存档列表, null 表示还未获取列表
     */
    fun <V> bindArchiveList(v: V, viewBinder: ViewBinder<V, ArrayList<GameArchiveInfo>?>) =
        DependencyUtil.bind(v, mArchiveList, viewBinder)

    /**
     * 绑定存档列表是否加载中
     */
    fun <V> bindArchiveLoading(v: V, viewBinder: ViewBinder<V, Boolean>) =
        DependencyUtil.bind(v, mArchiveLoading, viewBinder)

    /**
     * 绑定游戏是否支持存档功能
     */
    fun <V> bindSupportArchive(v: V, viewBinder: ViewBinder<V, Boolean>) =
        DependencyUtil.bind(v, mSupportArchive, viewBinder)

    /**
     * 绑定是否是试玩状态
     */
    fun <V> bindTrail(v: V, viewBinder: ViewBinder<V, TrailGameUpdateInfo?>) =
        DependencyUtil.bind(v, mTrailGame, viewBinder)

    /**
     * 绑定用户手动保存存档列表, null 表示还未获取列表
     */
    fun <V> bindUserSavingArchiveList(v: V, viewBinder: ViewBinder<V, ArrayList<GameArchiveInfo>?>) =
        DependencyUtil.bind(v, mUserSavingArchiveList, viewBinder)

    /**
     * 绑定用户保存存档状态
     */
    fun <V> bindUserSavingState(v: V, viewBinder: ViewBinder<V, Boolean>) =
        DependencyUtil.bind(v, mUserSaving, viewBinder)

    /**
     * Each unbind detaches the view from the property that the matching bind method attached it
     * to.
     */
    fun <V> unbindArchiveId(v: V) = DependencyUtil.unbind(v, mArchiveId)

    fun <V> unbindArchiveList(v: V) = DependencyUtil.unbind(v, mArchiveList)

    fun <V> unbindArchiveLoading(v: V) = DependencyUtil.unbind(v, mArchiveLoading)

    fun <V> unbindSupportArchive(v: V) = DependencyUtil.unbind(v, mSupportArchive)

    fun <V> unbindTrail(v: V) = DependencyUtil.unbind(v, mTrailGame)

    fun <V> unbindUserSavingArchiveList(v: V) = DependencyUtil.unbind(v, mUserSavingArchiveList)

    fun <V> unbindUserSavingState(v: V) = DependencyUtil.unbind(v, mUserSaving)

    /**
     * 当前存档ID
     */
    fun getArchiveId(): Long = mArchiveId.get()

    /**
     * Clears the fetch-success flag, so manual saving is refused until that flag becomes true
     * again.
     */
    fun getArchiveList(gameId: String) {
        mGetArchiveSuccess.set(false)
    }

    /**
     * Notifies the bindings of the list first and then of the selected ID, without changing either
     * value.
     */
    fun notifyArchiveList() {
        mArchiveList.notifyChanged()
        mArchiveId.notifyChanged()
    }

    /**
     * 存档状态回调
     */
    fun onArchiveLoadingChange(isLoading: Boolean) {
        FigLogManager.info(TAG, "onArchiveLoadingChange %s", isLoading)
        mArchiveLoading.set(isLoading)
    }

    /**
     * 拉取后台回调-是否支持存档
     */
    fun onSupportArchiveRes(support: Boolean) {
        FigLogManager.info(TAG, "onSupportArchiveRes %s", support)
        mSupportArchive.set(support)
    }

    /**
     * When archiveResult is 0, the pending ID becomes the selected ID only if it appears in the
     * archive list or in the user-saved list. For example, a pending ID of 42 that is found only
     * in the user-saved list is still selected. The trial state is then replaced from gameTrail,
     * where 1 means trial. Any other result shows a failure toast. In both cases the pending ID is
     * cleared, so a new switch can start.
     */
    fun onSwitchArchiveResponse(response: ChooseArchiveResponse) {
        if (response.archiveResult == 0) {
            if (mArchiveList.get()?.find { it.lArchiveId == mSwitchingArchiveId } != null) {
                mArchiveId.set(mSwitchingArchiveId)
            }
            mUserSavingArchiveList.get()?.find { it.lArchiveId == mSwitchingArchiveId }?.run {
                mArchiveId.set(mSwitchingArchiveId)
            }
            mTrailGame.set(TrailGameUpdateInfo(response.gameTrail == 1))
        } else {
            ToastUtil.showToast(R.string.fig_game_archive_switch_fail)
        }
        mSwitchingArchiveId = -1L
    }

    /**
     * Protobuf variant: on CHOOSE_ARCHIVE_SUCCESS the pending ID is selected without checking
     * either list, and gameTrial equal to 1 marks a trial.
     */
    fun onSwitchArchiveResponseProto(response: Archive.ChooseArchiveResponse) {
        if (response.archiveResult == Archive.ChooseArchiveResultFlags.CHOOSE_ARCHIVE_SUCCESS) {
            mArchiveId.set(mSwitchingArchiveId)
            mTrailGame.set(TrailGameUpdateInfo(response.gameTrial == 1))
        } else {
            ToastUtil.showToast(R.string.fig_game_archive_switch_fail)
        }
        mSwitchingArchiveId = -1L
    }

    /**
     * The result is ignored unless a manual save is in progress, so a late or repeated result has
     * no effect. Clearing mUserSaving here also stops the polling runnable on its next run. On
     * success with a known game ID, the new archive ID is recorded and the archive list is
     * requested again.
     */
    fun onUserSavingRes(success: Boolean, archiveId: Long) {
        if (!mUserSaving.get()) {
            FigLogManager.info(TAG, "mUserSaving is false")
            return
        }
        FigLogManager.info(TAG, "onUserSavingRes %s %s", success, archiveId)
        mUserSaving.set(false)
        if (success) {
            ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.fig_user_save_archive_success))
            GameConnectManager.mStartUpArgs?.mGameId?.run {
                FigLogManager.info(TAG, "onUserSavingRes gameId:%s", this)
                mUserSavingArchiveId.set(archiveId)
                getArchiveList(this)
            }
        } else {
            ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.fig_user_save_archive_failed))
        }
    }

    /**
     * Returns whether a reboot may go ahead; while a switch is pending it shows a toast and
     * returns false.
     */
    fun rebootGame(): Boolean {
        return if (mSwitchingArchiveId == -1L) {
            true
        } else {
            ToastUtil.showToast(R.string.fig_game_archive_switching)
            false
        }
    }

    fun resetArchiveList() {
        // The polling runnable is removed first, so it cannot request archive state after the
        // reset.
        FigLifecycleManager.removeOnMainThread(mQueryArchiveStateRunnable)
        mArchiveLoading.reset()
        mSupportArchive.reset()
        mArchiveList.reset()
        mUserSavingArchiveList.reset()
        mArchiveId.reset()
        mUserSaving.reset()
        mSwitchingArchiveId = -1L

        mGetArchiveSuccess.set(false)
        mUserSavingArchiveId.set(-1L)
        mTrailGame.set(null)
    }

    /**
     * 手动保存存档
     */
    fun saveArchiveByUser() {
        // The guards run in order: a pending switch, a list fetch that has not succeeded, and then
        // a save already in progress. Saving starts only when all of them pass.
        if (mSwitchingArchiveId != -1L) {
            ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.fig_switch_archive_loading))
            return
        }
        if (!mGetArchiveSuccess.get()) {
            ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.fig_get_archive_error))
            return
        }
        if (!mUserSaving.get()) {
            // At 5 or more user-saved archives a dialog asks for a deletion instead of saving; a
            // null list counts as 0.
            if ((mUserSavingArchiveList.get()?.size ?: 0) >= 5) {
                CustomAlertView.Builder(FigLifecycleManager.gStack.topActivity())
                    .setTitle2(FigLifecycleManager.mContext.resources.getString(R.string.fig_user_save_archive_full))
                    .setMessage2(FigLifecycleManager.mContext.resources.getString(R.string.fig_user_save_archive_full_delete_please))
                    .setPositive4(R.string.input_confirm).buildAndShow()
            } else {
                saveArchiveByUserInner()
            }
        } else {
            ToastUtil.showToast(R.string.fig_game_archive_user_saving)
        }
    }

    /**
     * Sets the pending ID directly, without the checks that switchArchive applies.
     */
    fun setSwitchArchiveId(archiveId: Long) {
        mSwitchingArchiveId = archiveId
    }

    fun setTrailGame(isTrail: Boolean) {
        // The info carries the current time, so two updates with the same isTrail are unequal
        // unless they are made in the same millisecond.
        mTrailGame.set(TrailGameUpdateInfo(isTrail))
    }

    /**
     * 选择存档
     */
    fun switchArchive(archiveId: Long) {
        // Switching is refused with a toast during a manual save. It is silently ignored when the
        // ID is already selected or another switch is pending.
        if (mUserSaving.get()) {
            ToastUtil.showToast(R.string.fig_game_archive_user_saving_ban_switch)
            return
        }
        if (archiveId == mArchiveId.get() || mSwitchingArchiveId != -1L) {
            return
        }
        // The pending ID is recorded before the request so the response handlers know which ID to
        // commit.
        mSwitchingArchiveId = archiveId
        FigGamingRoomComponent.getGamingRoomModule()?.switchGameArchive(archiveId)
    }

    private fun saveArchiveByUserInner() {
        FigLogManager.info(TAG, "saveArchiveByUserInner")
        // The flag must be true before the poll is scheduled, because the runnable reschedules
        // itself only while it is set.
        mUserSaving.set(true)
        FigGamingRoomComponent.getGamingRoomModule()?.saveArchiveByUser()
        ToastUtil.showToast(R.string.fig_game_archive_user_saving_begin)
        FigLifecycleManager.runOnMainThread(mQueryArchiveStateRunnable, 1000)
    }

    fun deleteArchive(gameId: String, archiveId: Long) {

    }
}
