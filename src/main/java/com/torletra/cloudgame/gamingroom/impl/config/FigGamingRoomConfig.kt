/*
 * Keeps the game room's user settings as named boolean and integer entries in the Config store,
 * keyed by the private string constants below. Each setter writes its value straight through, and
 * each getter reads it back with its own default. The mute flag is held only in this object and
 * never written to Config. Gyro sensitivity is clamped to 0–100 on both read and write. The PC
 * privacy-screen support state round-trips as an int mapped to PCClientPrivacyScreenType.
 */
package com.torletra.cloudgame.gamingroom.impl.config

import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager.mContext
import com.dornezo.mtp.utils.Config

/**
 * Every accessor looks up the Config instance for mContext on each call, and nothing read from it
 * is cached here.
 */
object FigGamingRoomConfig {
	/**
	 * Used when no sensitivity has been stored yet; it sits in the middle of the 0–100 range.
	 */
	private const val DEFAULT_GYRO_MOVE_SENSITIVITY = 50
	/**
	 * This key is read by isKeyboardShow and written by showKeyboard, not by any enable-style
	 * method.
	 */
	private val ENABLE_KEYBOARD = "enable_keyboard"

	/**
	 * Holds the int type number of a PCClientPrivacyScreenType, not a boolean as the key text
	 * suggests.
	 */
	private val IS_PC_CLIENT_SUPPORT_PRIVACY_SCREEN = "is_pc_client_support_privacy_screen"
	private val ENABLE_PRIVACY_SCREEN = "enable_privacy_screen"
	private val ENABLE_SCALE = "enable_scale"
	private val ENABLE_GAME_VOICE = "enable_game_voice"
	private val ENABLE_QUEUE_AUDIO = "enable_queue_audio"
	private val HIDE_GAME_VOICE_MIC_UI = "hide_game_voice_mic_ui"
	private val HIDE_GAME_KEY = "hide_game_key"
	private val HIDE_TOGETHER_PLAYER_LIST = "hide_together_player_list"
	private val HIDE_TOGETHER_CHAT = "hide_together_chat"
	private val ENABLE_GYRO_MOVE = "enable_gyro_move"
	private val GYRO_MOVE_SENSITIVITY = "gyro_move_sensitivity" // 范围 0-100
	private val OPEN_BUFFER = "open_buffer"
	private val AUTO_SHOW_KEYBOARD = "auto_show_keyboard"
	private val REMEMBER_TOGETHER_VOICE_TIP = "remember_together_voice_tip"
	private val IGNORE_GRANT_FLOAT_PERMISSION = "ignore_grant_float_permission"
	private val IGNORE_GRANT_GAMING_FLOAT_PERMISSION = "ignore_grant_gaming_float_permission"
	private val IGNORE_GRANT_NOTIFICATION_PERMISSION = "ignore_grant_notification_permission"
	private val IS_MUTE = "is_mute"


	/**
	 * Type numbers equal declaration order, and getPCClientPrivacyScreenType relies on this
	 * because it indexes values() with the stored number. Reordering or renumbering the constants
	 * breaks the round trip.
	 */
	enum class PCClientPrivacyScreenType(val type: Int) {
		NEED_UPDATE_PC_CLIENT(0), // 待更新 PC Client 版本
		SUPPORT(1), // 该游戏支持防窥屏
		NOT_SUPPORT(2) // 该游戏不支持防窥屏，请尝试切换其他游戏再使用防窥屏功能
	}

	// 云游是否静音
	private var isMute = false

	fun enableAutoShowKeyboard(open: Boolean) {
		Config.getInstance(mContext).setBoolean(AUTO_SHOW_KEYBOARD, open)
	}

	fun enableGameVoice(open: Boolean) {
		Config.getInstance(mContext).setBoolean(ENABLE_GAME_VOICE, open)
	}


	fun enableGyroMove(open: Boolean) {
		Config.getInstance(mContext).setBoolean(ENABLE_GYRO_MOVE, open)
	}

	fun enablePrivacyScreen(open: Boolean) {
		Config.getInstance(mContext).setBoolean(ENABLE_PRIVACY_SCREEN, open)
	}

	fun enableQueueVoice(open: Boolean) {
		Config.getInstance(mContext).setBoolean(ENABLE_QUEUE_AUDIO, open)
	}

	fun enableScale(open: Boolean) {
		Config.getInstance(mContext).setBoolean(ENABLE_SCALE, open)
	}

	// 陀螺范围 0-100
	fun getGyroMoveSensitivity(): Int {
		// Clamped on read as well, so an out-of-range stored value still comes out valid: 130
		// gives 100, and an absent key gives 50.
		val sensitivity = Config.getInstance(mContext).getInt(GYRO_MOVE_SENSITIVITY, DEFAULT_GYRO_MOVE_SENSITIVITY)
		return sensitivity.coerceIn(0, 100)
	}

	fun getPCClientPrivacyScreenType(): PCClientPrivacyScreenType {
		// An absent key gives 0, which maps to NEED_UPDATE_PC_CLIENT. The stored number must be
		// 0–2 because it is used directly as an array index.
		val type = Config.getInstance(mContext).getInt(IS_PC_CLIENT_SUPPORT_PRIVACY_SCREEN, 0)
		return PCClientPrivacyScreenType.values()[type]
	}

	fun hideGameVoiceMicUi(hide: Boolean) {
		Config.getInstance(mContext).setBoolean(HIDE_GAME_VOICE_MIC_UI, hide)
	}

	fun hideTogetherChat(hide: Boolean) {
		Config.getInstance(mContext).setBoolean(HIDE_TOGETHER_CHAT, hide)
	}

	fun hideTogetherPlayerList(hide: Boolean) {
		Config.getInstance(mContext).setBoolean(HIDE_TOGETHER_PLAYER_LIST, hide)
	}

	fun ignoreGrantFloatPermission(ignore: Boolean) {
		Config.getInstance(mContext).setBoolean(IGNORE_GRANT_FLOAT_PERMISSION, ignore)
	}

	fun ignoreGrantGamingFloatPermission(ignore: Boolean) {
		Config.getInstance(mContext).setBoolean(IGNORE_GRANT_GAMING_FLOAT_PERMISSION, ignore)
	}

	fun ignoreGrantNotificationPermission(ignore: Boolean) {
		Config.getInstance(mContext).setBoolean(IGNORE_GRANT_NOTIFICATION_PERMISSION, ignore)
	}

	/**
	 * Getter defaults differ: auto-show keyboard, keyboard, queue audio and scale default to true,
	 * and every other Config boolean getter defaults to false.
	 */
	fun isAutoShowKeyboard(): Boolean {
		return Config.getInstance(mContext).getBoolean(AUTO_SHOW_KEYBOARD, true)
	}

	fun isEnableGameVoice() =
		Config.getInstance(mContext).getBoolean(ENABLE_GAME_VOICE, false)

	fun isEnableGyroMove(): Boolean {
		return Config.getInstance(mContext).getBoolean(ENABLE_GYRO_MOVE, false)
	}

	fun isEnableQueueVoice(): Boolean {
		return Config.getInstance(mContext).getBoolean(ENABLE_QUEUE_AUDIO, true)
	}

	fun isEnableScale(): Boolean {
		return Config.getInstance(mContext).getBoolean(ENABLE_SCALE, true)
	}

	fun isHideGameVoiceMicUi(): Boolean {
		return Config.getInstance(mContext).getBoolean(HIDE_GAME_VOICE_MIC_UI, false)
	}

	fun isHideTogetherChat(): Boolean {
		return Config.getInstance(mContext).getBoolean(HIDE_TOGETHER_CHAT, false)
	}

	fun isHideTogetherPlayerList(): Boolean {
		return Config.getInstance(mContext).getBoolean(HIDE_TOGETHER_PLAYER_LIST, false)
	}

	fun isIgnoreGrantFloatPermission(): Boolean {
		return Config.getInstance(mContext).getBoolean(IGNORE_GRANT_FLOAT_PERMISSION, false)
	}

	fun isIgnoreGrantGamingFloatPermission(): Boolean {
		return Config.getInstance(mContext).getBoolean(IGNORE_GRANT_GAMING_FLOAT_PERMISSION, false)
	}

	fun isIgnoreGrantNotificationPermission(): Boolean {
		return Config.getInstance(mContext).getBoolean(IGNORE_GRANT_NOTIFICATION_PERMISSION, false)
	}

	fun isKeyboardShow(): Boolean {
		return Config.getInstance(mContext).getBoolean(ENABLE_KEYBOARD, true)
	}

	/**
	 * Held only in memory and never written to Config, so it starts false each time this object is
	 * created.
	 */
	fun isMute(): Boolean {
		return isMute
	}

	fun isOpenBuffer(): Boolean {
		return Config.getInstance(mContext).getBoolean(OPEN_BUFFER, false)
	}

	fun isPrivacyScreen(): Boolean {
		return Config.getInstance(mContext).getBoolean(ENABLE_PRIVACY_SCREEN, false)
	}

	fun isRememberTogetherVoiceTip(): Boolean {
		return Config.getInstance(mContext).getBoolean(REMEMBER_TOGETHER_VOICE_TIP, false)
	}


	fun openBuffer(open: Boolean) {
		Config.getInstance(mContext).setBoolean(OPEN_BUFFER, open)
	}

	fun rememberTogetherVoiceTip(remember: Boolean) {
		Config.getInstance(mContext).setBoolean(REMEMBER_TOGETHER_VOICE_TIP, remember)
	}

	// 陀螺范围 0-100
	fun setGyroMoveSensitivity(percent: Int) {
		// For example, 120 is stored as 100 and -5 as 0.
		val realPercent = percent.coerceIn(0, 100)
		Config.getInstance(mContext).setInt(GYRO_MOVE_SENSITIVITY, realPercent)
	}

	fun setMute(mute: Boolean) {
		isMute = mute
	}

	fun setPCClientPrivacyScreenType(type: PCClientPrivacyScreenType) {
		// Stores type.type, which the getter maps back by index.
		Config.getInstance(mContext).setInt(IS_PC_CLIENT_SUPPORT_PRIVACY_SCREEN, type.type)
	}

	fun showKeyboard(show: Boolean) {
		Config.getInstance(mContext).setBoolean(ENABLE_KEYBOARD, show)
	}


}
