/*
 * Minimal message whose only payload is the int enable. enable is package-private, so only classes
 * in this package can set it, and both marshall forms write just that int.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.nio.ByteBuffer;

public class DefaultEvent extends ProtocolMessage {
    int enable;

    @Override
    public byte[] marshall() {
        pushInt(enable);
        return super.marshall();
    }

    @Override
    public void marshall(ByteBuffer buffer) {
        super.marshall(buffer);
        pushInt(enable);
    }
}
