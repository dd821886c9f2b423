/*
 * Keeps one reusable direct ByteBuffer for frame data. newDataBuffer allocates it or reuses it,
 * and getBufferData copies its leading bytes into a new array. Position is reset to 0 before and
 * after each copy, so every read starts at the beginning.
 */
package com.selranor.transfer.api;

import com.selranor.sdk.api.log.JLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class DataBuffer {
    public ByteBuffer mFrameBuffer = null;
    private int mFrameBufferLength = 0;

    public byte[] getBufferData(int bufferLen) {
        if (null == mFrameBuffer) {
            return null;
        }
        ((Buffer) mFrameBuffer).position(0);
        // Copying more bytes than the buffer holds makes ByteBuffer.get throw
        // BufferUnderflowException.
        byte[] newBuffer = new byte[bufferLen];
        mFrameBuffer.get(newBuffer, 0, bufferLen);
        ((Buffer) mFrameBuffer).position(0);
        return newBuffer;
    }

    public ByteBuffer newDataBuffer(int needBufferLen) {
        // The buffer is reused only when the requested length matches exactly. If allocation
        // fails, both fields are cleared and the method returns null.
        if (mFrameBufferLength == needBufferLen && null != mFrameBuffer) {
            return mFrameBuffer;
        }
        try {
            mFrameBuffer = ByteBuffer.allocateDirect(needBufferLen);
            mFrameBufferLength = needBufferLen;
        } catch (Throwable th) {
            JLog.error(DataBuffer.this,th.getMessage());
            mFrameBuffer = null;
            mFrameBufferLength = 0;
        }
        return mFrameBuffer;
    }
}
