/*
 * Maps a sample rate in Hz to the 4-bit sampling frequency index used in AAC headers, from a fixed
 * table filled once in a static block.
 */
package com.selranor.sdk.encode.api.audio;

import java.util.HashMap;

public class AudioAACHelper {

    private static HashMap<Integer,Integer> AAC_INDEX_SAMPLE_RATE = new HashMap<>();
    static {
        AAC_INDEX_SAMPLE_RATE.put(96000,0x00);
        AAC_INDEX_SAMPLE_RATE.put(88200,0x01);
        AAC_INDEX_SAMPLE_RATE.put(64000,0x02);
        AAC_INDEX_SAMPLE_RATE.put(48000,0x03);
        AAC_INDEX_SAMPLE_RATE.put(44100,0x04);
        AAC_INDEX_SAMPLE_RATE.put(32000,0x05);
        AAC_INDEX_SAMPLE_RATE.put(24000,0x06);
        AAC_INDEX_SAMPLE_RATE.put(22050,0x07);
        AAC_INDEX_SAMPLE_RATE.put(16000,0x08);
        AAC_INDEX_SAMPLE_RATE.put(12000,0x09);
        AAC_INDEX_SAMPLE_RATE.put(11025,0x0A);
        AAC_INDEX_SAMPLE_RATE.put(8000,0x0B);
        AAC_INDEX_SAMPLE_RATE.put(7350,0x0C);
    }

    /**
     * Only exact rates match: 44100 gives 4, while 44000 is not in the table and gives -1, which
     * AdtsPacket turns into 0.
     */
    public static int getAACSampleRateIndex(int sampleRate){
        Integer rate = AAC_INDEX_SAMPLE_RATE.get(sampleRate);
        if(rate == null){
            return -1;
        }
        return rate;
    }
}
