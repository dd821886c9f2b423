/*
 * Carries an audio mixing request: the file path as a string16, the loop flag, the cycle count,
 * the start position and the acton code. These are written and read in that fixed order, so both
 * sides must agree on it.
 */
package com.selranor.transfer.event.audio;

import com.selranor.transfer.protocal.ProtocolMessage;

public class AudioMixingEvent extends ProtocolMessage {

    public String filePath;

    public boolean loopback;

    public int cycle;

    public int startPos;

    public int acton;

    @Override
    public byte[] marshall(){

        pushString16(filePath);
        pushBool(loopback);
        pushInt(cycle);
        pushInt(startPos);
        pushInt(acton);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        filePath = popString16();
        loopback = popBool();
        cycle = popInt();
        startPos = popInt();
        acton = popInt();
    }
}
