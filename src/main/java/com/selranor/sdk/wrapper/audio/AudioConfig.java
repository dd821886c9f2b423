/*
 * Mutable settings for one audio session, read by AudioHandler when it builds the engine, picks an
 * encoder path and starts capture. The public fields are meant to be set before the config is sent
 * with the start-stream message, since AudioHandler keeps a reference rather than a copy.
 */
package com.selranor.sdk.wrapper.audio;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AudioConfig {
  public int sampleRate = 48000;
  public int channels = 1;
  public int framePerBuffer = 480;
  public int bitrateInbps = 64 * 1000;
  /**
   * Selects the encoder path in AudioHandler: 0 uses the in-process AAC hardware encoder, while
   * any other value makes the engine encode.
   */
  public int audioType = 0;
  /**
   * Only used when audioType is 0: AudioHandler then prefixes each encoded AAC frame with an ADTS
   * header.
   */
  public boolean needAdts = true;
  public boolean isHardEncode = true;
  public int aacProfile = 2;
  public boolean callbackDecodeData = false;
  public boolean renderAudioData = true;
  public boolean directDecode = false;
  // 采集方式，取值见 CaptureType
  public int captureType = CaptureType.AudioRecorder;
  public int micVolume = 100;
  public int sourceType = 1;

  public WeakReference<Context> weakContext;

  public AudioHandler.Listener listener;

  public void AudioConfig() {}

  public interface CaptureType {
    /**
     *  使用opensl es引擎进行音频采集
     */
    int openSLES = 1;

    /**
     * 使用AAudioEngine进行音频采集
     */
    int AAudio = 2;
    /**
     * 使用AudioRecorder进行音频采集
     */
    int AudioRecorder = 3;
  }
}
