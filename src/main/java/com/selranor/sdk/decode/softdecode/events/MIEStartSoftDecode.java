/*
 * Protocol message whose marshall pushes evtType 100 and then subEvtType 0 as ints, after which
 * the base class marshall returns the bytes.
 */
package com.selranor.sdk.decode.softdecode.events;

import com.selranor.transfer.protocal.ProtocolMessage;

/**
 * 启动软件解码
 * <p>
 * event
 */

public class MIEStartSoftDecode extends ProtocolMessage {
    public int evtType = 100;
    public int subEvtType = 0;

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
