/*
 * Gives callers the audio frame rate and total time as ints.
 */
package com.selranor.sdk.apm.data;

public interface IAudioStatisticsProvider {
    int getAudioFrameRate();
    int getAudioTotalTime();
}
