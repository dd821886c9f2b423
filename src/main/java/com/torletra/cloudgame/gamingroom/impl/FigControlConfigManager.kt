/*
 * Keeps the control configurations for the current cloud game, where type 1 is keyboard/mouse and
 * type 2 is gamepad. getControlConfigs fetches the list and the selected id over HTTP and converts
 * them into CGClientControlsConfig objects held in mControlConfigs. It then puts a JSON deep copy
 * of the chosen config into mInUseConfig, which views observe through the bind methods. Editing
 * compares mInUseConfig against a baseline: stashControlConfig copies it into mStashConfig,
 * stashPopControlConfig restores it, and mTempConfig holds the config that was in use before
 * newControlConfig, which lets saveControlConfig tell an add from a modify. The game lifecycle
 * calls flip mPauseNotifyConfig: onLeaveGame stashes and clears the in-use config and onEnterGame
 * pops it back. Whenever the selected type moves to or from 2, a virtual gamepad with device id 47
 * is plugged or unplugged.
 */
package com.torletra.cloudgame.gamingroom.impl

import android.content.pm.PackageManager
import com.alibaba.fastjson.JSON
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.ConfigCommonRsp
import com.torletra.applibrary.http.entity.DSClientControlsConfig
import com.torletra.applibrary.http.entity.DSUserClientControlConfigRsp
import com.torletra.cloudgame.gamingroom.impl.input.FigInputManager
import com.torletra.cloudgame.gamingroom.impl.input.gamepad.FigGamingRoomGamePad
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.processor.FigGamingRoomProcessor
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.repository.FigControlConfigRequestManager
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.CGClientControlsConfig
import com.dornezo.YYT.CGClientGameControl
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object FigControlConfigManager {

    private const val CHAIN_TAG = "GP_CHAIN"

    private const val TAG = "FigControlConfigManager"

    /**
     * Upper bound used by isEnableAddConfig: with 50 or more configs in the list adding is
     * refused, with 49 it is allowed.
     */
    private const val CONTROL_THRESHOLD = 50

    /**
     * Set from the is_admin flag of the fetch response. When true only admin configs are loaded,
     * and buildConfig marks every saved config with iAdminConfig 1.
     */
    private var mIsAdmin = false
    fun getIsAdmin(): Boolean = mIsAdmin

    // 控制方案类型：1 键盘鼠标，2 游戏手柄
    private var mUserSelectedConfigType = 0
    val userSelectedConfigType get() = mUserSelectedConfigType

    /**
     * -1 means nothing is selected. It is written by updateInUseConfig, updateSelectControlConfig
     * and exitGame, and deleteCurrentControlConfig deletes by this id.
     */
    private var mUserSelectedConfigId: Long = -1L
    val userSelectedConfigId get() = mUserSelectedConfigId

    /**
     * 控制方案集合
     */
    internal val mControlConfigs = DependencyProperty<ArrayList<CGClientControlsConfig>>(null)

    /**
     * 当前使用的控制方案
     */
    internal val mInUseConfig = DependencyProperty<CGClientControlsConfig>(null)

    /**
     * Set by getControlConfigs. addControlConfig and buildConfig send it, and
     * updateSelectControlConfig parses it with toLong, so those calls need a fetch to have run
     * first.
     */
    private var mGameId: String = ""
    private var mGameStageId: String = ""

    /**
     * Read from manifest meta-data in init and stamped on every config by buildConfig.
     */
    private var mEditorVersion = -1
    /**
     * Only stored and returned by setIsEditConfig/getIsEditConfig and cleared by exitGame. The
     * edit checks elsewhere in this object use FigConfigTransfer.isConfigInEdit instead.
     */
    private var mInEditConfig = false
    var isPointerMode = false
    var isCursorVisible = false

    /**
     * Holds one deferred bindInUseConfig request made while useControlConfig was false. A later
     * deferred call overwrites it, and retryBindInUseConfigIfNeeded or an unbind of the same
     * target clears it.
     */
    private var pendingInUseConfigTarget: Any? = null
    private var pendingInUseConfigBinder: ViewBinder<Any, CGClientControlsConfig>? = null

    init {
        initEditorVersion()
    }

    /**
     * Starts true, so a fresh object counts as out of game. getControlConfigs and onEnterGame
     * clear it, while onLeaveGame and exitGame set it. Readers go through isPauseNotifyConfig,
     * which also treats local games as never paused.
     */
    private var mPauseNotifyConfig = true

    /**
     * 是否为手柄配置类型
     */
    fun isGamePadEditType(): Boolean {
        return userSelectedConfigType == 2
    }

    /**
     * useControlConfig checks isInitialized before the type test, so an early read returns false
     * instead of throwing.
     */
    internal lateinit var mFigGamingRoomModule: FigGamingRoomModule

    /**
     * Config that was in use when newControlConfig started; while it is non-null, isAddingConfig
     * reports true. It is cleared by revertLatestConfig and by a successful add.
     */
    internal var mTempConfig: CGClientControlsConfig? = null

    /**
     * Baseline copy taken by stashControlConfig, or the admin template set by newControlConfig.
     * isControlConfigChanged compares against it, and stashPopControlConfig restores it and then
     * clears it.
     */
    private var mStashConfig: CGClientControlsConfig? = null

    /**
     * Re-plugs the virtual gamepad on resume only when input and the processor are running, the
     * selected type is 2, and neither a physical gamepad nor peripherals mode is present.
     */
    fun ensureVirtualGamePadWhenResume() {
        if (!FigInputManager.isStart()) return
        if (!FigGamingRoomProcessor.isRunning()) return
        if (userSelectedConfigType != 2) return
        if (FigGamingRoomGamePad.hasGamePadInputDevice() || FigInputManager.isPeripheralsMode) return

        FigLogManager.info(TAG, "$CHAIN_TAG resume ensure virtual gamepad plug")
        FigLogManager.info(TAG, "ensureVirtualGamePadWhenResume 游戏中且为手柄配置，补发虚拟手柄插入")
        FigGamingRoomGamePad.plugGamePad(47)
    }

    /**
     * 控制方案绑定集合
     */
    fun <V> bindControlConfigs(v: V, viewBinder: ViewBinder<V, ArrayList<CGClientControlsConfig>>) {
        // Outside the PC module this binding is dropped rather than deferred as bindInUseConfig
        // does, so the caller must bind again later to receive the list.
        if (!useControlConfig()) {
            FigLogManager.info(TAG, "bindControlConfigs return for cpGame")
            return
        }
        DependencyUtil.bind(v, mControlConfigs, viewBinder)
    }

    fun <V> unbindControlConfigs(v: V) {
        DependencyUtil.unbind(v, mControlConfigs)
    }

    /**
     * 当前使用的控制方案绑定
     */
    fun <V> bindInUseConfig(v: V, viewBinder: ViewBinder<V, CGClientControlsConfig>) {
        if (!useControlConfig()) {
            FigLogManager.info(TAG, "bindInUseConfig return for cpGame, stash pending for retry")
            // The generic cast is unchecked at runtime. The binder is only used again with this
            // same target, in retryBindInUseConfigIfNeeded.
            pendingInUseConfigTarget = v as Any
            pendingInUseConfigBinder = viewBinder as ViewBinder<Any, CGClientControlsConfig>
            return
        }
        // A successful direct bind drops any earlier deferred request, so the retry will not also
        // bind an older target.
        clearPendingInUseConfigBind()
        DependencyUtil.bind(v, mInUseConfig, viewBinder)
    }

    fun <V> unbindInUseConfig(v: V) {
        // Identity comparison: only the object that was deferred clears the pending slot. The
        // unbind runs in either case.
        if (pendingInUseConfigTarget === v) {
            clearPendingInUseConfigBind()
        }
        DependencyUtil.unbind(v, mInUseConfig)
    }

    fun retryBindInUseConfigIfNeeded() {
        if (!useControlConfig()) return
        val target = pendingInUseConfigTarget ?: return
        val binder = pendingInUseConfigBinder ?: return
        // Cleared before binding, so the deferred request is used at most once.
        clearPendingInUseConfigBind()
        FigLogManager.info(TAG, "retryBindInUseConfigIfNeeded after PC module ready")
        DependencyUtil.bind(target, mInUseConfig, binder)
    }

    private fun clearPendingInUseConfigBind() {
        pendingInUseConfigTarget = null
        pendingInUseConfigBinder = null
    }

    /**
     * 功能：鼠标可见性变化时恢复暂存的控制方案
     */
    @Synchronized
    fun onMouseVisibleChanged(isVisible: Boolean) {
        // isVisible only appears in the log, so any visibility change takes the same path. The
        // stash is restored only when GameConnectManager.isAIType() is true, the game is not
        // paused, no edit is open, and no physical gamepad or peripherals mode is active.
        val isMobileType = GameConnectManager.isAIType()
        FigLogManager.info(
            TAG,
            "onMouseVisibleChanged 游戏鼠标可见性变化, isVisible=$isVisible, configHide=$isMobileType"
        )
        if (!isMobileType) return
        if (isPauseNotifyConfig()) return
        if (FigConfigTransfer.isConfigInEdit()) return
        if (FigGamingRoomGamePad.hasGamePadInputDevice() ||
            FigInputManager.isPeripheralsMode
        ) return
        stashPopControlConfig()
    }


    /**
     * 控制方案切换：选用默认控制方案，如果用户改动，放弃改动
     */
    fun switchDefaultConfig() {
        FigLogManager.info(TAG, "switchDefaultConfig")
        // 如果发生改动
        if (isControlConfigChanged()) {
            // The pop restores the baseline into mInUseConfig and clears the stash. Stashing right
            // after gives the edit session a fresh baseline equal to the restored config.
            stashPopControlConfig()
            stashControlConfig()
        }
    }

    /**
     * 功能：根据 configId 获取控制方案，找不到时返回第一个
     */
    fun getSelectedControlConfig(configId: Long): CGClientControlsConfig? {
        // Example: with ids [10, 20], configId 20 returns the second entry and configId 99 returns
        // the first (id 10); an empty or unset list returns null. Because getControlConfigs puts
        // admin configs first, the fallback picks an admin config when one exists.
        val list = mControlConfigs.get()
        if (list.isNullOrEmpty()) return null
        val index = list.indexOfFirst { it.lConfigId == configId }
        return if (index != -1) {
            list[index]
        } else {
            list[0]
        }
    }

    /**
     * 功能：获取指定configType类型的主控方案
     */
    private fun getAdminControlConfig(configType: Int): CGClientControlsConfig? {
        val list = mControlConfigs.get()
        // Example: a list whose third entry is an admin gamepad config gives index 2 and returns
        // that entry for configType 2. No match gives -1 and an unset list gives null; both return
        // null.
        val index = list?.indexOfFirst { it.iConfigType == configType && it.iAdminConfig == 1 }
        if (index ?: -1 >= 0) {
            return list?.get(index ?: 0)
        }
        return null
    }

    /**
     * True only when the callback is set and reports a together session; a null callback counts as
     * false.
     */
    internal fun isTogetherSession(): Boolean =
        FigGamingRoomComponent.mTogetherGamingCallback?.isTogetherSession() == true

    /**
     * A gamepad selection is kept. Otherwise the admin gamepad config is used, then any gamepad
     * config, and the original is kept only when neither exists. The result is a list entry, so
     * the caller copies it before use.
     */
    internal fun resolveTogetherControlConfig(selected: CGClientControlsConfig): CGClientControlsConfig {
        if (selected.iConfigType == 2) return selected
        val adminGamePadConfig = getAdminControlConfig(2)
            ?: mControlConfigs.get()?.firstOrNull { it.iConfigType == 2 }
        if (adminGamePadConfig == null) {
            FigLogManager.warn(
                TAG,
                "together session but no gamepad config, keep select_config_id=${selected.lConfigId}"
            )
            return selected
        }
        FigLogManager.info(
            TAG,
            "together session prefer GAMEPAD configId=${adminGamePadConfig.lConfigId} name=${adminGamePadConfig.sConfigName} from select_config_id=${selected.lConfigId}"
        )
        return adminGamePadConfig
    }

    /**
     * 配置类型变化时插拔虚拟手柄
     */
    internal fun switchPlugGamePadWithConfigType(
        oldConfigType: Int,
        newConfigType: Int
    ) {

        // If the type is unchanged, the plug state is left alone. Otherwise only the new type
        // decides, so both 2 to 1 and 2 to 0 unplug.
        if (oldConfigType == newConfigType) return
        if (newConfigType == 2) {
            FigGamingRoomGamePad.plugGamePad(47)
            FigGamingRoomReport.onEvent("usr/click/wireless/people")
        } else {
            FigGamingRoomGamePad.unplugGamePadByDeviceId(47)
        }
    }

    /**
     * 当进入游戏的时候主动拉取控制方案
     */
    fun getControlConfigs(gameId: String, gameStageId: String, isMenuGameQuery : Boolean = true) {
        // The pause flag is cleared first, so the callback's isPauseNotifyConfig check only
        // reflects changes made while the request is in flight.
        mPauseNotifyConfig = false
        mGameId = gameId
        mGameStageId = gameStageId
        // Reset before the request. If the body is null or errcode is non-zero the list stays
        // reset. A transport failure instead sets an empty list and notifies observers.
        mControlConfigs.reset()
        // gameId must parse as a Long, or toLong throws before any request is sent.
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.getControlConfig(
            UserIdGenerator.getUid(),
            gameId.toLong(),
            object : Callback<DSUserClientControlConfigRsp> {
                override fun onFailure(call: Call<DSUserClientControlConfigRsp>, t: Throwable) {
                    FigLogManager.error(TAG, "getControlConfigs error")
                    val configs = ArrayList<CGClientControlsConfig>()
                    mControlConfigs.set(configs)
                    mControlConfigs.notifyChanged()
                    t.printStackTrace()
                }

                override fun onResponse(
                    call: Call<DSUserClientControlConfigRsp>,
                    response: Response<DSUserClientControlConfigRsp>
                ) {
                    val rsp = response.body() ?: return
                    if (rsp.errcode != 0) {
                        FigLogManager.info(TAG, "getControlConfig errcode=${rsp.errcode} errmsg=${rsp.errmsg}")
                        return
                    }
                    FigLogManager.info(
                        TAG,
                        "getControlConfig errcode=${rsp.errcode} errmsg=${rsp.errmsg} select_config_id=${rsp.select_config_id} is_admin=${rsp.is_admin} configs_size=${rsp.configs.size} admin_configs=${rsp.admin_configs.size}"
                    )
                    mIsAdmin = rsp.is_admin
                    val configs = ArrayList<CGClientControlsConfig>()
                    // Admin configs always come first. Non-admin users get their own configs
                    // appended after them; admins get none.
                    conversion2JCEConfig(rsp.admin_configs)?.let { configs.addAll(it) }
                    if (!mIsAdmin) {
                        conversion2JCEConfig(rsp.configs)?.let { configs.addAll(it) }
                    }
                    mControlConfigs.set(configs)
                    var selectedConfig = getSelectedControlConfig(rsp.select_config_id)
                    // Only an empty list yields null here, which leaves no config in use.
                    if (null == selectedConfig) {
                        return
                    }
                    if (FigControlConfigManager.isTogetherSession()) {
                        selectedConfig = resolveTogetherControlConfig(selectedConfig)
                    }
                    // A deep copy goes into mInUseConfig, so edits to the in-use config never
                    // touch the list entry.
                    updateInUseConfig(copyConfig(selectedConfig))
                    // The plug state follows the resolved config. In a together session with a
                    // gamepad config available, this plugs even when the server selected a type 1
                    // config.
                    if (2 == selectedConfig.iConfigType) {
                        FigLogManager.info(TAG, "$CHAIN_TAG selected GAMEPAD config, trigger virtual gamepad plug")
                        FigGamingRoomGamePad.plugGamePad(47)
                        FigGamingRoomReport.onEvent("usr/click/wireless/people")
                    } else {
                        FigGamingRoomGamePad.unplugGamePadByDeviceId(47)
                    }
                    // When paused or a physical device is present, switchToPeripheralsMode stashes
                    // the config just set. A physical gamepad takes precedence and passes type 2;
                    // peripherals mode passes 1. Paused with neither device, the method only logs
                    // and returns.
                    if (isPauseNotifyConfig() || FigGamingRoomGamePad.hasGamePadInputDevice() || FigInputManager.isPeripheralsMode) {
                        FigLogManager.info(TAG, "initInUseConfig pause result config=$selectedConfig")
                        if (FigGamingRoomGamePad.hasGamePadInputDevice()) {
                            switchToPeripheralsMode(2)
                        } else if (FigInputManager.isPeripheralsMode) {//外接键盘
                            switchToPeripheralsMode(1)
                        }
                        return
                    }
                    FigLogManager.info(TAG, "initInUseConfig result name=${selectedConfig.sConfigName} configId=${selectedConfig.lConfigId} config=$selectedConfig")
                }
            }
        )
    }

    /**
     * 切到外接设备模式
     */
    fun switchToPeripheralsMode(type: Int) {
        FigLogManager.info(TAG, "switchToGamePadInputDevice 切到外接设备模式 type=$type")
        // The in-use property is paused only when the peripheral type differs from the in-use
        // type, but resume is called unconditionally afterwards.
        val oldHideConfig = mInUseConfig.get()
        if (null != oldHideConfig && type != oldHideConfig.iConfigType) {
            pauseDependencyProperty()
        }
        if (type == 1) {
            // Type 1 removes the virtual gamepad; type 2 leaves it as is.
            FigGamingRoomGamePad.unplugGamePadByDeviceId(47)
        }
        // This copy becomes the baseline that exitPeripheralsMode later pops back.
        stashControlConfig()
        if (mInUseConfig.isDefault()) {
            mInUseConfig.notifyChanged()
        }
        resumeDependencyProperty()
    }

    /**
     * Example: paused, no physical gamepad and selected type 2 returns 1; the same case with a
     * physical gamepad returns 2.
     */
    private fun getControlConfigType(): Int {
        // 暂停通知且无手柄时按类型 1 处理
        return if (isPauseNotifyConfig() && !FigGamingRoomGamePad.hasGamePadInputDevice()) {
            1
        } else {
            mUserSelectedConfigType
        }
    }

    /**
     * The only place that writes the in-use config together with the selected id and type; null
     * resets them to -1 and 0. The config is stored as given, not copied, so callers pass a copy
     * when it must stay separate from list entries.
     */
    internal fun updateInUseConfig(config: CGClientControlsConfig?) {
        FigLogManager.info(
            TAG,
            "updateInUseConfig configId=${config?.lConfigId}, configType=${config?.iConfigType} ,configName:${config?.sConfigName}"
        )
        FigLogManager.info(
            TAG,
            "[HIDE_LAYOUT] updateInUseConfig isHideConfig=${FigConfigTransfer.isHideConfig()} together=${isTogetherSession()}"
        )
        if (null != config) {
            mInUseConfig.set(config)
            mUserSelectedConfigId = config.lConfigId
            mUserSelectedConfigType = config.iConfigType
        } else {
            mInUseConfig.reset()
            mUserSelectedConfigId = -1
            mUserSelectedConfigType = 0
        }
    }

    /**
     * 判断是否有控制方案更改
     */
    fun isControlConfigChanged(): Boolean {
        FigLogManager.info(
            TAG,
            "isControlConfigChanged mStashConfig configName=${mStashConfig?.sConfigName} configId=${mStashConfig?.lConfigId} configSize:${mStashConfig?.vControl?.size}"
        )
        FigLogManager.info(
            TAG,
            "isControlConfigChanged mInUseConfige configName=${mInUseConfig.get()?.sConfigName} configId=${mInUseConfig.get()?.lConfigId} configSize:${mInUseConfig.get()?.vControl?.size}"
        )
        // With a stash, the result is the inequality of stash and in-use config under the class's
        // equals. Without a stash, any non-null in-use config counts as changed, so only a null
        // in-use config gives false.
        val isChanged = if (mStashConfig != null) {
            mStashConfig != mInUseConfig.get()
        } else {
            mInUseConfig.get() != null
        }
        FigLogManager.info(TAG, "isControlConfigChanged isChanged:${isChanged}")
        return isChanged
    }

    /**
     * 功能：恢复成上次修改的的控制方案
     */
    fun revertLatestConfig() {
        // After newControlConfig, this restores the config that was in use and clears mTempConfig,
        // which makes isAddingConfig false again for a non-empty list. Otherwise it only
        // re-notifies observers of the current config.
        if (null != mTempConfig) {
            updateInUseConfig(mTempConfig)
            mTempConfig = null
        } else {
            mInUseConfig.notifyChanged()
        }
    }

    /**
     * 记录进入编辑界面的控制中
     */
    fun stashControlConfig() {
        FigLogManager.info(
            TAG,
            "stashControlConfig configName:${mInUseConfig.get()?.sConfigName} configId:${mInUseConfig.get()?.lConfigId}"
        )
        // Copied, so later edits to the in-use object leave the baseline intact. A null in-use
        // config leaves any previous stash in place.
        mInUseConfig.get()?.let {
            mStashConfig = copyConfig(it)
        }
    }

    /**
     * 取消进入编辑界面的控制中
     */
    fun stashCancelControlConfig() {
        FigLogManager.info(TAG, "stashCancelControlConfig")
        mStashConfig = null
    }

    /**
     * 恢复成进入编辑界面的控制中
     */
    fun stashPopControlConfig() {
        FigLogManager.info(
            TAG,
            "stashPopControlConfig configName:${mStashConfig?.sConfigName} configId:${mStashConfig?.lConfigId}"
        )
        // The stash is restored as is, not copied, and then cleared, so a second pop without a new
        // stash does nothing.
        mStashConfig?.let {
            FigLogManager.info(TAG, "stashPopControlConfig config=%s", it)
            updateInUseConfig(it)
            stashCancelControlConfig()
        }
    }

    fun getIsEditConfig() : Boolean {
        FigLogManager.info(TAG, "getIsEditConfig mInEditConfig=$mInEditConfig")
        return mInEditConfig
    }

    fun setIsEditConfig(isEdit: Boolean) {
        FigLogManager.info(TAG, "setIsEditConfig isEdit=$isEdit")
        mInEditConfig = isEdit
    }

    /**
     * 开始提示控制方案变化起始点
     */
    @Synchronized
    fun startNotifyControlConfig() {
        FigLogManager.info(TAG, "startNotifyControlConfig")
        // Acts only when paused; onEnterGame then clears the pause and may pop the stash.
        if (isPauseNotifyConfig()) {
            onEnterGame()
        }
    }

    /**
     * 是否处于新建控制方案状态
     */
    fun isAddingConfig(): Boolean {
        // Returns true when the list is unset or empty, or when mTempConfig is set. Example: three
        // configs and no temp config gives false; three configs after newControlConfig gives true.
        if (null != mControlConfigs.get()
            && (null == mControlConfigs.get() || mControlConfigs.get()!!.size != 0) &&
                    null == mTempConfig
        ) {
            return false
        }
        return true
    }

    /**
     * 进入游戏
     */
    @Synchronized
    fun onEnterGame() {
        FigLogManager.info(TAG, "onEnterGame")
        // The pause flag is cleared before the edit and device checks, so the game counts as
        // entered even when the stash is not restored.
        if (isPauseNotifyConfig()) {
            mPauseNotifyConfig = false
            if (FigConfigTransfer.isConfigInEdit()) return
            if (FigGamingRoomGamePad.hasGamePadInputDevice() || FigInputManager.isPeripheralsMode) return
            stashPopControlConfig()
        }
    }

    /**
     * 离开游戏
     */
    fun onLeaveGame() {
        FigLogManager.info(TAG, "onLeaveGame")
        // The in-use config is stashed before it is cleared, so onEnterGame can pop the same
        // config back. While editing or with a physical device active, only the flag changes.
        if (!isPauseNotifyConfig()) {
            mPauseNotifyConfig = true
            if (FigConfigTransfer.isConfigInEdit()) return
            if (FigGamingRoomGamePad.hasGamePadInputDevice() || FigInputManager.isPeripheralsMode) {
                return
            }
            stashControlConfig()
            updateInUseConfig(null)
        }
    }

    /**
     * 重启游戏
     */
    @Synchronized
    fun onRebootGame() {
        // Records a baseline but keeps the in-use config; unlike onLeaveGame, the pause flag and
        // mInUseConfig are left as they are.
        if (!isPauseNotifyConfig()) {
            FigLogManager.info(TAG, "onRebootGame 隐藏按键，等待登录消息")
            stashControlConfig()
        }
    }

    /**
     * 退出游戏
     */
    fun exitGame() {
        FigLogManager.info(TAG, "exitGame")
        // Pause is set back to true and the list and selection are cleared, so the next game needs
        // getControlConfigs again.
        mPauseNotifyConfig = true
        mControlConfigs.reset()
        mUserSelectedConfigId = -1
        mUserSelectedConfigType = 0
        mInUseConfig.reset()
        mInEditConfig = false
    }

    /**
     * 控制方案数量未达上限时可新增
     */
    fun isEnableAddConfig(): Boolean {
        val configs = mControlConfigs.get()
        if ((configs?.size ?: 0) >= CONTROL_THRESHOLD) {
            return false
        }
        return true
    }

    /**
     * 功能：切换控制方案
     */
    fun toggleControlConfigType(configType: Int) {
        FigLogManager.info(TAG, "toggleControlConfigType configType=$configType")
        // With an admin config of the type, a copy marked as user and default is used; otherwise a
        // fresh config is filled by buildConfig. The let block ends in an assignment and yields
        // Unit, so the invoked fallback lambda runs only when no admin config exists.
        // mUserSelectedConfigId is not changed here.
        getAdminControlConfig(configType)?.let {
            val configAdmin = copyConfig(it)
            configAdmin.iAdminConfig = 0 //用户使用配置
            configAdmin.iDefaultConfig = 1 //默认配置选中
            mInUseConfig.set(configAdmin)
            mUserSelectedConfigType = configAdmin.iConfigType
        } ?: {
            val configUser = CGClientControlsConfig()
            mUserSelectedConfigType = configType
            // mUserSelectedConfigType is set first because buildConfig copies it into iConfigType.
            buildConfig(configUser, isAddingConfig()) //用户使用配置
            mInUseConfig.set(configUser)
        }()
    }

    /**
     * 新建配置并且编辑
     */
    fun newControlConfig(configType: Int): String {
        FigLogManager.info(TAG, "newControlConfig configType=$configType")

        //保存当前使用的方案，用于恢复
        mTempConfig = mInUseConfig.get()
        // mTempConfig is captured before startNotifyControlConfig can pop a stash into
        // mInUseConfig. The type is set early so a later save builds the config with this type.
        mUserSelectedConfigType = configType

        //开启提示 配置改动
        startNotifyControlConfig()

        // 控制方案类型联动性获取
        val adminConfig = getAdminControlConfig(configType) ?: CGClientControlsConfig()
        // A copy of the admin template for the type, or an empty config when there is none; id 0
        // marks it as unsaved.
        val newConfig = copyConfig(adminConfig)

        // 设置控制方案值
        newConfig.apply {
            lConfigId = 0
            iConfigType = configType
            sConfigName = FigLifecycleManager.mContext.resources.getString(R.string.fig_custom_config)
        }

        // 通知修改
        updateInUseConfig(newConfig)
        // 保存更新方案
        mStashConfig = copyConfig(adminConfig)

        // Returns the same localized name just applied to the new config.
        return FigLifecycleManager.mContext.resources.getString(R.string.fig_custom_config)
    }

    /**
     * 编辑名称
     */
    fun onConfigNameChanged(configName: String?) {
        // Mutates the in-use object in place without notifying observers; with no in-use config
        // the name is ignored.
        mInUseConfig.get()?.sConfigName = configName
    }

    /**
     * 保存控制方案
     */
    fun saveControlConfig(config: CGClientControlsConfig) {
        // Example: after newControlConfig mTempConfig is set, so the config is added. Editing an
        // existing config with no temp config modifies it under userSelectedConfigId.
        if (isAddingConfig()) {
            addControlConfig(config)
        } else {
            modifyCGUserClientControlConfig(config)
        }
    }

    /**
     * 编辑控制方案
     */
    fun editControlConfig() {
        // startNotifyControlConfig runs first because it may pop an older stash into mInUseConfig.
        // The stash taken next must capture that restored config.
        FigLogManager.info(TAG, "editControlConfig")
        // 开始提示配置改动
        startNotifyControlConfig()
        // 暂存当前方案
        stashControlConfig()
    }

    fun recoverDefaultConfig() {
        // When not adding, pop then re-stash returns to the baseline and keeps one for further
        // edits. When adding, the in-use config goes back to a copy of mTempConfig, if one is set.
        if (isControlConfigChanged()) {
            if (!isAddingConfig()) {
                // 暂存配置 --- 再次恢复默认
                stashPopControlConfig()
                stashControlConfig()
            } else {
                val tempConfig = mTempConfig
                // 当前方案直接使用 这是编辑使用的数据
                if (tempConfig != null) {
                    updateInUseConfig(copyConfig(tempConfig))
                }
            }
        }
    }

    /**
     * 保存控制方案
     */
    private fun addControlConfig(config: CGClientControlsConfig) {
        // Sets the id to 0, default to 1, type to userSelectedConfigType and the game ids; the
        // server assigns the real id in its response.
        buildConfig(config, true)
        FigLogManager.info(TAG, "addControlConfig configName:${config.sConfigName}")
        // Only the controls list is sent as JSON; the other fields go as separate parameters.
        val json = JSON.toJSON(config.vControl).toString()
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.addControlConfig(
            UserIdGenerator.getUid().toString(),
            mGameId,
            config.sConfigName,
            config.iConfigType,
            config.iAdminConfig,
            config.iDefaultConfig,
            config.iEditorVersion,
            json,
            object : Callback<ConfigCommonRsp> {
                override fun onResponse(
                    call: Call<ConfigCommonRsp>,
                    response: Response<ConfigCommonRsp>
                ) {
                    val rsp = response.body()
                    FigLogManager.debug(TAG, "addControlConfig: $rsp")
                    if (null != rsp) {
                        FigLogManager.debug(
                            TAG,
                            "addControlConfig config_id: ${rsp.config_id} errcode:${rsp.errcode} errmsg:${rsp.errmsg}"
                        )
                        if (null != rsp.errcode && rsp.errcode == 0) {
                            // mTempConfig is cleared only after a successful add, so isAddingConfig
                            // stays true after a failed one.
                            mTempConfig = null
                            // On success the assigned id is written into the caller's config,
                            // which is appended as is and then selected. The selection is also
                            // sent to the server.
                            config.lConfigId = rsp.config_id
                            mControlConfigs.get()?.add(config)
                            mControlConfigs.notifyChanged()
                            updateSelectControlConfig(rsp.config_id)
                        } else {
                            // Falls back to a generic toast when errmsg is null.
                            rsp.errmsg?.let {
                                ToastUtil.showShort(it)
                            } ?: {
                                ToastUtil.showShort("保存异常，请重试")
                            }()
                        }

                    }
                }

                override fun onFailure(call: Call<ConfigCommonRsp>, t: Throwable) {
                    FigLogManager.error(TAG, "addControlConfig fail")
                    ToastUtil.showShort("保存失败，请稍后再试！")
                }
            }
        )
    }

    /**
     * 更新控制方案
     */
    private fun modifyCGUserClientControlConfig(config: CGClientControlsConfig) {
        // Without isAddState, the admin and default flags come from the in-use config and the id
        // from userSelectedConfigId, so the id sent is the currently selected one.
        buildConfig(config)
        val json = JSON.toJSON(config.vControl).toString()
        FigLogManager.info(TAG, "modifyCGUserClientControlConfig configId:${config.lConfigId}")
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.updateControlConfig(
            UserIdGenerator.getUid(),
            config.lConfigId,
            config.sConfigName,
            json,
            object : Callback<BaseRsp> {
                override fun onResponse(
                    call: Call<BaseRsp>,
                    response: Response<BaseRsp>
                ) {
                    val rsp = response.body()
                    if (rsp != null) {
                        FigLogManager.info(
                            TAG,
                            "modifyCGUserClientControlConfig success configId:${config.lConfigId} errcode:${rsp.errcode} errmsg:${rsp.errmsg}"
                        )
                        if (rsp.errcode == 0) {
                            val controlConfigs = mControlConfigs.get() ?: return
                            val count = controlConfigs.size
                            // Finds the entry with the same id and replugs the gamepad if its type
                            // changed. The list gets a copy, while mInUseConfig gets the passed
                            // object itself; if no id matches, nothing changes.
                            for (i in 0 until count) {
                                FigLogManager.info(
                                    TAG,
                                    "modifyCGUserClientControlConfig i=$i configId:${controlConfigs[i].lConfigId}"
                                )
                                if (controlConfigs[i].lConfigId != config.lConfigId) {
                                    continue
                                }
                                // 切换了游戏手柄 需要重新插入手柄
                                switchPlugGamePadWithConfigType(controlConfigs[i].iConfigType, config.iConfigType)
                                controlConfigs[i] = copyConfig(config)
                                mControlConfigs.notifyChanged()
                                mInUseConfig.set(config)
                                break
                            }
                        } else {
                            FigLogManager.info(
                                TAG,
                                "modifyCGUserClientControlConfig error:${rsp.errmsg}"
                            )
                            ToastUtil.showShort("保存失败，请稍后再试！")
                        }
                    }
                }

                override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                    ToastUtil.showShort("保存失败，请稍后再试！")
                }
            }
        )
    }

    /**
     * Returns a new list in every case, empty for null or empty input. Each entry's content is
     * parsed as a JSON array of controls; when it parses to null or empty, vControl keeps the
     * default of a new CGClientControlsConfig.
     */
    private fun conversion2JCEConfig(configs: ArrayList<DSClientControlsConfig>?): ArrayList<CGClientControlsConfig>? {
        val cgConfigs = ArrayList<CGClientControlsConfig>()
        if (null == configs || configs.size == 0) {
            return cgConfigs
        }
        for (config in configs) {
            val cgConfig = CGClientControlsConfig()
            cgConfig.lConfigId = config.id
            cgConfig.sGameId = config.game_id.toString()
            cgConfig.iAdminConfig = config.is_offical
            cgConfig.iDefaultConfig = config.is_default
            cgConfig.sConfigName = config.name
            cgConfig.iEditorVersion = config.version
            cgConfig.iConfigType = config.type
            val cgClientGameControls = JSON.parseArray(config.content, CGClientGameControl::class.java)
            if (null != cgClientGameControls && !cgClientGameControls.isEmpty()) {
                cgConfig.vControl = cgClientGameControls as ArrayList
            }
            cgConfigs.add(cgConfig)
        }
        return cgConfigs
    }

    private fun deleteCGUserClientControlConfig(configId: Long) {
        FigLogManager.info(TAG, "deleteCGUserClientControlConfig configId:$configId")
        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        httpRequest.deleteControlConfig(
            UserIdGenerator.getUid(),
            configId,
            object : Callback<BaseRsp> {
                override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>) {
                    // A null body is ignored without a toast, unlike a non-zero errcode.
                    val rsp = response.body() ?: return
                    if (rsp.errcode == 0) {
                        val configs = mControlConfigs.get() ?: return
                        val count = configs.size
                        var removeConfig: CGClientControlsConfig? = null
                        for (i in 0 until count) {
                            if (configs[i].lConfigId == configId) {
                                removeConfig = configs.removeAt(i)
                                mControlConfigs.notifyChanged()
                                break
                            }
                        }
                        // Picks the replacement: the first remaining config of the removed
                        // config's type with iDefaultConfig 1, else configs[0], which is also the
                        // choice when the id was not in the list. Example: deleting a type 2
                        // config while a default type 2 config remains selects that config.
                        // mUserSelectedConfigId still holds the deleted id, so
                        // updateSelectControlConfig does not return early.
                        var defaultConfig: CGClientControlsConfig? = null
                        removeConfig?.let { removeCfg ->
                            for (i in 0 until configs.size) {
                                if (configs[i].iConfigType == removeCfg.iConfigType
                                    && configs[i].iDefaultConfig == 1) {
                                    defaultConfig = configs[i]
                                    break
                                }
                            }
                        }
                        defaultConfig?.let {
                            updateSelectControlConfig(it.lConfigId)
                        } ?: run {
                            if (configs.size > 0) {
                                updateSelectControlConfig(configs[0].lConfigId)
                            }
                        }
                    } else {
                        ToastUtil.showShort("删除失败，请稍后再试！")
                    }
                }

                override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                    ToastUtil.showShort("删除失败，请稍后再试！")
                }
            }
        )
    }

    /**
     * Deletes each id through FigControlConfigRequestManager with a null callback; mControlConfigs
     * is not updated here.
     */
    private fun removeControlConfigs(configs: ArrayList<Long>) {
        FigLogManager.info(TAG, "removeControlConfigs configs size:${configs.size}")
        if (configs.size == 0) {
            return
        }
        for (configId in configs) {
            FigControlConfigRequestManager.deleteCGUserClientControlConfig(mGameId, mGameStageId, configId, null)
        }
    }

    /**
     * Worked cases: an admin user gets iAdminConfig 1; a non-admin gets 0 when adding, or the
     * in-use value (0 if none) when modifying. iDefaultConfig is 1 when adding, else the in-use
     * value or 1. lConfigId is 0 when adding, else userSelectedConfigId.
     */
    private fun buildConfig(config: CGClientControlsConfig, isAddState: Boolean = false) {
        //构建记过存储的数据
        config.sGameId = mGameId
        config.sGameStageId = mGameStageId
        config.iEditorVersion = mEditorVersion
        config.iAdminConfig = if (getIsAdmin()) { //判断是否是主控
            1
        } else {
            if (isAddState) 0 else mInUseConfig.get()?.iAdminConfig ?: 0

        }
        config.iDefaultConfig =
            if (isAddState) 1 else mInUseConfig.get()?.iDefaultConfig ?: 1
        config.iConfigType = userSelectedConfigType
        config.lConfigId = if (isAddState) 0 else userSelectedConfigId
    }

    /**
     * Deep copy through a fastjson serialize/parse round-trip, so only properties that fastjson
     * serializes survive. A null parse result becomes an empty config.
     */
    private fun copyConfig(config: CGClientControlsConfig): CGClientControlsConfig {
        return JSON.parseObject(
            JSON.toJSONString(config),
            CGClientControlsConfig::class.java
        ) ?: CGClientControlsConfig()
    }

    private fun initEditorVersion() {
        val context = FigLifecycleManager.mContext
        val info = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // This runs in init, so FigLifecycleManager.mContext must be set before the object is
        // first touched. A missing key or meta-data bundle yields 0.
        mEditorVersion = info.metaData?.getInt("editor_version") ?: 0
    }

    /**
     * 是否键鼠/触屏模式
     */
    fun isKeyboardMouseMode(): Boolean {
        // True when the effective type is 1, which includes the paused, no-physical-gamepad case
        // whatever type is selected.
        return getControlConfigType() == 1
    }

    @Synchronized
    fun isPauseNotifyConfig(): Boolean {
        // Local games never count as paused, whatever the flag says.
        return mPauseNotifyConfig && !GameConnectManager.isLocalGame()
    }

    /**
     * Used only around the stash in switchToPeripheralsMode, paired with resumeDependencyProperty.
     */
    private fun pauseDependencyProperty() {
        mInUseConfig.pause()
    }

    private fun resumeDependencyProperty() {
        mInUseConfig.resume()
    }

    fun updateSelectControlConfig(configId: Long) {
        // Re-selecting the current id does nothing, including the server call.
        if (mUserSelectedConfigId == configId) return
        mUserSelectedConfigId = configId
        // An id not in the list still applies list[0] locally, through the fallback of
        // getSelectedControlConfig, while mUserSelectedConfigId keeps the requested id. An empty
        // list changes nothing locally.
        getSelectedControlConfig(configId)?.let {
            val oldConfigType = mUserSelectedConfigType
            // Plugs or unplugs only on a type change, comparing against the old selected type
            // before it is overwritten.
            if (it.iConfigType != oldConfigType) {
                if (it.iConfigType == 2) {
                    FigGamingRoomGamePad.plugGamePad(47)
                } else {
                    FigGamingRoomGamePad.unplugGamePadByDeviceId(47)
                }
            }
            mUserSelectedConfigType = it.iConfigType
            mInUseConfig.set(copyConfig(it))
            mControlConfigs.notifyChanged()
            FigLogManager.info(
                TAG,
                "updateSelectControlConfig configId:$configId configName:${it.sConfigName}"
            )
        }

        val httpRequest = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        // The selection is sent whether or not a local config was found, and the result is only
        // logged. mGameId must parse as a Long.
        httpRequest.updateSelectedControlConfig(
            UserIdGenerator.getUid(),
            mGameId.toLong(),
            configId,
            object : Callback<BaseRsp> {
                override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>) {
                    FigLogManager.info(
                        TAG,
                        "updateSelectedControlConfig success response errcode:${response.body()?.errcode} errmsg:${response.body()?.errmsg}"
                    )
                }

                override fun onFailure(call: Call<BaseRsp>, t: Throwable) {
                    FigLogManager.error(TAG, "updateSelectedControlConfig failure")
                }
            })
    }

    fun deleteCurrentControlConfig() {
        // With -1 the delete request is still sent. On success nothing is removed and configs[0]
        // becomes selected.
        deleteCGUserClientControlConfig(mUserSelectedConfigId)
    }

    fun useControlConfig(): Boolean{
        // Only FigPCGamingRoomModule counts; the bind methods and the retry depend on this check.
        return if (::mFigGamingRoomModule.isInitialized) {
            mFigGamingRoomModule is FigPCGamingRoomModule
        } else {
            false
        }
    }

    fun exitPeripheralsMode() {
        FigLogManager.info(TAG, "switchToVirtualGamePad 切到虚拟手柄模式")
        // Nothing happens while paused. Otherwise the baseline stashed by switchToPeripheralsMode
        // is restored, and for a gamepad config the virtual gamepad is plugged back.
        if (!isPauseNotifyConfig()) {
            stashPopControlConfig()
            // 当前为手柄方案时插入虚拟手柄
            val useInfo = mInUseConfig.get()
            if (useInfo != null && useInfo.iConfigType == 2) {
                FigGamingRoomGamePad.plugGamePad(47) // 恢复虚拟手柄
            }
        }
    }

}
