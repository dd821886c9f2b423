/*
 * Runs an audio pipeline on a single Looper thread: handleMessage maps message codes to private
 * methods that build and drive an IAudioEngine made by a ConstructionProvider. Captured PCM
 * returns through onCaptureData to the Listener and, when audioType is 0, into an
 * AsyncAACHardEncode; for other types the engine encodes it. Either encoder's output goes through
 * uploadEncodeData, which may add an ADTS header, wraps it in AudioData and calls
 * Listener.onUploadAudio. Callers set the provider, start the stream, then start capture and
 * encoding; mConfig, mAudioEngine and the two started flags are the state these steps share.
 */
package com.selranor.sdk.wrapper.audio;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selranor.capture.api.audio.IAudioEngine;
import com.selranor.sdk.LJSDK;
import com.selranor.sdk.api.log.JLog;
import com.selranor.sdk.encode.api.audio.AdtsPacket;
import com.selranor.sdk.encode.api.audio.AsyncAACHardEncode;
import com.selranor.sdk.encode.api.audio.AudioEncodeConfig;
import com.selranor.sdk.encode.api.audio.IAudioEncode;

public class AudioHandler extends Handler implements IAudioEngine.AudioCaptureListener,
    IAudioEngine.AudioEncodeListener, IAudioEncode.Listener{

  private static final String TAG = "AudioHandler";

  private static final int MSG_CORE = 0;

  static final int MSG_SET_CONSTRUCTION_PROVIDER = MSG_CORE + 1;

  static final int MSG_START_STREAM = MSG_CORE + 2;

  static final int MSG_STOP_STREAM = MSG_CORE + 3;

  static final int MSG_START_CAPTURE = MSG_CORE + 4;

  static final int MSG_STOP_CAPTURE = MSG_CORE + 5;

  static final int MSG_START_RENDER = MSG_CORE + 6;

  static final int MSG_STOP_RENDER = MSG_CORE + 7;

  static final int MSG_START_ENCODE = MSG_CORE + 8;

  static final int MSG_STOP_ENCODE = MSG_CORE + 9;

  static final int MSG_ADJUST_BITRATE = MSG_CORE + 10;

  static final int MSG_START_SUBMIX = MSG_CORE + 11;

  static final int MSG_STOP_SUBMIX = MSG_CORE + 12;

  static final int MSG_ADJUST_CAPTURE_VOLUME = MSG_CORE + 13;

  static final int MSG_ENABLE_AUDIO_PROCESS = MSG_CORE + 14;

  static final int MSG_ENABLE_AUDIO_VOLUME_INDICATION = MSG_CORE + 15;

  /**
   * Mixing codes start at offset 100, apart from the core codes 1 to 15.
   */
  static final int MSG_START_AUDIO_MIXING = MSG_CORE + 100;

  static final int MSG_STOP_AUDIO_MIXING = MSG_CORE + 101;

  static final int MSG_SET_AUDIO_MIXING_POSITION = MSG_CORE + 102;

  static final int MSG_PAUSE_AUDIO_MIXING = MSG_CORE + 103;

  static final int MSG_RESUME_AUDIO_MIXING = MSG_CORE + 104;


  /**
   * Factory that startStream calls to obtain the engine; it must be installed by
   * MSG_SET_CONSTRUCTION_PROVIDER first.
   */
  public interface ConstructionProvider {
    IAudioEngine createAudioEngine(int engineType, int engineFlag, Context context);
  }

  /**
   * Receives raw capture data, volume levels, errors and finished AudioData frames; it is taken
   * from AudioConfig.listener when the stream starts.
   */
  public interface Listener {

    void onAudioCaptureError(int code);

    void onAudioRenderError(int code);

    void onUploadAudio(AudioData audioData);

    void onCaptureData(byte[] data, int len);

    void onCaptureVolume(int volume);
  }


  private ConstructionProvider mConstructionProvider;

  private IAudioEngine mAudioEngine;

  private AudioEncodeConfig mAudioEncodeConfig;

  private IAudioEncode mIAudioEncode;

  private Listener mListener;

  /**
   * Guards startCapture and stopCapture so repeated messages call the engine only once.
   */
  private boolean mHasCaptureStart;

  private AdtsPacket mAdtsPacket;

  private AudioConfig mConfig;

  /**
   * Set by startEncode and cleared by stopEncode and stopStream, so a second start or stop does
   * nothing.
   */
  public boolean isStartEncode = false;

  public AudioHandler(Looper looper) {
    super(looper);
  }

  /**
   * Stores the config before checking the provider, so getAudioConfig returns it even when no
   * engine could be built. The listener is attached only after the engine is created.
   */
  private void startStream(AudioConfig config) {
    this.mConfig = config;
    if (mConstructionProvider == null) {
      JLog.error(TAG, "createEncoder mConstructionProvider is null");
      return;
    }
    mAudioEncodeConfig = new AudioEncodeConfig();
    mAudioEncodeConfig.bitrateInbps = config.bitrateInbps;
    mAudioEncodeConfig.channels = config.channels;
    mAudioEncodeConfig.sampleRate = config.sampleRate;
    mAudioEncodeConfig.bitsPerSample = config.framePerBuffer;
    mAudioEncodeConfig.aacProfile = config.aacProfile;
    mAudioEncodeConfig.audioType = config.audioType;

    // Only engine type 0 and flag 0 are requested, with the application Context from LJSDK.
    mAudioEngine = mConstructionProvider
        .createAudioEngine(0, 0, LJSDK.instance().getAppContext());
    // The engine is initialised before this handler is registered as its capture listener.
    mAudioEngine.init();
    mAudioEngine.setCaptureListener(this);
    mListener = config.listener;
  }

  private void startCapture() {
    if (mHasCaptureStart) {
      return;
    }
    // Capture needs startStream to have set both the config and the engine; otherwise it only logs
    // and the flag stays false, so a later retry can still start.
    if (mConfig != null && mAudioEngine != null) {
      mAudioEngine
          .startCapture(mConfig.sampleRate, mConfig.channels,
              mConfig.framePerBuffer, mConfig.captureType);
      mHasCaptureStart = true;
    } else {
      JLog.error(TAG, "startCapture mConfig is null");
    }

  }

  private void stopCapture() {
    if (!mHasCaptureStart) {
      return;
    }
    mHasCaptureStart = false;
    if (mAudioEngine != null) {
      mAudioEngine.stopCapture();
    }
  }

  private void startRender(int sampleRate, int channels, int effectBegin, int
      effectCount) {
    if (mAudioEngine == null) {
      return;
    }
    mAudioEngine.startRender(sampleRate, channels, effectBegin, effectCount);
  }

  private void stopRender() {
    if (mAudioEngine == null) {
      return;
    }
    mAudioEngine.stopRender();
  }

  /**
   * Needs startStream to have run, because mConfig and mAudioEncodeConfig are used without a null
   * check.
   */
  private void startEncode() {
    if (isStartEncode) {
      return;
    }
    // For audioType 0, PCM goes to an AsyncAACHardEncode through onCaptureData. For any other
    // type, this handler is registered with the engine, which encodes internally and calls back
    // with the output.
    if (mConfig.audioType == 0) {
      if (mConfig.needAdts) {
        mAdtsPacket = new AdtsPacket(mAudioEncodeConfig);
      }
      mIAudioEncode = new AsyncAACHardEncode();
      mIAudioEncode.setListener(this);
    } else {
      mAudioEngine.setEncodeListener(this);
    }

    if (mConfig.audioType == 0) {
      if (mIAudioEncode != null) {
        mIAudioEncode.start(mAudioEncodeConfig);
      }
    } else {
      mAudioEngine
          .startEncode(mConfig.audioType, mConfig.sampleRate, mConfig.channels,
              mConfig.bitrateInbps);
    }

    isStartEncode = true;
  }

  private void stopEncode() {
    if (!isStartEncode) {
      return;
    }
    // The flag is cleared before the encoder is stopped, so a repeated stop returns early even if
    // the encoder call fails.
    isStartEncode = false;
    if (mConfig.audioType == 0) {
      if (mIAudioEncode != null) {
        mIAudioEncode.stop();
      }
    } else {
      if (mAudioEngine != null) {
        mAudioEngine.stopEncode();
      }
    }
  }

  private void adjustBitrate(int bitrate) {
    // The bitrate can only be changed on the engine-encoded path; for audioType 0 the request is
    // ignored.
    if (mConfig.audioType != 0) {
      if (mAudioEngine != null) {
        mAudioEngine.adjustBitrate(bitrate);
      }
    }
  }

  private void startSubMix(MediaProjection mp) {
    AudioConfig config = mConfig;
    IAudioEngine audioEngine = mAudioEngine;
    if (audioEngine != null) {
      audioEngine.startSubMix(mp, config.sampleRate, config.channels, config.framePerBuffer);
    }
  }

  private void stopSubMix() {
    if (mAudioEngine != null) {
      mAudioEngine.stopSubMix();
    }
  }

  private void adjustMicVolume(Integer micVolume) {
    if (mAudioEngine != null) {
      // Maps a 0–100 percentage to a gain factor, for example 100 to 1.0 and 50 to 0.5.
      float volume = micVolume.intValue() / 100.f;
      mAudioEngine.adjustMicVolume(volume);
    }
  }

  private void enableAudioProcess(boolean enable) {
    if (mAudioEngine != null) {
      mAudioEngine.enableAudioProcess(enable);
    }
  }

  private void enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {
    if (mAudioEngine != null) {
      mAudioEngine.enableAudioVolumeIndication(interval, smooth, report_vad);
    }
  }

  /**
   * Rendering is started with the stream's own format before the file is mixed in, so the mixed
   * audio has an output path.
   */
  private void startAudioMixing(String mp3File, boolean isLoop, int cycle, int startOffset) {
    if (mAudioEngine != null) {
      // startRender takes (sampleRate, channels, format, bufferFrames).
      mAudioEngine.startRender(mConfig.sampleRate,
              mConfig.channels, 0, mConfig.framePerBuffer);
      mAudioEngine.startAudioMixing(mp3File, isLoop, cycle, startOffset);
    }
  }

  private void stopAudioMixing() {
    if (mAudioEngine != null) {
      mAudioEngine.stopAudioMixing();
    }
  }

  private void pauseAudioMixing() {
    if (mAudioEngine != null) {
      mAudioEngine.pauseAudioMixing();
    }
  }

  private void resumeAudioMixing() {
    if (mAudioEngine != null) {
      mAudioEngine.resumeAudioMixing();
    }
  }

  private void setAudioMixingPosition(Integer position) {
    if (mAudioEngine != null) {
      mAudioEngine.setAudioMixingPosition(position);
    }
  }

  /**
   * Public and not reached through any message: MSG_STOP_STREAM only quits the looper, so callers
   * run this separately to release the engine and encoder. The field is cleared before unInit, so
   * code that sees mAudioEngine as null skips the engine from then on.
   */
  public void stopStream() {
    JLog.info(TAG, "stopStream");

    mConstructionProvider = null;

    IAudioEngine engine = mAudioEngine;
    mAudioEngine = null;
    if (engine != null) {
      engine.unInit();
    }

    if (mIAudioEncode != null) {
      mIAudioEncode.stop();
    }

    mAdtsPacket = null;
    mHasCaptureStart = false;
    isStartEncode = false;
  }

  private void setConstructionProvider(ConstructionProvider provider) {
    this.mConstructionProvider = provider;
  }

  /**
   * Header frames pass through unchanged. For audioType 0, other frames get an ADTS prefix when an
   * AdtsPacket exists, and the new array's length replaces len. Type 1 frames pass through raw;
   * frames of any other type are dropped.
   */
  private void uploadEncodeData(byte[] data, int len, long timestamp, boolean isHeader) {
    if (isHeader) {
      uploadFrame(data, len, timestamp, true);
    } else {
      if (mConfig.audioType == 0) {
        if (mAdtsPacket != null) {
          byte[] fixData = mAdtsPacket.addAdtsTo(data, len);
          uploadFrame(fixData, fixData.length, timestamp, isHeader);
        } else {
          uploadFrame(data, len, timestamp, isHeader);
        }
      } else if (mConfig.audioType == 1) {
        uploadFrame(data, len, timestamp, isHeader);
      }
    }
  }

  /**
   * Each frame is tagged with the session's audioType; with no listener it is discarded.
   */
  private void uploadFrame(byte[] data, int len, long timestamp, boolean isHeader) {
    if (mListener == null) {
      return;
    }
    AudioData audioData = new AudioData(data, len, timestamp, isHeader, mConfig.audioType);
    mListener.onUploadAudio(audioData);
  }

  public AudioConfig getAudioConfig() {
    return mConfig;
  }

  /**
   * Message objects must match the casts below: start-render takes Object[4] of Integers, volume
   * indication takes {Integer, Integer, Boolean}, and start-mixing takes {String, Boolean,
   * Integer, Integer}.
   */
  @Override
  public void handleMessage(Message msg) {
    int what = msg.what;
    Object obj = msg.obj;
    switch (what) {
      case MSG_SET_CONSTRUCTION_PROVIDER:
        setConstructionProvider((ConstructionProvider) obj);
        break;
      case MSG_START_STREAM:
        startStream((AudioConfig) obj);
        break;
      case MSG_STOP_STREAM:
        // Quitting the looper ends this handler's thread, and messages still queued are not
        // processed.
        Looper looper = Looper.myLooper();
        if (looper != null) {
          JLog.info(TAG, "AudioHandler quit looper.");
          looper.quit();
        } else {
          JLog.info(TAG, "AudioHandler looper is null.");
        }
        break;
      case MSG_START_CAPTURE:
        startCapture();
        break;
      case MSG_STOP_CAPTURE:
        stopCapture();
        break;
      case MSG_START_RENDER:
        Object[] startObj = (Object[]) obj;
        startRender((int) startObj[0], (int) startObj[1], (int) startObj[2], (int
            ) startObj[3]);
        break;
      case MSG_STOP_RENDER:
        stopRender();
        break;
      case MSG_START_ENCODE:
        startEncode();
        break;
      case MSG_STOP_ENCODE:
        stopEncode();
        break;
      case MSG_ADJUST_BITRATE:
        adjustBitrate((int) obj);
        break;
      case MSG_START_SUBMIX:
        MediaProjection mp = (MediaProjection) obj;
        startSubMix(mp);
        break;
      case MSG_STOP_SUBMIX:
        stopSubMix();
        break;
      case MSG_ADJUST_CAPTURE_VOLUME:
        adjustMicVolume((int) obj);
        break;
      case MSG_ENABLE_AUDIO_PROCESS:
        boolean enable = (boolean) obj;
        enableAudioProcess(enable);
        break;
      case MSG_ENABLE_AUDIO_VOLUME_INDICATION:
        Object[] volumeObj = (Object[]) obj;
        int interval = (int) volumeObj[0];
        int smooth = (int) volumeObj[1];
        boolean report_vad = (boolean) volumeObj[2];
        enableAudioVolumeIndication(interval, smooth, report_vad);
        break;
      case MSG_START_AUDIO_MIXING:
        Object[] startMixingObj = (Object[]) obj;
        String mp3File = (String) startMixingObj[0];
        boolean isLoop = (boolean) startMixingObj[1];
        int cycle = (int) startMixingObj[2];
        int startOffset = (int) startMixingObj[3];
        startAudioMixing(mp3File, isLoop, cycle, startOffset);
        break;
      case MSG_STOP_AUDIO_MIXING:
        stopAudioMixing();
        break;
      case MSG_SET_AUDIO_MIXING_POSITION:
        setAudioMixingPosition((Integer) obj);
        break;
      case MSG_PAUSE_AUDIO_MIXING:
        pauseAudioMixing();
        break;
      case MSG_RESUME_AUDIO_MIXING:
        resumeAudioMixing();
        break;
      default:
        break;
    }
  }

  private boolean isAudioThread() {
    return Looper.myLooper() == getLooper();
  }

  @Override
  public void onCaptureData(byte[] data, int len, long timestamp) {
    if (mListener != null) {
      mListener.onCaptureData(data, len);
    }
    if (mConfig.audioType != 0) {
      return;
    }
    // Pushes to the encoder only on the handler's looper thread; calls from other threads are
    // posted there, so the encoder is driven from a single thread.
    if (isAudioThread()) {
      if (mIAudioEncode != null) {
        mIAudioEncode.pushPcmData(data, len, timestamp);
      }
    } else {
      // 切换到音频线程送入编码器
      post(new Runnable() {
        @Override
        public void run() {
          if (mIAudioEncode != null) {
            mIAudioEncode.pushPcmData(data, len, timestamp);
          }
        }
      });
    }

  }

  @Override
  public void onCaptureError(int code) {
    JLog.error(TAG, "onCaptureError:" + code);
    if (mListener != null) {
      mListener.onAudioCaptureError(code);
    }
  }

  @Override
  public void onCaptureVolume(int volume) {
    if (mListener != null) {
      mListener.onCaptureVolume(volume);
    }
  }

  @Override
  public void onEncodeAudioData(byte[] data, int len, long timestamp, boolean isHeader) {
    uploadEncodeData(data, len, timestamp, isHeader);
  }

  /**
   * Encoder errors are only logged; the Listener is not told.
   */
  @Override
  public void onEncodeError(int code) {
    JLog.error(TAG, "onEncodeError " + code);
  }

  @Override
  public void onEncodeData(byte[] data, int len, long timestamp, boolean isHeader) {
    uploadEncodeData(data, len, timestamp, isHeader);
  }

}
