/*
 * Holds the gaming room's cloud game settings as observable LiveData values for the UI and keeps
 * them in step with the server-side user setting record. getGameSetting fetches the record for a
 * game, replaces currentSettingInfo with it, maps each -1 field to a default and pushes every
 * value through the same setters without uploading. When a setter is called with isRequest true,
 * it writes the new value into currentSettingInfo and sends that whole object for the game id from
 * GameConnectManager. Slider values are integers from 0 to 100 in the UI and floats in the record,
 * converted by valueToPercent and percentToValue.
 */
package com.torletra.cloudgame.gamingroom.impl.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.repository.FigGameSettingRequestManager
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.YYT.CloudGameUserGameSettingInfo
import com.dornezo.YYT.GetCloudGameUserGameSettingRsp
import kotlin.math.roundToInt

/**
 * Every setter uses postValue, so it may be called from any thread; observers get the value later
 * on the main thread, and if several posts land before that, only the last one is delivered.
 */
class FigGamingRoomViewModel : ViewModel() {

    // 云游设置选中项数值
    private val _selectedIndex = MutableLiveData<Int>()
    val selectedIndex: LiveData<Int> get() = _selectedIndex

    // 鼠标移动数值
    private val _mouseModeType = MutableLiveData<Int>()
    val mouseModeType: LiveData<Int> get() = _mouseModeType

    // 鼠标点击数值
    private val _mouseClickType = MutableLiveData<Int>()
    val mouseClickType: LiveData<Int> get() = _mouseClickType

    // 控制透明度数值 [0,100]
    private val _controlAlpha = MutableLiveData<Int>()
    val controlAlpha: LiveData<Int> get() = _controlAlpha

    // 鼠标灵敏度数值 [0,100]
    private val _mouseSensitivity = MutableLiveData<Int>()
    val mouseSensitivity: LiveData<Int> get() = _mouseSensitivity

    // 显示键盘图标 0：不显示，1: 显示
    private val _inputKeyboard = MutableLiveData<Int>()
    val inputKeyboard: LiveData<Int> get() = _inputKeyboard

    // 按键震动
    private val _keyShake = MutableLiveData<Int>()
    val keyShake: LiveData<Int> get() = _keyShake

    // 画质选项参数
    private val _videoQualitySetting = MutableLiveData<Int>()
    val videoQualitySetting: LiveData<Int> get() = _videoQualitySetting

    // 是否点亮屏幕
    private val _displayDelay = MutableLiveData<Int>()
    val displayDelay: LiveData<Int> get() = _displayDelay

    // 屏幕比例
    private val _videoScale = MutableLiveData<Int>()
    val videoScale: LiveData<Int> get() = _videoScale

    // 下拉隐藏操作区
    private val _isHiddenConfig = FigConfigTransfer.isHideConfigLiveData()
    /**
     * The explicit JVM name makes Java callers see getIsHiddenConfig() instead of the
     * isHiddenConfig() getter Kotlin generates for a property starting with "is"; this LiveData
     * comes from FigConfigTransfer, so it is shared with that code rather than created here.
     */
    @get:JvmName("getIsHiddenConfig")
    val isHiddenConfig: LiveData<Boolean> get() = _isHiddenConfig

    // 光标是否显示
    private val _isCursorVisible = MutableLiveData<Boolean>()
    @get:JvmName("getIsCursorVisible")
    val isCursorVisible: LiveData<Boolean> get() = _isCursorVisible

    // 是否为指针模式
    private val _isPointerMode = MutableLiveData<Boolean>()
    /**
     * The JVM getter is getIsPointMode, matching the public property name, while the backing field
     * is named _isPointerMode.
     */
    @get:JvmName("getIsPointMode")
    val isPointMode: LiveData<Boolean> get() = _isPointerMode

    // 是否显示Fps
    private val _displayFps = MutableLiveData<Boolean>()
    val displayFps: LiveData<Boolean> get() = _displayFps

    /**
     * Record sent on each upload; until getGameSetting succeeds it is a freshly constructed
     * object, so an upload before then carries its default fields plus the one changed field.
     * After a successful fetch it is the server's object itself, and later setters mutate it in
     * place.
     */
    private var currentSettingInfo = CloudGameUserGameSettingInfo()

    fun setSelectedIndex(selectedIndex: Int) {
        _selectedIndex.postValue(selectedIndex)
    }

    /**
     * With isRequest false, the default, only the LiveData changes; this is how getGameSetting
     * applies server values without sending them back.
     */
    fun setMouseModeType(mode: Int, isRequest: Boolean = false) {
        _mouseModeType.postValue(mode)
        if (isRequest) {
            currentSettingInfo.iMouseMoveMode = mode
            // Each upload sends the full record, not just the changed field, so every other field
            // currently in currentSettingInfo is sent too.
            FigGameSettingRequestManager.updateCloudGameUserGameSetting(GameConnectManager.getGameId(), currentSettingInfo)
        }
    }

    fun setMouseClickType(type: Int, isRequest: Boolean = false) {
        _mouseClickType.postValue(type)
        if (isRequest) {
            currentSettingInfo.iMouseClickMode = type
            FigGameSettingRequestManager.updateCloudGameUserGameSetting(GameConnectManager.getGameId(), currentSettingInfo)
        }
    }

    fun setControlAlpha(alpha: Int, isRequest: Boolean = false) {
        _controlAlpha.postValue(alpha)
        // Converted before the isRequest check, so it is logged even when nothing is uploaded; for
        // example alpha 37 becomes 0.37 because the alpha range is 0 to 1.
        val floatAlpha = valueToPercent(alpha, minAlpha, maxAlpha)
        FigLogManager.info(TAG, "2024444 setControlAlpha alpha:$alpha isRequest:$isRequest floatAlpha:$floatAlpha")
        if (isRequest) {
            currentSettingInfo.fControlAlpha = floatAlpha
            FigGameSettingRequestManager.updateCloudGameUserGameSetting(GameConnectManager.getGameId(), currentSettingInfo)
        }
    }

    fun setMouseSensitivity(sensitivity: Int, isRequest: Boolean = false) {
        _mouseSensitivity.postValue(sensitivity)
        // Sensitivity 50 maps to 0.5 + 0.5 × 5.0 = 3.0, the middle of the 0.5 to 5.5 range.
        val floatSensitivity = valueToPercent(sensitivity, minSensitivity, maxSensitivity)
        FigLogManager.info(TAG, "2024444 setMouseSensitivity sensitivity:$sensitivity floatSensitivity: $floatSensitivity")
        if (isRequest) {
            currentSettingInfo.fMouseSensitivity = floatSensitivity
            FigGameSettingRequestManager.updateCloudGameUserGameSetting(GameConnectManager.getGameId(), currentSettingInfo)
        }
    }

    fun setInputKeyboard(inputKeyboard: Int, isRequest: Boolean = false) {
        _inputKeyboard.postValue(inputKeyboard)
        if (isRequest) {
            currentSettingInfo.iInputKeyboard = inputKeyboard
            FigGameSettingRequestManager.updateCloudGameUserGameSetting(GameConnectManager.getGameId(), currentSettingInfo)
        }
        // Unlike the other setters, this one also acts outside the LiveData: on every call,
        // uploaded or not, the keyboard entrance is hidden for 0 and shown for any other value, on
        // the main thread.
        FigLifecycleManager.runOnMainThread({
            if (inputKeyboard == 0) {
                FigConfigTransfer.hideKeyboardEntrance()
            } else {
                FigConfigTransfer.showKeyboardEntrance()
            }
        })
    }

    fun setKeyShake(keyShake: Int, isRequest: Boolean = false) {
        _keyShake.postValue(keyShake)
        if (isRequest) {
            currentSettingInfo.iKeyShake = keyShake
            FigGameSettingRequestManager.updateCloudGameUserGameSetting(GameConnectManager.getGameId(), currentSettingInfo)
        }
    }

    fun setDisplayDelay(displayDelay: Int, isRequest: Boolean = false) {
        _displayDelay.postValue(displayDelay)
        if (isRequest) {
            currentSettingInfo.iDisplayDelay = displayDelay
            FigGameSettingRequestManager.updateCloudGameUserGameSetting(GameConnectManager.getGameId(), currentSettingInfo)
        }
    }

    fun setVideoQualitySetting(videoQualitySetting: Int, isRequest: Boolean = false) {
        _videoQualitySetting.postValue(videoQualitySetting)
        if (isRequest) {
            currentSettingInfo.iVideoQualitySetting = videoQualitySetting
            FigGameSettingRequestManager.updateCloudGameUserGameSetting(GameConnectManager.getGameId(), currentSettingInfo)
        }
    }

    fun setVideoScale(videoScale: Int, isRequest: Boolean = false) {
        _videoScale.postValue(videoScale)
        if (isRequest) {
            currentSettingInfo.iVideoScale = videoScale
            FigGameSettingRequestManager.updateCloudGameUserGameSetting(GameConnectManager.getGameId(), currentSettingInfo)
        }
    }

    fun setIsCursorVisible(isCursorVisible: Boolean) {
        _isCursorVisible.postValue(isCursorVisible)
    }

    fun setIsPointMode(isPointMode: Boolean) {
        _isPointerMode.postValue(isPointMode)
    }

    fun setDisplayFps(displayFps: Boolean) {
        _displayFps.postValue(displayFps)
    }

    /**
     * Only a response with iCode 0 is applied; a non-zero code leaves every value unchanged, while
     * a null response posts fixed defaults. Each setter is called without isRequest, so loading
     * never triggers an upload.
     */
    fun getGameSetting(gameId: String) {
        FigGameSettingRequestManager.getCloudGameUserGameSetting(
            gameId,
            object : FigGameSettingRequestManager.IGetGameSettingCallback {
                override fun onResult(data: GetCloudGameUserGameSettingRsp?) {
                    data?.let {
                        if (it.iCode == 0) {
                            val settingInfo = it.tSettingInfo
                            // Stored before the setters run so that later uploads start from the
                            // server's values.
                            currentSettingInfo = settingInfo

                            val displayDelay = settingInfo.iDisplayDelay
                            // -1 marks an unset field; here it becomes 1, while the null-response
                            // branch below uses 0 for the same setting.
                            setDisplayDelay(if (displayDelay == -1) 1 else displayDelay)

                            val mouseModelType = settingInfo.iMouseMoveMode
                            setMouseModeType(if (mouseModelType == -1) 0 else mouseModelType)

                            val mouseClickType = settingInfo.iMouseClickMode
                            setMouseClickType(if (mouseClickType == -1) 0 else mouseClickType)

                            // Video scale and quality are passed through as stored, with no -1
                            // mapping.
                            setVideoScale(settingInfo.iVideoScale)

                            setVideoQualitySetting(settingInfo.iVideoQualitySetting)

                            val floatControlAlpha = settingInfo.fControlAlpha
                            if (floatControlAlpha == -1F) {
                                setControlAlpha(50)
                            } else {
                                // A stored float outside the alpha range yields a value outside
                                // 0..100, for example 1.2 gives 120, and then 50 is used instead.
                                val controlAlphaAtLeast = percentToValue(floatControlAlpha, minAlpha, maxAlpha)
                                if (controlAlphaAtLeast in 0..100) {

                                    setControlAlpha(percentToValue(settingInfo.fControlAlpha, minAlpha, maxAlpha))
                                } else {
                                    setControlAlpha(50)
                                }
                            }

                            val floatMouseSensitivity = settingInfo.fMouseSensitivity
                            if (floatMouseSensitivity == -1F) {
                                setMouseSensitivity(50)
                            } else {
                                // For example 3.0 gives ((3.0 − 0.5) / 5.0) × 100 = 50, while 6.0
                                // gives 110 and falls back to 50.
                                val dMouseSensitivity = percentToValue(floatMouseSensitivity, minSensitivity, maxSensitivity)
                                if (dMouseSensitivity in 0..100) {
                                    setMouseSensitivity(dMouseSensitivity)
                                } else {
                                    setMouseSensitivity(50)
                                }
                            }

                            // The keyboard setting is applied between restoring the hide-layout
                            // preference and applyHideLayoutIfNeeded, so setInputKeyboard's
                            // entrance show or hide call is issued after the restore and before
                            // the apply; keep this order when moving these lines.
                            FigConfigTransfer.restoreHideLayoutPreference()

                            val inputKeyboardType = settingInfo.iInputKeyboard
                            setInputKeyboard(if (inputKeyboardType == -1) 1 else inputKeyboardType)

                            FigConfigTransfer.applyHideLayoutIfNeeded()

                            val keyShake = settingInfo.iKeyShake
                            setKeyShake(if (keyShake == -1) 1 else keyShake)
                        }
                    } ?: run {
                        // Reached only when the response is null; video quality is not set here
                        // and both FigConfigTransfer hide-layout calls are skipped.
                        setDisplayDelay(0)
                        setMouseModeType(0)
                        setMouseClickType(0)
                        setVideoScale(0)
                        setControlAlpha(50)
                        setMouseSensitivity(50)
                        setInputKeyboard(1)
                        setKeyShake(1)
                    }
                }
            }
        )
    }

    // [0,100] 映射到 [min,max]
    private fun valueToPercent(value: Int, min: Float, max: Float): Float {
        // Linear map from the 0..100 slider scale to [min, max]; there is no clamping, so inputs
        // outside 0..100 give floats outside the range.
        return ((value / 100f) * (max - min) + min)
    }

    // [min,max] 映射回 [0,100]
    private fun percentToValue(value: Float, min: Float, max: Float): Int {
        // Inverse of valueToPercent, rounded to the nearest integer; callers check the result
        // against 0..100 themselves. Dividing by max − min needs min and max to differ, which
        // holds for both constant pairs.
        return (((value - min) / (max - min)) * 100).roundToInt()
    }

    companion object {
        // minSensitivity 0.5-->0  maxSensitivity 5.5-->100
        const val minSensitivity = 0.5f
        /**
         * These bounds serve both conversion directions, so changing them also changes how floats
         * already stored on the server read back as slider values.
         */
        const val maxSensitivity = 5.5f

        // minAlpha 0-->0   maxAlpha 1.0-->100
        const val minAlpha = 0f
        const val maxAlpha = 1f

        const val TAG = "FigGamingRoomViewModel"
    }
}
