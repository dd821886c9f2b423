/*
 * Keeps a record of outgoing pass-through messages, keyed by request id, until a reply arrives or
 * the entry gets too old. sendMsg stores an entity under its id, and receiveMsg removes that id
 * when the cloud answers. After startGame, a timer sweep also drops entries older than
 * REPORT_INTERNAL. quitGame stops the timer and clears the reference, so the next startGame builds
 * a new timer. The map is a ConcurrentHashMap, so the sweep can remove entries while it iterates.
 */
package com.torletra.cloudgame.gamingroom.impl.socket

import com.torletra.cloudgame.gamingroom.impl.utils.FigControlTimer
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import java.util.Random
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

object FigCloudProtocolManager {
    private const val TAG = "FigCloudProtocolManager"
    private const val REPORT_INTERNAL = 3000L
    //用于生成requestId的自增计数器
    private var mAtomicCounter = AtomicLong(0)
    /**
     * Entries leave only through receiveMsg or the timer sweep; nothing else clears the map.
     */
    private val hashMap = ConcurrentHashMap<String, CloudProtocolEntity>()
    private var mTimer: FigControlTimer? = null

    data class CloudProtocolEntity(val protocolId: Int, val keycode: Int,
                                   val press: Boolean, val timestamp: Long)



    /**
     * Draws each character from the 62 letters and digits; for example, length 4 yields something
     * like "aZ3k".
     */
    private fun getRandomString(length: Int): String {
        val str =
            "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789"
        val sb = StringBuffer()
        for (i in 0 until length) {
            val random = Random()
            val number = random.nextInt(str.length)
            sb.append(str[number])
        }
        return sb.toString()
    }

    /**
     * With the counter at 41, the result is four random characters followed by "42"; the counter
     * alone keeps ids distinct within one process.
     */
    fun getRequestId(): String {
        //使用自增计数器的方式生成id，保证id低概率重复
        val perfix = mAtomicCounter.incrementAndGet()
        return getRandomString(4) + perfix
    }



    fun quitGame() {
        val timer = mTimer
        timer?.quit()
        mTimer = null
    }

    /**
     * 收到云端发送过来的透传信息
     */
    fun receiveMsg(key: String, proxySend: Long, proxyBack: Long, clientSendTs: Long) {
        // An unknown or already-expired key just logs value=null and leaves the map unchanged.
        val value = hashMap[key]
        FigLogManager.info(TAG, "receiveMsg key=$key, value=$value, proxySend=$proxySend, proxyBack=$proxyBack")
        value?.let {
            hashMap.remove(key)
        }
    }

    /**
     * 发送透传信息
     */
    fun sendMsg(requestId: String, entity: CloudProtocolEntity) {
        FigLogManager.info(TAG, "sendMsg requestId=$requestId, entity=$entity")
        // Reusing a requestId replaces the earlier entity.
        hashMap[requestId] = entity
    }

    fun startGame() {
        // The timer is reused across startGame calls until quitGame clears it.
        if (mTimer == null) {
            mTimer = FigControlTimer(0)
        }
        // REPORT_INTERNAL is passed as both the first delay and the period, so the first sweep
        // runs about 3000 ms after the start.
        mTimer?.resetAndStart(REPORT_INTERNAL, REPORT_INTERNAL) {
            FigLogManager.debug(TAG, "resetAndStart size=${hashMap.size}")
            if (hashMap.size > 0) {
                val now = System.currentTimeMillis()
                val iterator = hashMap.entries.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val value = next.value
                    // Age is measured in milliseconds against timestamp; with timestamp 1000 and
                    // now 4500, the age is 3500 > 3000, so the entry is removed, while an age of
                    // exactly 3000 stays.
                    if (now - value.timestamp > REPORT_INTERNAL) {
                        hashMap.remove(next.key)
                    }
                }
            }
        }
    }
}
