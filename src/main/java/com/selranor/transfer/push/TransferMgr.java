/*
 * Forwards push-side media calls (audio frames, PCM, textures, encoded audio and video, raw video)
 * straight to one TransferEngine built in the constructor, and starts or stops that engine in
 * joinChannel and leaveChannel. Media events take a different path: sendMediaEvent posts each one
 * as a message, with the listed audio codes going to a dedicated HandlerThread started on first
 * use and all other codes going to the SDK looper. MediaHandler later unpacks the message and
 * calls the engine's sendMediaEvent on that thread. The handlers hold the engine weakly, so a
 * queued message is skipped if the engine has been collected.
 */
package com.selranor.transfer.push;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.transfer.api.IAudioProcessor;
import com.selranor.transfer.api.IMediaEvent;
import com.selranor.transfer.api.IMultiChannelProcessor;
import com.selranor.transfer.upload.api.UploadConfig;
import com.selranor.transfer.upload.api.VideoCaptureConfig;
import com.selranor.transfer.upload.api.VideoUploadBase;
import com.selranor.transfer.upload.api.UploadListener;

import java.lang.ref.WeakReference;

import perf.FrameStats;

public class TransferMgr extends VideoUploadBase implements IMediaEvent {

    /**
     * Message.what value for posted events; sendMediaEvent posts with literal 0, which matches
     * this, and MediaHandler acts on no other code.
     */
    private static final int MEDIA_EVENT = 0;
    /**
     * Holds the config from the latest joinChannel or updateConfig call.
     */
    private UploadConfig mUploadConfig;
    /**
     * Created by the first audio event; read and cleared only under this object's monitor,
     * together with mAudioHandler.
     */
    private HandlerThread mAudioThread;
    private TransferEngine mTransferEngine;
    /**
     * Created lazily on the SDK looper for events that isAudioEvent rejects.
     */
    private MediaHandler mHandler;
    private MediaHandler mAudioHandler;

    /**
     * The engine and the inherited mListener field receive the same listener.
     */
    public TransferMgr(UploadListener listener) {
        mTransferEngine = new TransferEngine(listener);
        mListener = listener;
    }

    public void PushAudioFrameEx(String channelUID, byte[] data, int timestamp, int csrcCount, int bufferLength) {
        if (mTransferEngine != null) {
            mTransferEngine.PushAudioFrameEx(channelUID, data, timestamp, csrcCount, bufferLength);
        }
    }

    public void PushVideoCaptureFrameEx(String channelUID, byte[] data, byte[] metadata) {
        if (mTransferEngine != null) {
            mTransferEngine.PushVideoCaptureFrameEx(channelUID, data, metadata);
        }
    }

    @Override
    public void destroy() {
        // The engine is destroyed first; then the audio thread is quit under the same lock that
        // sendMediaEvent holds, so no event can see the thread gone but its handler still set.
        mTransferEngine.destroy();
        synchronized (this) {
            if (mAudioThread != null) {
                // quitSafely still runs messages already due, so events queued before destroy
                // reach the engine.
                mAudioThread.quitSafely();
                mAudioThread = null;
                // Clearing the handler makes the next audio event start a fresh thread.
                mAudioHandler = null;
            }
        }
    }

    @Override
    public void joinChannel(UploadConfig config) {
        // Precondition: the engine must not be started without a transfer config.
        if (config.transferConfig == null) {
            throw new IllegalArgumentException("config.transferConfig is null");
        }
        mUploadConfig = config;
        mUploadConfig.transferConfig = config.transferConfig;
        mTransferEngine.start(mUploadConfig);
    }

    @Override
    public void leaveChannel() {
        mTransferEngine.stop();
    }

    @Override
    public void pushPCMData(byte[] audioContextBuffer, int audioContextBufLen, int bitsPerSample, int numOfChannel, int samplingRate) {
        mTransferEngine.pushPCMData(audioContextBuffer, audioContextBufLen, bitsPerSample, numOfChannel, samplingRate);
    }

    @Override
    public void pushVideoTexture(int textureId, int texWidth, int texHeight, int videoRotation, int videoFrameFormat) {
        mTransferEngine.pushVideoTexture(textureId, texWidth, texHeight, videoRotation, videoFrameFormat);
    }

    @Override
    public void sendAudio(byte[] buffer, int nFrameType, long tms, boolean bSliceHeaderFlag) {
        mTransferEngine.pushEncodeAudioData(buffer, nFrameType, tms, bSliceHeaderFlag);
    }

    @Override
    public synchronized int sendMediaEvent(int what, byte[] buffer, Object extra) {
        if (isAudioEvent(what)) {
            if (mAudioHandler == null) {
                mAudioThread = new HandlerThread("LJAudioThread");
                mAudioThread.start();
                mAudioHandler = new MediaHandler(mAudioThread.getLooper(), mTransferEngine);
            }
            // The order of what, buffer and extra in this array is the order that MediaHandler
            // unpacks; what is boxed as an Integer.
            Message message = Message.obtain(mAudioHandler, 0, new Object[]{what, buffer, extra});
            mAudioHandler.sendMessage(message);
            return 0;
        }
        if (mHandler == null) {
            mHandler = new MediaHandler(LJSDK.instance().getLooper(), mTransferEngine);
        }
        Message message = Message.obtain(mHandler, 0, new Object[]{what, buffer, extra});
        mHandler.sendMessage(message);
        return 0;
    }

    @Override
    public void sendVideo(byte[] buffer, int nFrameType, long tms, long pts, int length, int encodemode, FrameStats frameStat) {
        mTransferEngine.pushEncodeVideoData(buffer, nFrameType, tms, pts, length, encodemode, frameStat);
    }

    @Override
    public void sendVideoRawData(byte[] data, int textureId, int rotation, int length, int captureType, long tms) {
        mTransferEngine.pushVideoRawData(data, textureId, rotation, length, captureType, tms);
    }

    public void setAudioProcessor(IAudioProcessor audioProcessor) {
        if (mTransferEngine != null) {
            mTransferEngine.setAudioProcessor(audioProcessor);
        }
    }

    public void setMultiChannelProcessor(IMultiChannelProcessor multiChannelProcessor) {
        if (mTransferEngine != null) {
            mTransferEngine.setMultiChannelProcessor(multiChannelProcessor);
        }
    }

    @Override
    public int startCameraCapture(VideoCaptureConfig vconfig) {
        return mTransferEngine.startCameraCapture(vconfig);
    }

    @Override
    public void updateConfig(UploadConfig config) {
        mUploadConfig = config;
        mTransferEngine.setUploadConfig(mUploadConfig);
    }

    /**
     * Audio codes are 105 to 107, 11, 1000 to 1013 and 1101 to 1104 inclusive, plus 203 and 205 to
     * 207; for example 1005 goes to the audio thread, while 1014 and 204 go to the SDK looper.
     */
    private boolean isAudioEvent(int what) {
        return what == 105 || what == 106 || what == 107
                || what == 11
                || (what >= 1000 && what <= 1013)
                || (what >= 1101 && what <= 1104)
                || what == 203
                || what == 205
                || what == 206
                || what == 207;
    }

    /**
     * Static, so a pending message holds no reference to the TransferMgr.
     */
    public static class MediaHandler extends Handler {
        WeakReference<TransferEngine> mEngine;

        public MediaHandler(Looper looper, TransferEngine transferEngine) {
            super(looper);
            mEngine = new WeakReference<>(transferEngine);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the engine has been collected, the event is dropped without any call.
            if (mEngine.get() == null) {
                return;
            }

            switch (msg.what) {
                case MEDIA_EVENT: {
                    if (mEngine != null) {
                        Object[] params = (Object[]) msg.obj;
                        int event = (int) params[0];
                        int ret = mEngine.get().sendMediaEvent(event, (byte[]) params[1], params[2]);
                        // When event 2001 fails with a negative result and its extra is a
                        // Runnable, that Runnable runs on this handler's thread as the failure
                        // callback.
                        if (event == 2001 && ret < 0 && params[2] instanceof Runnable) {
                            ((Runnable) params[2]).run();
                        }
                    } else {
                        JLog.error(this, "bug bug bug sendMediaEvent mTransferEngine is null:");
                    }
                }
                break;
                default:
                    break;
            }
        }
    }
}
