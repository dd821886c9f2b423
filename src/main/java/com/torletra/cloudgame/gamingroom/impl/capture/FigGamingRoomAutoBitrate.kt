/*
 * Gates bitrate changes in kb between a fixed minimum and maximum: a one-step move is allowed only
 * on the second consecutive request in the same direction, and only if the new value stays in
 * range.
 */
package com.torletra.cloudgame.gamingroom.impl.capture

class FigGamingRoomAutoBitrate(
    private val minBitrate: Int, //最小码率  单位kb
    private val maxBitrate: Int, //最大码率  单位kb
    var stepCount: Int, //切换级数
    var defaultStep: Int //默认级数
) {
    var mStepValue: Int = 0 //切换值
    var mSwitchUpTimes: Int = 0 //连续切换次数
    var mSwitchDownTimes: Int = 0


    override fun toString(): String {
        return "FigGamingRoomAutoBitrate(minBitrate=$minBitrate, maxBitrate=$maxBitrate, stepCount=$stepCount, defaultStep=$defaultStep, mStepValue=$mStepValue, mSwitchUpTimes=$mSwitchUpTimes, mSwitchDownTimes=$mSwitchDownTimes)"
    }

    private fun initStepValue() {
        // The step is computed once and rounded down to a multiple of 100. For example, 1000–3000
        // kb over 4 steps gives 2000/3 = 666, which becomes 600.
        if (mStepValue == 0 && stepCount > 1) {
            // 给 stepValue 取整
            mStepValue = (maxBitrate - minBitrate) / (stepCount - 1) / 100 * 100
        }
    }

    fun canSwitchDown(bitrate: Int): Boolean {
        initStepValue()
        mSwitchDownTimes++
        mSwitchUpTimes = 0
        // A successful switch clears the counter, so the next switch again needs two requests in a
        // row. With step 600 and min 1000, bitrate 1600 passes and 1500 does not.
        val r = mSwitchDownTimes >= 2 && minBitrate <= bitrate - mStepValue
        if (r) {
            mSwitchDownTimes = 0
        }
        return r
    }


    fun canSwitchUp(bitrate: Int): Boolean {
        initStepValue()
        mSwitchUpTimes++
        mSwitchDownTimes = 0
        val r = mSwitchUpTimes >= 2 && maxBitrate >= bitrate + mStepValue
        if (r) {
            mSwitchUpTimes = 0
        }
        return r
    }


    fun getDefaultBitrate(): Int {
        initStepValue()
        mSwitchUpTimes = 0
        mSwitchDownTimes = 0
        return minBitrate + mStepValue * (defaultStep - 1)
    }


}
