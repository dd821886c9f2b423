/*
 * Runs upload actions on the Looper thread it is given. MediaSender posts Messages in which the
 * what code picks the action and obj carries its arguments. handleMessage unpacks them and calls
 * the TransferMgr taken from the engine at construction. Code 0 joins a channel, stores its config
 * and sets the engine's joined flag; code 5 replaces the stored config. Code 3 sends encoded
 * video, records encode timing into the shared stats store and notifies the SDK encode-frame
 * observer with size and codec read from the stored config.
 */
package app.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.IVideoEncodeFrameObserver;
import com.selranor.sdk.api.video.VideoEncodedFrame;
import com.selranor.transfer.push.TransferMgr;
import com.selranor.transfer.upload.api.UploadConfig;
import com.selranor.transfer.upload.api.VideoCaptureConfig;
import com.selranor.transfer.upload.api.VideoUploadConfig;

import app.rtc.engine.EngineHolder;
import stats.StatsHolder;
import perf.FrameStats;

import java.lang.ref.WeakReference;

/**
 * 发送消息处理器，负责在 SDK Looper 上分发上传操作。
 */
public final class MediaSendHandler extends Handler {

    /**
     * Join action. msg.obj must be an Object[] with the UploadConfig at index 0. The other actions
     * use the literal codes 1, 2, 3, 5, 7, 8 and 9.
     */
    public static final int WHAT_START = 0;

    /**
     * Read once here and never reassigned. If the engine had no TransferMgr, every action below
     * only logs an error.
     */
    public final TransferMgr transferMgr;
    /**
     * Held weakly so that queued messages do not keep the sender alive. Once it is collected,
     * handleMessage drops every message, including stop.
     */
    public final WeakReference<MediaSender> ownerRef;
    /**
     * The last config passed to a join or update. It is read only in case 3, and it stays null
     * before the first of those, so frames are reported with width, height and codec of 0.
     */
    public UploadConfig currentConfig;

    /**
     * engineHolder.engine must be non-null, or reading transferMgr throws here.
     */
    public MediaSendHandler(Looper looper, EngineHolder engineHolder, MediaSender owner) {
        super(looper);
        ownerRef = new WeakReference<>(owner);
        transferMgr = engineHolder.engine.transferMgr;
    }

    @Override
    public final void handleMessage(Message msg) {
        MediaSender sender = ownerRef.get();
        if (sender == null) {
            JLog.error("SenderHandler", "handleMessage, mWrapper.get() == null");
            return;
        }

        switch (msg.what) {
            case WHAT_START: {
                // The cast relies on MediaSender.joinChannel packing Object[]{config}.
                Object[] params = (Object[]) msg.obj;
                UploadConfig config = (UploadConfig) params[0];
                JLog.info("SenderHandler", "start");

                if (transferMgr != null) {
                    // The config is stored and the flag set only after joinChannel returns. If it
                    // throws, currentConfig keeps its previous value.
                    transferMgr.joinChannel(config);
                    currentConfig = config;
                    if (sender != null && sender.engine != null) {
                        // Sets the flag only when the sender has an engine wrapper assigned; a
                        // null engine skips it silently.
                        sender.engine.engine.joinedChannel.set(true);
                        JLog.info("LJMediaEngine", "mJoinedChannel set to true after startUpload success");
                    }
                } else {
                    JLog.error("SenderHandler", "startUpload failed: mUpload is null");
                }
                break;
            }

            // Code 1 leaves the channel and reads no obj. currentConfig is not cleared, so frames
            // sent later still report the old size.
            case 1:
                if (transferMgr == null) {
                    JLog.error("SenderHandler", "stop, mUpload == null.");
                } else {
                    JLog.info("SenderHandler", "stop");
                    transferMgr.leaveChannel();
                }
                break;

            // Code 2 expects Object[]{byte[], Integer, Long, Boolean}. Unboxing a null element
            // throws on the handler thread.
            case 2: {
                Object[] params = (Object[]) msg.obj;
                byte[] data = (byte[]) params[0];
                int type = (int) params[1];
                long pts = (long) params[2];
                boolean audioFlag = (boolean) params[3];
                if (transferMgr == null) {
                    JLog.error("SenderHandler", "sendAudio, mUpload == null.");
                } else {
                    transferMgr.sendAudio(data, type, pts, audioFlag);
                }
                break;
            }

            // Code 3 expects the seven-element array built by MediaSender.sendVideo. Index 4
            // (flag) is the frame type that is mapped for the observer below.
            case 3: {
                Object[] params = (Object[]) msg.obj;
                byte[] data = (byte[]) params[0];
                int err = (int) params[1];
                long pts = (long) params[2];
                long dts = (long) params[3];
                int flag = (int) params[4];
                int type = (int) params[5];
                FrameStats videoCollect = (FrameStats) params[6];

                if (transferMgr == null) {
                    JLog.error("SenderHandler", "sendVideo, mUpload == null.");
                } else {
                    // 收集编码性能数据
                    if (videoCollect != null) {
                        // Encode cost is the difference of two FrameStats fields. For example,
                        // sequence 1050 and size 1000 add 50 to the running "encodeCost" sum in
                        // MetricsStore.
                        long videoEncodeTime = videoCollect.sequence - videoCollect.size;
                        StatsHolder.stats.mStore.recordStat("encodeCost", videoEncodeTime);
                        // The delay counts wall-clock milliseconds since FrameStats.timestamp, so
                        // that timestamp is only meaningful on the currentTimeMillis clock.
                        long startEncode2TransTime = System.currentTimeMillis() - videoCollect.timestamp;
                        StatsHolder.stats.mStore.recordStat("pushDelay", startEncode2TransTime);
                    }
                    // The frame goes to the transfer layer before the observer sees it. Stats are
                    // skipped, but the send still happens, when videoCollect is null.
                    transferMgr.sendVideo(data, err, pts, dts, flag, type, videoCollect);
                    VideoUploadConfig videoUploadConfig;
                    int width = 0;
                    int height = 0;
                    int format = 0;
                    // Width, height and codec stay 0 unless both a config and its video section
                    // exist. Example: flag 4 is reported to the observer as 3, and flag 1 as 1.
                    if (currentConfig != null && (videoUploadConfig = currentConfig.videoUploadConfig) != null) {
                        width = videoUploadConfig.encodeWidth;
                        height = videoUploadConfig.encodeHeight;
                        format = videoUploadConfig.codecType;
                    }
                    // 帧类型 0、4、7 上报为 3，其余原样上报
                    int frameType = flag != 0 && flag != 4 && flag != 7 ? flag : 3;
                    // 回调编码帧监听
                    VideoEncodedFrame encodedFrame = new VideoEncodedFrame(
                            format,
                            width,
                            height,
                            frameType,
                            0,
                            videoCollect == null ? 0 : videoCollect.timestamp,
                            data,
                            data.length
                    );
                    // The observer is looked up on every frame, so registering or clearing it
                    // takes effect from the next frame. It also gets timestamp 0 when videoCollect
                    // is null.
                    IVideoEncodeFrameObserver frameObserver = LJSDK.instance().getEncodeFrameObserver();
                    if (frameObserver != null) {
                        frameObserver.onEncodeFrame(encodedFrame);
                    }
                }
                break;
            }

            // Unlike the other codes, code 5 carries the UploadConfig directly as obj, not inside
            // an array. It is stored only when a TransferMgr exists.
            case 5: {
                UploadConfig config = (UploadConfig) msg.obj;
                if (transferMgr == null) {
                    JLog.error("SenderHandler", "updateConfig, mUpload == null.");
                } else {
                    currentConfig = config;
                    transferMgr.updateConfig(config);
                }
                break;
            }

            // Code 7 sends raw frames with a six-element array. This path records no stats and
            // does not notify the observer.
            case 7: {
                Object[] params = (Object[]) msg.obj;
                byte[] data = (byte[]) params[0];
                int width = (int) params[1];
                int height = (int) params[2];
                int format = (int) params[3];
                int err = (int) params[4];
                long startCaptureTime = (long) params[5];
                if (transferMgr == null) {
                    JLog.error("SenderHandler", "sendVideo, mUpload == null.");
                } else {
                    transferMgr.sendVideoRawData(data, width, height, format, err, startCaptureTime);
                }
                break;
            }

            // Code 8 takes a VideoCaptureConfig at index 0 and starts camera capture through the
            // TransferMgr.
            case 8: {
                Object[] params = (Object[]) msg.obj;
                VideoCaptureConfig config = (VideoCaptureConfig) params[0];
                if (transferMgr == null) {
                    JLog.error("SenderHandler", "startCameraCapture, mUpload != null.");
                } else {
                    transferMgr.startCameraCapture(config);
                }
                break;
            }

            // Code 9 pushes PCM audio. offset and length choose the slice of data to push,
            // together with its sample rate and channel count.
            case 9: {
                Object[] params = (Object[]) msg.obj;
                byte[] data = (byte[]) params[0];
                int offset = (int) params[1];
                int length = (int) params[2];
                int sampleRate = (int) params[3];
                int channelCount = (int) params[4];
                if (transferMgr == null) {
                    JLog.error("SenderHandler", "pushPCMData, mUpload == null.");
                } else {
                    transferMgr.pushPCMData(data, offset, length, sampleRate, channelCount);
                }
                break;
            }
        }
    }
}
