/*
 * Maps the AAC sampling-frequency index, 0 to 12, to the sample rate in Hz. The table is filled
 * once, when the class loads.
 */
package com.selranor.audio.decode.aac;

import java.util.HashMap;

public class AACHelper {
    public static HashMap<Integer, Integer> AAC_SAMPLE_RATE_INDEX;

    static {
        AAC_SAMPLE_RATE_INDEX = new HashMap<>();
        AAC_SAMPLE_RATE_INDEX.put(0x00, 96000);
        AAC_SAMPLE_RATE_INDEX.put(0x01, 88200);
        AAC_SAMPLE_RATE_INDEX.put(0x02, 64000);
        AAC_SAMPLE_RATE_INDEX.put(0x03, 48000);
        AAC_SAMPLE_RATE_INDEX.put(0x04, 44100);
        AAC_SAMPLE_RATE_INDEX.put(0x05, 32000);
        AAC_SAMPLE_RATE_INDEX.put(0x06, 24000);
        AAC_SAMPLE_RATE_INDEX.put(0x07, 22050);
        AAC_SAMPLE_RATE_INDEX.put(0x08, 16000);
        AAC_SAMPLE_RATE_INDEX.put(0x09, 12000);
        AAC_SAMPLE_RATE_INDEX.put(0x0A, 11025);
        AAC_SAMPLE_RATE_INDEX.put(0x0B, 8000);
        AAC_SAMPLE_RATE_INDEX.put(0x0C, 7350);
    }

    /**
     * Any index outside the table returns -1. For example, 4 gives 44100, while 13 or a negative
     * value gives -1.
     */
    public static int getAACIndexSampleRate(int sampleRateIndex) {
        Integer res = AAC_SAMPLE_RATE_INDEX.get(sampleRateIndex);
        return res != null ? res : -1;
    }
}
