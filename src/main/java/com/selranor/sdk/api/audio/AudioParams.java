/*
 * Holds the format of a raw audio frame stream (sample rate, channel count, operation mode and
 * samples per call), set explicitly or from defaults, with a string form for logging.
 */
package com.selranor.sdk.api.audio;

public class AudioParams {
  public static int RAW_AUDIO_FRAME_OP_MODE_READ_ONLY = 0;
  
  public static int RAW_AUDIO_FRAME_OP_MODE_READ_WRITE = 1;
  
  public int sampleRate;
  
  public int channel;
  
  public int mode;
  
  public int samplesPerCall;
  
  public AudioParams(int sampleRate, int channel, int mode, int samplesPerCall) {
    this.sampleRate = sampleRate;
    this.channel = channel;
    this.mode = mode;
    this.samplesPerCall = samplesPerCall;
  }
  
  /**
   * Defaults are 16000 Hz, one channel, mode 0 (the read-only value) and 1024 samples per call.
   */
  public AudioParams() {
    this.sampleRate = 16000;
    this.channel = 1;
    this.mode = 0;
    this.samplesPerCall = 1024;
  }
  
  @Override
  public String toString() {
    return "AudioParams{sampleRate=" + this.sampleRate + ", channel=" + this.channel + ", mode=" + this.mode + ", samplesPerCall=" + this.samplesPerCall + '}';
  }
}
