/*
 * Describes one raw YUV frame for pushing; marshall writes width, height, pixel format, rotation
 * and then the timestamp as 64 bits, and then calls the base class.
 */
package com.selranor.transfer.push.events;

import com.selranor.transfer.protocal.ProtocolMessage;

/**
 * 纯YUV数据推流消息
 */
public class MPushYUVData extends ProtocolMessage {
    private int width; // 宽
    private int height; //  高
    private int pixelFormat; // pixel format
    private int rotation; // rotation
    private long timeStamp; // 时间戳
    private byte[] data; // buffer

    public MPushYUVData(byte[] buffer, int iWidth, int iHeight, int iPixelFormat, int iRotation, long iTimeStamp) {
        data = buffer;
        width = iWidth;
        height = iHeight;
        pixelFormat = iPixelFormat;
        timeStamp = iTimeStamp;
        rotation = iRotation;
    }

    @Override
    public byte[] marshall() {
        pushInt(width);
        pushInt(height);
        pushInt(pixelFormat);
        pushInt(rotation);
        pushInt64(timeStamp);
        return super.marshall();
    }
}
