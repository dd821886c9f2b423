/*
 * Base for events decoded from bytes: unmarshall lets the parent parse the packet first, then pops
 * a leading int as the event type that eventType returns.
 */
package com.selranor.transfer.session.event;

import com.selranor.transfer.protocal.ProtoPacket;

public class MediaBaseEvent extends ProtoPacket {
    public int mEvtType;

    public int eventType() {
        return mEvtType;
    }

    @Override
    public void unmarshall(byte[] key) {
        super.unmarshall(key);
        mEvtType = popInt();
    }
}
