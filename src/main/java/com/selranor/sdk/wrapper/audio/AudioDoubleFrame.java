/*
 * Joins pairs of captured PCM buffers into one larger frame before passing it to a Listener.
 * putFrame counts calls: the first buffer is copied into an internal array and timestamped, and
 * the second is appended before the callback fires. A first buffer already at least MAX_SIZE bytes
 * long is forwarded alone. start and stop only reset the pairing state.
 */
package com.selranor.sdk.wrapper.audio;

import android.util.Log;

import com.selranor.sdk.utils.TimeUtil;

public class AudioDoubleFrame {
  private static final String TAG = "AudioDoubleFrame";
  /**
   * Capacity of the merge buffer and the size at which a single buffer is forwarded unmerged.
   */
  private static final int MAX_SIZE = 3528;

  public interface Listener{
    void onAudioDoubleResult(byte[] data, int bufferSize, long pts);
  }

  private Listener mListener;
  /**
   * The same array is passed to every merged callback and is overwritten by the next pair, so
   * listeners must consume it before then.
   */
  private byte[] audioBuffer = new byte[MAX_SIZE];
  private int audioTimes = 0;
  private int audioLastPos = 0;
  private long audioFrameTime = 0;

  public AudioDoubleFrame(Listener listener) {
    mListener = listener;
  }

  //将两次采集的数据合并为一帧后回调
  public void putFrame(byte[] data, int bufferSize) {
    audioTimes += 1;
    if (audioTimes == 1) {
      // For example, a 4000-byte first buffer is forwarded as it is, and the count resets so the
      // next call starts a new pair.
      if (bufferSize >= MAX_SIZE) { //单次数据已达到合并大小，直接回调
          audioTimes = 0;
          // The pts of a merged frame is the time its first half arrived, not its second.
          audioFrameTime = TimeUtil.getTickCountLong();
          if (mListener != null) {
              mListener.onAudioDoubleResult(data, bufferSize, audioFrameTime);
          }
      } else {
          System.arraycopy(data, 0, audioBuffer, 0, bufferSize);
          audioLastPos = bufferSize;
          audioFrameTime = TimeUtil.getTickCountLong();
      }
    } else if (audioTimes == 2){
        audioTimes = 0;
        int leftLength = bufferSize;
        // Clamps the copy so the buffer is not overrun: with 2000 bytes already held and 2000
        // arriving, only 3528 - 2000 = 1528 are copied and the remaining 472 are dropped.
        if (audioLastPos + bufferSize > audioBuffer.length) {
            leftLength = audioBuffer.length - audioLastPos;
            Log.e(TAG, "audio buffer leftLength=" + leftLength);
        }

        System.arraycopy(data, 0, audioBuffer, audioLastPos, leftLength);

        if (mListener != null) {
            // Reports only the bytes filled by the two parts, so no tail left over from earlier
            // frames is included.
            mListener.onAudioDoubleResult(audioBuffer, audioLastPos + leftLength, audioFrameTime);
        }
    }
  }

  public void start() {
    audioTimes = 0;
    audioLastPos = 0;
    audioFrameTime = 0;
  }

  public void stop() {
    audioTimes = 0;
    audioLastPos = 0;
    audioFrameTime = 0;
  }
}
