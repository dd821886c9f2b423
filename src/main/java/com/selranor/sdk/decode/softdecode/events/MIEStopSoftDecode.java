/*
 * Same layout as the start message, but with subEvtType 1; both ints are pushed, in that order,
 * before the base class marshall returns the bytes.
 */
package com.selranor.sdk.decode.softdecode.events;

import com.selranor.transfer.protocal.ProtocolMessage;

/**
 * 停止软件解码
 * <p>
 * event
 */

public class MIEStopSoftDecode extends ProtocolMessage {
    public int evtType = 100;
    public int subEvtType = 1;

    /**
     * 打包数据
     */
    @Override
    public byte[] marshall() {
        pushInt(evtType);
        pushInt(subEvtType);
        return super.marshall();
    }
}
