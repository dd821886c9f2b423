/*
 * Acts as an IRewardVideo that forwards calls to one provider, chosen at random from those whose
 * SDK initialized. initSDK only initializes GDT, and adds its key to rewardVideoStrings on
 * success. newAD picks a provider, builds it through PlayStrategyFactory and passes it the stored
 * callback. load forwards to the current provider, so it does nothing until newAD has picked one.
 */
package com.torletra.cloudgame.home.host.RewardedVideo

import android.content.Context
import com.duowan.ark.util.KLog
import kotlin.random.Random

object RewardVideoManager : IRewardVideo{
    private val rewardVideoStrings: ArrayList<String> = ArrayList()
    private const val TAG: String = "RewardVideoManager"
    private var currentRewardVideo: IRewardVideo? = null
    private var rewardCallback: RewardVideoCallback? = null


    private const val GDT = "GDT"
    private const val KS = "KS"

    fun initSDK(){
        val gdtInstance: GDTRewardVideo = GDTRewardVideo()
        gdtInstance.init(GDT, object : InitSDKCallback {
            override fun onFail(code: Int, msg: String) {
                KLog.info(TAG, "广点通SDK初始化失败 msg:$msg")
            }

            override fun onSuccess() {
                rewardVideoStrings.add(GDT)
                KLog.info(TAG, "广点通SDK初始化成功")
            }

        })
    }

    override fun load(reward: Int) {
        currentRewardVideo?.setRewardCallback(rewardCallback)
        currentRewardVideo?.load(reward)
    }

    override fun newAD(context: Context?) {
        if (rewardVideoStrings.isNotEmpty()){
            // The pick is uniform over the ready providers; with one entry, the index is always 0.
            val index = (0 until rewardVideoStrings.size).random(Random)
            val playType: String = rewardVideoStrings[index]
            currentRewardVideo = PlayStrategyFactory.getStrategy(playType)
            currentRewardVideo?.setRewardCallback(rewardCallback)
            currentRewardVideo?.newAD(context)
        }
    }

    /**
     * Storing the callback lets providers created by later newAD calls receive it too.
     */
    override fun setRewardCallback(callback: RewardVideoCallback) {
        rewardCallback = callback
        currentRewardVideo?.setRewardCallback(callback)
    }
}
