/*
 * Groups the media layer's message types as static nested classes of one holder, most of them
 * declared with no fields or methods, so only their class identity tells them apart. Two enums
 * carry logic: SwitchStreamResult.ErrorCode and OBStreamType each pair their constants with an int
 * code fixed at construction and expose it through an accessor. Each also offers a static
 * valueOf(int) that turns a raw code back into a constant through a switch, sending unknown codes
 * to a fallback constant. DecodedVideoData is the one nested class that inherits, taking its
 * members from DSConstant.HYDecodedVideoData. No state is shared and no call order is required.
 */
package com.torletra.media;

/**
 * Declares nothing but nested types, so each message type is referenced as DSMediaMessage.Name.
 * Being static nested classes, they can be created without an outer instance.
 */
public class DSMediaMessage {

    public static class AppIdChanged {
    }

    public static class ApplicationsType {
    }

    public static class AudioBluetoothConnect {
    }

    public static class AudioCaptureErrorInfo {
    }

    public static class AudioCaptureRate {
    }

    public static class AudioCaptureVolumeInfo {
    }

    public static class AudioDiagnResult {
    }

    public static class AudioDiagnoseResInfo {
    }

    public static class AudioFrameDecodedback {
    }

    public static class AudioHeadsetPlug {
    }

    public static class AudioLinkInfo {
    }

    public static class AudioLinkStatics {
    }

    public static class AudioRenderVolumeInfo {
    }

    public static class AudioUploadRate {
    }

    public static class AudioUsbOtgPlug {
    }

    public static class AudioUsbOtgReconnetResult {
    }

    public static class AudioVolumeInfo {
    }

    public static class CdnFlow {
    }

    public static class ChannelAudioStateInfo {
    }

    public static class ChatText {
    }

    public static class CloseOBGridStreamResult {
    }

    public static class CloudMixRes {
    }

    public static class CloudMixTaskRes {
    }

    public static class CloudStreamTaskRes {
    }

    public static class CodeTypeInfo {
    }

    public static class DecodedAudioData {
    }

    public static class DynamicBitrate {
    }

    public static class EncodedAudioData {
    }

    public static class EncodedVideoData {
    }

    public static class EncoderException {
    }

    public static class EncoderVideoStastic {
    }

    public static class ExtraMetaDataId {
    }

    public static class FirstFrameRenderNotify {
    }

    public static class FlvOverHttpLinkStatus {
    }

    public static class FlvParamsKey {
    }

    public static class HardwareCodecConfig {
    }

    public static class HYNetworkStatus {
    }

    public static class HYStreamDelay {
    }

    public static class HYStreamTotalDelay {
    }

    public static class JoinChannelResult {
    }

    public static class LoginVerifyRes {
    }

    public static class LoopbackAndMicRemix {
    }

    public static class LoopbackRecordError {
    }

    public static class MediaInnerCommandInfo {
    }

    public static class MediaSdkInitResult {
    }

    public static class MediaSdkReadyInfo {
    }

    public static class MicStateInfo {
    }

    public static class MixAudioVolume {
    }

    public static class MsgType {
    }

    public static class NetState {
    }

    public static class NoAvailableVP {
    }

    public static class NoVideoInfo {
    }

    public static class OnLanPlayerLoginStatus {
    }

    public static class OnPrivateVideoStageTime {
    }

    public static class OnStartAutoBitrateSwitch {
    }

    public static class OnStreamRecvFrameCount {
    }

    public static class PlayAudioStateInfo {
    }

    public static class PlayParam {
    }

    public static class PlayRenderInfo {
    }

    public static class PlayStreamStatus {
    }

    public static class PlaybackAudioRecord {
    }

    public static class PublishReady {
    }

    public static class PullOBGridStreamResult {
    }

    public static class RemotePlayStatus {
    }

    public static class RestartStream {
    }

    public static class SendAbnormality {
    }

    public static class SendAbnormalityKey {
    }

    public static class SetVpListResult {
    }

    public static class StartAudioSaveLocal {
    }

    public static class StopAudioSaveLocal {
    }

    public static class TsdbReportExtensionKey {
    }

    public static class UpdateAutoXp2pUrl {
    }

    public static class UploadTestReport {
    }

    public static class VideoP2PStataticsKey {
    }

    public static class VideoP2PStatInfo {
    }

    public static class VideoPublishStatus {
    }

    public static class VideoPublisherStatKey {
    }

    public static class VideoRequireAnIFrame {
    }

    public static class VideoRenderInfo {
    }

    public static class VideoStreamInfo {
    }

    public static class VideoTimeStatInfo {
    }

    public static class VideoUplinkLossRateInfo {
    }

    public static class VideoViewerStatKey {
    }

    public static class ViewerStreamKey {
    }

    public static class VodAudioStreamStatus {
    }

    public static class VodBufferChange {
    }

    public static class VodError {
    }

    public static class VodPlayerDecodedAudioData {
    }

    public static class VodStateChange {
    }

    public static class VodVideoSize {
    }

    public static class VodVideoStreamStatus {
    }

    public static class VideoCodeRateLevelSuggest {
    }

    public static class VideoMetaDataKey {
    }

    public static class AudioConfigKey {
    }

    public static class VideoCodeRateInfo {
    }

    public static class VideoConfigKey {
    }

    public static class VideoEncodecType {
    }

    public static class VideoFrameLossInfo {
    }

    public static class VODPlayerInfo {
    }

    public static class VODPlayerFirstRenderTime {
    }

    public static class VideoDecodeSlowInfo {
    }

    public static class VideoMetaInfo {
    }

    public static class VideoViewerStatInfo {
    }

    public static class StreamStatInfo {
    }

    public static class AppUplinkFlowInfo {
    }

    public static class VideoDecoderInfo {
    }

    public static class VideoFrameStatus {
    }

    public static class VideoNoHardDecodeInfo {
    }

    public static class VideoPublisherStatInfo {
    }

    public static class VideoDownlinkPlrInfo {
    }

    public static class VideoCodeRateChange {
    }

    public static class HYStreamServerTimeSync {
    }

    public static class PlayPreloadInfo {
    }

    /**
     * Unlike its empty neighbours, it scopes an ErrorCode enum; the class itself still declares no
     * fields or methods.
     */
    public static class SwitchStreamResult {

        /**
         * Pairs each constant with an int code from 0 to 8 in declaration order, so ordinal() and
         * toInt() agree for every constant. kUnknownError at 0 is also the result valueOf(int)
         * gives for codes it has no case for.
         */
        public enum ErrorCode {
            kUnknownError(0),
            kkTargetStreamNotExist(1),
            kStreamTypeNotMatch(2),
            kFormerSwitchNotComplete(3),
            kOpenNewStreamFailed(4),
            kCanceled(5),
            kSameCodeRate(6),
            kTimeout(7),
            kXp2pNotInit(8);
            
            /**
             * Set once by the constructor and never reassigned within the enum; toInt() returns
             * it.
             */
            private int mVal;

            ErrorCode(int val) {
                this.mVal = val;
            }

            /**
             * Overloads the compiler-generated valueOf(String), so the argument type picks which
             * one runs. Codes 1 to 8 return the matching constant. Code 0 has no case and lands in
             * default, which still yields kUnknownError, so toInt() and valueOf(int) round-trip
             * for every constant. Any other code, e.g. 9 or -1, also returns kUnknownError, so
             * valueOf(9).toInt() is 0, not 9.
             */
            public static ErrorCode valueOf(int code) {
                switch (code) {
                    case 1:
                        return kkTargetStreamNotExist;
                    case 2:
                        return kStreamTypeNotMatch;
                    case 3:
                        return kFormerSwitchNotComplete;
                    case 4:
                        return kOpenNewStreamFailed;
                    case 5:
                        return kCanceled;
                    case 6:
                        return kSameCodeRate;
                    case 7:
                        return kTimeout;
                    case 8:
                        return kXp2pNotInit;
                    default:
                        return kUnknownError;
                }
            }

            /**
             * Returns the raw code for passing across an int boundary; for kTimeout it is 7.
             */
            public int toInt() {
                return this.mVal;
            }
        }
    }

    public static class TransTimeInfo {
    }

    public static class VideoStreamType {
    }

    public static class VodTotalTime {
    }

    public static class VodPlayerDecodedVideoData {
    }

    public static class HYVodPlayerFilelistInfo {
    }

    public static class HYVodPlayerSeekComplete {
    }

    public static class VodPlayNeedUpdateM3U8Url {
    }

    public static class VodPlayTimeChange {
    }

    public static class VodSwitchComplete {
    }

    public static class SwitchingState {
    }

    /**
     * Adds nothing of its own: all its fields and methods come from DSConstant.HYDecodedVideoData,
     * so it can be passed wherever that type is expected.
     */
    public static class DecodedVideoData extends DSConstant.HYDecodedVideoData {
    }

    public static class VideoliveBroadcastInfo {
    }

    public static class VideoMedia2Statics {
    }

    public static class AudioSpeakerInfo {
    }

    public static class RtmpPublishStatus {
    }

    public static class RecorderRecord {
    }

    public static class RecorderStatus {
    }

    public static class RtmpReconnection {
    }

    public static class VideoStageTime {
    }

    public static class ServerRecodRes {
    }

    public static class PlayCodeRateType {
    }

    /**
     * Declared directly on DSMediaMessage rather than inside a result class. Its codes run from -1
     * to 2, and ST_None, holding -1, doubles as the fallback of valueOf(int).
     */
    public enum OBStreamType {
        ST_None(-1),
        ST_BackgroundStream(0),
        ST_GridStream(1),
        ST_FullStream(2);

        /**
         * Fixed by the constructor and returned by value(). It sits one below ordinal():
         * ST_GridStream has ordinal 2 but value 1.
         */
        private int mVal;

        OBStreamType(int val) {
            this.mVal = val;
        }

        // Unknown codes map to ST_None
        public static OBStreamType valueOf(int code) {
            // ST_None's own code -1 has no case, so it reaches default and still returns ST_None;
            // value() and valueOf(int) therefore round-trip for all four constants. A code such as
            // 3 also gives ST_None, whose value() is then -1 rather than 3.
            switch (code) {
                case 0:
                    return ST_BackgroundStream;
                case 1:
                    return ST_GridStream;
                case 2:
                    return ST_FullStream;
                default:
                    return ST_None;
            }
        }

        public int value() {
            return this.mVal;
        }
    }

    public static class CanDownloadTypes {
    }

    public static class DownloadProgress {
    }

    public static class DownloadState {
    }

    public static class SwitchingTypes {
    }

    public static class NetworkStatus {
    }

    public static class VideoUploadRate {
    }

    public static class NotifyChannelState {
    }

    public static class OnAudioFirstRender {
    }

    public static class RecvFrameStableInfo {
    }

    public static class EncodedVideoError {
    }

    public static class P2PCdnProxyLinkInfo {
    }

    public static class VodCacheRomTime {
    }

    public static class VodVideoRotateAngle {
    }

    public static class VodCacheTimeChange {
    }

    public static class VodLiveDomainChange {
    }

    public static class MediaToSignalInfo {
    }

    public static class EncodeSlowInfo {
    }

    public static class VideoMetaDataInfo {
    }

    public static class MediaStaticsKey {
    }

    public static class ServerRecordMode {
    }

    public static class PublisherClientType {
    }

    public static class VideoLinkInfo {
    }

    public static class MediaStaticModule {
    }
}
