/*
 * Keeps a logging heartbeat running on one shared Timer: start schedules it with a period read
 * from dynamic config, and stop cancels it and purges the timer so the cancelled task is dropped.
 */
package com.torletra.cloudgame.online

import com.teldevia.oak.componentkit.service.ServiceCenter
import com.dornezo.mtp.logwrapper.KLog
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigModule
import java.util.Timer
import java.util.TimerTask

object FigOnLine {

    val timer = Timer()

    private var task: TimerTask? = null

    private fun keepOnline() {
        KLog.info("FigOnLine", "keepOnline")
    }

    fun start() {
        val config = ServiceCenter.getService(IDynamicConfigModule::class.java)
        val period = config.getInt("fig_app_heartbeat_period", 60)
        val heartbeat = object : TimerTask() {
            override fun run() {
                keepOnline()
            }
        }
        task = heartbeat
        // The first run comes after 1 s, then one every period seconds; for example, the default
        // 60 gives a 60000 ms interval.
        timer.schedule(heartbeat, 1000L, 1000L * period)
        KLog.info("FigOnLine", "start keepOnline period=$period")
    }

    fun stop() {
        task?.cancel()
        task = null
        timer.purge()
    }
}
