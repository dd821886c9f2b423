/*
 * Owns the player component's background handler and the flow that fetches a token for the user.
 * onStart creates the handler thread, optionally initializes the SDK and passes the handler to
 * FigLivePlayerManager.init. onStop clears the handler's queue and quits its looper.
 * updateUserInfo asks FigHYTokenManager for a token; a null token or an error schedules a retry
 * after 3 s on the same handler, and a token leads to SDK init when it is not yet marked done. The
 * handler is dereferenced with !!, so onStart must run before updateUserInfo, retryUpdateUserInfo
 * or onStop.
 */
package com.torletra.cloudgame.gamingroom.impl.player

import android.os.Build
import android.os.Environment
import android.os.Handler
import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import java.io.File

object FigLivePlayerComponent {

    private const val TAG = "FigLivePlayerComponent"

    /**
     * Empty means not resolved yet; appLogPath fills it once and then returns the cached value.
     */
    private var mLogPath = ""
    private var mPlayerInitListener: IFigPlayerInitListener? = null
    private var mHandler: Handler? = null

    private const val TEST_APP_KEY = 111
    private const val APP_KEY = 110
    private var mAppId: Int = 0

    private var mHasInitHYSDK = false
    /**
     * A single shared instance, so removeCallbacks in updateUserInfo can cancel a pending retry.
     */
    private val mRetryRunnable = Runnable { updateUserInfo() }

    /**
     * Tries getExternalFilesDir first, whose null result throws through !!. If that fails, it
     * builds the path from the external storage root below Android Q, and otherwise uses a fixed
     * /sdcard path.
     */
    private fun appLogPath(): String {
        if (mLogPath.isEmpty()) {
            val packageName: String = FigLifecycleManager.mContext.packageName
            var appLogPath: String
            try {
                val file: File =
                    FigLifecycleManager.mContext.getExternalFilesDir("")!!
                appLogPath = File(file.absolutePath + File.separator + "logs").absolutePath
            } catch (e: java.lang.Exception) {
                appLogPath = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        File(
                            Environment.getExternalStorageDirectory().absolutePath
                                    + "/Android/data/" + packageName + "/files/logs"
                        ).absolutePath
                    } catch (e1: java.lang.Exception) {
                        File("/sdcard/Android/data/$packageName/files/logs").absolutePath
                    }
                } else {
                    File("/sdcard/Android/data/$packageName/files/logs").absolutePath
                }
            }
            mLogPath = appLogPath
        }
        return mLogPath
    }

    /**
     * Synchronized so calls from onStart and from the token callback do not interleave.
     */
    @Synchronized
    private fun initHYSDK() {
        FigLogManager.info(TAG, "initHYSDK")
        appLogPath()
        FigLogManager.info(TAG, "initHYSDK success=%s", mHasInitHYSDK)
    }

    private fun initGlobalConfig() {
    }

    fun getAppKey(): Int {
        return mAppId
    }

    fun getNetworkSignalStrengths(): List<Int> {
        return emptyList()
    }

    fun setSpeakerStatus(status: FigLivePlayerConstant.AudioSpeakerStatus?) {
    }

    /**
     * With independent true the SDK is initialized now; otherwise that is left to setUserInfo
     * after a token arrives.
     */
    fun onStart(independent: Boolean) {
        mHandler = FigThreadManager.newThreadHandler("LivePlayerComponent")
        if (independent) {
            initHYSDK()
        }
        FigLivePlayerManager.init(mHandler!!)
    }

    fun onAppGround(isForeGround: Boolean) {
    }

    /**
     * After this the looper has quit, but mHandler still points to it.
     */
    fun onStop() {
        mHandler!!.removeCallbacksAndMessages(null)
        mHandler!!.looper.quit()
    }

    fun registerIPlayerInitListener(listener: IFigPlayerInitListener?) {
        mPlayerInitListener = listener
    }

    /**
     * Compared by identity; a different listener leaves the registered one in place.
     */
    fun unregisterIPlayerInitListener(listener: IFigPlayerInitListener) {
        if (listener === mPlayerInitListener) {
            mPlayerInitListener = null
        }
    }

    internal fun retryUpdateUserInfo() {
        mHandler!!.postDelayed(mRetryRunnable, 3000)
    }

    fun updateUserInfo() {
        // Drops any queued retry so that a direct call does not leave a second one pending.
        mHandler!!.removeCallbacks(mRetryRunnable)
        // The current time in milliseconds serves as the request id and becomes
        // FigHYTokenManager's current id.
        FigHYTokenManager.getToken(System.currentTimeMillis(),
            object : FigHYTokenManager.OnGetTokenListener {
                override fun onResponse(token: String?) {
                    if (token != null) {
                        setUserInfo(token)
                    } else {
                        retryUpdateUserInfo()
                    }
                }

                override fun onError(error: Exception?) {
                    retryUpdateUserInfo()
                }
            })
    }

    /**
     * Initializes the SDK only while mHasInitHYSDK is false.
     */
    private fun setUserInfo(token: String) {
        FigLogManager.info(TAG, "setUserInfo mHasInitHYSDK=%b", mHasInitHYSDK)
        if (!mHasInitHYSDK) {
            initHYSDK()
        }
    }

}
