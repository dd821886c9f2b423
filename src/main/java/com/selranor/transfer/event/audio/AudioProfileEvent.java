/*
 * Carries an audio profile and scenario as two ints, the same pair setAudioProfile takes; they are
 * written and read in that order and both default to 0.
 */
package com.selranor.transfer.event.audio;

import com.selranor.transfer.protocal.ProtocolMessage;

public class AudioProfileEvent extends ProtocolMessage {

    public int profile = 0;
    public int scenario = 0;

    @Override
    public byte[] marshall(){

        pushInt(profile);
        pushInt(scenario);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        profile = popInt();
        scenario = popInt();
    }
}
