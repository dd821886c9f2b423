/*
 * Holds the statistics for one cloud gaming room session in mutable fields: base identifiers,
 * queue and connection timings, push and play stream milestones, and the final outcome. All fields
 * except the session id are internal, so other code in the module writes them directly as events
 * happen. The session id is private and goes through a setter and a read-only property. clear()
 * resets each field, and init calls it, so one instance can be reused if clear() runs before a new
 * session is recorded.
 */
package com.torletra.cloudgame.gamingroom.impl.processor

class FigGamingRoomStatisticsModel {
    //session id
    private var mSessionId: String? = null
    //base info
    internal var mIsMobileGame = false
    internal var mGameType = 0
    internal var mGame = ""
    internal var mGameName = ""
    internal var mRoomId = ""
    internal var mTransferIp = ""
    internal var mServerIp = ""
    internal var mRegion = ""
    internal var mHardware = ""
    internal var mMachineType = ""
    internal var mServerVersion = ""
    internal var mPhoneId = ""
    //queue info
    internal var mStartTime: Long = 0
    internal var mRecovery = false
    internal var mOfferQueueStartTime: Long = 0
    internal var mOfferQueueSuccess = false
    internal var mOfferQueueEndTime: Long = 0
    internal var mQueueEndTime: Long = 0
    internal var mPollQueueTime: Long = 0
    internal var mStartGameTime: Long = 0
    internal var mConnectStartTime: Long = 0
    internal var mConnectSuccess = false
    internal var mConnectEndTime: Long = 0
    internal var mSocketSuccess = false
    internal var mSocketCompletedTime: Long = 0
    //push stream info
    internal var mLoginSigSuccessTime: Long = 0
    internal var mConnectCloudSuccessTime: Long = 0
    internal var mConnectCloudTime: Long = 0
    internal var mSendStreamParamsTime: Long = 0
    internal var mSendStreamParamsSuccessTime: Long = 0
    internal var mPushStreamTime: Long = 0
    //play stream info
    internal var mPlayPreparedTime: Long = 0
    internal var mStartPlayTime: Long = 0
    internal var mPlayBeginTime: Long = 0
    //common info
    internal var mFailTime: Long = 0
    internal var mEndTime: Long = 0
    internal var mStartSuccess = false

    init {
        // The starting state comes from clear() as well as from the declarations, so any new field
        // must be reset there too.
        clear()
    }

    fun clear() {
        mSessionId = null
        //base info
        mIsMobileGame = false
        mGameType = 0
        mGame = ""
        mGameName = ""
        mRoomId = ""
        mTransferIp = ""
        mServerIp = ""
        mRegion = ""
        mHardware = ""
        mMachineType = ""
        mServerVersion = ""
        mPhoneId = ""
        //queue info
        mStartTime = 0
        mRecovery = false
        mOfferQueueStartTime = 0
        mOfferQueueSuccess = false
        mOfferQueueEndTime = 0
        mQueueEndTime = 0
        mPollQueueTime = 0
        mStartGameTime = 0
        mConnectStartTime = 0
        mConnectSuccess = false
        mConnectEndTime = 0
        mSocketSuccess = false
        mSocketCompletedTime = 0
        //push stream info
        mLoginSigSuccessTime = 0
        mConnectCloudSuccessTime = 0
        mConnectCloudTime = 0
        mSendStreamParamsTime = 0
        mSendStreamParamsSuccessTime = 0
        mPushStreamTime = 0
        //play stream info
        mPlayPreparedTime = 0
        mStartPlayTime = 0
        mPlayBeginTime = 0
        //common info
        mFailTime = 0
        mEndTime = 0
        mStartSuccess = false
    }

    val sessionId: String?
        get() = mSessionId

    fun setSessionId(sessionId: String) {
        mSessionId = sessionId
    }


    override fun toString(): String {

        return ""
    }
}
