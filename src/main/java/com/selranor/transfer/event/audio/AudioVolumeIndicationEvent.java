/*
 * Carries volume indication settings: interval and smooth as ints, then the reportVad flag as a
 * boolean. They are written and read back in that order after the base fields, and default to zero
 * and false.
 */
package com.selranor.transfer.event.audio;

import com.selranor.transfer.protocal.ProtocolMessage;

public class AudioVolumeIndicationEvent extends ProtocolMessage {

    public int interval = 0;
    public int smooth = 0;
    public boolean reportVad = false;

    @Override
    public byte[] marshall(){

        pushInt(interval);
        pushInt(smooth);
        pushBool(reportVad);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        interval = popInt();
        smooth = popInt();
        reportVad = popBool();
    }
}
