/*
 * Static native-side entry points; WebpBuffer obtains its two frame buffers through allocateBuffer
 * and returns each one through freeBuffer.
 */
package com.duowan.kkk.webp;

import java.nio.ByteBuffer;

public class WebpJni {

    public static final void initialize() {
    }

    public static final void destroy() {
    }


    public static final WebpInfo parseInfo(byte[] data, int dataSize) {
        return null;
    }

    public static final ByteBuffer allocateBuffer(long size) {
        return null;
    }

    public static final void freeBuffer(ByteBuffer buffer) {
    }

    public static final WebpFrameData parseFrame(Object decoder){
        return null;
    }

}
