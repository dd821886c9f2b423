/*
 * Send-only counterpart of JNIWebSocketMessage: cmd and msg are fixed at construction and written
 * in the same order, and no unmarshall method is overridden.
 */
package com.selranor.transfer.api.bean;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.nio.ByteBuffer;

public class WebSocketMessage extends ProtocolMessage {

    private String cmd;
    private String msg;
    public WebSocketMessage(String cmd, String msg){
        this.cmd = cmd;
        this.msg = msg;
    }
    @Override
    public byte[] marshall() {
        pushString16(cmd);
        pushString16(msg);
        return super.marshall();
    }
    @Override
    public void marshall(ByteBuffer buffer) {
        super.marshall(buffer);
        pushString16(cmd);
        pushString16(msg);
    }

}
