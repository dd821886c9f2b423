/*
 * Holds one audio frame, either encoded output or an encoder header, as AudioHandler passes it to
 * its listener.
 */
package com.selranor.sdk.wrapper.audio;

public class AudioData {
  /**
   * Shortcut for a non-header frame tagged with audioType 0.
   */
  public AudioData(byte[] data, int len, long pts) {
    this(data, len, pts, false, 0);
  }

  public AudioData(byte[] data, int len, long pts, boolean isHeader, int audioType) {
    this.data = data;
    this.len = len;
    this.pts = pts;
    this.isHeader = isHeader;
    this.audioType = audioType;
  }
  //音频数据
  public byte[] data;

  //音频数据长度
  public int len;

  //时间戳
  public long pts;

  //是否为编码头部数据
  public boolean isHeader;

  //编码类型
  public int audioType ;
}
