/*
 * One remote UDP endpoint, written as relay id (64 bits), remote IP string, port, session id and
 * net type. netType goes last although it is declared second. Every field has a fixed default, and
 * both marshall forms use the same order.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.nio.ByteBuffer;

public class UdpInitConfig extends ProtocolMessage {
    public long relayId = 12222;
    public int netType = 1;
    public String remoteIP = "203.0.113.20";
    public int remotePort = 30001;
    public int remoteSessionId = 10083;

    @Override
    public byte[] marshall() {
        pushInt64(relayId);
        pushString16(remoteIP);
        pushInt(remotePort);
        pushInt(remoteSessionId);
        pushInt(netType);
        return super.marshall();
    }

    @Override
    public void marshall(ByteBuffer buffer) {
        super.marshall(buffer);
        pushInt64(relayId);
        pushString16(remoteIP);
        pushInt(remotePort);
        pushInt(remoteSessionId);
        pushInt(netType);
    }
}
