/*
 * Capture settings written as width, height, fps and then deviceCode. The device code is written
 * with pushString32, not the pushString16 used for strings elsewhere, and it starts null because
 * it has no default.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.nio.ByteBuffer;

public class VideoCaptureConfig extends ProtocolMessage {
    public int width;
    public int height;
    public int fps;
    public String deviceCode;

    @Override
    public byte[] marshall() {
        pushInt(width);
        pushInt(height);
        pushInt(fps);
        pushString32(deviceCode);
        return super.marshall();
    }

    @Override
    public void marshall(ByteBuffer buffer) {
        super.marshall(buffer);
        pushInt(width);
        pushInt(height);
        pushInt(fps);
        pushString32(deviceCode);
    }
}
