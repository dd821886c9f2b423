/*
 * Judges whether the network is fast enough by streaming a file from a configured URL on
 * FigThreadManager's handler and sampling the byte count. A CountDownTimer runs next to the
 * download and ticks every 800 ms to collect signal samples, extend the run when a fast sample
 * appears, detect stalls and report progress. startMeasure resets state and reads config through
 * initState, sets mIsDownloading and posts the download. The completion, failure, stall and
 * timeout paths all compete to end a run, and claimVerdict lets only the first of them call
 * onMeasureCompleted. That call compares the average against the phone or PC limit and notifies
 * the listener. The stored average stays after the run and decides the results of isNeedMeasure
 * and isMeasureSuccess later on.
 */
package com.torletra.cloudgame.gamingroom.impl

import android.net.wifi.WifiManager
import android.os.Build
import android.os.CountDownTimer
import com.torletra.cloudgame.gamingroom.FigThreadManager
import com.torletra.cloudgame.gamingroom.api.IFigNetSpeedMeasureModule
import com.torletra.cloudgame.gamingroom.impl.player.FigLivePlayerComponent
import com.torletra.cloudgame.gamingroom.impl.report.FigGamingRoomReport
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.dornezo.mtp.utils.Config
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection

/**
 * 网速测速
 */
object FigNetSpeedMeasureModule : IFigNetSpeedMeasureModule {
    private const val TAG = "FigNetSpeedMeasureModule"

    /**
     * Set by startMeasure and cleared by stopMeasure and claimVerdict; the read loop checks it for
     * each chunk and cancels once it is false, which also ends any further verdicts.
     */
    @Volatile private var mIsDownloading = false
    private const val DEFAULT_DOWNLOAD_URL = "https://speedtest-files.example/cgspeedtest"
    private const val NET_SPEED_MEASURE_DOWNLOAD_URL = "net_speed_measure_download_url"

    // 测速前已测速的平速网速
    private var mAverageSpeedByte: Int = 0
    // 正在测速，测速下载的总流量
    @Volatile private var mMeasureTotal: Long = 0

    // 最后更新时间/已下载字节数
    @Volatile private var mMeasureLastTime: Long = 0
    /**
     * Byte offset reached at the previous sample; together with mMeasureLastTime it bounds each
     * speed sample and is the numerator of the final average.
     */
    @Volatile private var mMeasureLastFinish: Long = 0

    // 测速开始时间和进度
    private var mMeasureStartConstTime: Long = 0
    /**
     * Moved back by mAddTime on each extension, while mMeasureStartConstTime keeps the real start
     * that is used for the average and the logs.
     */
    @Volatile private var mMeasureStartTime: Long = 0
    /**
     * Download percent from the bytes read against contentLength, used as a lower bound for the
     * reported progress.
     */
    @Volatile private var mProgress: Int = 0
    // 最高速速
    @Volatile private var mSecondMaxSpeedByte = 0

    /**
     * Cleared by stopMeasure, so progress and results are dropped once a run has been stopped.
     */
    private var mListener: IFigNetSpeedMeasureModule.OnNetSpeedMeasureListener? = null

    // 配置参数：回调，打开/关闭测速
    private const val NET_SPEED_MEASURE_CLOSE = "net_speed_measure_close"
    /**
     * When the config sets this to 1, isNeedMeasure always returns false.
     */
    private var mNetSpeedMeasureClose = 0

    // 配置参数：每次加时的时长
    private var mAddTime: Long = 1 * 1000L
    private const val NET_SPEED_MEASURE_PER_ADD_TIME = "net_speed_measure_per_add_time"

    // 配置参数：加时的条件，速度大于多少KB
    private var mAddTimeRequireSpeed: Long = 1280 * 1024L
    private const val NET_SPEED_MEASURE_PER_ADD_TIME_SPEED = "net_speed_measure_per_add_time_require_speed"

    // 配置参数：最大的测速时间
    private var mMaxMeasureTime: Long = 10 * 1000L
    private const val NET_SPEED_MEASURE_MAX_TIME = "net_speed_measure_max_time"

    // 配置参数：设备+网络的达标要求
    private var mPCLimit = 100 * 1024
    private const val NET_SPEED_MEASURE_PC_REQUIRE_SPEED = "net_speed_measure_pc_require_speed"
    private var mPhoneLimit = 100 * 1024
    private const val NET_SPEED_MEASURE_PHONE_REQUIRE_SPEED = "net_speed_measure_phone_require_speed"

    // 配置参数：测速最大的连续无数据时间
    private var mMaxEmptySecond = 5 * 1000
    private const val NET_SPEED_MEASURE_MAX_EMPTY_SECOND = "net_speed_measure_max_empty_second"

    /**
     * Signal samples taken from indexes 2 and 3 of the strength array on each tick, and averaged
     * when the run is reported.
     */
    private var mRssis: MutableList<Int> = mutableListOf<Int>()
    private var mRsrps: MutableList<Int> = mutableListOf<Int>()

    private fun download(url: String) {
        try {
            onStart()

            val url = URL(url)
            val conn: URLConnection = url.openConnection()
            val httpconn = conn as HttpURLConnection
            // Both the connect and read phases have a timeout. A stalled read fails after
            // mMaxEmptySecond without data.
            httpconn.connectTimeout = 5000
            httpconn.readTimeout = mMaxEmptySecond
            httpconn.requestMethod = "GET"

            // 判断状态码
            val responseCode: Int = httpconn.responseCode
            // Any status other than 200 goes to onFailed, which reports fail because mMeasureTotal
            // is still 0 from initState.
            if (responseCode == 200) {
                // 获取文件总大小 -- 数据
                val contentLength: Int = httpconn.contentLength
                FigLogManager.info(TAG, "文件大小 $contentLength")

                val inputStream: InputStream = httpconn.inputStream
                // 读取缓冲区
                val bytes = ByteArray(10 * 1024)
                var filePointer = 0
                var progressRecord = System.currentTimeMillis()
                var len = 0

                try {
                    // 读取数据
                    // read() 返回读取了多少字节
                    // 不停的读取，只统计字节数
                    // filePointer：总共读取多少字节
                    while (inputStream.read(bytes).also({ len = it }) != -1) {
                        if (mIsDownloading) {
                            filePointer += len

                            // Takes a speed sample at most every 500 ms, and once more on the
                            // final chunk when the length is known.
                            if ((System.currentTimeMillis() - progressRecord >= 500) || (contentLength > 0 && filePointer >= contentLength)) {
                                FigLogManager.debug(TAG, "download progress $filePointer")
                                onProgress(filePointer.toLong())
                                progressRecord = System.currentTimeMillis()
                            }

                            // With contentLength -1 (length unknown) this percent is negative, so
                            // the max below falls back to the time-based progress.
                            mProgress = (filePointer * 100f / contentLength).toInt()
                            val elapsed = System.currentTimeMillis() - mMeasureStartTime
                            // Time-based percent capped at 100; for example 2,500 ms elapsed of
                            // 10,000 ms gives 250,000 / 10,000 = 25.
                            val progress = 100 * if (elapsed > mMaxMeasureTime) mMaxMeasureTime else elapsed
                            val out: Int = Math.max((progress / (mMaxMeasureTime.toFloat())).toInt(), mProgress)
                            mListener?.onProgress(out)

                            // Completion is only detected when the server sent a length; otherwise
                            // the run ends by the timer, a stall or an error.
                            if (contentLength > 0 && filePointer >= contentLength) {
                                onCompleted()
                            }
                        } else {
                            // Ends the loop without a verdict, because whoever cleared the flag
                            // has already dealt with the outcome.
                            onCanceled()
                            break
                        }
                    }
                } finally {
                    // 完成关闭输入输出使用 -- 在网络的相关操作中 流的关闭一般需要处理
                    try {
                        // Runs even when a read throws; the exception then reaches the outer catch
                        // and onFailed.
                        inputStream.close()
                        httpconn.disconnect() // 断开连接
                    } catch (e: Exception) {
                        FigLogManager.error(TAG, "download disconnect error ", e)
                    }
                }
            } else {
                onFailed()
            }
        } catch (e: Exception) {
            // Also catches connect and read timeouts, so a stall of mMaxEmptySecond with no data
            // ends as a failure verdict.
            FigLogManager.error(TAG, "download error ", e)
            onFailed()
        }
    }

    /**
     * 计算出某段时间的传输速度
     *
     * @param lastByte    前一秒的字节统计
     * @param nowByte     后一秒的字节统计
     * @param lastTime    前一秒的时间点
     * @param nowTime     后一秒的时间点
     * @return ：这段时间内每秒传输的byte数量
     */
    private fun getSpeedByte(lastByte: Long, nowByte: Long, lastTime: Long, nowTime: Long): Int {
        // Windows that run backwards give 0; for example 500,000 bytes over 500 ms give 500,000 /
        // 0.5 = 1,000,000 bytes per second.
        if (lastByte > nowByte || lastTime > nowTime) {
            return 0
        }
        val byte = nowByte - lastByte
        val time = (nowTime - lastTime).toFloat() / 1000

        if (byte == 0L || time == 0f) {
            return 0
        }

        return (byte / time).toInt()
    }

    /**
     * 通过反射读取当前WiFi的标准，低于Android 11或失败时返回0
     */
    private fun getWifiStandard(): Int {
        var standard = 0
        // Level 30 is Android 11; the value is read by reflection and cast to Int, and any error
        // leaves 0.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                val wifiManager = FigLifecycleManager.mContext.applicationContext.getSystemService("wifi") as WifiManager?
                wifiManager?.connectionInfo?.let { info ->
                    val method = info.javaClass.getDeclaredMethod("getWifiStandard")
                    method.isAccessible = true
                    standard = method.invoke(info) as Int
                }
            } catch (e: Exception) {
                FigLogManager.error(TAG, "getWifiStandard error ", e)
            }
        }
        return standard
    }

    /**
     * 重置测速状态并读取测速配置
     */
    private fun initState() {
        // Clears the flag and listener of any earlier run before the counters are zeroed.
        stopMeasure()
        mAverageSpeedByte = 0
        mMeasureTotal = 0
        mSecondMaxSpeedByte = 0
        // The config is read only when a callback is present, otherwise the earlier values stay;
        // seconds become ms and kilobytes become bytes.
        FigGamingRoomComponent.mCallback?.let { callback ->
            mNetSpeedMeasureClose = callback.getIntConfig(NET_SPEED_MEASURE_CLOSE, 0)
            mAddTime = callback.getIntConfig(NET_SPEED_MEASURE_PER_ADD_TIME, 1) * 1000L
            mAddTimeRequireSpeed = callback.getIntConfig(NET_SPEED_MEASURE_PER_ADD_TIME_SPEED, 1280) * 1024L
            mMaxMeasureTime = callback.getIntConfig(NET_SPEED_MEASURE_MAX_TIME, 10) * 1000L

            mPhoneLimit = callback.getIntConfig(NET_SPEED_MEASURE_PHONE_REQUIRE_SPEED, 100) * 1024
            mPCLimit = callback.getIntConfig(NET_SPEED_MEASURE_PC_REQUIRE_SPEED, 100) * 1024

            mMaxEmptySecond = callback.getIntConfig(NET_SPEED_MEASURE_MAX_EMPTY_SECOND, 5) * 1000
        }
        mRssis.clear()
        mRsrps.clear()
    }

    /**
     * Sets the sample window, the extendable start and the fixed start to one instant before the
     * timer starts.
     */
    private fun onStart() {
        FigLogManager.info(TAG, "开始测速")
        mMeasureLastTime = System.currentTimeMillis()
        mMeasureStartTime = mMeasureLastTime
        mMeasureStartConstTime = mMeasureLastTime
        mMeasureLastFinish = 0
        measureTimer.start()
    }

    /**
     * Each sample divides the bytes read since the previous sample by the time since then, and
     * then moves the window forward.
     */
    private fun onProgress(offset: Long) {
        val cur: Long = System.currentTimeMillis()
        val speedByte: Int = getSpeedByte(mMeasureLastFinish, offset, mMeasureLastTime, cur)
        // The speed value, not the byte count, is accumulated. isMeasureSuccess(true) uses this
        // sum only to check that a positive sample was taken.
        mMeasureTotal += speedByte

        FigLogManager.info(TAG, "当前速度：" + getSpeedByte(speedByte) + ", byte速度：" + speedByte)

        // Keeps the peak sample since the last extension; onTick resets it to 0 after each
        // extension.
        mSecondMaxSpeedByte.let {
            if (it < speedByte) mSecondMaxSpeedByte = speedByte
        }

        mMeasureLastFinish = offset
        mMeasureLastTime = cur
    }

    /**
     * For example 1,572,864 bytes per second gives 1536 KB, so it is shown as 1.5MB/s.
     */
    private fun getSpeedByte(speedByte: Int): String {
        return if (speedByte == 0) {
            "0KB/s"
        } else {
            var speed = speedByte / 1024f
            if (speed < 1024f) "${speed}KB/s"
            else "${(speed / 1024f)}MB/s"
        }
    }

    private fun onCompleted() {
        FigLogManager.info(TAG, "测速完成")
        measureTimer.cancel()
        // The verdict reads mMeasureTotal, so it has to run before the reset below.
        if (claimVerdict()) onMeasureCompleted()
        mMeasureTotal = 0
    }

    private fun onCanceled() {
        // No verdict is given on cancel, because the flag was cleared by the path that stopped the
        // run.
        measureTimer.cancel()
        FigLogManager.info(TAG, "测速取消")
        mMeasureTotal = 0
    }

    private fun onFailed() {
        measureTimer.cancel()
        if (claimVerdict()) onMeasureCompleted()
        FigLogManager.info(TAG, "测速失败")
        mMeasureTotal = 0
    }

    /**
     * Only the first caller of a running measurement gets true, so one verdict is delivered.
     */
    @Synchronized
    private fun claimVerdict(): Boolean {
        if (!mIsDownloading) return false
        mIsDownloading = false
        return true
    }

    /**
     * 获取网速测速结果，是否达标
     */
    private fun isMeasureSuccess(isEnd: Boolean): Boolean {
        // 无需加时，且本段达标速度，符合在线要求
        if (!isEnd && mSecondMaxSpeedByte > mAddTimeRequireSpeed) return true
        // 加时完成，或者需要加时的情况
        if (isEnd) {
            // A positive total means at least one sample covered positive time, so the divisor
            // below is above 0.
            if (mMeasureTotal > 0) {
                // The bytes downloaded up to the last sample are divided by the real seconds from
                // the start to that sample. For example, 6,000,000 bytes over 3 s give an average
                // of 2,000,000 B/s.
                mAverageSpeedByte = (mMeasureLastFinish / ((mMeasureLastTime - mMeasureStartConstTime) / 1000f)).toInt()
                FigLogManager.info(TAG, "平均网速为:%sbyte==%sM,测速实际耗时:%s秒,消耗总流量：%sM", mAverageSpeedByte, mAverageSpeedByte / 1024f / 1024f, (System.currentTimeMillis() - mMeasureStartConstTime) / 1000, mMeasureLastFinish / 1024f / 1024f)
                // Mobile networks are judged against mPhoneLimit and all others against mPCLimit.
                if (GameConnectManager.isMobile()) {
                    // 当设备&网络达标，判定为最终达标
                    return mAverageSpeedByte >= mPhoneLimit
                }
                // 当设备&网络达标，判定为最终达标
                return mAverageSpeedByte >= mPCLimit
            }
        }
        // A run without any positive sample always fails.
        return false
    }

    /**
     * The timer length is fixed when this object is first initialised, using the default
     * mMaxMeasureTime (10 s). When it runs out before consumeTime reaches the configured max
     * time, onFinish starts it again. The 800 ms interval sets how often signal strength is sampled and extra
     * time is checked.
     */
    val measureTimer = object : CountDownTimer(mMaxMeasureTime, 800) {
        // Each tick first collects signal samples and then, in this order, checks for extension,
        // time-out, stall and progress.
        override fun onTick(millisUntilFinished: Long) {
            FigLivePlayerComponent.getNetworkSignalStrengths().let {
                mRssis.add(it[2])
                mRsrps.add(it[3])
            }
            val endTime = System.currentTimeMillis()
            // 〖加时测速〗
            // 1，结束信号不存在，说明是中间段的测速，需要判断当前速度是否符合标准，如符合直接延长
            // 2，符合验收速度时加时
            if (millisUntilFinished != 0L && isMeasureSuccess(false)) { // 到达标准速度，加时，重置最大值，预消耗时间减少。
                mSecondMaxSpeedByte = 0 // 重置寻找最大值
                mMeasureStartTime -= mAddTime // 毫无保留的加时
                FigLogManager.debug(TAG, "加权%s，thread=%s", mAddTime, Thread.currentThread())
            }

            val consumeTime = endTime - mMeasureStartTime

            // 〖直接完成-超时完成〗
            // 1，加时完成，或，总测试消耗时间大于预定要求
            if (consumeTime >= mMaxMeasureTime) {
                // onFinish is posted 500 ms later on the main thread; consumeTime has already
                // reached the limit there, so it delivers the verdict and does not restart.
                cancel()
                FigLifecycleManager.runOnMainThread({
                    onFinish()
                }, 500L)
                return
            }

            // 〖无数据超时〗
            // 1，长时间没有收到新数据，直接结束测速
            if (endTime - mMeasureLastTime > mMaxEmptySecond) {
                cancel()
                if (claimVerdict()) onMeasureCompleted()
                stopMeasure()
                return
            }

            // 〖正常获取〗按测速时间计算进度
            val progress = 100 * if (consumeTime > mMaxMeasureTime) mMaxMeasureTime else consumeTime
            var bProgress: Int = (progress / (mMaxMeasureTime.toFloat())).toInt()

            //测速的进度取下载进度和时间进度的大值，不要让进度出现回退
            bProgress = Math.max(bProgress, mProgress)

            // 需要回调到外部
            mListener?.onProgress(bProgress)
        }

        override fun onFinish() {
            // The timer length was fixed at creation, so once extensions have moved the start back
            // the remaining time is run through a restart.
            if (System.currentTimeMillis() - mMeasureStartTime < mMaxMeasureTime) {
                start()
                return
            }
            if (claimVerdict()) onMeasureCompleted()
            stopMeasure()
        }
    }

    /**
     * 心跳结束，最终判定
     */
    private fun onMeasureCompleted() {
        // Computes and stores mAverageSpeedByte as a side effect, which isNeedMeasure and
        // getMeasuredSpeed then use.
        val isSuccess = isMeasureSuccess(true)

        // Integer division, so the reported speed is whole KB per second.
        val avgSpeedByte = mAverageSpeedByte / 1024
        val time = (System.currentTimeMillis() - mMeasureStartConstTime) / 1000f
        FigLogManager.info(TAG, "测速完成, 平均网速=" + avgSpeedByte + "KB/s, 测试时间=" + time + "秒, 网速是否达标=" + isSuccess)
        if (isSuccess) {
            mListener?.onMeasureDone(IFigNetSpeedMeasureModule.MeasureState.success)
        } else {
            mListener?.onMeasureDone(IFigNetSpeedMeasureModule.MeasureState.fail)
        }
        FigGamingRoomReport.reportSysDownloadEndFileSpeedTest(isSuccess, "{$avgSpeedByte}KB/s", "{$time}秒")
        reportDownLoadMeasure(avgSpeedByte)
    }

    private fun reportDownLoadMeasure(avgSpeed: Int) {
        // 获取全局信号强度
        FigLivePlayerComponent.getNetworkSignalStrengths()

        // 平均信号强度
        var avgRssi = mRssis.average()
        var avgRsrp = mRsrps.average()

        var tmpRssis = mRssis.toString()
        var tmpRsrps = mRsrps.toString()
    }

    override fun isNeedMeasure(): Boolean {
        FigLogManager.info(TAG, "isNeedMeasure isMobile: ${GameConnectManager.isMobile()}, mNetSpeedMeasureClose: $mNetSpeedMeasureClose")
        // The remote close switch wins over everything else.
        if (mNetSpeedMeasureClose == 1) {
            return false
        }
        val localCloseNetSpeedTest = Config.getInstance(FigLifecycleManager.mContext).getBoolean("close_net_speed_measure", false)
        FigLogManager.info(TAG, "isNeedMeasure localCloseNetSpeedTest: $localCloseNetSpeedTest")
        // The local switch only counts on debuggable builds; otherwise a measure is needed while
        // the stored average is below the limit, so a run that passed suppresses new ones until
        // resetMeasuredSpeed.
        return (!FigLifecycleManager.mDebuggable || !localCloseNetSpeedTest) && if (GameConnectManager.isMobile()) {
            mAverageSpeedByte < mPhoneLimit
        } else {
            mAverageSpeedByte < mPCLimit
        }
    }

    override fun startMeasure(listener: IFigNetSpeedMeasureModule.OnNetSpeedMeasureListener) {
        FigGamingRoomReport.reportSysDownloadStartFileSpeedTest()
        initState()
        mListener = listener
        mIsDownloading = true
        // Downloads off the calling thread; the URL falls back to the default when there is no
        // callback or the config returns null.
        FigThreadManager.threadHandler.post {
            var url = DEFAULT_DOWNLOAD_URL
            FigGamingRoomComponent.mCallback?.let { callback ->
                url = callback.getStringConfig(NET_SPEED_MEASURE_DOWNLOAD_URL, DEFAULT_DOWNLOAD_URL) ?: DEFAULT_DOWNLOAD_URL
            }
            download(url)
        }
    }

    override fun stopMeasure() {
        // The read loop sees the cleared flag at its next chunk, and later claimVerdict calls
        // return false.
        mIsDownloading = false
        mListener = null
    }

    /**
     * Judges the average stored by the latest completed run, not a run still in progress.
     */
    override fun isMeasureSuccess(): Boolean =
        if (GameConnectManager.isMobile()) mAverageSpeedByte >= mPhoneLimit else mAverageSpeedByte >= mPCLimit

    override fun getSuitableBitrate(): Int {
        return 0
    }

    fun getMeasuredSpeed(): Int {
        // Whole KB per second, so any speed below 1,024 bytes per second gives 0.
        return (mAverageSpeedByte / 1024)
    }

    fun resetMeasuredSpeed() {
        FigLogManager.info(TAG, "resetMeasuredSpeed")
        // After this, isNeedMeasure returns true again unless measuring is turned off.
        mAverageSpeedByte = 0
    }

}
