/*
 * Carries an adjustment type and a value as two ints; marshall pushes them, and unmarshall reads
 * them back in the same order after the base fields.
 */
package com.selranor.transfer.event.audio;

import com.selranor.transfer.protocal.ProtocolMessage;

public class AudioAdjustEvent extends ProtocolMessage {

    public int evtType;
    public int val;

    @Override
    public byte[] marshall(){

        pushInt(evtType);
        pushInt(val);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        evtType = popInt();
        val = popInt();
    }
}
