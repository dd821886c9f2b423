/*
 * Carries two strings, cmd and msg, written with pushString16 and read with popString16 through
 * ProtocolMessage, always in that cmd-then-msg order.
 */
package com.selranor.transfer.api.bean;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.nio.ByteBuffer;

public class JNIWebSocketMessage extends ProtocolMessage {
    public String cmd;
    public String msg;

    public JNIWebSocketMessage() {
    }

    @Override
    public byte[] marshall() {
        // Writes cmd then msg, so this form round-trips with unmarshall(byte[]).
        pushString16(cmd);
        pushString16(msg);
        return super.marshall();
    }

    @Override
    public void unmarshall(ByteBuffer buffer) {
        super.unmarshall(buffer);
        // Decodes cmd then msg from the buffer's bytes.
        cmd = popString16();
        msg = popString16();
    }

    /**
     * Base-class fields go into the buffer before cmd and msg, matching unmarshall(ByteBuffer),
     * which reads the base first.
     */
    @Override
    public void marshall(ByteBuffer buffer) {
        super.marshall(buffer);
        pushString16(cmd);
        pushString16(msg);
    }

    /**
     * The base class reads the data first, then cmd and msg are popped in write order;
     * getSendMsgObjStr decodes through this overload.
     */
    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        cmd = popString16();
        msg = popString16();
    }
}
