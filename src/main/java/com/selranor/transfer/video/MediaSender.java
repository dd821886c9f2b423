/*
 * Front end for media upload that turns caller requests into Messages for a SenderHandler bound to
 * the SDK-wide Looper. On that Looper thread an IUpload, built by the factory, does the work.
 * create builds the handler once and destroy drops it. Each public call locks mSyncOp and then
 * either posts a Message, whose what code and payload handleMessage unpacks, or, for PCM, textures
 * and raw video, calls the handler directly on the caller's thread. Sending audio and video
 * depends on setConnected: while disconnected, video is dropped and only the latest audio header
 * is kept, to be sent ahead of the first audio once connected.
 */
package com.selranor.transfer.video;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.LJSDKEncodeDataHelper;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.video.VideoEncodedFrame;
import com.selranor.sdk.apm.ApmTrackerCore;
import com.selranor.sdk.capture.capability.VideoCollect;
import com.selranor.transfer.upload.api.IUpload;
import com.selranor.transfer.upload.api.UploadConfig;
import com.selranor.transfer.upload.api.VideoCaptureConfig;

import java.lang.ref.WeakReference;

public class MediaSender {
    private static final String TAG = "MediaSender";
    /**
     * Set by create and cleared by destroy; when null, calls that check it skip their work.
     */
    private volatile SenderHandler mHandler;
    /**
     * Every public call except setConnected runs under this lock, so posting never interleaves
     * with create or destroy.
     */
    private final Object mSyncOp = new Object();
    /**
     * Written only by setConnected without the lock; volatile makes the change visible to callers
     * on other threads.
     */
    private volatile boolean mIsConnected = false;

    /**
     * The latest audio header seen while sending was not possible; only its obj array is reused
     * when it is replayed.
     */
    private Message audioMsgHead = null;


    /**
     * Only header data is cached, and a newer header replaces an older one; non-header audio sent
     * early is lost.
     */
    private void cacheAudioHead(byte[] data, int size, long dts_ms, boolean isHeader) {
        if (isHeader) {
            // mHandler may be null here; that is harmless because sendAudio later builds a new
            // Message from this obj.
            audioMsgHead = Message.obtain(mHandler, 2, new Object[]{data, size, dts_ms, isHeader});
        }
    }


    /**
     * @param factory Upload数据发送器
     */
    public void create(@NonNull UploadFactory factory) {
        // A second create only logs a warning: the existing handler and its IUpload are kept, and
        // the factory is not called.
        synchronized (mSyncOp) {
            if (null == mHandler) {
                JLog.info(TAG, "start");
                //传入LJSDK全局持有的Looper.
                mHandler = new SenderHandler(LJSDK.instance().getLooper(), factory, this);
                return;
            }
            JLog.warn(TAG, "start, mHandler != null");
        }
    }

    public void destroy() {
        synchronized (mSyncOp) {
            // Only the reference is cleared; messages already posted stay in the Looper queue.
            mHandler = null;
        }
    }


    /**
     * @brief 开始上传
     * @param config
     */
    public void joinChannel(final UploadConfig config) {
        synchronized (mSyncOp) {
            // Requires create to have run, because mHandler is used here without a null check.
            // Code 0 is WHAT_START_UPLOAD, and the config is wrapped in a one-element array.
            Message msg = Message.obtain(mHandler, 0, new Object[]{config});
            mHandler.sendMessage(msg);
        }
    }


    /**
     * 停止推流.
     */
    public void leaveChannel() {
        synchronized (mSyncOp) {
            if (null == mHandler) {
                JLog.error(TAG, "stop, mHandler == null");
                return;
            }
            JLog.info(TAG, "stop start");
            // Code 1 is WHAT_STOP and carries no payload; sendMessage returns false if the Looper
            // is exiting, and that result is logged.
            Message no_op_msg = Message.obtain(mHandler, 1);
            boolean result = mHandler.sendMessage(no_op_msg);
            JLog.info(TAG, "stop success result " + result);
        }
    }

    public void pushPCMData(byte[] data, int size, int offset, int sampleRate, int bitCount) {
        synchronized (mSyncOp) {
            if (mHandler != null) {
                // Runs on the caller's thread rather than the Looper, while this sender's lock is
                // held.
                mHandler.pushPCMData(data, size, offset, sampleRate, bitCount);
            }

        }
    }

    public void pushVideoTexture(int textureId, int width, int height, int textureType, int timeStamp){
        synchronized (mSyncOp) {
            if (mHandler != null) {
                // Also runs directly on the caller's thread under the lock.
                mHandler.pushVideoTexture(textureId, width, height, textureType, timeStamp);
            }
        }
    }


    /**
     * Example: a header arrives before setConnected(true) and is cached. The first sendAudio after
     * connecting posts that header, then the current data, both as code 2, so the header is queued
     * first.
     */
    public void sendAudio(byte[] data, int size, long dts_ms, boolean isHeader) {
        synchronized (mSyncOp) {
            if (!mIsConnected) {
                cacheAudioHead(data, size, dts_ms, isHeader);
                return;
            }
            if (mHandler == null) {
                cacheAudioHead(data, size, dts_ms, isHeader);
                return;
            }
            if (null != audioMsgHead) {
                // The cached Message may have been obtained without a handler, so a new Message is
                // built from its payload.
                Message audioHead = Message.obtain(mHandler, 2, audioMsgHead.obj);
                mHandler.sendMessage(audioHead);
                audioMsgHead = null;
            }
            Message audio = Message.obtain(mHandler, 2, new Object[]{data, size, dts_ms, isHeader});
            mHandler.sendMessage(audio);
        }
    }

    /**
     * Video is not cached: frames sent before connection, or while mHandler is null, are silently
     * dropped.
     */
    public void sendVideo(byte[] data, int size, long dts, long pts, int timestamp, int frameType, VideoCollect videoOutputConfig) {
        synchronized (mSyncOp) {
            if (!mIsConnected) {
                return;
            }
            if (mHandler == null) {
                return;
            }

            // Code 3 with a seven-element payload; handleMessage reads the entries by these same
            // indices, so the order must match.
            Message video = Message.obtain(mHandler, 3, new Object[]{data, size, dts, pts, timestamp, frameType, videoOutputConfig});
            mHandler.sendMessage(video);
        }
    }

    public void sendVideoRawData(byte[] data, int width, int height, int pixelFmt, int rotation, long timestampMs){
        synchronized (mSyncOp) {
            if (!mIsConnected) {
                return;
            }
            if (mHandler == null) {
                return;
            }
            //Note：在外部调用线程直接执行。
            mHandler.sendVideoRawData(data, width, height, pixelFmt, rotation, timestampMs);
        }
    }

    public void startCameraCapture(VideoCaptureConfig config) {
        synchronized (mSyncOp) {
            // Code 8 is WHAT_START_VIDEO_CAPTURE; like joinChannel, this requires create to have
            // run first.
            Message msg = Message.obtain(mHandler, 8, new Object[]{config});
            mHandler.sendMessage(msg);
        }
    }


    public void updateConfig(UploadConfig config) {
        synchronized (mSyncOp) {
            if (null == mHandler) {
                JLog.error(TAG, "updateConfig, mHandler == null");
                return;
            }
            // Code 5 carries the config itself, not wrapped in an array, matching the direct cast
            // in handleMessage.
            Message updateConfig = Message.obtain(mHandler, 5, config);
            mHandler.sendMessage(updateConfig);
        }
    }

    /**
     * Gates sendAudio, sendVideo and sendVideoRawData; it does not lock mSyncOp.
     */
    public void setConnected(boolean connected) {
        mIsConnected = connected;
    }


    /**
     * @file UploadFactory
     * @brief 编码发送方
     */
    public interface UploadFactory {
        /**
         * @param type 推的类型，暂时不需要
         */
        IUpload createUpload(int type);
    }


    /**
     * Runs queued commands on the Looper given at construction and owns the single IUpload that
     * the factory built. Methods that MediaSender calls directly instead run on the caller's
     * thread.
     */
    public static class SenderHandler extends Handler {
        private static final String TAG = "SenderHandler";


        /**
         * @brief 发送音频数据
         * @param data ：数据
         * @param size ：大小
         * @param dts_ms ：时间戳(ms)
         */
        private void sendAudio(byte[] data, int size, long dts_ms, boolean isHeader) {
            // mUpload is null only if the factory returned null; each command then logs and does
            // nothing.
            if (null == mUpload) {
                JLog.error(TAG, "sendAudio, mUpload == null.");
                return;
            }

            mUpload.sendAudio(data, size, dts_ms, isHeader);
        }

        private void pushPCMData(byte[] data, int size, int offset, int sampleRate, int bitCount) {
            if (null == mUpload) {
                JLog.error(TAG, "pushPCMData, mUpload == null.");
                return;
            }

            mUpload.pushPCMData(data, size, offset, sampleRate, bitCount);
        }

        public void pushVideoTexture(int textureId, int width, int height, int textureType, int timeStamp){
            if(mUpload != null){
                mUpload.pushVideoTexture(textureId, width, height, textureType, timeStamp);
            }

        }

        /**
         * @brief 发送视频
         * @param data ：数据
         * @param size ：大小
         * @param isH264 ：是否是H.264
         */
        private void sendVideo(byte[] data, int size, long pts, long dts, int frameType, int isH264, VideoCollect videoOutputConfig) {
            if (null == mUpload) {
                JLog.error(TAG, "sendVideo, mUpload == null.");
                return;
            }
            if(videoOutputConfig != null){
                // Example: preprocessTs 100 and encodeTs 130 record an encodeCost of 30.
                long encodeCost = videoOutputConfig.encodeTs - videoOutputConfig.preprocessTs;
                ApmTrackerCore.getInstance().getMediaProcessStatistics().collectCost("encodeCost", encodeCost);

                // Wall-clock milliseconds since capture, so captureTs must use the same clock for
                // the value to make sense.
                long pushDelay = System.currentTimeMillis() - videoOutputConfig.captureTs;
                ApmTrackerCore.getInstance().getMediaProcessStatistics().collectCost("pushDelay", pushDelay);
            }

            mUpload.sendVideo(data, size, pts, dts, frameType, isH264, videoOutputConfig);
            // Called after the upload call, so each sent frame is also reported to
            // LJSDKEncodeDataHelper.
            callbackEncodeDataIfNeed(data, size, pts, dts, frameType, videoOutputConfig);
        }

        private void sendVideoRawData(byte[] data, int width, int height, int pixelFmt,  int rotation, long timestampMs) {
            if (null == mUpload) {
                JLog.error(TAG, "sendVideo, mUpload == null.");
                return;
            }

            mUpload.sendVideoRawData(data, width, height, pixelFmt, rotation, timestampMs);
        }

        private void startCameraCapture(VideoCaptureConfig config) {
            if (null == mUpload) {
                JLog.error(TAG, "startCameraCapture, mUpload != null.");
                return;
            }

            mUpload.startCameraCapture(config);
        }


        /**
         * The last config from startUpload or updateConfig, used for frame size and codec in
         * encode callbacks; before either runs, those values stay 0.
         */
        private UploadConfig mUploadConfig;

        private void callbackEncodeDataIfNeed(byte[] data, int size, long pts, long dts, int frameType, VideoCollect config) {
            int codecType = 0;
            int width = 0;
            int height = 0;
            if(mUploadConfig != null && mUploadConfig.videoUploadConfig != null){
                width = mUploadConfig.videoUploadConfig.encodeWidth;
                height = mUploadConfig.videoUploadConfig.encodeHeight;
                codecType = mUploadConfig.videoUploadConfig.codecType;
            }
            // 帧类型0、4、7统一转换为类型3
            int nt = (frameType == 0
                    || frameType == 4
                    || frameType == 7) ? 3 : frameType;

            // Example: frameType 1 stays 1, while 4 becomes 3. With no capture info, the capture
            // timestamp passed is 0.
            VideoEncodedFrame out =
                    new VideoEncodedFrame(codecType,
                            width,
                            height,
                            nt,
                            0,
                            config == null ? 0 : config.captureTs,
                            data,
                            size);
            LJSDKEncodeDataHelper.onEncodeFrame(out);
        }

        /**
         * Unlike the other commands, this one has no null check on mUpload. The config is stored
         * only after joinChannel returns, so a throw there leaves the previous config in place.
         */
        private void startUpload(UploadConfig config) {
            JLog.info(TAG, "start");
            mUpload.joinChannel(config);
            mUploadConfig = config;
        }


        private void updateConfig(UploadConfig config) {
            if (null == mUpload) {
                JLog.error(TAG, "updateConfig, mUpload == null.");
                return;
            }
            // Stored before forwarding, so later encode callbacks use the new size and codec even
            // if the upload call fails.
            this.mUploadConfig = config;
            mUpload.updateConfig(config);
        }

        private void stop() {
            if (null == mUpload) {
                JLog.error(TAG, "stop, mUpload == null.");
                return;
            }

            JLog.info(TAG, "stop");
            mUpload.leaveChannel();
        }

        /**
         * These what codes must match the literal numbers MediaSender passes to Message.obtain.
         */
        private static final int WHAT_START_UPLOAD = 0;
        private static final int WHAT_STOP = 1;
        private static final int WHAT_SEND_AUDIO = 2;
        private static final int WHAT_SEND_VIDEO = 3;
        private static final int WHAT_UPDATE_CONFIG = 5;
        private static final int WHAT_SEND_VIDEO_RAW_DATA = 7;
        private static final int WHAT_START_VIDEO_CAPTURE = 8;
        private static final int WHAT_SEND_PCM = 9;

        /**
         * Held weakly so queued messages do not keep the MediaSender alive; once it is collected,
         * handleMessage drops every message.
         */
        private final WeakReference<MediaSender> mWrapper;
        private IUpload mUpload;

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mWrapper.get() == null) {
                JLog.error(TAG, "handleMessage, mWrapper.get() == null");
                return;
            }

            // Unknown what codes fall through and are ignored.
            switch (msg.what) {
                case WHAT_START_VIDEO_CAPTURE: {
                    Object[] params = (Object[]) msg.obj;
                    startCameraCapture((VideoCaptureConfig) params[0]);
                }
                break;
                case WHAT_START_UPLOAD: {
                    Object[] params = (Object[]) msg.obj;
                    UploadConfig config = (UploadConfig) params[0];
                    startUpload(config);
                }
                break;
                case WHAT_STOP: {
                    stop();
                }
                break;
                case WHAT_SEND_AUDIO: {
                    Object[] params = (Object[]) msg.obj;
                    // The unboxing casts need exact boxed types; for example, a size passed as a
                    // long would throw ClassCastException here.
                    sendAudio((byte[]) params[0], (int) params[1], (long) params[2], (boolean) params[3]);
                }
                break;
                case WHAT_SEND_PCM: {
                    Object[] params = (Object[]) msg.obj;
                    pushPCMData((byte[]) params[0], (int) params[1], (int) params[2], (int) params[3], (int) params[4]);
                }
                break;
                // Reads the array built in MediaSender.sendVideo by position.
                case WHAT_SEND_VIDEO: {
                    Object[] params = (Object[]) msg.obj;
                    //从外部传入的时间戳.
                    sendVideo((byte[]) params[0],
                            (int) params[1],
                            (long) params[2],
                            (long) params[3],
                            (int) params[4],
                            (int) params[5],
                            (VideoCollect) params[6]);
                }
                break;
                case WHAT_SEND_VIDEO_RAW_DATA: {
                    Object[] params = (Object[]) msg.obj;
                    sendVideoRawData((byte[]) params[0], (int) params[1], (int) params[2], (int) params[3], (int) params[4], (long) params[5]);
                }
                break;
                case WHAT_UPDATE_CONFIG: {
                    updateConfig((UploadConfig) msg.obj);
                }
                break;
            }
        }

        /**
         * @param factory ：Uploader工厂
         */
        private SenderHandler(Looper looper, UploadFactory factory, MediaSender wrapper) {
            super(looper);
            mWrapper = new WeakReference<>(wrapper);
            // The IUpload is created once, with type 0, on the thread that calls create.
            mUpload = factory.createUpload(0);
        }

    }
}
