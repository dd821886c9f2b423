/*
 * Holds one encoded frame's buffer, frame type and capture time in final fields.
 */
package com.selranor.sdk.api;

import java.nio.ByteBuffer;

public class EncodedFrame
{
    public final int frameType;
    public final int len;
    public final ByteBuffer buff;
    public final long captureTime;        // 采集时间
    public EncodedFrame(int type, ByteBuffer buff, long captureTime)
    {
        this.frameType = type;
        this.buff = buff;
        // len is the buffer's capacity, not its remaining bytes. A 4096-byte buffer holding 1000
        // bytes still reports 4096, and a null buffer throws here.
        len = buff.capacity();

        this.captureTime = captureTime;
    }
}
