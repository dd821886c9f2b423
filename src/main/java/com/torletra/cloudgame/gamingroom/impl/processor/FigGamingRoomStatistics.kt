/*
 * Collects the timings and server details of one gaming-room launch into a shared
 * FigGamingRoomStatisticsModel, moves the loading progress shown by FigGamingRoomStatusModule, and
 * reports lifecycle events. Callers invoke the on* callbacks as the launch goes through
 * connecting, queueing, streaming and playing. Most of these stamp System.currentTimeMillis() into
 * a model field, and several check for zero so that only the first call counts.
 * reportGamingRoomEvent takes the time and the heartbeat-loss count on the caller's thread. Then,
 * on the statistics handler thread, it folds the remembered next-event code into failure error
 * codes, passes the result to doGamingRoomEventReport, clears the model after certain events, and
 * may send automatic feedback. onStart fills the model and onStop clears it, both through the
 * handler.
 */
package com.torletra.cloudgame.gamingroom.impl.processor

import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomStatusModule
import com.torletra.cloudgame.gamingroom.impl.FigNetSpeedMeasureModule
import com.torletra.cloudgame.gamingroom.impl.utils.FigAutoFeedback
import com.torletra.cloudgame.gamingroom.log.FigLogManager

object FigGamingRoomStatistics {
    const val SERVICE_URL = "https://statwup.cloudstat.example"
    const val CONFIG_URL = "https://configapi.cloudstat.example"
    const val APP_ID ="YOUR_APP_ID"
    private const val TAG = "FigGamingRoomStatistics"

    fun init() {
    }

    /**
     * Holds the last nextEvent code remembered by reportGamingRoomEvent, or 0 if none. It is read
     * and written only inside tasks on mStatisticsThread. Every non-failure report overwrites it,
     * and so does a failure that has a positive error code and a positive nextEvent. A later
     * failure that passes no nextEvent folds this value into its error code.
     */
    private var mNextEvent = 0
    private var mNextEventDesc:String? = null
    /**
     * Most writes to mStatisticsModel go through this handler thread, and onStop clears it there
     * too. Most on* timing callbacks below write directly on the caller's thread, so they are not
     * ordered against these posted tasks.
     */
    private val mStatisticsThread = FigThreadManager.newThreadHandler("FigGamingRoomStatistics")
    private val mStatisticsModel = FigGamingRoomStatisticsModel()

    /**
     * The write is posted, so it is ordered with the write of mGameType in onStart; a call queued
     * before onStart is overwritten by onStart's gameType.
     */
    fun changeGameType(gameType:Int){
        mStatisticsThread.post {
            mStatisticsModel.mGameType = gameType
        }
    }

    fun initSessionId(sessionId:String){
        mStatisticsThread.post {
            mStatisticsModel.setSessionId(sessionId)
        }
    }

    private fun updateProgress(progress: FigGamingRoomStatusModule.FigLoadingProgress){
        FigGamingRoomStatusModule.updateProgress(progress)
    }


    fun onConnectCloud(){
        // The time is taken before posting, so the stored value is the moment of the call and does
        // not include the handler's queue delay.
        val now = System.currentTimeMillis()
        mStatisticsThread.post {
            // Only the first call while the field is 0 records the time and moves the progress to
            // FigLoadingUserLogin; later calls do nothing.
            if(mStatisticsModel.mConnectCloudTime ==0L){
                mStatisticsModel.mConnectCloudTime = now
                updateProgress(
                    FigGamingRoomStatusModule.FigLoadingProgress.FigLoadingUserLogin)
            }
        }
    }

    fun onConnectCloudSuccess(){
        mStatisticsModel.mConnectCloudSuccessTime = System.currentTimeMillis()
    }

    /**
     * On success it reports LifeCircleEvent2020 with next event 2070. On failure it reports
     * LifeCircleEvent2999 with the given code, which reportGamingRoomEvent treats as a failure.
     */
    fun onConnectEnd(success:Boolean,roomId:String,code:Int){
        mStatisticsModel.mConnectEndTime = System.currentTimeMillis()
        mStatisticsModel.mConnectSuccess = success
        mStatisticsModel.mRoomId = roomId
        updateProgress(
            FigGamingRoomStatusModule.FigLoadingProgress.FigLoadingConnected)

        if (success){
            reportGamingRoomEvent(FigGamingRoomLifeCircleEvent.LifeCircleEvent2020, FigGamingRoomLifeCircleEvent.LifeCircleEvent2070)
        }else{
            reportGamingRoomEvent(FigGamingRoomLifeCircleEvent.LifeCircleEvent2999, errorCode = code)
        }
    }

    /**
     * Reporting 2010 with next event 2020 makes 2020 the remembered next event. If onConnectEnd
     * then fails with code 5, the reported code becomes 5 + 2020*100 = 202005.
     */
    fun onConnectStart(){
        mStatisticsModel.mConnectStartTime = System.currentTimeMillis()
        updateProgress(
            FigGamingRoomStatusModule.FigLoadingProgress.FigLoadingConnecting)

        reportGamingRoomEvent(FigGamingRoomLifeCircleEvent.LifeCircleEvent2010, FigGamingRoomLifeCircleEvent.LifeCircleEvent2020)
    }

    /**
     * The first call of onPlayBegin sets mStartSuccess back to true only if mPlayBeginTime is
     * still 0.
     */
    fun onFail(){
        mStatisticsModel.mFailTime = System.currentTimeMillis()
        mStatisticsModel.mStartSuccess = false
    }

    fun onLoginSig(){
        mStatisticsModel.mLoginSigSuccessTime = System.currentTimeMillis()
    }

    /**
     * Records when the offer queue ended and whether it succeeded; onStart with recovery also
     * marks it successful.
     */
    fun onOfferQueueEnd(success:Boolean,code:Int){
        mStatisticsModel.mOfferQueueEndTime = System.currentTimeMillis()
        mStatisticsModel.mOfferQueueSuccess = success
    }

    fun onOfferQueueStart(){
        mStatisticsModel.mOfferQueueStartTime = System.currentTimeMillis()
    }

    /**
     * Only the first call stamps the begin time and marks the start successful. The progress is
     * set to FigLoadingDone on every call.
     */
    fun onPlayBegin(){
        if(mStatisticsModel.mPlayBeginTime ==0L){
            mStatisticsModel.mPlayBeginTime = System.currentTimeMillis()
            mStatisticsModel.mStartSuccess = true
        }
        updateProgress(
            FigGamingRoomStatusModule.FigLoadingProgress.FigLoadingDone)
    }

    fun onPlayPrepared(){
        // Runs only while mPlayBeginTime is 0, so prepared callbacks that arrive after play has
        // begun change neither the time nor the progress.
        if(!(mStatisticsModel.mPlayBeginTime !=0L)){
            mStatisticsModel.mPlayPreparedTime = System.currentTimeMillis()
            updateProgress(
                FigGamingRoomStatusModule.FigLoadingProgress.FigLoadingStreamReady)
        }
    }

    fun onPollQueue(code:Int){
        mStatisticsModel.mPollQueueTime = System.currentTimeMillis()
    }

    fun onPushStream(){
        mStatisticsModel.mPushStreamTime = System.currentTimeMillis()
        updateProgress(
            FigGamingRoomStatusModule.FigLoadingProgress.FigLoadingPushStream)
    }

    fun onQueueEnd(){
        mStatisticsModel.mQueueEndTime = System.currentTimeMillis()
    }

    fun onSendStreamParams(){
        mStatisticsModel.mSendStreamParamsTime = System.currentTimeMillis()
        updateProgress(
            FigGamingRoomStatusModule.FigLoadingProgress.FigLoadingSendCodecParams)
    }

    fun onSendStreamParamsSuccess(){
        mStatisticsModel.mSendStreamParamsSuccessTime = System.currentTimeMillis()
    }

    fun onServerInfo(serverIp:String,phoneId:String,serverVersion:String,region:String,hardware:String,machineType:String){
        mStatisticsModel.mServerIp = serverIp
        mStatisticsModel.mRegion = region
        mStatisticsModel.mHardware = hardware
        mStatisticsModel.mMachineType = machineType
        mStatisticsModel.mPhoneId = phoneId
        mStatisticsModel.mServerVersion = serverVersion
    }

    /**
     * The completion time is stamped once. The progress moves only when the state changes from not
     * successful to successful, because mSocketSuccess is stored after the check: the calls false,
     * true, true give one update.
     */
    fun onSocketCompleted(success:Boolean){
        if(mStatisticsModel.mSocketCompletedTime ==0L){
            mStatisticsModel.mSocketCompletedTime = System.currentTimeMillis()
        }
        if(success && !mStatisticsModel.mSocketSuccess){
            updateProgress(
                FigGamingRoomStatusModule.FigLoadingProgress.FigLoadingSocketConnected)
        }
        mStatisticsModel.mSocketSuccess = success
    }

    /**
     * Unlike onConnectCloud, the start time is taken on the handler thread when the task runs. A
     * recovered session counts its offer queue as already successful.
     */
    fun onStart(game:String,gameName:String,mobile:Boolean,gameType:Int,recovery:Boolean){
        mStatisticsThread.post {
            FigLogManager.info(TAG,"onStart gameId=$game, gameType=$gameType, mobile=$mobile")
            mStatisticsModel.mStartTime = System.currentTimeMillis()
            mStatisticsModel.mGame = game
            mStatisticsModel.mGameName = gameName
            mStatisticsModel.mIsMobileGame = mobile
            mStatisticsModel.mGameType = gameType
            mStatisticsModel.mRecovery = recovery
            if(recovery){
                mStatisticsModel.mOfferQueueSuccess = true
            }
        }
    }

    fun onStartGame(){
        mStatisticsModel.mStartGameTime = System.currentTimeMillis()
        updateProgress(
            FigGamingRoomStatusModule.FigLoadingProgress.FigLoadingInit)
    }

    fun onStartPlay(){
        // Like onPlayPrepared, the start time is stamped only before play begins, but the progress
        // is set to FigLoadingPullStream on every call.
        if(!(mStatisticsModel.mPlayBeginTime !=0L)){
            mStatisticsModel.mStartPlayTime = System.currentTimeMillis()
        }
        updateProgress(
            FigGamingRoomStatusModule.FigLoadingProgress.FigLoadingPullStream)
    }

    /**
     * Because the clear is posted, it runs after any reports that were queued earlier.
     */
    fun onStop(){
        mStatisticsThread.post {
            FigLogManager.info(TAG,"onStop")
            mStatisticsModel.clear()
        }
    }

    fun reportHeartbeatMetric(signalHeart:Int,cloudHeart:Int,lossSignalDuration:Int,lossCloudDuration:Int){

    }

    fun reportCloudControlMetric(isPacketLoss: Boolean,
                                 protocolId: Int,
                                 requestId: String,
                                 keyCode: Int,
                                 pressed: Boolean,
                                 sendTime: Long,
                                 clientProxyDelay: Long,
                                 proxyCloudDelay: Long,
                                 totalDelay: Long){}

    fun createBusinessHeartbeatMetric(delay: Long, sendTime: Long){

    }

    /**
     * 上报流水埋点，云手机启动流程
     * @param event 事件ID 见@link{FigGamingRoomLifeCircleEvent}
     * @param nextEvent 当前事件执行失败下一事件ID无内容可不传
     * @param errorCode 当前事件失败错误码
     */
    fun reportGamingRoomEvent(event: FigGamingRoomLifeCircleEvent, nextEvent: FigGamingRoomLifeCircleEvent? = null, errorCode: Int = 0, timestamp: Long = 0){
        // Converts the enum entries to their codes and descriptions; a null nextEvent becomes 0
        // with a null description.
        reportGamingRoomEvent(event.event,event.desc,nextEvent?.event?:0,nextEvent?.desc,errorCode,timestamp)
    }

    fun updateTransferIp(transferIp:String){
        mStatisticsModel.mTransferIp = transferIp
    }

    /**
     * 上报流水埋点，云手机启动流程
     * @param event 事件ID 见@link{FigGamingRoomLifeCircleEvent}
     * @param eventDesc 事件描述
     * @param nextEvent 当前事件执行失败下一事件ID无内容可不传
     * @param nextEventDesc 当前事件执行失败下一事件描述
     * @param errorCode 当前事件失败错误码
     */
    fun reportGamingRoomEvent(
        event: Int,
        eventDesc: String? = null,
        nextEvent: Int = 0,
        nextEventDesc: String? = null,
        errorCode: Int = 0,
        timestamp: Long = 0,
    ){
        // A timestamp of 0 or less means the time of the call.
        val kvt = if (timestamp > 0)timestamp else System.currentTimeMillis()
        // The heartbeat-loss count is read on the caller's thread. It is sent with the report and
        // also decides the ping label in the feedback below.
        val kvc = FigGamingRoomHeartBeat.getCloudHeartBeatLostCount()
        mStatisticsThread.post{
            var isFailure = false
            var nextErrorCode = errorCode
            // Only LifeCircleEvent2999 and LifeCircleEvent3999 count as failures, and they never
            // update the remembered next event unless they carry one.
            if(event == FigGamingRoomLifeCircleEvent.LifeCircleEvent2999.event || event == FigGamingRoomLifeCircleEvent.LifeCircleEvent3999.event){
                isFailure = true
                // Only a positive error code gets the next-event code folded in; a code of zero or
                // below is reported unchanged.
                if (nextErrorCode > 0) {
                    isFailure = true
                    if (nextEvent > 0) {
                        // The next event fills the hundreds and above: nextEvent 2070 with code 3
                        // gives 207003.
                        nextErrorCode += nextEvent * 100
                        mNextEvent = nextEvent
                        mNextEventDesc = nextEventDesc
                    } else {
                        // Without a nextEvent, it uses the remembered one, or else the event
                        // itself: 3999 with code 7 and nothing remembered gives 399907.
                        nextErrorCode += if (mNextEvent > 0) mNextEvent * 100 else event * 100
                    }
                }
            }else{
                // A non-failure report overwrites the remembered values, with 0 and null when it
                // passes no next event.
                mNextEvent = nextEvent
                mNextEventDesc = nextEventDesc
            }
            FigLogManager.info(TAG,"reportGamingRoomEvent event=$event($eventDesc), nextEvent=$mNextEvent(${nextEventDesc ?: mNextEventDesc}), errorCode=$nextErrorCode")
            doGamingRoomEventReport(event,nextErrorCode,kvt,kvc)

            // The model is cleared after the report for these events. None of them is a failure
            // event, so the feedback block below does not run for them.
            if(event == FigGamingRoomLifeCircleEvent.LifeCircleEvent1080.event || event == FigGamingRoomLifeCircleEvent.LifeCircleEvent1110.event || event == FigGamingRoomLifeCircleEvent.LifeCircleEvent1120.event || event == FigGamingRoomLifeCircleEvent.LifeCircleEvent1041.event || event == FigGamingRoomLifeCircleEvent.LifeCircleEvent1999.event){
                mStatisticsModel.clear()
            }
            // Feedback is sent for failure events only while FigGamingRoomProcessor is not
            // running.
            if(isFailure && !FigGamingRoomProcessor.isRunning()){
                // A mGameType of 0 is split by mIsMobileGame, 1 gets one label, and any other
                // value gets the last label.
                val gameType = if(mStatisticsModel.mGameType ==0){
                    if(mStatisticsModel.mIsMobileGame){
                        "手游"
                    }else{
                        "端游"
                    }
                }else if(mStatisticsModel.mGameType == 1){
                    "串流公网"
                }else{
                    "串流局域网"
                }

                val netSpeed = if(FigNetSpeedMeasureModule.isMeasureSuccess()){
                    "测速成功"
                }else{
                    "测速失败"
                }

                // Up to 3 lost cloud heartbeats count as a ping success; 4 or more give the
                // failure label.
                val ping = if(kvc <=3){
                    "ping成功"
                }else{
                    "ping失败"
                }
                // The message joins the labels, the event description, the next-event description
                // (the one passed in, or else the remembered one), the final error code and the
                // room id.
                FigAutoFeedback.autoFeedback(gameType,"启动失败（$netSpeed, $ping），event=$eventDesc, nextEvent=${nextEventDesc ?: mNextEventDesc}, errorCode=$nextErrorCode, roomID=${mStatisticsModel.mRoomId}")
            }
        }

    }


    private fun doGamingRoomEventReport(event: Int,errorCode: Int,timestamp: Long,heartBeatLossCount: Int){
    }
}
