/*
 * Runs one audio stream for a media sender. start() builds the AudioStream, registers this object
 * as its listener and applies the stored settings. Encoded audio then comes back through
 * onUploadAudio, has its timestamp adjusted and goes to MediaSender. Raw capture data goes to an
 * optional frame observer. Capture, mute, sub-mix and processing flags live in atomic booleans, so
 * they can be set before a stream exists or while disconnected; startCaptureIfNeed reapplies them
 * on start and on every transport connection change. destroy(), also reached through stop(), shuts
 * the stream down and drops it, after which stream-dependent calls do nothing.
 */
package com.selranor.transfer.sender;

import android.media.projection.MediaProjection;

import com.selranor.capture.api.audio.IAudioEngine;
import com.selranor.sdk.api.audio.AudioFrame;
import com.selranor.sdk.api.audio.IAudioFrameObserver;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.api.log.TimeLog;
import com.selranor.sdk.capture.capability.FpsCounter;
import com.selranor.sdk.wrapper.audio.AudioConfig;
import com.selranor.sdk.wrapper.audio.AudioData;
import com.selranor.sdk.wrapper.audio.AudioHandler;
import com.selranor.sdk.wrapper.audio.AudioStream;
import com.selranor.transfer.api.event.AvailableBands;
import com.selranor.transfer.base.AbsMediaOperator;
import com.selranor.transfer.base.IMediaEngine;
import com.selranor.transfer.video.MediaSender;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音频采集编码的管理类
 */
public class AudioManagerOld extends AbsMediaOperator implements AudioHandler.Listener {
    public static final String TAG = "AudioSender";
	/**
	 * Set in start(); onCaptureData reads channels and sampleRate from it for every frame.
	 */
	private AudioConfig mAudioConfig;
	/**
	 * Last volume-indication settings, kept so they can be pushed again whenever the stream is
	 * (re)configured.
	 */
	private AudioIndicateVolumeInfo mAudioIndicateVolumeInfo;
	private AudioStream mAudioStream;
    private FpsCounter mAudioFps = new FpsCounter("AudioSender_AudioFps");
    private TimeLog mAudioTimeLog = new TimeLog("MediaTimeAudio", 10000L);
	/**
	 * Defaults: not muted, capture on, sub-mix off, processing on.
	 */
	private AtomicBoolean mMuteAudioStream = new AtomicBoolean(false);
	private AtomicBoolean mEnableLocalCapture = new AtomicBoolean(true);
	private AtomicBoolean mEnableSubMix = new AtomicBoolean(false);
	private AtomicBoolean mEnableAudioProcess = new AtomicBoolean(true);
	private AudioFrame mAudioFrame;
    private IAudioFrameObserver mIAudioFrameObserver;
    private IAudioEngine.AudioCaptureListener mAudioCaptureListener;
    private MediaSender mMediaSender;
	/**
	 * Stored by startSubMix so later reapply passes can start sub-mix once the connection and
	 * stream exist.
	 */
	private MediaProjection mMediaProjection;
    /**
     * Direct buffer reused across capture callbacks; it only grows.
     */
    private ByteBuffer mCaptureBuffer;

	public AudioManagerOld(MediaSender mediaSender, IMediaEngine mediaEngine) {
        super(mediaEngine);
	    mMediaSender = mediaSender;
	}

	/**
	 * Without a stream this does nothing; the flag still takes effect in the next
	 * startCaptureIfNeed pass.
	 */
	private void enableAudioProcessIfNeed() {
		if (mAudioStream != null) {
			mAudioStream.enableAudioProcessing(mEnableAudioProcess.get());
		}
	}
	private void enableAudioVolumeIndicationIfNeed() {
		if (mAudioIndicateVolumeInfo != null && mAudioStream != null) {
			mAudioStream.enableAudioVolumeIndication(mAudioIndicateVolumeInfo.interval, mAudioIndicateVolumeInfo.smooth, mAudioIndicateVolumeInfo.report_vad);
		}
	}
	/**
	 * Reapplies every stored setting in a fixed order: capture on or off, sub-mix, processing,
	 * volume indication, then encode on or off from the mute flag. Nothing happens while
	 * disconnected or before start(), so changes made then wait for the next connection change.
	 */
	private void startCaptureIfNeed() {
		if (!isTransConnected() || mAudioStream == null) {
			return;
		}
		if (mEnableLocalCapture.get()) {
			mAudioStream.startCapture();
		} else {
			mAudioStream.stopCapture();
		}
		startSubMixIfNeed(mMediaProjection);
		enableAudioProcessIfNeed();
		enableAudioVolumeIndicationIfNeed();
		if (!mMuteAudioStream.get()) {
			mAudioStream.startEncode();
		} else {
			mAudioStream.stopEncode();
		}
	}
    /**
     * Sub-mix needs four conditions: enabled, a projection, a connection and a stream. Otherwise
     * it logs and returns, leaving the flag set so a later pass can retry.
     */
    private void startSubMixIfNeed(MediaProjection mediaProjection) {
        if (!mEnableSubMix.get() || mediaProjection == null || !isTransConnected() || mAudioStream == null) {
            JLog.error("startSubMixIfNeed return");
            return;
        }
        mAudioStream.realStartSubMix(mediaProjection);
    }
    
	public void adjustRecordingSignalVolume(int volume) {
		if (mAudioStream != null) {
			mAudioStream.adjustCaptureVolume(volume);
		}
	}

    @Override
    public void destroy() {
	    super.destroy();
		if (mAudioStream != null) {
			mAudioStream.stopCapture();
			mAudioStream.stopSubMix();
			mAudioStream.stopEncode();
			mAudioStream.stopStream();
			mAudioStream = null;
		}
	    mAudioCaptureListener = null;
		mMediaSender = null;
    }
	
	public void enableAudioProcess(boolean enabled) {
		mEnableAudioProcess.set(enabled);
		enableAudioProcessIfNeed();
	}

    public void enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
		mAudioIndicateVolumeInfo = new AudioIndicateVolumeInfo(interval, smooth, reportVad);
		enableAudioVolumeIndicationIfNeed();
    }
	/**
	 * The flag is stored even while disconnected. When connected, the call runs the same sequence
	 * as startCaptureIfNeed.
	 */
	public void enableCapture(boolean enabled) {
		mEnableLocalCapture.set(enabled);
		if (!isTransConnected()) {
			return;
		}
		if (enabled) {
			if (mAudioStream != null) {
				mAudioStream.startCapture();
			}
		} else {
			if (mAudioStream != null) {
				mAudioStream.stopCapture();
			}
		}
		startSubMixIfNeed(mMediaProjection);
		enableAudioProcessIfNeed();
		enableAudioVolumeIndicationIfNeed();
		// Encode state is only reapplied when a stream exists, like the null checks above.
		if (mAudioStream == null) {
			return;
		}
		if (!mMuteAudioStream.get()) {
			mAudioStream.startEncode();
		} else {
			mAudioStream.stopEncode();
		}
	}
	/**
	 * Returns 0 when no stream exists; getAudioMixingDuration does the same.
	 */
	public int getAudioMixingCurrentPosition() {
		return mAudioStream != null ? mAudioStream.getAudioMixingCurrentPosition() : 0;
	}
	public int getAudioMixingDuration() {
		return mAudioStream != null ? mAudioStream.getAudioMixingDuration() : 0;
	}

    /**
     * The flag is also checked in onUploadAudio, so encoded data is dropped there while muted.
     */
    public void muteLocalAudioStream(boolean mute) {
		mMuteAudioStream.set(mute);
		if (!isTransConnected()) {
			return;
		}
		if (mute) {
			if (mAudioStream != null) {
				mAudioStream.stopEncode();
			}
		} else {
			if (mAudioStream != null) {
				mAudioStream.startEncode();
			}
		}
    }
    
    public void onAudioBitrateChange(int bitrateKbps) {
		if (mAudioStream != null) {
			mAudioStream.adjustBitrate(bitrateKbps);
		}
    }

	/**
	 * 音频接口
	 */
	@Override
	public void onAudioCaptureError(int error) {

	}

	@Override
	public void onAudioRenderError(int error) {

	}
	
	/**
	 * 码率协调
	 * @param availableBands
	 */
	@Override
	public void onBitrateChange(AvailableBands availableBands) {
		// Only bands that carry an audio value are forwarded, as kbps.
		if (availableBands.hasAudioBand()) {
			onAudioBitrateChange(availableBands.getAudioBand());
		}
	}
	@Override
	public void onCaptureData(byte[] data, int len) {
	    // With no observer, no copy is made.
	    if (mIAudioFrameObserver == null) {
	        return;
        }
		// The direct buffer is reallocated whenever the data array no longer fits in it.
		if (mCaptureBuffer == null || mCaptureBuffer.capacity() < data.length) {
            // A failed allocation is logged and leaves the buffer null, so the frame is skipped.
            // Example: 3840 bytes allocates 3840, a later 1920 reuses it, and 4096 reallocates.
            try {
                mCaptureBuffer = ByteBuffer.allocateDirect(data.length);
            } catch (Throwable e) {
                mCaptureBuffer = null;
                JLog.error(this, e.getMessage());
            }
        }
        if (mCaptureBuffer == null) {
	        return;
        }
        ((Buffer) mCaptureBuffer).position(0);
        mCaptureBuffer.put(data);
        ((Buffer) mCaptureBuffer).position(0);
		// A single AudioFrame is reused, so the observer receives the same object on every
		// callback.
		if (mAudioFrame == null) {
			mAudioFrame = new AudioFrame();
		}
		mAudioFrame.bytes = data;
        // Needs start() to have set mAudioConfig, and channels must be nonzero for the sample
        // count below.
        mAudioFrame.channels = mAudioConfig.channels;
        mAudioFrame.samplesPerSec = mAudioConfig.sampleRate;
        // Sample count is derived from the byte length assuming 16-bit samples: len 3840 gives
        // 3840 / 2 / 2 = 960 when channels is 2, so the channel factor divides here.
        mAudioFrame.numOfSamples = len / 2 / mAudioFrame.channels;
        // Counts both channels: 2 channels of 16-bit samples gives 4.
        mAudioFrame.bytesPerSample = mAudioFrame.channels * 2;
        mIAudioFrameObserver.onRecordFrame(mAudioFrame);
	}
	
	@Override
	public void onCaptureVolume(int volume) {
		if (mAudioCaptureListener != null) {
			mAudioCaptureListener.onCaptureVolume(volume);
		}
	}

	@Override
	public void onTansConnectStateChange(boolean connected) {
		// Each connection change, up or down, runs the reapply pass, which returns early while
		// disconnected.
		startCaptureIfNeed();
	}

	@Override
	public void onUploadAudio(AudioData audioData) {
        // Muted data is dropped before reaching the sender, even if the stream is still encoding.
        if (mMuteAudioStream.get()) {
            return;
        }
		if (mMediaSender != null) {
			// The timestamp is rewritten in place on the received AudioData before sending.
			audioData.pts = adjustTimestamp(audioData.pts);
            mAudioTimeLog.info("AudioSender, pts=" + audioData.pts);
            mMediaSender.sendAudio(audioData.data, audioData.len, audioData.pts, audioData.isHeader);
		}
	}

    public void pauseAudioMixing() {
        if (mAudioStream != null) {
        	mAudioStream.pauseAudioMixing();
        }
    }
	
	public void resumeAudioMixing() {
        if (mAudioStream != null) {
        	mAudioStream.resumeAudioMixing();
        }
    }
    
    public void setAudioCaptureListener(IAudioEngine.AudioCaptureListener listener) {
		mAudioCaptureListener = listener;
	}

	/**
	 * Example: position 2 (binary 10) gives (2 >> 1) & 1 = 1 and is kept; position 1 gives 0 and
	 * is ignored. Null passes the check and clears the observer.
	 */
	public void setAudioFrameObserver(IAudioFrameObserver audioFrameObserver) {
		// 观察位置的第1位未置位时不设置该观察者
        if (audioFrameObserver != null && ((audioFrameObserver.getObservedAudioFramePosition() >> 1) & 1) == 0) {
            return;
        }
		mIAudioFrameObserver = audioFrameObserver;
	}

	public void setAudioMixingPosition(int pos) {
		if (mAudioStream != null) {
			mAudioStream.setAudioMixingPosition(pos);
		}
	}
	
    public void start(AudioConfig audioConfig, AudioHandler.ConstructionProvider constructionProvider, long baseMediaTime) {
        // The listener must be set before startStream so stream callbacks reach this object.
        audioConfig.listener = this;
        mBaseMediaTime = baseMediaTime;
        mAudioStream = new AudioStream();
		mAudioConfig = audioConfig;
		mAudioStream.startStream(audioConfig, constructionProvider);
        startCaptureIfNeed();
    }
	
	public void startAudioMixing(String filePath, boolean loopback, int cycle, int replaceVolume) {
		if (mAudioStream != null) {
			mAudioStream.startAudioMixing(filePath, loopback, cycle, replaceVolume);
		}
	}
    
    /**
     * A null projection is ignored and leaves the sub-mix flag unchanged.
     */
    public void startSubMix(MediaProjection mediaProjection) {
		if (mediaProjection == null) {
			return;
		}
		mMediaProjection = mediaProjection;
        mEnableSubMix.set(true);
		startSubMixIfNeed(mediaProjection);
    }
    
    public void stop() {
        destroy();
    }
	
	public void stopAudioMixing() {
        if (mAudioStream != null) {
			mAudioStream.stopAudioMixing();
        }
    }
	
    public void stopSubMix() {
        // The flag is cleared even without a stream, so later reapply passes will not restart
        // sub-mix.
        mEnableSubMix.set(false);
		if (mAudioStream != null) {
			mAudioStream.stopSubMix();
		}
    }
    /**
     * Stops capture and encode but keeps the flags and stream, so the next connection change
     * restarts them as the flags say.
     */
    public void stopUpload() {
		if (mAudioStream != null) {
			mAudioStream.stopCapture();
			mAudioStream.stopEncode();
		}
    }
}
