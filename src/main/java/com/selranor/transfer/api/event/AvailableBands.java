/*
 * Decodes a message carrying a map from band type to value, read after the base fields, and gives
 * typed access to it. The video and audio lookups return 0 when the key is absent or its value is
 * null, and the total sums every entry with nulls counted as 0.
 */
package com.selranor.transfer.api.event;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.util.Map;

public class AvailableBands extends ProtocolMessage {
    public static int VIDEO_BAND = 1;
    public static int AUDIO_BAND = 2;

    public Map<Integer, Integer> bands;

    public int getAudioBand() {
        Integer audBand = bands.get(AUDIO_BAND);
        return audBand == null ? 0 : audBand.intValue();
    }

    public int getTotalBands() {
        int bandTotal = 0;
        // Example: the map {1:500, 2:64} gives a total of 564.
        for (Map.Entry<Integer, Integer> ban: bands.entrySet()) {
            Integer val = ban.getValue();
            bandTotal += (val != null ? val.intValue() : 0);
        }
        return bandTotal;
    }

    public int getVideoBand() {
        Integer videoBand = bands.get(VIDEO_BAND);
        return videoBand == null ? 0 : videoBand.intValue();
    }

    public boolean hasAudioBand() {
        return bands.containsKey(AUDIO_BAND);
    }

    public boolean hasVideoBand() {
        return bands.containsKey(VIDEO_BAND);
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        bands = popMap(Integer.class, Integer.class);
    }
}
