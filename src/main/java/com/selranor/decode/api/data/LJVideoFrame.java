/*
 * Holder for a decoded frame object, raw bytes and a deprecated ByteBuffer.
 */
package com.selranor.decode.api.data;

import java.nio.ByteBuffer;

public class LJVideoFrame {
    @Deprecated
    public ByteBuffer byteBuffer;

    public VideoDecodedFrame mVideoDecodedFrame;

    public byte[] mData;
}
