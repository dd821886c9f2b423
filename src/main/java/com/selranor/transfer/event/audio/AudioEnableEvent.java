/*
 * Carries an event type and an enabled flag, written as an int then a boolean and read back in
 * that same order; they default to 0 and false.
 */
package com.selranor.transfer.event.audio;

import com.selranor.transfer.protocal.ProtocolMessage;

public class AudioEnableEvent extends ProtocolMessage {

    public int evtType = 0;
    public boolean enabled = false;

    @Override
    public byte[] marshall(){

        pushInt(evtType);
        pushBool(enabled);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        evtType = popInt();
        enabled = popBool();
    }
}
