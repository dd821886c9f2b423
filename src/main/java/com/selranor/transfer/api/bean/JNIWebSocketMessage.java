package com.selranor.transfer.api.bean;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.nio.ByteBuffer;

/**
 * Wire order is cmd then msg, both as 16-bit-prefixed strings, matching WebSocketMessage.
 */
public class JNIWebSocketMessage extends ProtocolMessage {
    public String cmd;
    public String msg;

    public JNIWebSocketMessage() {
    }

    @Override
    public byte[] marshall() {
        // Writes only msg, not cmd, so this form does not round-trip with unmarshall(byte[]).
        pushString16(msg);
        return super.marshall();
    }

    @Override
    public void unmarshall(ByteBuffer buffer) {
        super.unmarshall(buffer);
        // Stores the buffer's description string rather than decoding its bytes.
        msg = buffer.toString();
    }

    @Override
    public void marshall(ByteBuffer buffer) {
        super.marshall(buffer);
        pushString16(msg);
    }

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        cmd = popString16();
        msg = popString16();
    }
}
