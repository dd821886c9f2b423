/*
 * Front for GamingRoom statistics reporting. init picks either an independent logging setup or the
 * report SDK's activity lifecycle monitor, then applies the realTime_report flag from Config. If
 * FigEnvManager is not yet initialised, the chosen mode is remembered, and a later init(context)
 * repeats the setup. reportEvent logs each event and serialises its parameters to JSON.
 */
package com.torletra.statistics

import android.content.Context
import com.torletra.cloudgame.gamingroom.FigEnvManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.google.gson.Gson
import com.dornezo.mtp.utils.Config

/**
 * GamingRoom数据统计上报代理
 */
object FigGamingRoomReportProxy {
    private var mIndependent: Boolean? = null
    private const val TAG = "FigGamingRoomStatistics"
    /**
     * The product tag is chosen by the debuggable flag of FigLifecycleManager.
     */
    private val PRO = if (FigLifecycleManager.mDebuggable) "adr_fig_test" else "adr_fig"

    /**
     * A String passes through as it is, a Class gives its simple name, and any other object gives
     * the simple name of its runtime class.
     */
    private fun objClassName(obj: Any): String {
        return when (obj) {
            is String -> obj
            is Class<*> -> obj.simpleName
            else -> obj.javaClass.simpleName
        }
    }

    fun init(context: Context) {
        // Does nothing unless an earlier init(context, independent) was deferred and left its mode
        // in mIndependent.
        if(mIndependent != null){
            init(context, mIndependent!!)
        }
    }

    fun init(context: Context, independent: Boolean) {
        // 环境尚未初始化时先记下参数，稍后由 init(context) 补做
        if (!FigEnvManager.isInit) {
            mIndependent = independent
            return
        }
        if (independent) {
            setLogImp()
        } else {
            FigGamingRoomReportSDK.registerActivityLifecycleMonitor()
        }
        initDebug(context)
    }

    fun reportEvent(event: String, params: HashMap<String, String>) {
        FigLogManager.debug(TAG, "reportEvent $event, $params")
        val content = LinkedHashMap<String, String>()
        val json: String = Gson().toJson(params)

        content["prop"] = json
        content["eid"] = event
    }

    fun reportEvent(event: String, params: HashMap<String, String>, basicMap: Map<String, String>) {
        FigLogManager.debug(TAG, "reportEvent $event, $params")
        val content = LinkedHashMap<String, String>()
        val json: String = Gson().toJson(params)

        content["prop"] = json
        content["eid"] = event
    }




    private fun putContents(contents: Map<String, String>) {
    }


    private fun initDebug(context: Context) {
        // Real-time reporting is off unless the realTime_report config entry is true.
        val debug = Config.getInstance(context).getBoolean("realTime_report", false)
        FigGamingRoomReportSDK.realTimeReport(debug)
    }

    private fun setLogImp() {
    }
}
