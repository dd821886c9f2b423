/*
 * Immutable record of one frame to decode: its frame type, encoded bytes, format code and valid
 * length.
 */
package com.selranor.decode.api.data;

public class DecoderData {
    public final int frameType;

    private final byte[] dataToDecode;
    private final int videoFormat;
    private final int dataLen;
    /**
     * Keeps the array by reference.
     */
    public DecoderData(int frameType, byte[] dataToDecode, int videoFormat, int dataLen) {
        this.frameType = frameType;
        this.dataToDecode = dataToDecode;
        this.videoFormat = videoFormat;
        this.dataLen = dataLen;
    }
}
