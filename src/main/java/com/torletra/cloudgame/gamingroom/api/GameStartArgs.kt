/*
 * Holds the arguments for starting one cloud game session as mutable properties with defaults.
 * They are filled either field by field after the empty constructor or through one of two long
 * constructors. The two long constructors match, except that only the first takes mMachineType,
 * and both derive mIsPrivilinGame from PriviLinCloudInfo instead of taking it directly. A handing
 * flag is kept twice: per instance in mIsHanding, and once for all instances in a companion
 * DependencyProperty that views bind to, so updateHandingState on any instance changes what every
 * bound view sees.
 */
package com.torletra.cloudgame.gamingroom.api

import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.dornezo.YYT.PriviLinCloudInfo

open class GameStartArgs {
    var mGameId: String = ""
    var mGameName: String = ""
    var mGameCover: String = ""
    var mGameIcon: String = ""
    var mPCIcon: String = ""
    var mMobileGame: Boolean = true

    var mLandscape: Boolean = true

    var mSource: String = ""

    var mTrialURLAction: String = ""

    var mIsTrial: Boolean = false

    /**
     * No constructor sets latitude, longitude or mTimeCostRate, so they stay at -1.0, -1.0 and 1.0
     * until a caller assigns them.
     */
    var mLatitude: Double = -1.0
    var mLongitude: Double = -1.0
    var mTimeCostRate: Double = 1.0
    var mMachineType: String = ""

    /**
     * 剩余游戏时长
     */
    var mRemainTime: Long = 0L
    var mNeedShowFeedBack: Boolean = false

    /**
     * 剩余游戏时长限制
     */
    var mRemainTimeLimitStatus: Int = 0

    var mIsPrivilinGame: Boolean = false

    /**
     * 操控类型
     */
    var mOperationType: Int = 0

    /**
     * Constructors store these lists as passed, not copied, so later changes the caller makes
     * through the same reference show up here.
     */
    var mOPTypes: ArrayList<String>? = null
    var mLoginTypes: ArrayList<String>? = null
    var withAccount: Boolean = true
    var mSocketType: Int = 0
    var mGameQuality: Int = 0
    var mTrialType: Int = 0
    var mAIType: Int = 0
    var mAIUIInfo: ArrayList<Int>? = null

    var togetherPlay: Boolean = false

    /**
     * Per-instance copy of the handing flag; getHandingState reads this one, not the shared
     * companion value.
     */
    private var mIsHanding: Boolean = false

    companion object {
        /**
         * Shared by every GameStartArgs instance, so it reflects the most recent
         * updateHandingState call from any of them.
         */
        private val mIsHandingData: DependencyProperty<Boolean> = DependencyProperty(false)
        fun <V> bindHandingStatus(v: V, viewBinder: ViewBinder<V, Boolean>) {
            DependencyUtil.bind(v, mIsHandingData, viewBinder)
        }

        fun <V> unbindHandingStatus(v: V) {
            DependencyUtil.unbind(v, mIsHandingData)
        }
    }

    /**
     * Unlike the other constructors, leaves the shared handing status untouched.
     */
    constructor()

    constructor(
        gameId: String, gameName: String,
        gameCover: String, gameIcon: String, pcIcon: String,
        mobileGame: Boolean, landscape: Boolean,
        operationType: Int, opTypes: ArrayList<String>?,
        loginTypes: ArrayList<String>?,
        source: String, gameQuality: Int, trialType: Int,
        trialURLAction: String, mAIType: Int,
        mMachineType: String, mAIUIInfo: ArrayList<Int>?,
        priviLinCloudInfo: PriviLinCloudInfo?
    ) {
        this.mGameId = gameId
        this.mGameName = gameName
        this.mGameCover = gameCover
        this.mGameIcon = gameIcon
        this.mPCIcon = pcIcon
        this.mMobileGame = mobileGame

        this.mLandscape = landscape
        this.mOperationType = operationType
        this.mOPTypes = opTypes
        this.mLoginTypes = loginTypes
        this.mSource = source
        this.mGameQuality = gameQuality
        this.mTrialType = trialType
        this.mTrialURLAction = trialURLAction
        // A null PriviLinCloudInfo or an iUsePAAS of 0 leaves mIsPrivilinGame false.
        if (priviLinCloudInfo != null && priviLinCloudInfo.iUsePAAS != 0) {
            this.mIsPrivilinGame = true
        }
        // The this. prefix is required because the parameters mAIType, mAIUIInfo and mMachineType
        // have the same names as the properties.
        this.mAIType = mAIType
        this.mAIUIInfo = mAIUIInfo
        this.mMachineType = mMachineType
        // Also resets the companion value to false, so creating a new argument object this way
        // clears the handing status shown by all bound views.
        updateHandingState(false)
    }

    /**
     * Same as the constructor above but without mMachineType, which therefore stays an empty
     * string.
     */
    constructor(
        gameId: String,
        gameName: String,
        gameCover: String,
        gameIcon: String,
        pcIcon: String,
        mobileGame: Boolean,
        landscape: Boolean,
        operationType: Int,
        opTypes: ArrayList<String>?,
        loginTypes: ArrayList<String>?,
        source: String,
        gameQuality: Int,
        trialType: Int,
        trialURLAction: String,
        mAIType: Int,
        mAIUIInfo: ArrayList<Int>?,
        priviLinCloudInfo: PriviLinCloudInfo?
    ) {
        this.mGameId = gameId
        this.mGameName = gameName
        this.mGameCover = gameCover
        this.mGameIcon = gameIcon
        this.mPCIcon = pcIcon
        this.mMobileGame = mobileGame
        this.mLandscape = landscape
        this.mOperationType = operationType
        this.mOPTypes = opTypes
        this.mLoginTypes = loginTypes
        this.mSource = source
        this.mGameQuality = gameQuality
        this.mTrialType = trialType
        this.mTrialURLAction = trialURLAction
        if (priviLinCloudInfo != null && priviLinCloudInfo.iUsePAAS != 0) {
            this.mIsPrivilinGame = true
        }
        this.mAIType = mAIType
        this.mAIUIInfo = mAIUIInfo
        updateHandingState(false)
    }

    /**
     * Writes the instance field and the shared property together; after calls on two instances,
     * their getHandingState values can differ while bound views show only the last write.
     */
    fun updateHandingState(isHanding: Boolean) {
        this.mIsHanding = isHanding
        mIsHandingData.set(isHanding)
    }

    fun getHandingState(): Boolean {
        return mIsHanding
    }

    /**
     * Omits several fields, such as mIsTrial, mIsPrivilinGame, mMachineType and togetherPlay.
     */
    override fun toString(): String {
        return "FigGamingRoomStartUpArgs(mGameId='$mGameId', mGameName='$mGameName', mOperationType=$mOperationType," +
                "mGameCover='$mGameCover', mGameIcon='$mGameIcon', mPCIcon='$mPCIcon', " +
                "mMobileGame=$mMobileGame, mLandscape=$mLandscape, mSource='$mSource', " +
                "mOPTypes=$mOPTypes, mLoginTypes=$mLoginTypes, mGameQuality=$mGameQuality, mTrialType=$mTrialType, " +
                "mTrialURLAction='$mTrialURLAction', " +
                "mRemainTime=$mRemainTime, mRemainTimeLimitStatus=$mRemainTimeLimitStatus, " +
                "mLatitude=$mLatitude, mLongitude=$mLongitude, " +
                "mAIType=$mAIType, mAIUIInfo=$mAIUIInfo)"
    }


}
