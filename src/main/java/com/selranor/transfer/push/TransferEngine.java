/*
 * Wraps a native audio/video transfer handle, created in the constructor from a VideoDataProcessor
 * and an AudioDataProcessor that the native side receives for its callbacks. Callers push encoded,
 * raw, PCM and texture media through methods that return early while the handle is 0. Native code
 * calls back into handlePushEvent, handleEventExEvent and onCaptureVideoData. The expected order
 * is construct, then setUploadConfig or start, then push, then stop, and finally destroy, which
 * frees the handle. Construction, start, stop and destroy synchronize on the engine, so they do
 * not interleave on the handle.
 */
package com.selranor.transfer.push;

import android.util.Log;

import androidx.annotation.NonNull;

import com.selranor.decode.api.data.LJVideoFrame;
import com.selranor.decode.api.data.VideoDecodedFrame;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.LJSDKMetaDataJniHelper;
import com.selranor.sdk.api.IDecodeObserver;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.log.TimeLog;
import com.selranor.transfer.api.IAudioProcessor;
import com.selranor.transfer.api.IMultiChannelProcessor;
import com.selranor.transfer.api.IRtcEngineEventHandler;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.api.event.LinkStatusEvent;
import com.selranor.transfer.api.event.NetQuality;
import com.selranor.transfer.api.event.VideoFrameRateControl;
import com.selranor.transfer.push.events.MPushEncodedAudioData;
import com.selranor.transfer.push.events.MPushEncodedVideoData;
import com.selranor.transfer.push.events.MPushYUVData;
import com.selranor.transfer.push.helper.EncodeDataHelper;
import com.selranor.transfer.upload.api.UploadConfig;
import com.selranor.transfer.upload.api.UploadListener;
import com.selranor.transfer.upload.api.VideoCaptureConfig;

import app.rtc.engine.MediaEngine;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import perf.FrameStats;

public class TransferEngine {
    private static final String TAG = "TransferEngine";

    /**
     * Native transfer handle, where 0 means none exists, either before creation or after destroy;
     * volatile so the unlocked 0-checks in the push methods see a reset made under the lock.
     */
    private volatile long mPtr = 0;
    private UploadListener mOnUploadListener;
    private VideoDataProcessor mVideoDecodeBuffer;
    private AudioDataProcessor mAudioDecodeBuffer;

    private TimeLog mAudioTimeLog = new TimeLog(TAG, 5 * 1000);
    private IMultiChannelProcessor mMultiChannelProcessor;

    private UploadConfig mUploadConfig;

    /**
     * Direct buffer that createCaptureVBufIfNeed allocates and onCaptureVideoData copies from;
     * mVideoCaptureBufferLen records its capacity and starts at 0.
     */
    private ByteBuffer mVideoCaptureBuffer;
    private int mVideoCaptureBufferLen;

    /**
     * Heap copy of the capture buffer, reused across frames and reallocated only when the capture
     * length changes.
     */
    private byte[] capturedVideoByte;

    public TransferEngine(UploadListener listener) {
        mOnUploadListener = listener;

        // The processors are built before the native handle because createAVTransfer receives
        // them; they are released only in destroy.
        mVideoDecodeBuffer = new VideoDataProcessor(listener);
        mAudioDecodeBuffer = new AudioDataProcessor();

        synchronized (TransferEngine.this) {
            JLog.info(TAG, "MediaSdk init");
            mPtr = CreateUploader(mVideoDecodeBuffer, mAudioDecodeBuffer);
        }
    }

    public static void setDebugEnv(boolean open) {
        set_debug_env(open);
    }

    private long CreateUploader(VideoDataProcessor VideoDataProcessor,
        AudioDataProcessor audioDataProcessor) {
        return createAVTransfer(VideoDataProcessor, audioDataProcessor);
    }

    boolean hasSendSPS;

    public void PushAudioFrameEx(String groupId, byte[] data, int ret, int annotBatch,
        int flags) {
        // Rejects the frame unless the handle exists, groupId and data are present, and both
        // annotBatch and flags are positive; a rejection is logged through the audio TimeLog and
        // nothing is sent.
        if (mPtr == 0 || groupId == null || data == null || annotBatch <= 0 || flags <= 0) {
            mAudioTimeLog
                .error("PushAudioFrameEx invalid, mPtr=%d key=%s channelCount=%d bytePerSample=%d", mPtr,
                    groupId, annotBatch, flags);
            return;
        }

        nativePushAudioFrameEx(mPtr, groupId, data, ret, annotBatch, flags);
    }

    public void PushVideoCaptureFrameEx(String groupId, byte[] info, byte[] data) {
        if (mPtr == 0 || groupId == null || data == null) {
            mAudioTimeLog.error("PushVideoCaptureFrameEx invalid, mPtr=%d key=%s", mPtr, groupId);
            return;
        }

        nativePushVideoCaptureFrameEx(mPtr, groupId, info, data);
    }

    public ByteBuffer createCaptureVBufIfNeed(int capacity) {
        // Reuses the current buffer when the capacity is unchanged; because the length starts at
        // 0, a first call with capacity 0 returns the field while it is still null.
        if (mVideoCaptureBufferLen == capacity) {
            return mVideoCaptureBuffer;
        }

        try {
            mVideoCaptureBuffer = ByteBuffer.allocateDirect(capacity);
            mVideoCaptureBufferLen = capacity;
        } catch (Throwable ex) {
            JLog.error(this, ex.getMessage());
            return null;
        }

        return mVideoCaptureBuffer;
    }

    public void destroy() {
        JLog.info("MediaSdk destroy");

        // Frees the native handle under the lock and zeroes it, so later push, start and stop
        // calls skip native work; clearing the listener makes handlePushEvent ignore late native
        // callbacks.
        synchronized (TransferEngine.this) {
            if (mPtr != 0) {
                destroyAVTransfer(mPtr);
                mPtr = 0;
            }

            mOnUploadListener = null;
            mAudioDecodeBuffer.release();
            mVideoDecodeBuffer.release();
        }

        JLog.info("MediaSdk destroy end");
    }

    /**
     * Called from native code; forwards an extended event to the multi-channel processor.
     */
    public void handleEventExEvent(int eventCode, byte[] paramObj, String uid, long seq) {
        if (mMultiChannelProcessor != null) {
            mMultiChannelProcessor.handleEventExEvent(eventCode, paramObj, uid, seq);
        }
    }

    /**
     * callback from native code for push events
     * @param evtType 事件类型
     * @param data event data
     */
    public void handlePushEvent(int evtType, byte[] data) {
        // Events 2, 3, 4, 7, 8, 13 and 14 cast the listener to MediaEngine, so the listener given
        // to the constructor must be one for those events; once destroy clears it, every event is
        // dropped here.
        if (null == mOnUploadListener) {
            return;
        }
        JLog.info("MediaSdk", "[JNICall] handleMediaEvent evtType:%d", evtType);
        switch (evtType) {
        case 6:
            if (mOnUploadListener != null) {
                // Decodes the payload into a string and passes it to the SDK message handler when
                // one is registered.
                String sendObjStr = TransferHelper.getSendMsgObjStr(data);
                JLog.debug("MediaSdk", "SEND_MSG:" + sendObjStr);
                if (LJSDK.instance().getMsgHandler() != null) {
                    LJSDK.instance().getMsgHandler().onSendMessage(sendObjStr);
                }
            }
            break;
        case 2:
            if (mOnUploadListener != null) {
                // The payload is unmarshalled into the available bands and reported as a bitrate
                // change.
                AvailableBands bands = new AvailableBands();
                bands.unmarshall(data);
                ((MediaEngine) mOnUploadListener).notifyBitrateChange(bands);
            }
            break;
        case 3:
            if (mOnUploadListener != null) {
                ((MediaEngine) mOnUploadListener).notifyVideoRequireIFrame();
            }
            break;
        case 4:
            // Reports transfer status 0 and then requests a key frame; event 13 below reports
            // status -1 without a key-frame request.
            if (mOnUploadListener != null) {
                ((MediaEngine) mOnUploadListener).onTransStatus(0);
                ((MediaEngine) mOnUploadListener).notifyVideoRequireIFrame();
            } else {
                JLog.info("transferEngine mOnUploadListener is null");
            }
            break;
        case 13:
            if (mOnUploadListener != null) {
                ((MediaEngine) mOnUploadListener).onTransStatus(-1);
            }
            break;
        case 12:
            if (mOnUploadListener != null) {
                // Only logged; the link status result is not forwarded anywhere.
                LinkStatusEvent linkEvent = new LinkStatusEvent();
                linkEvent.unmarshall(data);
                JLog.info("onLinkStatus " + linkEvent.result);
            }
            break;
        case 8: {
            // The frame rate from the payload goes to every registered event handler, without the
            // mRunning check that events 7 and 14 make.
            VideoFrameRateControl frameRateControl = new VideoFrameRateControl();
            frameRateControl.unmarshall(data);
            int frameRate = frameRateControl.frameRate;
            MediaEngine mediaEngine = (MediaEngine) mOnUploadListener;
            synchronized (mediaEngine.mLock) {
            }
            for (IRtcEngineEventHandler handler
                : mediaEngine.mEventHandlers) {
                handler.onEncodeFrameControl(frameRate);
            }
            break;
        }
        case 7:
            if (mOnUploadListener != null) {
                NetQuality netQuality = new NetQuality();
                netQuality.unmarshall(data);
                MediaEngine mediaEngine = (MediaEngine) mOnUploadListener;
                // Network quality is dropped while the engine is not running; otherwise each
                // handler receives 0 as the first argument, followed by the local and remote
                // qualities.
                if (!mediaEngine.mRunning.get()) {
                    break;
                }
                for (IRtcEngineEventHandler handler
                    : mediaEngine.mEventHandlers) {
                    handler.onNetworkQuality(0, netQuality.mLocalQuality, netQuality.mRemoteQuality);
                }
            }
            break;
        case 14:
            if (mOnUploadListener != null) {
                // The payload bytes become the lag description using the platform default charset,
                // and they reach the decode observer only while the engine is running.
                String content = new String(data);
                if (!((MediaEngine) mOnUploadListener).mRunning.get()) {
                    break;
                }
                IDecodeObserver decodeObserver = LJSDK.instance().getDecodeObserver();
                if (decodeObserver != null) {
                    decodeObserver.onDecodeLag(content);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Copies the captured frame out of the capture buffer and describes it as a YUV420P frame.
     * @param width video Width
     * @param height video Height
     * @param renderType unused
     */
    public void onCaptureVideoData(int width, int height, int renderType) {
        int width1 = width;
        int height1 = height;

        if (mPtr == 0) {
            return;
        }

        // Assumes createCaptureVBufIfNeed has already allocated mVideoCaptureBuffer; the whole
        // capacity is copied, whatever the width and height.
        int length = mVideoCaptureBufferLen;

        boolean needRenew = capturedVideoByte == null || capturedVideoByte.length != length;
        if (needRenew) {
            capturedVideoByte = new byte[length];
        }

        ((Buffer) mVideoCaptureBuffer).position(0);
        // The position was set to 0 just above, so each copy starts at the frame's first byte,
        // whatever position the previous copy left.
        mVideoCaptureBuffer.get(capturedVideoByte);

        // Describes the copy as planar YUV 4:2:0, with a full-size Y plane followed by
        // quarter-size U and V planes. For 640x480, videoY is 307200, len is 460800, offsetU is
        // 307200 and offsetV is 384000, with 320x240 chroma planes.
        int videoY = width1 * height1;
        VideoDecodedFrame frameInfo = new VideoDecodedFrame();
        frameInfo.width = width1;
        frameInfo.height = height1;
        frameInfo.len = videoY / 2 * 3;
        frameInfo.widthY = width1;
        frameInfo.widthUV = width1 / 2;
        frameInfo.heightY = height1;
        frameInfo.heightUV = height1 / 2;
        frameInfo.offsetY = 0;
        frameInfo.offsetU = videoY;
        frameInfo.offsetV = frameInfo.offsetU + videoY / 4;

        LJVideoFrame frameData = new LJVideoFrame();
        frameData.mData = capturedVideoByte;
        frameData.mVideoDecodedFrame = frameInfo;
    }

    public void onMediaEvent(int eventCode, byte[] paramObj) {
        Log.e("onMediaEvent", "evtType : " + eventCode);
    }

    /**
     * 音频编码数据送到media
     *
     * @param data 音频数据
     * @param isKeyFrame 是否是I帧
     */
    public void pushEncodeAudioData(byte[] data, int paramType, long extendInfo, boolean isKeyFrame) {
        if (mPtr == 0) {
            mAudioTimeLog.error("pushEncodeAudioData mPtr == 0");
            return;
        }

        // Requires a config from setUploadConfig or start, because the audio type is read from
        // mUploadConfig.audioUploadConfig; extendInfo is narrowed to int and the key-frame flag
        // becomes 1 or 0.
        int keyframe = isKeyFrame ? 1 : 0;
        MPushEncodedAudioData encodedAudioData = new MPushEncodedAudioData((int) extendInfo, data,
            keyframe, mUploadConfig.audioUploadConfig.audioType);

        byte[] paramInfo = TransferHelper.createPushBigEventData(encodedAudioData);
        sendEncodeAudioData(mPtr, paramInfo);
    }

    /**
     * 视频编码数据送到media
     *
     * @param data 编码后数据
     * @param videoType PTS
     * @param baseIndex DTS
     * @param frameStats 帧数据
     */
    public void pushEncodeVideoData(byte[] data, int minimum, long videoType, long baseIndex,
        int audioSampleType, int width, @NonNull FrameStats frameStats) {
        if (mPtr == 0) {
            mAudioTimeLog.error("pushEncodeVideoData mPtr == 0");
            return;
        }

        // Timestamps are narrowed to int, so values above Integer.MAX_VALUE wrap; for example,
        // 3000000000 becomes -1294967296.
        int pts = (int) videoType;
        int dts = (int) baseIndex;
        MPushEncodedVideoData encodeData = new MPushEncodedVideoData(0, audioSampleType, width, pts,
            dts, data, LJSDKMetaDataJniHelper.readyToSendMetaData(), frameStats.data,
            EncodeDataHelper.convertVideoTime(frameStats));
        encodeData.height = 0;
        encodeData.width = 0;
        // The frame bytes are also handed to native as their own array, alongside the packed
        // event.
        byte[] paramData = TransferHelper.createPushMinEventData(encodeData);
        sendEncodeVideoData(mPtr, paramData, data);
    }

    public void pushPCMData(byte[] data, int type, int width, int server, int leftMargin) {
        if (mPtr == 0) {
            mAudioTimeLog.error("pushPCMData mPtr == 0");
            return;
        }
        sendPCMData(mPtr, data, type, width, server, leftMargin);
    }

    /**
     * 视频原始数据送到media
     *
     * @param data 原始视频素材
     */
    public void pushVideoRawData(byte[] data, int size, int width, int height, int imageSize,
        long timestamp) {
        if (mPtr == 0) {
            return;
        }
        MPushYUVData yuvData = new MPushYUVData(data, size, width, height, imageSize, timestamp);
        byte[] paramData = TransferHelper.createPushMinEventData(yuvData);
        sendVideoRawData(mPtr, paramData, data);
    }

    /**
     * Returns 0 both without a handle and after sending; the native result is discarded.
     */
    public int pushVideoTexture(int type, int width, int height, int key, int swView) {
        if (mPtr == 0) {
            return 0;
        }

        sendVideoTexture(mPtr, type, width, height, key, swView);
        return 0;
    }

    /**
     * Sends a media event to the native transfer.
     */
    public int sendMediaEvent(int func, byte[] data, Object index) {
        JLog.info("MediaSdk", "sendMediaEvent :" + func);

        // Returns -1 when there is no handle or the native call throws, and the native result
        // otherwise; the four-argument call below resolves to the native overload that takes the
        // handle.
        if (0 == mPtr) {
            return -1;
        }
        try {
            return sendMediaEvent(mPtr, func, data, index);
        } catch (Exception e) {
            JLog.error("e:" + e.toString());
            return -1;
        }
    }

    public void setAudioProcessor(IAudioProcessor instance) {
        mAudioDecodeBuffer.setAudioProcessor(instance);
    }

    /**
     * The same processor goes to both data processors and is kept here for handleEventExEvent, so
     * one call wires video, audio and extended events together.
     */
    public void setMultiChannelProcessor(IMultiChannelProcessor processor) {
        mAudioDecodeBuffer.setMultiChannelProcessor(processor);
        mVideoDecodeBuffer.setMultiChannelProcessor(processor);
        mMultiChannelProcessor = processor;
    }

    public void setUploadConfig(UploadConfig config) {
        // The config is stored even without a handle, so a later pushEncodeAudioData can read it;
        // it is sent to native as event 90 only when the handle exists.
        mUploadConfig = config;

        if (mPtr == 0) {
            return;
        }
        sendMediaEvent(mPtr, 90,
            TransferHelper.createPushEventData(mUploadConfig), 0);
    }

    public int start(UploadConfig config) {
        mUploadConfig = config;
        int rc = 0;

        try {
            // Returning -1 here skips the log line below; otherwise the transfer config starts
            // native transfer, and the full config follows as event 90, whose result is not
            // checked.
            synchronized (TransferEngine.this) {
                if (mPtr == 0) {
                    return -1;
                }
                rc = nativeStart(mPtr, TransferHelper.createPushEventData(mUploadConfig.transferConfig));
                sendMediaEvent(mPtr, 90,
                    TransferHelper.createPushEventData(mUploadConfig), 0);
            }

            hasSendSPS = false;
        } catch (Exception e) {
            JLog.error("MediaSdk start exception: " + e.toString());
            rc = -1;
        }

        JLog.info("MediaSdk", "start Engine ret = " + rc);

        return rc;
    }

    public int startCameraCapture(VideoCaptureConfig config) {
        if (0 == mPtr) {
            return -1;
        }

        // Packs the capture config into bytes for native; rc is the native result, and it is -1
        // when there is no handle.
        byte[] ptr = TransferHelper.createPushEventData(config);

        int rc = nativeStartVideoCapture(mPtr, ptr);

        return rc;
    }

    public void stop() {
        JLog.info("MediaSdk stop");

        synchronized (TransferEngine.this) {
            // Capture is stopped before transfer, and the handle is kept, so start can run again
            // until destroy frees it.
            if (mPtr != 0) {
                nativeStopVideoCapture(mPtr);
                nativeStop(mPtr);
            }
        }
        hasSendSPS = false;

        JLog.info("MediaSdk stop end");
    }

    /**
     *
     * @return 分配的对象指针，指向一个分配好的的uploader
     */
    private native long createAVTransfer(VideoDataProcessor VideoDataProcessor,
        AudioDataProcessor audioDataDecodedProcessor);

    private native void destroyAVTransfer(long ptr);

    private native int nativePushAudioFrameEx(long mPtr, String groupId, byte[] data, int ret1,
        int ret2, int bSize);

    private native int nativePushVideoCaptureFrameEx(long mPtr, String info, byte[] buf,
        byte[] data);

    private native int nativeStart(long mPtr, byte[] info);

    private native int nativeStartVideoCapture(long mPtr, byte[] info);

    private native void nativeStop(long mPtr);

    private native int nativeStopVideoCapture(long mPtr);

    private native int sendEncodeAudioData(long obj, byte[] buf);

    private native int sendEncodeVideoData(long mPtr, byte[] info, byte[] data);

    private native int sendMediaEvent(long mPtr, int paramType, byte[] paramData, Object userData);

    private native int sendPCMData(long mPtr, byte[] buf, int start, int len, int audioInDevice,
        int cycleCount);

    private native int sendVideoRawData(long mPtr, byte[] info, byte[] data);

    private native int sendVideoTexture(long mPtr, int type, int width, int height, int frameIndex,
        int encodeType);

    private static native void set_debug_env(boolean debugMode);
}
