/*
 * Connects the app's audio controls to the engine behind IMediaEvent. Most controls build a small
 * event object, serialise it with TransferHelper.createPushEventData and pass it to sendMediaEvent
 * with a numeric event code. Each of these sends nothing once the engine reference is null. In the
 * other direction, the IAudioProcessor callbacks deliver captured frames, rendered frames, errors
 * and volume, which are copied into reused AudioFrame objects for an IAudioFrameObserver or
 * forwarded to an AudioDataListener. The constructor sends an enable event at once, and destroy
 * (also reached through stop) sends a disable event and drops the engine reference, after which no
 * further events go out.
 */
package com.selranor.transfer.sender;

import android.media.projection.MediaProjection;

import com.selranor.capture.audio.jni.JniEvnHelper;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.audio.AudioFrame;
import com.selranor.sdk.api.audio.AudioParams;
import com.selranor.sdk.api.audio.IAudioFrameObserver;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.capture.capability.FpsCounter;
import com.selranor.transfer.api.DataBuffer;
import com.selranor.transfer.api.IAudioProcessor;
import com.selranor.transfer.api.IMediaEvent;
import com.selranor.transfer.api.TransferHelper;
import com.selranor.transfer.event.audio.AudioAdjustEvent;
import com.selranor.transfer.event.audio.AudioEnableEvent;
import com.selranor.transfer.event.audio.AudioMixingEvent;
import com.selranor.transfer.event.audio.AudioProfileEvent;
import com.selranor.transfer.event.audio.AudioVolumeIndicationEvent;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频传输业务, 通过IMediaEvent向底层引擎发送音频事件
 */
public class AudioManager implements IAudioProcessor {
    /**
     * 用于音频混音操作 start
     */
    public static final int MIXING_ACTION_START = 0;
    /**
     * 用于音频混音操作 stop
     */
    public static final int MIXING_ACTION_STOP = 1;
    /**
     * 用于音频混音操作 pause
     */
    public static final int MIXING_ACTION_PAUSE = 2;
    /**
     * 用于音频混音操作 resume
     */
    public static final int MIXING_ACTION_RESUME = 3;
    /**
     * 用于音频混音操作 set position
     */
    public static final int MIXING_ACTION_SET_POST = 4;
    public static final String TAG = "AudioSender";

    private IMediaEvent mRtcEngineApi;
    private IAudioFrameObserver mIAudioFrameObserver;
    private FpsCounter mAudioFps = new FpsCounter("AudioSender_AudioFps");
    private AtomicBoolean mEnableAudioProcess = new AtomicBoolean(true);
    private AudioDataListener mAudioDataListener;
    private MediaProjection mMediaProjection;
    private AudioIndicateVolumeInfo mAudioIndicateVolumeInfo;
    /**
     * Created on the first capture callback that finds an observer, then reused and overwritten
     * for every later captured frame.
     */
    private AudioFrame mAudioFrame;
    private ByteBuffer mDecodeBuffer;
    /**
     * Length in bytes that mDecodeBuffer was last allocated for, compared against each rendered
     * frame to decide whether to reallocate.
     */
    private int bufferLen = 0;
    /**
     * A single instance is reused for every rendered frame, so the observer receives the same
     * object each time with its fields overwritten.
     */
    private final AudioFrame mRemoteAudioFrame = new AudioFrame();

    /**
     * Sends code 105 with a matching evtType and passes the application context from LJSDK as the
     * third argument, where most other calls pass null.
     */
    public AudioManager(IMediaEvent rtcEngineApi) {
        mRtcEngineApi = rtcEngineApi;
        if (mRtcEngineApi != null) {
            AudioEnableEvent enableEvent = new AudioEnableEvent();
            enableEvent.evtType = 105;
            mRtcEngineApi.sendMediaEvent(105,
                    TransferHelper.createPushEventData(enableEvent), LJSDK.instance().getAppContext());
        }
    }

    /**
     * Sends code 106 with enabled false, then clears the engine reference so later controls send
     * nothing, and clears the listener so onAudioVolume stops forwarding; the frame observer is
     * kept, so frame callbacks still reach it.
     */
    public void destroy() {
        if (mRtcEngineApi != null) {
            AudioEnableEvent enableEvent = new AudioEnableEvent();
            enableEvent.evtType = 106;
            enableEvent.enabled = false;

            mRtcEngineApi.sendMediaEvent(106,
                    TransferHelper.createPushEventData(enableEvent), null);
        }

        mRtcEngineApi = null;
        mAudioDataListener = null;
    }


    public void enableAudioProcess(boolean enable) {
        mEnableAudioProcess.set(enable);
        enableAudioProcessIfNeed();
    }

    /**
     * Sends code 1012 with the given flag; start and stopUpload send the same code with true and
     * false, so all three drive one toggle.
     */
    public void enableCapture(boolean enableCapture) {
        if (mRtcEngineApi != null) {
            AudioEnableEvent enableEvent = new AudioEnableEvent();
            enableEvent.evtType = 1012;
            enableEvent.enabled = enableCapture;

            mRtcEngineApi.sendMediaEvent(enableEvent.evtType,
                    TransferHelper.createPushEventData(enableEvent), null);
        }
    }

    /**
     * A null projection returns early and leaves any earlier one in mMediaProjection untouched.
     */
    public void startSubMix(MediaProjection mediaProjection) {
        if (mediaProjection == null) {
            return;
        }

        mMediaProjection = mediaProjection;
        startSubMixIfNeed(mediaProjection);
    }

    /**
     * Uses code 1005 with enabled false, the same code startSubMixIfNeed sends with true.
     */
    public void stopSubMix() {
        if (mRtcEngineApi != null) {
            AudioEnableEvent enableEvent = new AudioEnableEvent();
            enableEvent.enabled = false;

            mRtcEngineApi.sendMediaEvent(1005,
                    TransferHelper.createPushEventData(enableEvent), null);
        }
    }

    /**
     * The settings are stored before the helper runs because enableAudioVolumeIndicationIfNeed
     * reads them from mAudioIndicateVolumeInfo rather than from parameters.
     */
    public void enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
        mAudioIndicateVolumeInfo = new AudioIndicateVolumeInfo(interval, smooth, report_vad);
        enableAudioVolumeIndicationIfNeed();
    }

    public void start() {
        if (mRtcEngineApi != null) {
            AudioEnableEvent enableEvent = new AudioEnableEvent();
            enableEvent.evtType = 1012;
            enableEvent.enabled = true;

            mRtcEngineApi.sendMediaEvent(enableEvent.evtType,
                    TransferHelper.createPushEventData(enableEvent), null);
        }
    }

    public void stopUpload() {
        if (mRtcEngineApi != null) {
            AudioEnableEvent enableEvent = new AudioEnableEvent();
            enableEvent.evtType = 1012;
            enableEvent.enabled = false;

            mRtcEngineApi.sendMediaEvent(enableEvent.evtType,
                    TransferHelper.createPushEventData(enableEvent), null);
        }
    }

    /**
     * Delegates to destroy, so start called afterwards sends nothing because the engine reference
     * is already gone.
     */
    public void stop() {
        destroy();
    }

    /**
     * Profile and scenario are passed through unchecked under code 1011.
     */
    public void setAudioProfile(int profile, int scenario) {
        if (mRtcEngineApi != null) {
            AudioProfileEvent profileEvent = new AudioProfileEvent();
            profileEvent.profile = profile;
            profileEvent.scenario = scenario;

            mRtcEngineApi.sendMediaEvent(1011,
                    TransferHelper.createPushEventData(profileEvent), null);
        }
    }

    /**
     * The enabled field carries the mute flag itself, so true here means muted.
     */
    public void muteLocalAudioStream(boolean mute) {
        if (mRtcEngineApi != null) {
            AudioEnableEvent enableEvent = new AudioEnableEvent();
            enableEvent.enabled = mute;
            mRtcEngineApi.sendMediaEvent(1112,
                    TransferHelper.createPushEventData(enableEvent), null);
        }
    }


    /**
     * The volume goes unchanged into val under code 1006.
     */
    public void adjustRecordingSignalVolume(int volume) {
        if (mRtcEngineApi != null) {
            AudioAdjustEvent adjustEvent = new AudioAdjustEvent();
            adjustEvent.val = volume;
            mRtcEngineApi.sendMediaEvent(1006,
                    TransferHelper.createPushEventData(adjustEvent), null);
        }

    }

    /**
     * Only the start action fills every mixing field; the other mixing calls set just the action
     * (plus startPos for seeking) and leave the rest at their defaults.
     */
    public void startAudioMixing(String filePath, boolean loopback, int cycle, int startPos) {
        AudioMixingEvent mixingEvent = new AudioMixingEvent();
        {
            mixingEvent.filePath = filePath;
            mixingEvent.loopback = loopback;
            mixingEvent.cycle = cycle;
            mixingEvent.startPos = startPos;
            mixingEvent.acton = MIXING_ACTION_START;
        }

        doAudioMixingEvent(mixingEvent);
    }

    public void stopAudioMixing() {
        AudioMixingEvent mixingEvent = new AudioMixingEvent();
        {
            mixingEvent.acton = MIXING_ACTION_STOP;
        }
        doAudioMixingEvent(mixingEvent);
    }

    public void pauseAudioMixing() {
        AudioMixingEvent mixingEvent = new AudioMixingEvent();
        {
            mixingEvent.acton = MIXING_ACTION_PAUSE;
        }
        doAudioMixingEvent(mixingEvent);
    }

    public void resumeAudioMixing() {
        AudioMixingEvent mixingEvent = new AudioMixingEvent();
        {
            mixingEvent.acton = MIXING_ACTION_RESUME;
        }
        doAudioMixingEvent(mixingEvent);
    }

    /**
     * startPos is reused to carry the seek position.
     */
    public void setAudioMixingPosition(int pos) {
        AudioMixingEvent mixingEvent = new AudioMixingEvent();
        {
            mixingEvent.acton = MIXING_ACTION_SET_POST;
            mixingEvent.startPos = pos;
        }
        doAudioMixingEvent(mixingEvent);
    }

    public int getAudioMixingDuration() {
        return 0;
    }

    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    /**
     * Returns sendMediaEvent's result, or 0 when the engine reference is null; the public mixing
     * methods discard this value.
     */
    private int doAudioMixingEvent(AudioMixingEvent event) {
        if (mRtcEngineApi != null) {
            return mRtcEngineApi.sendMediaEvent(1004, TransferHelper.createPushEventData(event), null);
        } else {
            return 0;
        }
    }

    /**
     * 设置音频采集数据监听
     *
     * @param audioDataListener 音频采集监听
     */
    public void setAudioCaptureListener(AudioDataListener audioDataListener) {
        mAudioDataListener = audioDataListener;
    }

    /**
     * Setting null clears the observer and returns before any event is sent.
     */
    public void setAudioFrameObserver(IAudioFrameObserver observer) {
        mIAudioFrameObserver = observer;
        if (observer == null) return;

        // The observer's position mask is read right away.
        int position = mIAudioFrameObserver.getObservedAudioFramePosition();
        // bit 1: playback frames observed
        if (mRtcEngineApi != null && ((position >> 1) & 1) != 0) {
            AudioEnableEvent enableEvent = new AudioEnableEvent();
            enableEvent.enabled = true;

            mRtcEngineApi.sendMediaEvent(107,
                    TransferHelper.createPushEventData(enableEvent), null);
        }
    }

    @Override
    public void onCaptureError(int err) {
        JLog.error(TAG, "onCaptureError " + err);
    }

    @Override
    public int onCaptureAudioDataCallBack(DataBuffer dataBuffer, int encodeData, int channels, int bytesPerSample, int samplesPerSec, int nFrameLen) {
        if (mIAudioFrameObserver != null) {
            if (mAudioFrame == null) {
                mAudioFrame = new AudioFrame();
            }
            // samples points at the engine's DataBuffer storage, while bytes holds whatever
            // getBufferData returns for nFrameLen bytes.
            mAudioFrame.samples = dataBuffer.mFrameBuffer;
            mAudioFrame.bytes = dataBuffer.getBufferData(nFrameLen);
            mAudioFrame.channels = channels;
            mAudioFrame.samplesPerSec = samplesPerSec;
            // numOfSamples assumes 16-bit samples: with nFrameLen 1920 and 2 channels this gives
            // (1920 / 2) / 2 = 480.
            mAudioFrame.numOfSamples = (nFrameLen / 2) / channels;
            // Holds bytes per sample across all channels, for example 4 for stereo 16-bit audio,
            // matching the numOfSamples calculation above.
            mAudioFrame.bytesPerSample = 2 * channels;
            mAudioFrame.length = nFrameLen;

            // The observer runs before getRecordAudioParams is read, so the mode it reports at
            // that point decides the returned bits.
            boolean isValid = mIAudioFrameObserver.onRecordFrame(mAudioFrame);
            int ret = 0;
            if (isValid) {
                ret = 1;
            }
            AudioParams audioParams = mIAudioFrameObserver.getRecordAudioParams();
            if (audioParams != null) {
                if (audioParams.mode == AudioParams.RAW_AUDIO_FRAME_OP_MODE_READ_ONLY) {
                    ret |= 2;
                } else if (audioParams.mode == AudioParams.RAW_AUDIO_FRAME_OP_MODE_READ_WRITE) {
                    ret |= 4;
                } else {
                    return 0;
                }
            }
            return ret;
        }
        return 0;
    }

    @Override
    public void onEncodeError(int err) {
        JLog.error(TAG, "onEncodeError " + err);
    }

    @Override
    public void onRenderAudioDataCallBack(byte[] audioData, long pts, boolean vad, int sample, int channels) {
        // The frame length is taken from the array itself rather than from the sample rate or
        // channel count.
        handleAudioFrameCallback(audioData, audioData.length, sample, channels, pts);
    }

    @Override
    public void onRenderError(int err) {
        JLog.error(TAG, "onRenderError " + err);
    }

    @Override
    public void onAudioVolume(int vad, int vol) {
        if (mAudioDataListener != null) {
            mAudioDataListener.onCaptureVolume(vol);
        }
    }

    /**
     * The observer's mask is read again for every frame, so changing the observer takes effect on
     * the next rendered frame.
     */
    private void handleAudioFrameCallback(byte[] audioBuffer, int len, int sample, int channels, long pts) {
        if (mIAudioFrameObserver != null) {
            int position = mIAudioFrameObserver.getObservedAudioFramePosition();
            // bit 1: playback frames observed
            if (((position >> 1) & 1) != 0) {
                try {
                    // A direct buffer is allocated only when none exists or the frame length
                    // changes, so a steady stream of 1920-byte frames allocates once.
                    if (mDecodeBuffer == null || len != bufferLen) {
                        bufferLen = len;
                        mDecodeBuffer = ByteBuffer.allocateDirect(bufferLen);
                    }
                } catch (Throwable e) {
                    JLog.error(this, e.getMessage());
                }
                if (mDecodeBuffer == null) {
                    return;
                }
                // Resetting the position makes each frame overwrite the previous one from the
                // start of the buffer.
                mDecodeBuffer.position(0);
                mDecodeBuffer.put(audioBuffer);

                mRemoteAudioFrame.samples = mDecodeBuffer;
                mRemoteAudioFrame.channels = channels;
                mRemoteAudioFrame.bytesPerSample = 2 * channels;
                // A 1920-byte stereo frame gives bytesPerSample 4 and numOfSamples 480.
                mRemoteAudioFrame.numOfSamples = len / mRemoteAudioFrame.bytesPerSample;
                mRemoteAudioFrame.samplesPerSec = sample;
                mRemoteAudioFrame.pts = pts;

                // The second argument is always 0 here.
                mIAudioFrameObserver.onPlaybackFrameBeforeMixing(mRemoteAudioFrame, 0);
            }
        }
    }

    /**
     * Dereferences mAudioIndicateVolumeInfo, so this must run only after
     * enableAudioVolumeIndication has stored it.
     */
    private void enableAudioVolumeIndicationIfNeed() {
        if (mRtcEngineApi != null) {
            AudioVolumeIndicationEvent indicationEvent = new AudioVolumeIndicationEvent();
            {
                indicationEvent.interval = mAudioIndicateVolumeInfo.interval;
                indicationEvent.smooth = mAudioIndicateVolumeInfo.smooth;
                indicationEvent.reportVad = mAudioIndicateVolumeInfo.report_vad;
            }

            mRtcEngineApi.sendMediaEvent(1004,
                    TransferHelper.createPushEventData(indicationEvent), null);
        }

    }

    private void enableAudioProcessIfNeed() {}

    private void startSubMixIfNeed(MediaProjection mediaProjection) {
        // The projection reaches JniEvnHelper even when the engine reference is null. It is then
        // sent under code 1005 as the third sendMediaEvent argument.
        JniEvnHelper.setJniMediaProjection(mediaProjection);
        if (mRtcEngineApi != null) {
            AudioEnableEvent enableEvent = new AudioEnableEvent();
            enableEvent.enabled = true;

            mRtcEngineApi.sendMediaEvent(1005,
                    TransferHelper.createPushEventData(enableEvent), mediaProjection);
        }
    }
}
