/*
 * Holds the process-wide video stream settings for a gaming room: the three-level bitrate lists
 * for mobile and PC, the codec parameters matched to them by position, frame rate, H265 and
 * hardware-decode choices, and a per-session decode degradation tier. Bitrate lists come from app
 * config through initFromApp or from the server through setBitrate. getInitBitrate and getBitrate
 * pick a current value, commitBitrate and pushBitrate apply and persist it, and initCodecParam
 * maps it to a codec parameter. Cloud encode recommendations and decoder selections feed
 * resolveEffectiveDecodeTier, which decides H265 and software decoding. Observable properties
 * carry codec params, display fps and the real bitrate to bound views, while user choices are
 * stored in the Config store, per uid or globally.
 */
package com.torletra.cloudgame.gamingroom.impl.capture

import android.view.Gravity
import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.http.entity.AVBitrateEntity
import com.torletra.applibrary.http.entity.AVParamsEntity
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.torletra.cloudgame.gamingroom.impl.FigNetSpeedMeasureModule
import com.torletra.cloudgame.gamingroom.impl.R
import com.torletra.cloudgame.gamingroom.impl.player.FigLivePlayerManager
import com.torletra.cloudgame.gamingroom.impl.startup.GameConnectManager
import com.torletra.cloudgame.gamingroom.impl.utils.DependencyUtil
import com.torletra.cloudgame.gamingroom.impl.utils.ToastInfo
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.vip.FigGamingRoomBitrateVipStrategy
import com.torletra.cloudgame.gamingroom.impl.vip.FigGamingRoomVipManager
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.gamingroom.userid.UserIdGenerator
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.bind.ViewBinder
import com.selranor.sdk.api.DecoderSelectionInfo
import com.selranor.sdk.api.EncodeRecommendInfo
import com.dornezo.YYT.ScreenPixel
import com.dornezo.mtp.utils.Config
import org.json.JSONObject

/**
 * 视频编码配置
 */
internal object FigGamingRoomAVCodec {
    private const val TAG = "FigGamingRoomAVCodec"


    // 默认视频宽 px
    private const val PC_VIDEO_WIDTH = 1920

    // 默认视频高 px
    private const val PC_VIDEO_HEIGHT = 1080

    // 默认视频帧率
    private const val PC_VIDEO_FPS = 60

    // 用户侧最低帧率（低于此值一律提升到 30）
    private const val USER_MIN_VIDEO_FPS = 30

    // 默认视频帧率
    private const val MOBILE_VIDEO_FPS = 60

    /**
     * Fallbacks: the PC default is used when nothing is persisted or no list exists, and the
     * mobile default is returned by adapterBitrate when every lookup yields 0.
     */
    private const val PC_DEFAULT_BITRATE = 2000
    private const val MOBILE_DEFAULT_BITRATE = 2000

    /**
     * Suffix of the per-uid key that holds the last pushed fixed bitrate; it is read back through
     * adapterBitrate.
     */
    private const val LOCAL_BITRATE = "local_bitrate"

    // 默认码率配置
    private const val BITRATE_CONFIG =
        "{\"mobile\": [{\"key\": \"蓝光(VIP)\", \"value\": 8000}, {\"key\": \"高清\", \"value\": 4000}, {\"key\": \"流畅\", \"value\": 2000}], " +
        "\"pc\": [{\"key\": \"蓝光(VIP)\", \"value\": 7000}, {\"key\": \"高清\", \"value\": 4000}, {\"key\": \"流畅\", \"value\": 2000}]," +
        "\"mobile_auto\":{\"maxBitrate\":8000,\"minBitrate\":2000,\"stepCount\":13,\"defaultStep\":2}," +
        "\"pc_auto\":{\"maxBitrate\":8000,\"minBitrate\":2000,\"stepCount\":13,\"defaultStep\":2}}"

    // 本地串流默认码率配置
    private const val LOCAL_STREAM_DEFAULT_BITRATE_CONFIG =
        "{ \"local_stream\": [{\"key\": \"蓝光(VIP)\", \"value\": 10000}, {\"key\": \"高清\", \"value\": 6000}, {\"key\": \"标清\", \"value\": 2000}]}"


    /**
     * Keys for persisted settings; the low-delay and H265 ints use 0 for not set, 1 for on and -1
     * for off.
     */
    private const val SHOW_FPS = "SHOW_FPS"
    private const val LOW_DELAY_KEY = "LOW_DELAY_KEY"
    private const val HARD_DECODE_KEY = "HARD_DECODE_KEY"
    private const val FPS_KEY = "FPS_KEY"//本地帧率，本地配置有需要本地优先
    private const val DISPLAY_FULLSCREEN = "DISPLAY_FULLSCREEN"
    private const val DISPLAY_720p = "DISPLAY_720p"
    private const val LOCAL_H265_KEY = "LOCAL_H265_KEY"

    var BITRATE_VIP_VALUE = 6000

    /** 码率档位名称（蓝光(VIP)/高清/流畅） */
    const val BITRATE_VIP_TITLE = "蓝光(VIP)"
    const val BITRATE_HD_TITLE = "高清"
    const val BITRATE_SMOOTH_TITLE = "流畅"

    /**
     * Bitrate actually applied to the stream, observed through bindStreamBitrate; pushBitrate sets
     * it to the fixed or auto value, and 2500 is reported until then.
     */
    private val mRealBitRate = DependencyProperty<Int>(2500)

    /**
     * 0 means no rate chosen yet and AUTO_BITRATE_VALUE means auto mode, in which mAutoBitRate
     * holds the value being streamed.
     */
    private var mCurrentBitRate = 0
    private var mAutoBitRate = 0

    /**
     * Three-entry lists built by pickThreeLevelBitrates, highest first, or empty after a failed
     * parse; their indexes line up with mCodecParams.
     */
    private var mMobileBitRates: List<FigGamingRoomBitrate>? = null
    private var mPCBitRates: List<FigGamingRoomBitrate>? = null

    /**
     * Auto-bitrate ranges; getInitBitrate and getAutoBitrate skip auto handling while the one for
     * the current platform is null.
     */
    private var mMobileAutoBitRate: FigGamingRoomAutoBitrate? = null
    private var mPCAutoBitRate: FigGamingRoomAutoBitrate? = null

    /**
     * Session default for low delay, set by applyEncodeRecommend or setIsLowDelay; a persisted
     * manual choice overrides it in getIsLowDelay.
     */
    private var mIsLowDelay = false

    /**
     * One entry per bitrate level, at the same index as the platform bitrate list; initCodecParam
     * relies on that alignment.
     */
    private var mCodecParams = DependencyProperty<List<FigGamingRoomCodecParam>?>(null)

    /**
     * Parameter for the current bitrate or resolution; null until initCodecParam or
     * switchResolution finds a match, and width, height and H265 fall back while it is null.
     */
    private var mCodecParam: FigGamingRoomCodecParam? = null

    /**
     * mFps is the configured rate, mDisplayFps mirrors getFPS() for bound views, and m_org_fps is
     * the last resolved config rate returned by getMaxFps.
     */
    private var mFps = DependencyProperty<Int>(PC_VIDEO_FPS)
    private var mDisplayFps = DependencyProperty<Int>(PC_VIDEO_FPS)
    private var m_org_fps = PC_VIDEO_FPS
    /**
     * Sentinel for auto mode, used both as mCurrentBitRate and as a list entry value that
     * isSupportAutoBitrate looks for.
     */
    private const val AUTO_BITRATE_VALUE = -1

    /**
     * Remote H265 permission per platform, read in the init block; it stays true unless the config
     * says otherwise.
     */
    private var mIsH265ForMobile = true
    private var mIsH265ForPC = true

    private var mSupportHardDecode = true

    /**
     * Server parameters for soft and hard decoding, stored by saveAVParamsEntity and re-applied
     * through setBitrate.
     */
    private var mSoftAVParamsEntity: AVParamsEntity? = null
    private var mHardAVParamsEntity: AVParamsEntity? = null

    /** 云端推荐的编码参数，用于编码/解码配置判定。 */
    @Volatile
    private var lastEncodeRecommend: EncodeRecommendInfo? = null

    /** 实际选中的云端视频编码（由 updateDecoderSelection 更新）。 */
    @Volatile
    private var lastSelectedVideoCodec: Int = 0

    /** 实际解码策略解析档位（0=HEVC_LL 1=AVC_LL 2=HEVC_STD 3=AVC_STD 4=SOFT）。 */
    const val DECODE_TIER_HEVC_LL = 0
    const val DECODE_TIER_AVC_LL = 1
    const val DECODE_TIER_HEVC_STD = 2
    const val DECODE_TIER_AVC_STD = 3
    const val DECODE_TIER_SOFT = 4

    /**
     * Lowest decode tier this session may use; resolveEffectiveDecodeTier never returns a tier
     * below it once a recommendation exists. disableH265ForSession and advanceSessionDecodeDegrade
     * raise it, and clearSessionH265Disabled resets it to 0.
     */
    @Volatile
    private var mSessionDecodeDegradeFloor: Int = 0

    /**
     * Requested encode size, where 0 means none and getWidth/getHeight use the codec param;
     * setRequestedEncodeSize sets both and leaving fullscreen clears them.
     */
    @Volatile
    private var mRequestedEncodeWidth: Int = 0

    @Volatile
    private var mRequestedEncodeHeight: Int = 0

    /**
     * Session override for getFPS; null means the configured mFps is used.
     */
    @Volatile
    private var mSessionEffectiveFps: Int? = null
    /**
     * Starts at -1 so the first updateDecoderSelection with a normal chroma format counts as a
     * change and is logged.
     */
    @Volatile
    private var lastSelectedChromaFormat: Int = -1
    @Volatile
    private var lastSelectedDecoderName: String? = null
    @Volatile
    private var lastSelectedMimeType: String? = null

    enum class VideoQuality(val key: String) {
        VIDEO_QUALITY_AUTO("自动"),
        VIDEO_QUALITY_BLUE("蓝光(VIP)"),
        VIDEO_QUALITY_HIGHT("超清"),
        VIDEO_QUALITY_MIDDLE("高清"),
        VIDEO_QUALITY_LOW("流畅")
    }

    /**
     * The JSON must hold integer fields mobile and pc. A missing callback yields an empty string,
     * JSONObject throws, and both flags stay allowed. The local fps is then applied so the
     * observables start with the persisted rate.
     */
    init {
        // 读取 H265 配置
        try {
            val result = FigGamingRoomComponent.mCallback?.getStringConfig("codec_mime_h265", "") ?: ""
            val jsonObject = JSONObject(result)
            // 1 表示允许 H265
            mIsH265ForMobile = jsonObject.getInt("mobile") == 1
            mIsH265ForPC = jsonObject.getInt("pc") == 1
            FigLogManager.info(TAG, "读取265配置 isH265ForMobile=$mIsH265ForMobile, isH265ForPC=$mIsH265ForPC")
        } catch (e: Exception) {
            mIsH265ForMobile = true
            mIsH265ForPC = true
            FigLogManager.info(TAG, "读取265配置出错，默认允许 H265 error=$e")
        }
        applyLocalFpsAsHighestPriority()
    }

    /**
     * 本地帧率优先级最高：本地已设置则忽略默认帧率。
     */
    private fun applyLocalFpsAsHighestPriority() {
        // Example: with FPS_KEY stored as 90 and mFps at 60, resolvedFps is 90, so mFps, m_org_fps
        // and the display value all become 90.
        val resolvedFps = resolveFpsWithLocalFirst(mFps.get())
        m_org_fps = resolvedFps
        if (mFps.get() != resolvedFps) {
            mFps.set(resolvedFps)
        }
        syncDisplayFps()
    }

    /**
     * Fills both platform lists from the bitrate_config string, falling back to BITRATE_CONFIG,
     * and builds the codec params; bitrate selection depends on these lists. A parse error is
     * logged, and fields assigned before it keep their new values.
     */
    fun initFromApp() {
        try {
            val appConfig = FigGamingRoomComponent.mCallback?.getStringConfig("bitrate_config", BITRATE_CONFIG)
                ?: BITRATE_CONFIG

            FigLogManager.info(TAG, "initFromApp configs=$appConfig")
            val mBitrateConfig = JSONObject(appConfig)
            mMobileBitRates = FigGamingRoomBitrateParse.parseBitrates(mBitrateConfig.getJSONArray("mobile").toString())?.let {
                pickThreeLevelBitrates(it)
            } ?: emptyList()
            mPCBitRates = FigGamingRoomBitrateParse.parseBitrates(mBitrateConfig.getJSONArray("pc").toString())?.let {
                pickThreeLevelBitrates(it)
            } ?: emptyList()

            // When either list is empty, mCodecParams is left untouched.
            if (mMobileBitRates.isNullOrEmpty() || mPCBitRates.isNullOrEmpty()) {
                FigLogManager.info(TAG, "initFromApp mMobileBitRates or mPCBitRates is null")
                return
            }

            // A dynamic_gop value of 1 enables infinite GOP in every codec param.
            val dynamic_gop = FigGamingRoomComponent.mCallback?.getIntConfig("dynamic_gop", 0)
            mPCBitRates?.let { mPCBitRates ->
                val list = mutableListOf<FigGamingRoomCodecParam>()
                // Both branches use the 1920x1080 size; only the fps default and the H265 flag
                // differ by platform.
                if (GameConnectManager.isMobile()) {
                    val fps = resolveFpsWithLocalFirst(MOBILE_VIDEO_FPS)
                    FigGamingRoomCodecParam(
                        PC_VIDEO_WIDTH, PC_VIDEO_HEIGHT, fps, mIsH265ForMobile, dynamic_gop == 1)
                } else {
                    val fps = resolveFpsWithLocalFirst(PC_VIDEO_FPS)
                    FigGamingRoomCodecParam(
                        PC_VIDEO_WIDTH, PC_VIDEO_HEIGHT, fps, mIsH265ForPC, dynamic_gop == 1)
                }.let { codecParam ->
                    repeat(mPCBitRates.size) {
                        list.add(it, codecParam)
                    }
                }
                mCodecParams.set(list)
            }

            FigLogManager.info(TAG, "initFromApp")
        } catch (e: Exception) {
            FigLogManager.error(TAG, "initFromApp error ", e)
        }
    }

    // 自动码率
    fun getAutoBitrate(duration: Int, avgRecvFrame: Int, stable: Int): Int {
        if (mCurrentBitRate == AUTO_BITRATE_VALUE) {
            val autoBitrateValue =
                if (GameConnectManager.isMobile()) mMobileAutoBitRate else mPCAutoBitRate
            autoBitrateValue?.let {
                if (stable == 0) {
                    if (it.canSwitchUp(mAutoBitRate)) {
                        mAutoBitRate += it.mStepValue
                        FigLogManager.info(TAG, "码率提升 码率:%s", mAutoBitRate)
                        return mAutoBitRate
                    }
                } else {
                    if (it.canSwitchDown(mAutoBitRate)) {
                        mAutoBitRate -= it.mStepValue
                        FigLogManager.info(TAG, "码率降低 码率:%s", mAutoBitRate)
                        return mAutoBitRate
                    }
                }
            }
        }
        return AUTO_BITRATE_VALUE
    }

    /**
     * 提交码率切换
     */
    fun commitBitrate(bitRate: Int, auto: Boolean) {
        if (mCurrentBitRate == bitRate) {
            return
        }

        if (bitRate == AUTO_BITRATE_VALUE) {
            mAutoBitRate = mCurrentBitRate
            mCurrentBitRate = bitRate // 自动码率
            switchBitrateResult() // 切换码率成功
        } else {
            if (!auto) {
                mCurrentBitRate = bitRate
                initCodecParam()

                ToastUtil.showToast(R.string.switching_bitrate) // 切换码率中...
            }
        }
    }

    /**
     * 提示已切换的码率
     */
    private fun switchBitrateResult() {
        val bitRates =
            if (GameConnectManager.isMobile()) mMobileBitRates else mPCBitRates
        if (bitRates != null) {
            for (bitRate in bitRates) {
                if (bitRate.value == mCurrentBitRate) {
                    if (bitRate.key == BITRATE_VIP_TITLE) {
                        ToastUtil.postToast(FigGamingRoomBitrateVipStrategy::class.java
                            , ToastInfo(FigLifecycleManager.mContext.resources.getString(R.string.switch_bitrate_vip_success_prompt), Gravity.CENTER, 0, 0))
                    } else {
                        ToastUtil.showShort(FigLifecycleManager.mContext.resources.getString(R.string.switch_bitrate_success_prompt, bitRate.key))
                    }
                    return
                }
            }
        }
        ToastUtil.showToast(R.string.switch_bitrate_success) // 切换码率成功
    }

    /**
     * 启动时获取码率初值
     */
    fun getInitBitrate(): Int {
        if (isSupportAutoBitrate()) {
            val autoBitrateValue =
                if (GameConnectManager.isMobile()) mMobileAutoBitRate else mPCAutoBitRate
            autoBitrateValue?.let {
                mCurrentBitRate = AUTO_BITRATE_VALUE
                mAutoBitRate = autoBitrateValue.getDefaultBitrate()
                FigLogManager.info(TAG, "使用自动档配置推流 码率:%s", mAutoBitRate)
                return mAutoBitRate
            }
        }

        getBitrateWithoutAuto()
        FigLogManager.info(TAG, "使用码率列表配置推流 码率:%s", mCurrentBitRate)
        initCodecParam()
        return mCurrentBitRate
    }

    //本地缓存的码率
    private fun getPersistentBitrate(): Int {
        val bitRate = Config.getInstance(FigLifecycleManager.mContext)
            .getInt("${UserIdGenerator.getUid()}_$LOCAL_BITRATE", PC_DEFAULT_BITRATE)
        return adapterBitrate(GameConnectManager.isMobile(), bitRate)
    }

    //本地串流缓存的码率
    fun getLocalStreamBiteRateFromLocalCache(): Int {
        return Config.getInstance(FigLifecycleManager.mContext)
            .getInt("${UserIdGenerator.getUid()}_local_stream_bitrate", 0)
    }

    //保存本地串流的码率
    fun saveLocalStreamBitRate(bitrate: Int) {
        Config.getInstance(FigLifecycleManager.mContext)
            .setInt("${UserIdGenerator.getUid()}_local_stream_bitrate", bitrate)
    }

    //本地缓存的云游戏码率
    fun getPCGameBiteRateFromLocalCache(): Int {
        return Config.getInstance(FigLifecycleManager.mContext)
            .getInt("${UserIdGenerator.getUid()}_pcgame_stream_bitrate", 0)
    }

    //本地缓存的pc云游戏串流码率
    fun savePCGameStreamBitRate(bitrate: Int) {
        Config.getInstance(FigLifecycleManager.mContext)
            .setInt("${UserIdGenerator.getUid()}_pcgame_stream_bitrate", bitrate)
    }

    /**
     * Checks the cached local-stream rate for local games, then the cached PC stream rate for PC
     * cloud games, then the persisted rate when none is chosen. Cached values are returned as
     * stored; everything else goes through adapterBitrate. Example: a non-VIP mobile user with
     * 8000 persisted ends at 4000 if new or paying, else at 2000.
     */
    private fun getBitrateWithoutAuto(): Int {
        val isLocalGame = GameConnectManager.isLocalGame()
        if (isLocalGame) {//如果是本地串流
            val localBiteRate = getLocalStreamBiteRateFromLocalCache()
            if (localBiteRate != 0) {
                mCurrentBitRate = localBiteRate
                return localBiteRate
            }
        } else if (!GameConnectManager.isMobile()) {//如果是pc云游戏
            val pcGameBiteRate = getPCGameBiteRateFromLocalCache()
            if (pcGameBiteRate != 0) {
                mCurrentBitRate = pcGameBiteRate
                return pcGameBiteRate
            }
        }

        if (mCurrentBitRate == 0) {
            mCurrentBitRate = getPersistentBitrate()
        }
        mCurrentBitRate = adapterBitrate(GameConnectManager.isMobile(), mCurrentBitRate)
        return mCurrentBitRate
    }

    /**
     * Only logs the current tables when either bitrate list is missing; it loads nothing.
     */
    private fun init() {
        if (!mMobileBitRates.isNullOrEmpty() && !mPCBitRates.isNullOrEmpty()) {
            return
        }

        FigLogManager.info(TAG, "mMobileBitRates %s ", mMobileBitRates)
        FigLogManager.info(TAG, "mPCBitRates %s ", mPCBitRates)
        FigLogManager.info(TAG, "mMobileAutoBitRate %s ", mMobileAutoBitRate)
        FigLogManager.info(TAG, "mPCAutoBitRate %s ", mPCAutoBitRate)
        FigLogManager.info(TAG, "mCodecParams %s ", mCodecParams.get())
    }

    // 通过网络带宽调整初始值
    private fun initBitrateBySpeed() {
        val speed = FigNetSpeedMeasureModule.getMeasuredSpeed()
        val bitRates =
            getSupportBitRatesList()
        if (bitRates != null) {
            for (index in bitRates.indices) {
                val mBitrate: FigGamingRoomBitrate = bitRates[index]
                if ((mBitrate.value / 8 <= speed) && mCurrentBitRate < mBitrate.value) {
                    mCurrentBitRate = mBitrate.value
                }
            }
        }

        FigLogManager.info(TAG, "带宽:$speed, 码率:%s", mCurrentBitRate)
    }

    /**
     * A cached local or PC stream rate that differs from the current one is committed as a manual
     * change, with the switching toast, and returned. Otherwise, when auto is supported, an unset
     * rate becomes AUTO_BITRATE_VALUE and is returned as is; else the fixed rate is resolved as in
     * getBitrateWithoutAuto.
     */
    fun getBitrate(): Int {
        if (GameConnectManager.isLocalGame()) {
            val localBiteRate = getLocalStreamBiteRateFromLocalCache()
            if (localBiteRate != 0 && mCurrentBitRate != localBiteRate) {
                commitBitrate(localBiteRate, false)
                return localBiteRate
            }
        } else if (!GameConnectManager.isMobile()) {
            val localBiteRate = getPCGameBiteRateFromLocalCache()
            if (localBiteRate != 0 && mCurrentBitRate != localBiteRate) {
                commitBitrate(localBiteRate, false)
                return localBiteRate
            }
        }
        if (isSupportAutoBitrate()) {
            // 自动码率默认 -1
            if (mCurrentBitRate == 0) {
                mCurrentBitRate = AUTO_BITRATE_VALUE
            }
            if (mCurrentBitRate == AUTO_BITRATE_VALUE) {
                return mCurrentBitRate
            }
        }

        getBitrateWithoutAuto()
        return mCurrentBitRate
    }

    /**
     * Auto is offered only when the current platform list contains an entry whose value is
     * AUTO_BITRATE_VALUE.
     */
    private fun isSupportAutoBitrate(): Boolean {
        // 判断是否支持自动码率
        return getSupportBitRatesList()?.any { it.value == AUTO_BITRATE_VALUE }
            ?: false
    }

    /**
     * 适配码率，返回适配后的码率
     */
    private fun adapterBitrate(isMobile: Boolean, bitrate: Int): Int {
        var resultBiteRate = 0
        val supportBitRatesList =
            getSupportBitRatesList() ?: return PC_DEFAULT_BITRATE
        // A value in the current list that the user may use is kept as is.
        if (supportBitRatesList.any { it.value == bitrate && canUseBitrate(it.key) }) {
            resultBiteRate = bitrate
        } else {
            // Otherwise the value is looked up in the other platform's list and mapped by
            // position. Example: on mobile with the default config, 7000 is index 0 of the PC
            // list, so it maps to mobile 8000 if the user may use the VIP level.
            val bitRatesList = if (isMobile) mPCBitRates else mMobileBitRates
            bitRatesList?.find { it.value == bitrate }?.let { index ->
                supportBitRatesList.getOrNull(bitRatesList.indexOf(index))?.let {
                    if (canUseBitrate(it.key)) {
                        resultBiteRate = it.value
                    }
                }
            }
            // Still unmapped: VIP users get the first (highest) level, new or paying users get the
            // HD level or index 1, and others get the last (lowest) level.
            if (resultBiteRate == 0) {
                if (FigGamingRoomVipManager.isVipUser()) {
                    resultBiteRate = supportBitRatesList.firstOrNull()?.value ?: 0
                } else if (FigGamingRoomVipManager.isNewUser() || FigGamingRoomVipManager.hasPayGameTime()) {
                    resultBiteRate =
                        supportBitRatesList.firstOrNull { it.key == BITRATE_HD_TITLE }?.value
                            ?: supportBitRatesList.getOrNull(1)?.value ?: 0
                } else {
                    resultBiteRate = supportBitRatesList.lastOrNull()?.value ?: 0
                }
            }
        }
        // A result of 0, as with an empty list, becomes 2000.
        return resultBiteRate.takeIf { it != 0 } ?: MOBILE_DEFAULT_BITRATE
    }

    /**
     * 视频参数,包含画质,分辨率,帧率等
     */
    fun getCodecParams(): List<FigGamingRoomCodecParam>? {
        return mCodecParams.get()
    }

    /**
     * 获取视频宽度。
     */
    fun getWidth(): Int {
        // A requested encode size takes priority over the chosen codec param, and both fall back
        // to 1920x1080.
        if (mRequestedEncodeWidth > 0) {
            return mRequestedEncodeWidth
        }
        return mCodecParam?.width ?: PC_VIDEO_WIDTH
    }

    /**
     * 获取视频高度。
     */
    fun getHeight(): Int {
        if (mRequestedEncodeHeight > 0) {
            return mRequestedEncodeHeight
        }
        return mCodecParam?.height ?: PC_VIDEO_HEIGHT
    }

    /**
     * 获取视频帧率
     */
    fun getFPS(): Int = (mSessionEffectiveFps ?: mFps.get()).coerceAtLeast(1)

    /**
     * The chosen codec param asks for H265 and this session has not dropped back to H264.
     */
    val isH265: Boolean
        get() = mCodecParam?.h265 == true && getIsH265Setting() && !isSessionH265Disabled()

    /**
     * Infinite GOP comes from dynamic_gop in initFromApp and is always on for params built by
     * setBitrate.
     */
    val isInfiniteGOP: Boolean
        get() = mCodecParam?.infiniteGOP == true

    /**
     * Last configured rate after the local-first rule; session fps overrides do not change it.
     */
    fun getMaxFps(): Int {
        return m_org_fps
    }

    /**
     * 按宽高切换视频参数
     */
    fun switchResolution(width: Int, height: Int) {
        val codecParams = mCodecParams.get()
        if (codecParams == null) {
            return
        }

        // Every matching entry is assigned, so the last match wins; no match leaves mCodecParam
        // unchanged.
        for (codecParam in codecParams) {
            if (codecParam.width == width && codecParam.height == height) {
                mCodecParam = codecParam
                FigLogManager.info(TAG, "switchResolution $codecParam")
            }
        }
    }

    /**
     * 返回当前支持的码率列表
     */
    fun getSupportBitRatesList(): List<FigGamingRoomBitrate>? {
        // Logs diagnostics when lists are missing, then returns the current platform's list, which
        // may be null or empty before initFromApp or setBitrate.
        init()
        return if (GameConnectManager.isMobile()) mMobileBitRates else mPCBitRates
    }

    /**
     * 返回当前码率的档位水平
     */
    fun getInitBitrateLevel(): Int {
        // Levels come from pickThreeLevelBitrates (4, 2, 1); 3 is returned when the current value
        // is not in the list, as in auto mode or before a rate is chosen.
        val codecParams = if (GameConnectManager.isMobile()) mMobileBitRates else mPCBitRates
        return codecParams?.find { it.value == mCurrentBitRate }?.bitrateLevel ?: 3
    }

    // 是否使用h265
    fun getIsH265Setting(): Boolean {
        // A local setting of 1 or -1 decides; 0 defers to isRemoteH265Enabled.
        val isHevcSetting = Config.getInstance(DSArkValue.application)
            .getInt(LOCAL_H265_KEY, 0)
        return when {
            isHevcSetting == -1 -> false
            isHevcSetting == 1 -> true
            else -> isRemoteH265Enabled()
        }
    }

    /**
     * Writes both the local tri-state key and the is_hevc flag; isRemoteH265Enabled reads the flag
     * back only in debuggable builds.
     */
    fun setIsH265Setting(enabled: Boolean) {
        FigLogManager.info(TAG, "setIsH265Setting enabled=$enabled")
        Config.getInstance(DSArkValue.application).setInt(LOCAL_H265_KEY, if (enabled) 1 else -1)
        Config.getInstance(DSArkValue.application).setBoolean("is_hevc", enabled)
    }

    /** 注入云端编码推荐，供编码参数/解码选择使用。 */
    fun applyEncodeRecommend(info: EncodeRecommendInfo) {
        // Low delay is suggested only when low latency is recommended without a software
        // preference; the recommendation also becomes the base of resolveEffectiveDecodeTier.
        lastEncodeRecommend = info
        mIsLowDelay = info.lowLatency && !info.preferSoftware
        FigLogManager.info(TAG, "applyEncodeRecommend: $info -> sessionLowDelay=$mIsLowDelay")
    }

    /** 本会话禁用 H265，降级到 H264。 */
    fun disableH265ForSession(reason: String) {
        // Raises the floor to at least AVC_LL. If the recommendation's base is HEVC_STD, the
        // effective tier would still be HEVC, so the floor jumps to AVC_STD. Example: base 0 with
        // floor 1 gives 1; base 2 with floor 1 stays 2, so the floor becomes 3.
        val before = mSessionDecodeDegradeFloor
        mSessionDecodeDegradeFloor = maxOf(mSessionDecodeDegradeFloor, DECODE_TIER_AVC_LL)
        if (resolveEffectiveDecodeTier() == DECODE_TIER_HEVC_LL ||
            resolveEffectiveDecodeTier() == DECODE_TIER_HEVC_STD
        ) {
            mSessionDecodeDegradeFloor = DECODE_TIER_AVC_STD
        }
        FigLogManager.warn(
            TAG,
            "disable H265 for session reason=$reason floor=$before->${mSessionDecodeDegradeFloor} " +
                "effective=${resolveEffectiveDecodeTier()}",
        )
    }

    /**
     * True for every tier except the two HEVC ones, including the AVC_STD returned before any
     * recommendation arrives, so isH265 stays false until applyEncodeRecommend is called.
     */
    fun isSessionH265Disabled(): Boolean {
        return resolveEffectiveDecodeTier() != DECODE_TIER_HEVC_LL &&
            resolveEffectiveDecodeTier() != DECODE_TIER_HEVC_STD
    }

    /**
     * Resets the floor for a new session; the stored recommendation is kept.
     */
    fun clearSessionH265Disabled() {
        mSessionDecodeDegradeFloor = 0
    }

    /** 解码档位逐级降级（HEVC_LL→AVC_LL→HEVC_STD→AVC_STD→SOFT）。 */
    fun advanceSessionDecodeDegrade(reason: String): Boolean {
        // Steps one tier past the effective tier, because tiers compare as numbers and the floor
        // wins. Example: effective AVC_LL (1) sets the floor to 2, so the next effective tier is
        // HEVC_STD whatever base lies below it. Returns false once SOFT is reached.
        val current = resolveEffectiveDecodeTier()
        if (current >= DECODE_TIER_SOFT) {
            FigLogManager.warn(TAG, "decode degrade already at SOFT reason=$reason")
            return false
        }
        val nextFloor = current + 1
        if (nextFloor <= mSessionDecodeDegradeFloor) {
            return false
        }
        mSessionDecodeDegradeFloor = nextFloor
        FigLogManager.warn(
            TAG,
            "advance decode degrade reason=$reason floor=$mSessionDecodeDegradeFloor " +
                "effective=${resolveEffectiveDecodeTier()}",
        )
        return true
    }

    /**
     * Without a recommendation the tier is AVC_STD and the floor is not applied. A software
     * preference gives SOFT. Otherwise the base comes from the H265 and low-latency flags and is
     * raised to the floor; for example, base 0 with floor 3 gives AVC_STD.
     */
    fun resolveEffectiveDecodeTier(): Int {
        val rec = lastEncodeRecommend ?: return DECODE_TIER_AVC_STD
        if (rec.preferSoftware) {
            return DECODE_TIER_SOFT.coerceAtLeast(mSessionDecodeDegradeFloor)
        }
        val base = when {
            rec.isH265 && rec.lowLatency -> DECODE_TIER_HEVC_LL
            !rec.isH265 && rec.lowLatency -> DECODE_TIER_AVC_LL
            rec.isH265 -> DECODE_TIER_HEVC_STD
            else -> DECODE_TIER_AVC_STD
        }
        return base.coerceAtLeast(mSessionDecodeDegradeFloor)
    }

    /**
     * Always stores the latest selection but logs only when codec or chroma changed; codecs 0/1
     * and chroma formats 0/1 are named, and other numbers are logged raw.
     */
    fun updateDecoderSelection(info: DecoderSelectionInfo) {
        val codecChanged = info.videoCodec != lastSelectedVideoCodec
        val chromaChanged = info.chromaFormat != lastSelectedChromaFormat
        lastSelectedVideoCodec = info.videoCodec
        lastSelectedChromaFormat = info.chromaFormat
        lastSelectedDecoderName = info.decoderName
        lastSelectedMimeType = info.mimeType
        if (codecChanged || chromaChanged) {
            val codecName = when (info.videoCodec) {
                0 -> "H264"
                1 -> "H265"
                else -> "codec=${info.videoCodec}"
            }
            val chromaName = when (info.chromaFormat) {
                0 -> "YUV420"
                1 -> "YUV444"
                else -> "chroma=${info.chromaFormat}"
            }
            FigLogManager.info(
                TAG,
                "decoder selection changed: $codecName $chromaName name=${info.decoderName} " +
                    "mime=${info.mimeType} lowLatency=${info.lowLatency} " +
                    "size=${info.width}x${info.height}",
            )
        }
    }

    fun getLastSelectedVideoCodec(): Int = lastSelectedVideoCodec

    fun getLastSelectedChromaFormat(): Int = lastSelectedChromaFormat

    fun getLastSelectedDecoderName(): String? = lastSelectedDecoderName

    fun getLastSelectedMimeType(): String? = lastSelectedMimeType

    fun isHevcAllowedByPolicy(): Boolean = isRemoteH265Enabled()

    /**
     * False until a recommendation has arrived.
     */
    fun isDeviceHevcYuv420Supported(): Boolean =
        lastEncodeRecommend?.deviceHevcCapable == true

    /**
     * Clamped to at least 1, it overrides mFps in getFPS and the display value until cleared or
     * until setFps runs.
     */
    fun setSessionEffectiveFps(fps: Int) {
        val value = fps.coerceAtLeast(1)
        mSessionEffectiveFps = value
        syncDisplayFps()
        FigLogManager.info(TAG, "setSessionEffectiveFps:$value")
    }

    fun clearSessionEffectiveFps() {
        mSessionEffectiveFps = null
        syncDisplayFps()
    }

    /**
     * Uses the chosen codec param's fps when positive, otherwise the configured rate; session
     * overrides are not read here.
     */
    fun getSelectedCodecConfigFps(): Int {
        val configFps = mCodecParam?.fps
        if (configFps != null && configFps > 0) {
            return configFps
        }
        return mFps.get().coerceAtLeast(1)
    }

    /**
     * A stored -1 disables H265 outright. A stored 1, the debug is_hevc flag (debuggable builds
     * only) or the platform flag from the init block enables it.
     */
    private fun isRemoteH265Enabled(): Boolean {
        val hevcSetting = Config.getInstance(DSArkValue.application).getInt(LOCAL_H265_KEY, 0)
        if (hevcSetting == -1) return false
        val hevcDebug = if (FigLifecycleManager.mDebuggable) {
            Config.getInstance(FigLifecycleManager.mContext).getBoolean("is_hevc", false)
        } else {
            false
        }
        return hevcSetting == 1 || hevcDebug || when {
            GameConnectManager.isMobile() -> mIsH265ForMobile
            else -> mIsH265ForPC
        }
    }

    fun clear() {
    }

    fun initLocalStreamBitrateAndResolution(resolution: ScreenPixel, resolutions: List<ScreenPixel>) {
    }

    /**
     * 是否硬解,默认硬解,推荐软解或已降级到软解时返回 false
     */
    fun getIsHardDecode(): Boolean {
        lastEncodeRecommend?.let { recommend ->
            if (recommend.preferSoftware || resolveEffectiveDecodeTier() == DECODE_TIER_SOFT) {
                return false
            }
        }
        // Reaching this point stores HARD_DECODE_KEY as 1 if it held any other value, then returns
        // the in-memory flag.
        val isHardDecodeSetting = Config.getInstance(DSArkValue.application)
            .getInt(HARD_DECODE_KEY, 0)
        if (isHardDecodeSetting != 1){
            Config.getInstance(DSArkValue.application).setInt(HARD_DECODE_KEY, 1)
        }
        return mSupportHardDecode
    }


    fun setIsHardDecode(isHardDecode: Boolean, isManual: Boolean = false) {
        val useHard = true
        FigLogManager.info(
            TAG,
            "setIsHardDecode requested:$isHardDecode effective:$useHard isManual:$isManual",
        )
        mSupportHardDecode = useHard
        //用户手动设置硬解支持
        if (isManual) {
            Config.getInstance(DSArkValue.application).setInt(HARD_DECODE_KEY, 1)
            setHardDecodeBitrate()
        }
    }

    /**
     * Does nothing until saveAVParamsEntity has stored parameters; otherwise it rebuilds the PC
     * list and codec params through setBitrate.
     */
    fun setSoftDecodeBitrate() {
        mSoftAVParamsEntity?.let {
            setBitrate(it.pc, it.fps, it.width, it.height)
        }
    }

    fun setHardDecodeBitrate() {
        mHardAVParamsEntity?.let {
            setBitrate(it.pc, it.fps, it.width, it.height)
        }
    }

    /**
     * A fixed rate that differs from the adapted persisted one is stored under the uid key and
     * announced. The observable real rate is set to the fixed or auto value before the codec param
     * is reselected and the player reads getRealBitrate and getFPS, so this order matters.
     */
    fun pushBitrate() {
        if (mCurrentBitRate != AUTO_BITRATE_VALUE) {
            if (mCurrentBitRate != getPersistentBitrate()) {//码率发生变化
                Config.getInstance(FigLifecycleManager.mContext)
                    .setInt("${UserIdGenerator.getUid()}_$LOCAL_BITRATE", mCurrentBitRate)
                switchBitrateResult()
            }
            mRealBitRate.set(mCurrentBitRate)
        } else {
            mRealBitRate.set(mAutoBitRate)
        }

        initCodecParam()

        FigLivePlayerManager.updateCloudGameBitrate(0, getRealBitrate(), getFPS())
    }
    /**
     * Restores the persisted rate when a fixed rate differs from it, reselects its codec param and
     * shows a failure toast; auto mode is left alone.
     */
    fun revertBitrate(){
        if (mCurrentBitRate != AUTO_BITRATE_VALUE) {//本地存储的码率
            val persistentBitrate = getPersistentBitrate()
            if (mCurrentBitRate != persistentBitrate) {
                mCurrentBitRate = persistentBitrate
                initCodecParam()
                ToastUtil.showToast(R.string.switch_bitrate_fail) // 切换码率失败
            }
        }
    }

    /**
     * Local games keep their codec param. The position of the current value in the platform list
     * selects the codec param; for example, 4000 in [7000, 4000, 2000] is index 1, so
     * codecParams[1] is chosen. With duplicate values, indexOf gives the first position, and a
     * value not in the list changes nothing.
     */
    private fun initCodecParam() {
        if (GameConnectManager.isLocalGame()) {
            return
        }
        val codecParams = mCodecParams.get() ?: return
        val bitRates = if (GameConnectManager.isMobile()) mMobileBitRates else mPCBitRates
        if (bitRates != null) {
            for (bitRate in bitRates) {
                if (bitRate.value == mCurrentBitRate) {
                    val index = bitRates.indexOf(bitRate)
                    if (codecParams.size >= index + 1) {
                        mCodecParam = codecParams[index]
                        FigLogManager.info(TAG, "initCodecParam $mCodecParam")
                    }
                }
            }
        }
    }


    fun <V> bindCodecParams(viewObject: V, viewBinder: ViewBinder<V, List<FigGamingRoomCodecParam>?>) {
        DependencyUtil.bind(viewObject, mCodecParams, viewBinder)
    }

    fun <V> unbindCodecParams(viewObject: V) {
        DependencyUtil.unbind(viewObject, mCodecParams)
    }

    /**
     * Syncs first so the binder starts from the current effective rate.
     */
    fun <V> bindFpsParams(viewObject: V, viewBinder: ViewBinder<V, Int>) {
        syncDisplayFps()
        DependencyUtil.bind(viewObject, mDisplayFps, viewBinder)
    }

    fun <V> unbindFpsParams(viewObject: V) {
        DependencyUtil.unbind(viewObject, mDisplayFps)
    }

    fun <V> bindStreamBitrate(viewObject: V, viewBinder: ViewBinder<V, Int>) {
        DependencyUtil.bind(viewObject, mRealBitRate, viewBinder)
    }


    fun <V> unbindStreamBitrate(viewObject: V) {
        DependencyUtil.unbind(viewObject, mRealBitRate)
    }

    /**
     * 获取设置在游戏页面的实际码率
     */
    fun getRealBitrate(): Int {
        return mRealBitRate.get()
    }

    /**
     * 设置码率
     * @param bitrateList 服务端下发的码率列表
     */
    fun setBitrate(bitrateList: ArrayList<AVBitrateEntity>, fps: Int, width: Int, height: Int) {
        FigLogManager.info(TAG, "setBitrate:$bitrateList fps:$fps")
        // The server fps is only a default: a stored FPS_KEY wins, and the result is at least 30.
        val resolvedFps = resolveFpsWithLocalFirst(fps)
        m_org_fps = resolvedFps
        //服务器下发的参数
        val serverCodecParams = mutableListOf<FigGamingRoomCodecParam>()
        // Built with the PC H265 flag and infinite GOP on, and shared by every level.
        val codecValue = FigGamingRoomCodecParam(width, height, resolvedFps, mIsH265ForPC, true)
        val serverBitRates = ArrayList<FigGamingRoomBitrate>(bitrateList.size)
        for (bitrate in bitrateList) {
            val name = bitrate.key
            val value = bitrate.value
            // Level 0 is a placeholder; pickThreeLevelBitrates assigns the titles and levels 4, 2,
            // 1.
            val level = 0
            serverBitRates.add(FigGamingRoomBitrate(name, value, level))
        }

        // Only mPCBitRates is replaced, on any platform; the codec list gets one entry per picked
        // level, which keeps the two lists aligned.
        pickThreeLevelBitrates(serverBitRates).also { pickedBitrates ->
            val pickedCodecParams = mutableListOf<FigGamingRoomBitrate>()
            repeat(pickedBitrates.size) {
                serverCodecParams.add(it, codecValue)
                pickedCodecParams.add(pickedBitrates[it])
            }
            mPCBitRates = pickedCodecParams
        }

        mCodecParams.reset()
        mCodecParams.set(serverCodecParams)

        if (resolvedFps != mFps.get()) {
            mFps.set(resolvedFps)
        }
        syncDisplayFps()
        FigLogManager.info(TAG, "setBitrate resolvedFps:$resolvedFps (server:$fps)")
    }

    /**
     * 默认码率，用于在启动时设置默认码率
     */
    fun setDefaultBitrate() {
        // Uses the same three levels as the PC default config, applied through setBitrate at
        // 1920x1080 and 60 fps, subject to the local fps rule.
        val arr = ArrayList<AVBitrateEntity>()
        val blueDay = AVBitrateEntity()
        blueDay.key = BITRATE_VIP_TITLE
        blueDay.value = 7000
        arr.add(blueDay)

        val highQuality = AVBitrateEntity()
        highQuality.key = BITRATE_HD_TITLE
        highQuality.value = 4000
        arr.add(highQuality)

        val smoothQuality = AVBitrateEntity()
        smoothQuality.key = BITRATE_SMOOTH_TITLE
        smoothQuality.value = 2000
        arr.add(smoothQuality)

        setBitrate(arr, PC_VIDEO_FPS, PC_VIDEO_WIDTH, PC_VIDEO_HEIGHT)
    }


    /**
     * 保存软解/硬解各自的码率参数
     */
    fun saveAVParamsEntity(soft: AVParamsEntity, hard: AVParamsEntity) {
        mSoftAVParamsEntity = soft
        mHardAVParamsEntity = hard
    }

    fun setRequestedEncodeSize(width: Int, height: Int) {
        // Non-positive sizes and repeats of the current size are ignored.
        if (width <= 0 || height <= 0) return
        if (mRequestedEncodeWidth == width && mRequestedEncodeHeight == height) return
        mRequestedEncodeWidth = width
        mRequestedEncodeHeight = height
        FigLogManager.info(TAG, "setRequestedEncodeSize ${width}x$height")
    }

    fun clearRequestedEncodeSize() {
        mRequestedEncodeWidth = 0
        mRequestedEncodeHeight = 0
    }

    /**
     * 是否低延时,未手动设置时使用会话值
     */
    fun getIsLowDelay() : Boolean{
        val isLowDelaySetting = Config.getInstance(DSArkValue.application)
            .getInt(LOW_DELAY_KEY, 0)
        // A stored 0 means not set manually, so the session value is used; 1 means on and any
        // other value, such as -1, means off.
        val value = if (isLowDelaySetting == 0) mIsLowDelay else isLowDelaySetting == 1
        FigLogManager.info(TAG, "getIsLowDelay storeValue:$isLowDelaySetting ret:$value")
        return value
    }

    /**
     * 设置是否低延时
     */
    fun setIsLowDelay(isLowDelay: Boolean, isManual : Boolean = false) {
        FigLogManager.info(TAG, "setIsLowDelay isLowDelay:$isLowDelay isManual:$isManual")
        mIsLowDelay = isLowDelay
        //用户手动设置低延时
        if (isManual) {
            Config.getInstance(DSArkValue.application)
                .setInt(LOW_DELAY_KEY, if (isLowDelay) 1 else -1)
        }
    }

    /**
     * 帧率 带缓存
     */
    fun setFps(fps: Int) {
        // Example: setFps(24) stores 30. Clearing the session override shows the new rate at once,
        // and storing it under FPS_KEY makes it win over the server fps in later setBitrate calls.
        val resolvedFps = normalizeUserFps(fps)
        FigLogManager.info(TAG, "setFps:$resolvedFps")
        mSessionEffectiveFps = null
        mFps.set(resolvedFps)
        syncDisplayFps()
        Config.getInstance(DSArkValue.application).setInt(FPS_KEY, resolvedFps)
    }

    fun getPersistedFpsForUi(): Int {
        val cached = Config.getInstance(DSArkValue.application).getInt(FPS_KEY, 0)
        // Uses the stored choice, or else the codec config rate, raised to at least 30.
        val raw = if (cached > 0) cached else getSelectedCodecConfigFps()
        return normalizeUserFps(raw)
    }

    /**
     * 全屏显示
     */
    fun setDisplayFullscreen(enable: Boolean) {
        FigLogManager.info(TAG, "set display mode fullscreen=$enable")
        Config.getInstance(DSArkValue.application).setBoolean(DISPLAY_FULLSCREEN, enable)
        // Leaving fullscreen drops the requested encode size, so getWidth and getHeight return to
        // the codec param.
        if (!enable) {
            clearRequestedEncodeSize()
        }
    }

    fun getDisplayFullscreen(): Boolean {
        val isFullscreen = Config.getInstance(DSArkValue.application).getBoolean(DISPLAY_FULLSCREEN, false)
        FigLogManager.info(TAG, "get display mode fullscreen=$isFullscreen")
        return isFullscreen
    }

    /**
     * 拉流为720p
     */
    fun setDisplay720P(use_720_display: Boolean) {
        FigLogManager.info(TAG, "set display 720p $use_720_display")
        Config.getInstance(DSArkValue.application).setBoolean(DISPLAY_720p, use_720_display)
    }

    fun getDisplay720P(): Boolean {
        val getDisplay720P = Config.getInstance(DSArkValue.application).getBoolean(DISPLAY_720p, false)
        FigLogManager.info(TAG, "get display 720p $getDisplay720P")
        return getDisplay720P
    }

    /**
     * 显示fps
     */
    fun setShowFps(show_fps: Boolean) {
        FigLogManager.info(TAG, "set show fps $show_fps")
        Config.getInstance(DSArkValue.application).setBoolean(SHOW_FPS, show_fps)
    }

    fun getShowFps(): Boolean {
        val showFps = Config.getInstance(DSArkValue.application).getBoolean(SHOW_FPS, true)
        FigLogManager.info(TAG, "get show fps $showFps")
        return showFps
    }

    /**
     * 用户可选帧率统一下限为 30。
     */
    private fun normalizeUserFps(fps: Int): Int = fps.coerceAtLeast(USER_MIN_VIDEO_FPS)

    /**
     * 传入的 fps 仅作缺省值；本地已设置则使用本地帧率。
     */
    private fun resolveFpsWithLocalFirst(serverOrDefaultFps: Int): Int {
        // Example: server 20 with nothing stored gives 30, with 120 stored gives 120, and with 25
        // stored gives 30. A failing Config read keeps the server value.
        var resolved = normalizeUserFps(serverOrDefaultFps)
        try {
            val local = Config.getInstance(DSArkValue.application).getInt(FPS_KEY, 0)
            if (local > 0) {
                resolved = normalizeUserFps(local)
            }
        } catch (_: Exception) {
        }
        return resolved
    }

    /** 同步展示帧率（含会话有效帧率）。 */
    private fun syncDisplayFps() {
        val orgFps = getFPS()
        // Publishes only on change, so bound views are not notified of equal values.
        if (mDisplayFps.get() != orgFps) {
            mDisplayFps.set(orgFps)
        }
    }

    /**
     * Reduces any list to three levels titled VIP, HD and smooth, taking the first entry as the
     * top and the last as the bottom; the source keys are dropped. The middle is the
     * second-to-last entry for four or more, the middle entry for three, and otherwise the
     * average. Example: [8000, 6000, 4000, 2000] gives 8000/4000/2000, [8000, 2000] gives 5000 in
     * the middle, and a single entry fills all three.
     */
    private fun pickThreeLevelBitrates(source: List<FigGamingRoomBitrate>): List<FigGamingRoomBitrate> {
        if (source.isEmpty()) {
            return emptyList()
        }

        val highest = source.first().value
        val lowest = source.last().value
        val clearValue = when {
            source.size >= 4 -> source[source.size - 2].value
            source.size == 3 -> source[1].value
            else -> ((highest + lowest) / 2).coerceAtLeast(lowest)
        }

        return listOf(
            FigGamingRoomBitrate(
                BITRATE_TITLES[0],
                highest,
                BITRATE_LEVEL[0],
            ),
            FigGamingRoomBitrate(
                BITRATE_TITLES[1],
                clearValue,
                BITRATE_LEVEL[1],
            ),
            FigGamingRoomBitrate(
                BITRATE_TITLES[2],
                lowest,
                BITRATE_LEVEL[2],
            ),
        )
    }

    /**
     * The VIP level needs VIP; HD needs VIP, new-user status or paid game time; every other key is
     * allowed.
     */
    fun canUseBitrate(key: String): Boolean {
        return when (key) {
            BITRATE_VIP_TITLE -> FigGamingRoomVipManager.isVipUser()
            BITRATE_HD_TITLE -> FigGamingRoomVipManager.isVipUser()
                || FigGamingRoomVipManager.isNewUser()
                || FigGamingRoomVipManager.hasPayGameTime()
            else -> true
        }
    }

    /**
     * Initialised after the init block, so code run from init must not read these arrays; their
     * index order matches the three levels built in pickThreeLevelBitrates.
     */
    private val BITRATE_TITLES = arrayOf(BITRATE_VIP_TITLE, BITRATE_HD_TITLE, BITRATE_SMOOTH_TITLE)
    private val BITRATE_LEVEL = arrayOf(4, 2, 1)
}
