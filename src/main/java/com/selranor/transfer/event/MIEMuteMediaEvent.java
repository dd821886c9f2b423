/*
 * Encodes a mute request for one media type, given by the EVENT constants. The type is pushed as
 * an int, then the mute flag as a boolean, both before delegating to the base marshall.
 */
package com.selranor.transfer.event;

import com.selranor.transfer.protocal.ProtocolMessage;

public class MIEMuteMediaEvent extends ProtocolMessage {
    
    public static final int EVENT_NONE = 0;
    public static final int EVENT_VIDEO = 1;
    public static final int EVENT_AUDIO = 2;
    
    public int mediaType;
    
    public boolean mute;

    public MIEMuteMediaEvent(int type,boolean mute){
        this.mediaType = type;
        this.mute = mute;
    }

    @Override
    public byte[] marshall() {
        pushInt(mediaType);
        pushBool(mute);
        return super.marshall();
    }
    
}
