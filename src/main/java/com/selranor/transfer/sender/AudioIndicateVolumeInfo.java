/*
 * Holds the interval, smooth and report_vad settings given to
 * AudioManager.enableAudioVolumeIndication, which later copies them into a volume indication
 * event.
 */
package com.selranor.transfer.sender;

public class AudioIndicateVolumeInfo {
    public int interval;
    public int smooth;
    public boolean report_vad;

    public AudioIndicateVolumeInfo(int interval, int smooth, boolean report_vad) {
        this.interval = interval;
        this.smooth = smooth;
        this.report_vad = report_vad;
    }
}
