/*
 * Forwards KeyEvents and MotionEvents from external devices to the game socket as protocol
 * packets. Each report reads an integer level from FigGamingRoomComponent.mCallback to decide
 * whether to send nothing, everything, or, for keys, only uncommon keys. Common keys are the
 * keycodes listed in the keycode_map.json asset, plus a fixed set of gamepad buttons. The asset is
 * loaded once and in the background, the first time the filter level is used. Both kinds of event
 * are sent on the "control" channel, key events with packet id 2100 and motion events with id
 * 2101.
 */
package com.torletra.cloudgame.gamingroom.impl.input

import android.view.KeyEvent
import android.view.MotionEvent
import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.input.keyboard.KeycodeMap
import com.torletra.cloudgame.gamingroom.impl.socket.FigGamingRoomSocket
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.YYT.ProtocolPacket
import com.google.gson.Gson
import com.dornezo.CloudGame.AdrKeyEvent
import com.dornezo.CloudGame.AdrMotionEvent
import com.dornezo.CloudGame.MotionAxis
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 上报外设，包括键盘和手柄。
 */
object FigExternalInputReport {

    private const val TAG = "FigExternalInputReport"

    // 关闭keyEvent上报
    private const val KEY_LEVEL_CLOSE = 0

    // 只上报非键盘、非手柄常用按键的事件
    private const val KEY_LEVEL_FILTER_COMMON = 1

    // 所有的keyEvent事件都上报
    private const val KEY_LEVEL_OPEN_ALL = 2

    // 关闭motionEvent上报
    private const val MOTION_LEVEL_CLOSE = 0

    // motionEvent上报所有
    private const val MOTION_LEVEL_OPEN = 1

    // keycode_map.json映射表keyCode
    private val mKeyBoardSet = LinkedHashSet<Int>()

    /**
     * Turns true as soon as loading is scheduled, not when it ends, so it only stops the asset
     * from being queued a second time.
     */
    private val mInit = AtomicBoolean(false)

    /**
     * Gamepad face, shoulder, stick-click, start and select buttons, treated as common even if the
     * asset does not list them.
     */
    private val XBOX_KEYCODE_ARRAY = HashSet<Int>(
        listOf(
            KeyEvent.KEYCODE_BUTTON_A,
            KeyEvent.KEYCODE_BUTTON_B,
            KeyEvent.KEYCODE_BUTTON_X,
            KeyEvent.KEYCODE_BUTTON_Y,
            KeyEvent.KEYCODE_BUTTON_L1,
            KeyEvent.KEYCODE_BUTTON_R1,
            KeyEvent.KEYCODE_BUTTON_THUMBL,
            KeyEvent.KEYCODE_BUTTON_THUMBR,
            KeyEvent.KEYCODE_BUTTON_START,
            KeyEvent.KEYCODE_BUTTON_SELECT,
        )
    )

    /**
     * Joins the lines with no separators, which still leaves valid JSON. On an IOException it
     * returns what was read so far, and a failure to close is ignored.
     */
    private fun getStringFromInputStream(inputStream: InputStream): String {
        val builder = StringBuilder()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(inputStream))
            var line = reader.readLine()
            while (line != null) {
                builder.append(line)
                line = reader.readLine()
            }
        } catch (e: IOException) {
            // 读取失败时返回已读取的内容
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                // 忽略关闭异常
            }
        }
        return builder.toString()
    }

    private fun init() {
        // Only the first caller flips the flag, so the asset is parsed once.
        if (!mInit.getAndSet(true)) {
            // Parsing runs on the handler thread. Until it ends, mKeyBoardSet may be empty or
            // partly filled, so isCommonKeyEvent only matches the gamepad buttons in that window.
            FigThreadManager.threadHandler.post {
                val json = getStringFromInputStream(FigLifecycleManager.mContext.assets.open("keycode_map.json"))
                val list = Gson().fromJson(json, Array<KeycodeMap>::class.java)
                list.forEach {
                    // A localKeycode that is not a number becomes -1, which is still added to the
                    // set.
                    val keyCode = try {
                        it.localKeycode.toInt()
                    } catch (e: NumberFormatException) {
                        -1
                    }
                    mKeyBoardSet.add(keyCode)
                }
            }
        }
    }

    /**
     * @param [keyCode] KeyEvent的keyCode
     * @return true: keyCode 是 keycode_map.json中映射的键盘 keyCode 或手柄常用按键。
     * false: 其他 keyCode。
     */
    private fun isCommonKeyEvent(keyCode: Int): Boolean {
        if (mKeyBoardSet.contains(keyCode)) {
            return true
        }
        // xbox -> joystick
        if (keyCode in XBOX_KEYCODE_ARRAY) {
            return true
        }
        return false
    }

    private fun reportKeyEventInner(keyEvent: KeyEvent) {
        // Copies the raw event fields one to one, and the Android action and meta values are kept
        // unchanged.
        val adrKeyEvent = AdrKeyEvent().apply {
            keyCode = keyEvent.keyCode
            action = keyEvent.action
            scanCode = keyEvent.scanCode
            metaState = keyEvent.metaState
            flags = keyEvent.flags
            deviceId = keyEvent.deviceId
            sources = keyEvent.source
        }
        val packet = ProtocolPacket(
            2100,
            adrKeyEvent.toByteArray()
        ).toByteArray()
        // Sent on the caller's thread right after serialization.
        FigGamingRoomSocket.sendMsgPacket(
            "control",
            packet
        )
        FigLogManager.debug(TAG, "reportKeyEventInner adrKeyEvent: $adrKeyEvent")
    }

    private fun reportMotionEventInner(motionEvent: MotionEvent) {
        val adrMotionEvent = AdrMotionEvent().apply {
            action = motionEvent.action
            metaState = motionEvent.metaState
            flags = motionEvent.flags
            deviceId = motionEvent.deviceId
            sources = motionEvent.source
            motionValue = ArrayList()
        }
        // Only the X and Y of each pointer are sent, in pointer index order. For example, a
        // two-pointer event yields two MotionAxis entries, and other axes such as joystick Z are
        // not included.
        for (i in 0 until motionEvent.pointerCount) {
            val motionAxis = MotionAxis().apply {
                x = motionEvent.getX(i)
                y = motionEvent.getY(i)
            }
            adrMotionEvent.motionValue.add(motionAxis)
        }
        val packet = ProtocolPacket(
            2101,
            adrMotionEvent.toByteArray()
        ).toByteArray()
        FigGamingRoomSocket.sendMsgPacket(
            "control",
            packet
        )
        FigLogManager.debug(TAG, "reportMotionEventInner adrMotionEvent: $adrMotionEvent")
    }

    fun reportKeyEvent(keyEvent: KeyEvent) {
        // Defaults to 0, which means closed. If mCallback is null the subject is null and matches
        // no branch, and any level other than 0, 1 or 2 also sends nothing.
        when (FigGamingRoomComponent.mCallback?.getIntConfig("external_keyevent_report", 0)) {
            KEY_LEVEL_CLOSE -> {
                FigLogManager.debug(TAG, "reportKeyEvent KEY_LEVEL_CLOSE")
            }

            KEY_LEVEL_FILTER_COMMON -> {
                // The keycode set is only loaded once this filter level is first used.
                if (!mInit.get()) {
                    init()
                }
                // The test is inverted on purpose: keys found in the map or the gamepad set are
                // dropped, and only the others are reported.
                if (!isCommonKeyEvent(keyEvent.keyCode)) {
                    FigLogManager.debug(
                        TAG,
                        "reportKeyEvent KEY_LEVEL_FILTER_COMMON keyCode: ${keyEvent.keyCode}"
                    )
                    reportKeyEventInner(keyEvent)
                }
            }

            KEY_LEVEL_OPEN_ALL -> {
                FigLogManager.debug(
                    TAG,
                    "reportKeyEvent KEY_LEVEL_OPEN_ALL keyCode: ${keyEvent.keyCode}"
                )
                reportKeyEventInner(keyEvent)
            }
        }
    }

    fun reportMotionEvent(motionEvent: MotionEvent) {
        // Same lookup as for keys. A null callback or a level other than 0 or 1 reports nothing,
        // and level 1 sends every motion event with no filtering.
        when (FigGamingRoomComponent.mCallback?.getIntConfig("external_motionevent_report", 0)) {
            MOTION_LEVEL_CLOSE -> {
                FigLogManager.debug(TAG, "reportMotionEvent KEY_LEVEL_CLOSE")
            }

            MOTION_LEVEL_OPEN -> {
                FigLogManager.debug(
                    TAG,
                    "reportMotionEvent MOTION_LEVEL_OPEN action: ${motionEvent.action}"
                )
                reportMotionEventInner(motionEvent)
            }
        }
    }
}
