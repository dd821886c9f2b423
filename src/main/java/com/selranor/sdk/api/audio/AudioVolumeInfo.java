/*
 * Carries a volume reading for one uid, with a vad value and a package-visible channelId; the
 * constructor sets only uid and volume, so vad starts at 0 and channelId at null.
 */
package com.selranor.sdk.api.audio;

public class AudioVolumeInfo {
  public int uid;
  
  public int volume;
  
  public int vad;
  
  String channelId;
  
  public AudioVolumeInfo(int uid, int volume) {
    this.uid = uid;
    this.volume = volume;
  }
  
  @Override
  public String toString() {
    return "AudioVolumeInfo{uid=" + this.uid + ", volume=" + this.volume + ", vad=" + this.vad + ", channelId='" + this.channelId + '\'' + '}';
  }
}
