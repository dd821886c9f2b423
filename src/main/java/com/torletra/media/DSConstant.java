/*
 * Collects the shared constants and plain data holders of the media layer. Most enums store a
 * fixed int or string code, read through getValue, getType, getName, toInt or a public value
 * field, so that code does not depend on declaration order. A few also map raw ints back to
 * constants through a static valueOf(int) that falls back to a default for unlisted input. The
 * data classes keep public mutable fields and build a log line in toString. Some of those toString
 * methods read collections or arrays and need them set first.
 */
package com.torletra.media;

import java.util.Arrays;
import java.util.Vector;

public final class DSConstant {

/**
 * Reason for starting a stream pull; each constant stores its code explicitly and getType returns
 * it, so the code stays fixed if constants are reordered, though here codes 0 to 4 equal the
 * ordinals.
 */
public static enum PULL_STREAM_REASON
    {
    /**
     * 默认拉流
     */
    DEFAULT_PULL_STREAM(0),

    /**
     * 码率切换重拉流
     */
    SWITCH_BITRATE_STREAM(1),

    /**
     * 线路切换重拉流
     */
    SWITCH_LINE_STREAM(2),

    /**
     * 异常切换重拉流
     */
    EXCEPTION_PULL_STREAM(3),

    /**
     * 预览拉流
     */
    PREVIEW_PULL_STREAM(4);
    ;

    private final int type;

    PULL_STREAM_REASON(int type)
    {
            this.type = type;
    }

    public int getType()
        {
        return this.type;
    }
    };


/**
 * Codes run from 0 for UNKNOW to 5 in declaration order and are read only through getType; no
 * int-to-constant lookup exists here, so a caller holding a raw code must scan values().
 */
public static enum ON_PLAY_PARAM_REASON
    {
    /**
     * 未知原因
     */
    UNKNOW(0),

    /**
     * 拉流
     */
    START_STREAM(1),

    /**
     * 重拉流
     */
    RESTART_STREAM(2),

    /**
     * 用户切换码率但线路无变化
     */
    SWITCH_STREAM_BY_USER(3),

    /**
     * 自动切换码率但线路无变化
     */
    SWITCH_STREAM_BY_AUTO(4),

    /**
     * p2p切流
     */
    SWITCH_STREAM_BY_PCDN(5);
    ;

    private final int type;

    ON_PLAY_PARAM_REASON(int type)
    {
            this.type = type;
    }

    public int getType()
        {
        return this.type;
    }
    };

    /**
     * getType yields 0 for NOT_SUPPORT_P2P and rises by one per constant, so type > 0 separates
     * either P2P mode from none.
     */
    public static enum CONFIG_P2P_SUPPORT_TYPE
    {
        /**
         * 不支持P2P
         */
        NOT_SUPPORT_P2P(0),

        /**
         * scdn走并发流
         */
        SUPPORT_NORMAL_P2P(1),

        /**
         * 新p2p(xp2p)
         */
        SUPPORT_XP2P(2);
        ;

        private final int type;

        CONFIG_P2P_SUPPORT_TYPE(int type)
        {
            this.type = type;
        }
        public int getType()
        {
            return this.type;
        }
    };

    public static class RemoteVideoStats {
    };

    public static class RemoteAudioStats {
    };

    public static class LocalVideoStats {
    };

    public static class LocalAudioStats {
    };

    public static class RtcStats {
    };

    public static class HYRemotePlayStatus {
    }

    public static class HYLocalPublishStatus {
    }

    public static final class HYPublishMutliMode {
    }

    public static class HYCloudGameInfo {
    }

    public static class HySafeRoiMaskProto {
    }

    /**
     * Codes start at 1, Broadcast 1 and Sei 2, so getValue never returns 0 for a valid constant.
     */
    public enum HyStructuredMessageType {
        StructuredMsgTypeBroadcast(1),
        StructuredMsgTypeSei(2);
        private final int value;
        HyStructuredMessageType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    public static class HyMaskShape {
    }

    public static class HyDtsInfo {
    }

    /**
     * Carries no numeric code, so only the name or ordinal (SeiDts 0, Dts 1) identifies a
     * constant; inserting a constant before Dts would shift its ordinal.
     */
    public enum DtsType {
        SeiDts,
        Dts
    }

    public static final class RtmpStatus  {
    }

    public static final class ChannelState {
    }

    public static final class ChannelType {
    }

    /**
     * All five fields are primitive longs defaulting to 0, so toString works even on a record
     * nothing has filled in.
     */
    public static class SignalFrameStatInfo {
        public long       mMsgID;                     //消息唯一id
        public long       mTotalDelay;                //端到端整体延时
        public long       mSendTime;                  //发送时间
        public long       mRecvTime;                  //接收时间
        public long       mRenderTime;                //渲染时间

        @Override
        public String toString() {
            return "mMsgID = " + mMsgID + " mTotalDelay = " + mTotalDelay + " mSendTime = " + mSendTime + " mRecvTime = " + mRecvTime + " mRenderTime = " + mRenderTime;
        }
    }

    public static final class HYAecType {
    }

    /**
     * Source codes 0 to 2 in declaration order; getValue returns them.
     */
    public static enum HYAudioSourceType {
        AudioSourceTypeMic(0),
        AudioSourceTypeOuterPCM(1),
        AudioSourceTypeMix(2);
        private final int value;
        HYAudioSourceType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * No explicit codes: each error kind is identified by name or by ordinal, from 0 for
     * audioDeviceInitError to 3 for audioDeviceNoneError.
     */
    public static enum AudioDeviceErrorType {
        audioDeviceInitError, //音频设备初始化错误
        audioDeviceRuntimeError, // 音频设备运行时错误
        audioDevicePermissionError, // 音频录音权限错误
        audioDeviceNoneError; //无音频设备异常
    }

    /**
     * All fields are primitives, so toString prints zeros and false for an unset config rather
     * than failing.
     */
    public static class HYAudioUploadChannelConfig {
        public int  audioSource;
        public int  audioSample;
        public int  audioChannels;
        public int  recordQualityLevel;
        public int  codeRate;
        public boolean enableVad;

        @Override
        public String toString() {
            return "AudioSource = " + audioSource + " AudioSample = " + audioSample + " AudioChannels = " + audioChannels + " AudioRecordQualityLevel = " + recordQualityLevel + " AudioCodeRate = " + codeRate + " EnableVad = " + enableVad;
        }
    }

    /**
     * systemName may be null; string concatenation in toString prints it as the text null.
     */
    public static class HYVoiceRoomLoginConfig {
        public int  audioCodeType;
        public String  systemName;
        public long timeout;

        @Override
        public String toString() {
            return "AudioCodeType = " + audioCodeType + " SystemName = " + systemName + " TimeOut = " + timeout;
        }
    }

    /**
     * Codes 0 to 11 equal the declaration order, so values()[code] and getValue agree for every
     * constant; reordering would break that match while getValue would stay correct.
     */
    public static enum HYVoiceLoginStatus {
        MET_GETMP(0),               ///< @if English Getting mp IP address  @endif ///< @if Chinese 正在获取mp地址 @endif
        MET_GETMP_NORESOURCES(1),   ///< @if English No available mp, please try again later  @endif ///< @if Chinese 没有可用的MP，请稍后再试 @endif
        MET_GETMP_NOMATCHING(2),    ///< @if English No Matching mp  @endif ///< @if Chinese 没有合适的MP @endif
        MET_GETMP_SUCCESS(3),       ///< @if  @endif ///< @if Chinese 获取mp地址成功 @endif
        MET_CONNECT(4),             ///< @if English Connecting server  @endif ///< @if Chinese 正在连接服务器 @endif
        MET_CONNECTED(5),           ///< @if English Connect server success  @endif ///< @if Chinese 成功连接服务器 @endif
        MET_RECONNECT(6),           ///< @if English Reconnecting ... @endif ///< @if Chinese 正在重连 @endif
        MET_LOGIN(7),               ///< @if English Logining @endif ///< @if Chinese 正在登录 @endif
        MET_LOGIN_SUCCESS(8),       ///< @if English Login SUCCESS @endif ///< @if Chinese 登录成功 @endif
        MET_LOGIN_REJECT(9),        ///< @if English Reject By Server @endif ///< @if Chinese 服务端拒绝 @endif
        MET_LOGOUT(10),              ///< @if English Logout Request @endif ///< @if Chinese 登出请求 @endif
        MET_TIMEOUT(11);             ///< @if English Timeout @endif ///< @if Chinese 超时 @endif
        private final int value;
        HYVoiceLoginStatus(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * getValue returns 0 for codeTypeAac and 1 for codeTypeOpus.
     */
    public static enum HYAudioCodeType {
        codeTypeAac(0),
        codeTypeOpus(1);
        private final int value;
        HYAudioCodeType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    public static class HYVoiceRoomConfig {
    }

    /**
     * Unlike most enums here, the code is a public final field read directly as value, with no
     * getter; the explicit private constructor matches what enum constructors are anyway.
     */
    public static enum NetWorkTestConfig {
        BandWidthValue(0),     //设置默认码率，单位Kbps
        NetWorkResInterval(1), //设置上报质量心跳上报时间间隔s, 如果设置的过大，可能服务器在回调后，就被kick了
        NetWorkTestDuration(2),//设置测试时间，单位，s
        BandWidthHigh_Rate(3),//高速网络区间，单位，Kbps, 当上传码率在这个区间之内，返回HighQuality
        BandWidthMid_Rata(4); //中速网络区间，单位，Kbps, 当上传码率在这个区间之内，返回MidQuality
        public final int value;

        private NetWorkTestConfig(int value) {
            this.value = value;
        }
    }

    /**
     * Codes 0 and 1 are the error and failure outcomes and 2 and 3 the quality grades, so value >=
     * 2 marks a test that produced a grade.
     */
    public static enum uploadTestResult {
        testError(0),   //测试出错
        testFail(1),  //测试失败，退出房间
        testMidQuality(2), //测试结果，当前网络质量为中
        testHighQuality(3); //测试结果，当前网络质量为高
        public final int value;

        private uploadTestResult(int value) {
            this.value = value;
        }
    }

    public static class ControlNetAppId {
    }

    public static class signalStreamReqStatus {
    }

    /**
     * toString prints data.length and seis.size() instead of contents, so data and seis must be
     * non-null before it is called or it throws NullPointerException; strides and offsets may be
     * null, which Arrays.toString prints as null.
     */
    public static class HYDecodedVideoData {
        public int                 width;
        public int                 height;
        public int                 arraySize;
        public int[]               strides;
        public int[]               offsets;
        public byte[]              data;
        /**
         * Raw Vector, so its element type is not checked at compile time; only its size is read
         * here.
         */
        public Vector              seis;
        public long                decodedFrameId;
        public int                 pts;

        @Override
        public String toString() {
            return "HYDecodedVideoData{" +
                    "width=" + width +
                    ", height=" + height +
                    ", arraySize=" + arraySize +
                    ", strides=" + Arrays.toString(strides) +
                    ", offsets=" + Arrays.toString(offsets) +
                    ", dataLength=" + data.length +
                    ", decodedFrameId=" + decodedFrameId +
                    ", pts=" + pts +
                    ", vSeisSize=" + seis.size() +
                    '}';
        }
    }

    /**
     * normal360 carries 0 and planetary 1 in the public final value field.
     */
    public static enum PanoramaType {
        normal360(0),       // 普通360度视频
        planetary(1);       // 小行星视频

        public final int value;
        PanoramaType(int v) {value = v;}
    }

    /**
     * Codes are bit flags: a base of 1 (360) or 8 (180), optionally ORed with threed 0x02 and
     * topbottom 0x04. For example panoramic360_3d_topbottom is 1|2|4 = 7 and
     * panoramic180_3d_leftright is 8|2 = 10, so (value & VRStyle.threed) != 0 tests for 3D.
     */
    public static enum VRStyle {
        panoramic360(1),
        /**
         * panoramic360.value is already set because constants are built in declaration order; the
         * qualified VRStyle.threed is used because the flag is declared further down, and as a
         * compile-time constant it is inlined, giving 1|2 = 3.
         */
        panoramic360_3d_leftright(panoramic360.value|VRStyle.threed),
        panoramic360_3d_topbottom(panoramic360.value|VRStyle.threed|VRStyle.topbottom),
        panoramic180(8),
        /**
         * 8|2 = 10; the next constant adds topbottom for 8|2|4 = 14.
         */
        panoramic180_3d_leftright(panoramic180.value|VRStyle.threed),
        panoramic180_3d_topbottom(panoramic180.value|VRStyle.threed|VRStyle.topbottom);

        /**
         * These flag bits must not overlap the base values 1 and 8, or two layouts could end up
         * with the same code.
         */
        public static final int threed     = 0x02;
        public static final int topbottom  = 0x04;

        public final int value;
        VRStyle(int v) {value = v;}

        public int getValue() {return value;}
    }

    public static class ExtraMetaDataKey
    {
    }

    public static class ClientTypeKey {
        /**
         * Mutable static field starting at 2; it is shared by every reader of the class, so an
         * assignment anywhere changes what all of them see.
         */
        public static int clientType = 2;
    }

    public static class CloudStreamTaskModifyReq {
    }

    /**
     * mix, rtmp and superResolution may each be null and print as null, but a non-null mix whose
     * vectors are null makes toString throw, because CloudStreamTaskMix.toString calls size() on
     * them.
     */
    public static class CloudStreamTaskModifyCommonReq {
        public String streamName;
        public CloudStreamTaskMix mix;
        public CloudStreamTaskRtmp rtmp;
        public CloudStreamTaskSuperResolution superResolution;
        @Override
        public String toString() {
            return "CloudStreamTaskModifyCommonReq{" +
                    ",mStreamName = "+streamName+
                    ",mMix = "+ mix +
                    ",mRtmp = "+rtmp+
                    ",mSuperResolution = "+superResolution+"}";
        }
    }

    /**
     * Both strings may be null; toString prints them as null.
     */
    public static class CloudStreamTaskRtmp {
        public String transferParams;       //转推的rtmp过程参数
        public String cdnStreamName;        //转推cdn的流名称
        @Override
        public String toString() {
            return "CloudStreamTaskRtmp{" +
                    "rtmp_transfer_params = " + transferParams +
                    ", cdn_streamName =" + cdnStreamName+"}";
        }
    }

    /**
     * toString reads the sizes of mediaInputInfos and resourceInputInfos, so both raw Vectors must
     * be non-null before logging; outputInfo may be null.
     */
    public static class CloudStreamTaskMix {
        public CloudMixType mixType;             //云端合流类型
        public Vector mediaInputInfos;     //输入内容中的媒体流内容信息合集
        public Vector resourceInputInfos;  //输入内容中的资源内容信息合集
        public CloudMixOutputInfo outputInfo;               //输出内容信息
        @Override
        public String toString() {
            return "CloudStreamTaskMix{" +
                    "cloudMixType=" + mixType +
                    ", mediaInputInfoVector size =" + mediaInputInfos.size() +
                    ", resourceInputInfoVector size=" + resourceInputInfos.size() +
                    ", outputInfo =" + outputInfo +"}";
        }
    }

    /**
     * No explicit codes: TASK_RES_NORMAL is ordinal 0 and TASK_RES_TIMEOUT ordinal 1.
     */
    public enum CloudStreamTaskResCode {
        TASK_RES_NORMAL,                //正确的请求结果
        TASK_RES_TIMEOUT;               //超时的请求结果
    }

    /**
     * Codes start at 1: text is 1 and image 2.
     */
    public enum ResourceType {
        text(1),        //文本类型
        image(2);       //图片类型

        private final int value;
        private ResourceType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Mix mode codes 1 and 2, read through getValue.
     */
    public enum CloudMixType {
        lowLatency(1),          //高码率高解码延时非平滑
        smooth(2);              //参考码率低解码延时平滑

        private final int value;
        private CloudMixType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }


    /**
     * All fields are primitives, so toString works on a fresh instance and shows zeros and false.
     */
    public static class CloudMixOutputInfo {
        public static class HyCodeType {
        }

        public static class HyChannelLayout {
        }

        public int width;                       //混合视频宽度
        public int height;                      //混合视频高度
        public int bitrate;                     //混合视频码率kBps
        public int frameRate;                   //混合视频帧率fps
        public int codeType;                    //混合视频编码格式
        public int audioSampleRate;             //混合音频采样率
        public int audioChannels;               //混合音频通道数
        public int audioChannelLayout;          //混合音频通道布局
        public int outUseModel;                 //输出使用模式
        public boolean forceMixOutput;          //是否混合输出

        @Override
        public String toString() {
            return "CloudMixOutputInfo{" +
                    "width=" + width +
                    ", height=" + height +
                    ", bitrate=" + bitrate +
                    ", frameRate=" + frameRate +
                    ", codeType=" + codeType +
                    ", audioSampleRate=" + audioSampleRate +
                    ", audioChannels=" + audioChannels +
                    ", audioChannelLayout=" + audioChannelLayout +
                    ", outUseModel=" + outUseModel +
                    ", forceMixOutput=" + forceMixOutput +
                    '}';
        }
    }

    public static class CloudMixCdnInfo {
    }


    public static class cloudMixResourceInputInfo {
    }

    public static class cloudMixMediaInputInfo {
        public static class mixModel {
        }

        public static class scaleType {
        }
    }

    public static class CloudMixPosInfo {
    }

    /**
     * enable defaults to false, so a new instance reports super-resolution off.
     */
    public static class CloudStreamTaskSuperResolution {
        public boolean enable;              //是否开启超分
        @Override
        public String toString() {
            return "CloudStreamTaskSuperResolution{" +
                    "isEnable=" + enable +
                    '}';
        }
    }

    public static class MonitorReportInfo
    {
        public String appName;
        public String reportUrl;

        public String configUrl;

        /**
         * Overrides Object.toString without the annotation; unset strings print as null.
         */
        public String toString()
        {
            return "appName : " + appName + ", reportUrl : " + reportUrl + ", configUrl : " + configUrl ;
        }

    }

    public static class SignalClientInfo
    {
        public String appUa;

        public String appSrc;

        public int runEnv;

        /**
         * Set to false explicitly; the other fields default to null or 0.
         */
        public boolean enableSignalNormalCallback = false;

        public String toString()
        {
            return "appUa : " + appUa + "appSrc : " + appSrc + ", runEnv : " + runEnv + ", enableSignalNormalCallback : " + enableSignalNormalCallback;
        }

    }

    /**
     * Codes start at 1, so ordinal and value differ by one: overseasOfficial is ordinal 2 but
     * value 3.
     */
    public static enum RunEnvType
    {
        domesticOfficial(1), // 国内正式环境
        domesticDebug(2), // 国内灰度环境
        overseasOfficial(3), // 海外正式环境
        overseasDebug(4); // 海外灰度环境

        private final int value;

        /**
         * 构造
         *
         * @param value 枚举值
         */
        private RunEnvType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }
    };

    public static class TsdbReportExtensionKey{
    }

    /**
     * Codes begin at -1, so KStatusFollowSystem is ordinal 0 but value -1 and KStatusForceOff
     * ordinal 3 but value 2; the numeric setting must come from getValue, not ordinal.
     */
    public static enum AudioLoudspeakerStatusStrategy
    {
        KStatusFollowSystem(-1), //!< follow system
        KStatusOnIfUsingBuildInDevice(0), // The default mode
        KStatusForceOn(1),                // force on
        KStatusForceOff(2);               // force off

        private final int value;

        private AudioLoudspeakerStatusStrategy(int value)
        {
            this.value = value;
        }


        public int getValue()
        {
            return value;
        }

    };

    /**
     * No numeric codes: only the name or ordinal, LeftTop 0 to RightBottom 3, identifies a corner,
     * so the order of the four constants matters.
     */
    public static enum WaterMarkOrigin
    {
        LeftTop, // 左上角
        LeftBottom, // 左下角
        RightTop, // 右上角
        RightBottom, // 右下角
    };

    // 视频显示的缩放模式
    public enum ScaleMode {
        AspectFit(0), ///保持原图尺寸填到目标区域
        FillParent(1),///整个原图直接拉伸到目标区域
        ClipToBounds(2),///原图等比（触摸时不要梯形）缩放保证铺满目标区域但可能有部分内容看不到。
        ClipToBounds2(3),///演示定制化行为
        ClipToBounds3_16X9(4),///原图按 16:9 比例多余部分竖直裁剪掉来铺满目标区域
        ClipToBounds4_4X3(5);///原图按 4:3   比例多余部分竖直裁剪掉来铺满目标区域

        /**
         * Set once by the private constructor; for all six modes it equals the ordinal, 0 to 5.
         */
        public final int value;
        private ScaleMode(int value) {
            this.value = value;
        }
    };

    public static final class LoginModel {
    }

    public static class AudioQualityMode {
    }

    public static final class AudioMode {
    }

    public static final class MediaQuality {
    }

    public static final class ConfigKey {
    }
    public static class VideoStaticStageKey {
    }

    public static final class StreamType {
    }

    public static final class DecoderType {
    }

    public static final class LoginUserMode
    {
    }

    public static final class VpProtocolVersion
    {
    }

    /**
     * No codes: SurfaceView is ordinal 0 and TextureView 1.
     */
    public enum PlayerViewType {
        SurfaceView,
        TextureView
    }

    /**
     * SIMPLIFIED carries 0 and GPURENDER 1.
     */
    public enum HardDecoderStaffMode {
        SIMPLIFIED(0),
        GPURENDER(1);
        private final int value;
        HardDecoderStaffMode(int _value) {
            this.value = _value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Product codes 0 to 3 in declaration order.
     */
    public enum PRODUCT_TYPE {
        HUYA(0),
        HOOYA(1),
        YU_YIN_JIAO_YOU(2),
        GANGUP(3);
        private final int value;
        PRODUCT_TYPE(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Codes are not ordinals: I420 carries 3 and RGBA 19, so only getValue yields the stored
     * number.
     */
    public enum VIDEO_COLOR_FORMAT {
        VIDEO_COLOR_FORMAT_I420(3),
        VIDEO_COLOR_FORMAT_RGBA(19);
        private final int value;
        VIDEO_COLOR_FORMAT(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0 to 6 match declaration order, LINK_MIC_RESERVED included.
     */
    public enum LINK_MIC_TYPE {
        LINK_MIC_STANDARD(0),
        LINK_MIC_PURE_AUDIO(1),
        LINK_MIC_RESERVED(2),
        LINK_MIC_JIAOYOU(3),
        LINK_MIC_PURE_VIDEO(4),
        LINK_MIC_SCRIPT(5),
        LINK_MIC_CLOUDGAME_LIVE(6);
        private final int value;
        LINK_MIC_TYPE(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    public static final class HYVideoEncodePresetType
    {
    }

    /**
     * Codes do not follow declaration order: VIDEO_UNKNOW_FRAME is ordinal 0 but value 255,
     * VIDEO_I_FRAME ordinal 1 but value 0, and VIDEO_YY_FRAME is -10000. With no int-to-constant
     * lookup here, a raw code must be matched against getValue of each entry in values().
     */
    public enum VIDEO_FRAME_TYPE {
        VIDEO_UNKNOW_FRAME(255),
        VIDEO_I_FRAME(0x00),
        VIDEO_P_FRAME(0x01),
        VIDEO_B_FRAME(0x02),
        VIDEO_P_FRAME_SEI(0x03),
        VIDEO_IDR_FRAME(0x04),
        VIDEO_SPS_FRAME(0x05),
        VIDEO_PPS_FRAME(0x06),
        VIDEO_HEADER_FRAME(0x07),
        VIDEO_ENCODED_DATA_FRAME(0x08),
        VIDEO_YY_FRAME(-10000);
        private final int value;
        VIDEO_FRAME_TYPE(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * getName returns a slash-separated label that differs from the built-in name(): for
     * ENCODE_AUTO, getName() is Encode/Auto while name() is ENCODE_AUTO.
     */
    public enum VIDEO_ENCODE_TYPE {
        ENCODE_AUTO("Encode/Auto"),
        ENCODE_AVC_HARDWARE("Encode/AvcHardware"),
        ENCODE_AVC_SOFTWARE("Encode/AvcSoftware"),
        ENCODE_HEVC_HARDWARE("Encode/HevcHardware"),
        ENCODE_HEVC_SOFTWARE("Encode/HevcSoftware");
        /**
         * A field called name sits beside the final Enum.name() method without clashing, since
         * Java keeps fields and methods in separate namespaces.
         */
        private final String name;
        VIDEO_ENCODE_TYPE(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
    }

    /**
     * Codes written in hex: AACPLUS is 1, AAC_128K 0x23 = 35 and AAC_192K 0x25 = 37, while
     * UNKNOWN_CODEC is -1000.
     */
    public enum AUDIO_ENCODE_TYPE {
        UNKNOWN_CODEC(-1000),
        /** 极速模式音频 **/
        AACPLUS(0x01),
        /** AAC LC 128K **/
        AAC_128K(0x23),
        /** AAC LC 192K **/
        AAC_192K(0x25);
        private final int value;
        AUDIO_ENCODE_TYPE(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Policy codes 0 to 2 in declaration order.
     */
    public enum RtmpFlowControlPolicy {
        kNoPolicy(0),               // 无限制
        kFastReactingPolicy(1),     // 不合并报文，尽快发送报文
        kTimeWindowsPolicy(2);      // 合并一定时间窗口报文再发送
        private final int value;
        RtmpFlowControlPolicy(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Video sources take codes 1 to 4 and audio sources 5 to 7, with 0 for unknown.
     */
    public enum PUBLISH_SOURCE {
        UNKNOWN_SOURCE(0),
        VIDEO_SOURCE_CAMERA(1),         //camera捕捉的视频
        VIDEO_SOURCE_YUV(2),            //外部输入的YUV视频
        VIDEO_SOURCE_ENCODED(3),        //已经编码好的视频
        SOURCE_SCREEN_RECORD(4),        //录屏采集的视频
        AUDIO_SOURCE_MIC(5),            //默认Mic采集的音频
        AUDIO_SOURCE_PCM(6),            //外部输入PCM音频数据
        AUDIO_SOURCE_ENCODED(7);        //已编码好的音频输入数据
        private final int value;
        PUBLISH_SOURCE(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Protocol codes 0 to 2, read through getType.
     */
    public enum PUBLISH_PROTOCOL {
        UNKNOWN_PUBLISH(0),     //未知
        RTMP_PUBLISH(1),        // RTMP 推流
        UDP_PUBLISH(2);        //自研UDP 推流
        private final int type;
        PUBLISH_PROTOCOL(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
    }

    /**
     * Codes leave gaps: link events use 1 to 5, video events 20 to 24, audio events 40 and 41,
     * then 50 and 51. VIDEO_STREAM_ARRIVE is therefore ordinal 6 but value 20, so only getValue
     * gives the event code.
     */
    public enum LivePlayerPlayEventType {

        PLAY_EVENT_UNKNOW(0),
        STREAM_LINK_CONNECT(1),        // 正在连接直播服务
        STREAM_LINK_CONNECTED(2),      // 已经连接直播服务
        STREAM_LINK_DISCONNECTED(3),   // 直播服务断开通知
        STREAM_LINK_SERVER_REJECT(4),   // 直播服务拒绝
        STREAM_BROKEN_NOTIFY(5),      // 直播流中断
        VIDEO_STREAM_ARRIVE(20),  // 视频流到达
        VIDEO_STREAM_START(21),  // 视频开始
        VIDEO_STREAM_STOP(22),   // 视频流停止
        VIDEO_RENDER_START(23),  // 开始渲染视频
        VIDEO_RENDER_STOP(24),   // 停止渲染视频
        AUDIO_STREAM_ARRIVE(40),    //音频流到达
        AUDIO_STREAM_STOP(41),      //音频流停止

        /**
         * http链接
         */
        FLV_OVER_HTTP_LINK(50),          //flv over http link里支持的事件

        /**
         * 视频编码类型
         */
        VIDEO_CODE_TYPE(51);
        private final int value;
        LivePlayerPlayEventType(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0 to 4 cover the general decoder errors, 100 to 104 the HEVC ones and 1000 a codec
     * exception; HARD_HEVC_DECODE_ERROR is ordinal 5 but value 100, and CODEC_EXCEPTION ordinal 10
     * but value 1000.
     */
    public enum HYPlayerVideoDecodeError {
        HARD_DECODE_ERROR(0),        //硬解码错误
        HARD_DECODE_CLOSE(1),       //硬解码失败被关闭
        HARD_DECODE_RELEASE(2),     //硬解码器被释放
        HARD_DECODE_NOSUPPORT(3),   //硬解失败
        SOFT_DECODE_NOSUPPORT(4),   //软解失败
        HARD_HEVC_DECODE_ERROR(100),        //硬解码错误
        HARD_HEVC_DECODE_BEFORE_ERROR(101),       //硬解码初始化前自动关闭硬解
        HARD_HEVC_DECODE_AFTER_ERROR(102),     //硬解码初始化后自动关闭硬解
        HARD_HEVC_DECODE_NOSUPPORT(103),   //硬解失败
        SOFT_HEVC_DECODE_NOSUPPORT(104),   //软解失败
        CODEC_EXCEPTION(1000);      //解码异常
        private final int value;
        HYPlayerVideoDecodeError(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }
    }

    /**
     * Same constant names and codes as HYPlayerVideoDecodeError but a distinct type, so a constant
     * of one never equals a constant of the other and converting needs a lookup by name or by
     * getValue.
     */
    public enum LivePlayerError {
        HARD_DECODE_ERROR(0),        //硬解码错误
        HARD_DECODE_CLOSE(1),       //硬解码失败被关闭
        HARD_DECODE_RELEASE(2),     //硬解码器被释放
        HARD_DECODE_NOSUPPORT(3),   //硬解失败
        SOFT_DECODE_NOSUPPORT(4),   //软解失败
        HARD_HEVC_DECODE_ERROR(100),        //硬解码错误
        HARD_HEVC_DECODE_BEFORE_ERROR(101),       //硬解码初始化前自动关闭硬解
        HARD_HEVC_DECODE_AFTER_ERROR(102),     //硬解码初始化后自动关闭硬解
        HARD_HEVC_DECODE_NOSUPPORT(103),   //硬解失败
        SOFT_HEVC_DECODE_NOSUPPORT(104),   //软解失败
        CODEC_EXCEPTION(1000);      //解码异常
        private final int value;

        LivePlayerError(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /*
     *  点播统计信息key
     */
    public enum VodStatisticsKey
    {
        VodVideoUnKnow,
        VodVideoSmoothness, /*视频流畅度*/
        VodVideoFirstDelta, /*首个视频关键帧时间到播放时done事件的时间差*/
        VodVideoNoPicture;  /*发生黑屏的次数*/
        /**
         * Overloads the built-in valueOf(String) with a lookup by raw int key; only 541, 1035 and
         * 1036 are mapped, and every other int, 0 included, returns VodVideoUnKnow.
         */
        public static VodStatisticsKey valueOf(int i)
        {
            switch (i){
                case 541:
                    return VodVideoSmoothness;
                case 1035:
                    return VodVideoFirstDelta;
                case 1036:
                    return VodVideoNoPicture;
                default:
                    break;
            }

            return VodVideoUnKnow;
        }
    }

    /*
    *  直播更新点播m3u8模式，
    */
    public enum VodLiveM3u8UpdateDuration
    {
        VODLIVE_UPDATE_FULL(0), //保持原有逻辑，全量更新m3u8
        VODLIVE_UPDATE_APPEND(1);  //只更新当前最新的m3u8分片
        private final int type;

        VodLiveM3u8UpdateDuration(int type)
        {
            this.type = type;
        }

        /**
         * Returns 0 for VODLIVE_UPDATE_FULL and 1 for VODLIVE_UPDATE_APPEND.
         */
        public int getType()
        {
            return this.type;
        }
    }


    /*
    *  点播错误码定义
    */
    public enum VodErrorCode
    {
        DNSResolve(0), /*DNS解析失败*/
        ConnectError(1), /*连接时的错误*/
        ConnectTimeout(2), /*连接超时*/
        ResponseTimeout(3), /*响应超时*/
        HTTPError(4), /*HTTP 错误*/
        Probe(5), /*探测错误：avformat_find_stream_info() failed*/
        ReadHeader(6),/*读取数据头失败*/
        ReadFrame(7), /*读取视频信息失败*/
        Seek(8), /*seek异常*/
        Inflate(9), /*解压失败*/
        CachedNotPlay(10),/*切片错误*/
        PullDataLacking(11), /*切片下载失败*/
        PullStreamFailed(12), /*拉流失败*/

        /**
         * Decode failures jump to 800 and 801 after 12, so here ordinal and code differ:
         * HardwareDecode is ordinal 13 but code 800.
         */
        HardwareDecode(800), /*硬解码失败*/
        CodecException(801), /*解码异常*/;
        private int value;

        VodErrorCode(int value)
        {
            this.value = value;
        }

        /**
         * Returns the stored code; for every listed constant, valueOf(toInt()) gives the same
         * constant back.
         */
        public int toInt()
        {
            return value;
        }

        /**
         * Maps a raw code back through an explicit switch; any unlisted code, such as 13 or 802,
         * falls through to DNSResolve, the same constant returned for code 0.
         */
        public static VodErrorCode valueOf(int code)
        {
            switch (code)
            {
                case 0: return DNSResolve;
                case 1: return ConnectError;
                case 2: return ConnectTimeout;
                case 3: return ResponseTimeout;
                case 4: return HTTPError;
                case 5: return Probe;
                case 6: return ReadHeader;
                case 7: return ReadFrame;
                case 8: return Seek;
                case 9: return Inflate;
                case 10: return CachedNotPlay;
                case 11: return PullDataLacking;
                case 12: return PullStreamFailed;

                case 800: return HardwareDecode;
                case 801: return CodecException;

                default:
                    break;
            }
            return DNSResolve;
        }
    };

    /*
    *  切换状态码定义
    */
    public enum SwitchingState
    {
        Switching,      //正在进行切换
        Ended,          //切换结束，用于切换成功
        Error_LastTS,   //切换失败，指令里的LastTS存在异常
        Error_NetWork,  //切换失败，网络问题
        Error_NotExist, //切换失败，当前没有点播
        Error_ING,      //切换失败，正在切换中，请稍后
        Error_Repeat,   //切换失败，指令重复
        Error_Unknow;   //切换失败，未知异常错误

        /**
         * Codes are one above the ordinals: 1 gives Switching (ordinal 0) and 7 gives
         * Error_Repeat. 0, 8 and every other unlisted int give Error_Unknow, which has no code of
         * its own.
         */
        public static SwitchingState valueOf(int type) {
            switch(type) {
                case 1:
                    return Switching;
                case 2:
                    return Ended;
                case 3:
                    return Error_LastTS;
                case 4:
                    return Error_NetWork;
                case 5:
                    return Error_NotExist;
                case 6:
                    return Error_ING;
                case 7:
                    return Error_Repeat;
                default:
                    return Error_Unknow;
            }
        }
    }

    /**
     * 下载状态
     */
    public enum DownloadState
    {
        Ready, //*<准备中状态
        Downloading, //*< 下载中状态
        Ended, //*< 下载完成状态
        Paused, //*< 已暂停下载状态
        Error, //*< 下载错误状态
        Stoped; //*< 已停止下载状态
        ;

        /**
         * Codes 0 to 5 equal the ordinals; any other int, such as -1 or 6, returns Ready, the same
         * as code 0.
         */
        public static DownloadState valueOf(int type) {
            switch(type) {
                case 0:
                    return Ready;
                case 1:
                    return Downloading;
                case 2:
                    return Ended;
                case 3:
                    return Paused;
                case 4:
                    return Error;
                case 5:
                    return Stoped;
                default:
                    return Ready;
            }
        }
    };

    /**
     * 定义点播播放状态
     */
    public enum VodPlayState
    {
        Start,
        Ready,   //!< 准备中状态
        Buffering,   //!< 缓冲中状态
        Playing,     //!< 播放中状态
        Ended,       //!< 播放结束状态
        Paused,      //!< 已暂停播放状态
        Stop,        //!< 已停止播放状态
        Error; //!< 正在播放发生错误

        /**
         * Codes 0 to 7 equal the ordinals; any other int returns Ready (code 1), not Start (code
         * 0), so valueOf(8) yields Ready.
         */
        public static VodPlayState valueOf(int type) {
            switch(type) {
                case 0:
                    return Start;
                case 1:
                    return Ready;
                case 2:
                    return Buffering;
                case 3:
                    return Playing;
                case 4:
                    return Ended;
                case 5:
                    return Paused;
                case 6:
                    return Stop;
                case 7:
                    return Error;
                default:
                    return Ready;
            }
        }
    };


    /**
     * video/avc and video/hevc are the standard Android MediaCodec MIME names for H.264 and H.265;
     * CODEC_MIME_NONE carries a string that names no standard codec.
     */
    public enum CODEC_MIME_TYPE {
        CODEC_MIME_NONE("video/unknow"),//none
        CODEC_MIME_H264("video/avc"), //h264
        CODEC_MIME_H265("video/hevc");//h265
        private final String type;
        CODEC_MIME_TYPE(String type) {
            this.type = type;
        }
        public String getType() {
            return type;
        }
    }

    //流类型
    public enum STREAM_MODE_TYPE {
        /**
         * Stream mode codes 0 to 12 follow declaration order and are read through getType.
         */
        UNKNOWN_STREAM(0),       //未知
        FLV_STREAM(1),           // HTTP-FLV 流
        P2P_STREAM(2),           // P2P 流
        HY_PRIVATE(3),           // 鹰私有协议播放
        FLAC_IN_FLV_STREAM(4),   // flac in flv
        VOD_HLS(5),              // hls协议播放点播
        FLAC_IN_P2P_STREAM(6),   // flac in P2P
        LIVE_HLS(7),             // 直播HLS
        VOD_LOCAL(8),            // 本地视频文件播放
        SIGNAL_STREAM(9),        // 信令数据流(透传)
        VOD_FILE_LIST(10),       //使用视频文件列表播放直播
        TX_XP2P_STREAM(11),     //腾讯云XP2P

        VOD_FILE_LIST_EX(12);       //使用视频文件列表播放直播
        ;

        private final int type;

        STREAM_MODE_TYPE(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return this.type;
        }
    }

    /**
     * SwitchingStatus and DownloadStatus are non-static inner classes, so each instance must be
     * created through an enclosing DSConstant instance, unlike the static nested classes around
     * them.
     */
    public class SwitchingStatus {
    }

    public class DownloadStatus {
    }

    public static class PrivateVideoStageTimeType {
    }

    public static class LiveSubscriberState {
    }

    public static class LiveSubscriberType {
    }

    public static class ViewType {
    }

    public static class VodError {
    }

    public static class VodTrickPlaySpeed {
    }

    /**
     * No codes: the player kind is identified by name or by ordinal 0 to 2.
     */
    public enum PlayerType {
        LIVE_PLAYER,
        OB_PLAYER,
        VOD_PLAYER
    }

    public static class VodState {
    }

    /**
     * low carries 0, mid 1 and high 2 in the public final value field.
     */
    public enum AudioVolumeLevel {
        low(0),
        mid(1),
        high(2);

        public final int value;
        AudioVolumeLevel(int value) {
            this.value = value;
        }
    }
}
