/*
 * Translates Android key codes into cloud key codes and sends them as key presses, using a table
 * read once from the keycode_map.json asset. init parses the asset on FigThreadManager's handler
 * thread into two synchronized maps: one from Android code to cloud code, and one from cloud code
 * to display label. onKeyEvent forwards a mapped key's down/up state, with Caps Lock and Num Lock,
 * to FigKeyboardControlSender. getKeyDisplay looks labels up by cloud code. Until parsing
 * finishes, both lookups find nothing.
 */
package com.torletra.cloudgame.gamingroom.impl.input.keyboard

import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.impl.interactive.control.FigKeyboardControlSender
import com.torletra.cloudgame.gamingroom.impl.protocol.pc.KeyEvent
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

object FigGamingRoomKeyboard {

    private val TAG = "FigGamingRoomKeyboard"
    /**
     * One KeyEvent instance is passed to every send rather than one per event.
     */
    private val mKeyEvent = KeyEvent()
    private val mMap: MutableMap<Int, Int> = Collections.synchronizedMap(HashMap<Int, Int>())
    private val mInit = AtomicBoolean(false)
    private val mNameMap: MutableMap<Int, String> = Collections.synchronizedMap(HashMap<Int, String>())

    /**
     * Joins the stream's lines with no separator between them and closes the reader. An
     * IOException ends reading, and whatever was read so far is returned.
     */
    private fun getStringFromInputStream(a_is: InputStream): String {
        var br: BufferedReader? = null
        val sb = StringBuilder()
        var line: String?
        try {
            br = BufferedReader(InputStreamReader(a_is))
            while (br.readLine().also { line = it } != null) {
                sb.append(line)
            }
        } catch (e: IOException) {
        } finally {
            if (br != null) {
                try {
                    br.close()
                } catch (e: IOException) {
                }
            }
        }
        return sb.toString()
    }

    fun init() {
        // getAndSet lets only the first caller schedule the parse. The flag is set before the
        // parse runs, so later calls return at once even while the maps are still empty.
        if (!mInit.getAndSet(true)) {
            // The key map asset is parsed off the calling thread
            FigThreadManager.threadHandler.post {
                val resJsonStream = FigLifecycleManager.mContext.assets.open("keycode_map.json")
                val result = getStringFromInputStream(resJsonStream)
                val mDes = Gson().fromJson(result, Array<KeycodeMap>::class.java)
                for (value in mDes) {
                    var key = -1
                    var localK = -1
                    try {
                        // localKeycode is decimal. An entry that does not parse is stored under
                        // key -1, and each later bad entry overwrites the one before it there.
                        key = value.localKeycode.toInt()
                    } catch (_: NumberFormatException) {}
                    try {
                        // cloudKeycode is hex after a two-character prefix: "0x1B" becomes "1B",
                        // then 27. A value of two characters or fewer, or one that is not hex,
                        // leaves -1.
                        localK = Integer.parseInt(value.cloudKeycode.substring(2), 16)
                    } catch (_: NumberFormatException) {
                    } catch (_: IndexOutOfBoundsException) {
                    } catch (_: NullPointerException) {}
                    mMap[key] = localK
                }

                // The second pass is keyed by cloud code, so getKeyDisplay expects a cloud code,
                // not an Android code. Duplicate cloud codes keep the last label.
                for (value in mDes) {
                    var key = -1
                    try {
                        key = Integer.parseInt(value.cloudKeycode.substring(2), 16)
                    } catch (_: NumberFormatException) {
                    } catch (_: IndexOutOfBoundsException) {
                    } catch (_: NullPointerException) {}
                    mNameMap[key] = value.keyLabel
                }

                FigLogManager.debug(TAG, "mMap parse result:$mMap")
                FigLogManager.debug(TAG, "mNameMap parse result:$mNameMap")
            }
        }
    }

    fun getKeyDisplay(keyCode: Int): String? {
        return mNameMap[keyCode]
    }

    fun onKeyEvent(keyCode: Int, event: android.view.KeyEvent): Boolean {
        FigLogManager.info(TAG, "onKeyEvent keyCode:$keyCode")
        // The first event seen before init only starts parsing; it is reported as consumed without
        // being sent.
        if (!mInit.get()) {
            init()
            return true
        }
        val localK = mMap[keyCode]
        if (localK != null) {
            FigKeyboardControlSender.sendEventByAction(
                mKeyEvent,
                localK,
                event.action == android.view.KeyEvent.ACTION_DOWN,
                event.isCapsLockOn,
                event.isNumLockOn
            )
            return true
        }
        // Unmapped keys, and every key while parsing is still pending, return false so Android
        // handles them normally.
        return false
    }


}
