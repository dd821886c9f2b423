/*
 * Holds byte helpers shared by the muxers, namely the 4-byte start code, concatenation, and the
 * mapping to packet types 7, 4 and 1.
 */
package com.selranor.sdk.wrapper.video.mux;

public class MuxUtils {
    public static final byte[] START_CODE = new byte[]{0, 0, 0, 1};

    public static int appendBytes(byte[] src, byte[] dst, int offset) {
        System.arraycopy(src, 0, dst, offset, src.length);
        // Returns the bytes written so composeData can move its write position forward.
        return src.length;
    }

    /**
     * Sizes the array in a first pass, then copies in order; START_CODE plus a 3-byte array gives
     * 7 bytes.
     */
    public static byte[] composeData(byte[]... args) {
        int totalLen = 0;
        for (byte[] data : args) {
            totalLen += data.length;
        }
        byte[] totalData = new byte[totalLen];
        int appendPos = 0;
        for (byte[] data : args) {
            appendPos += MuxUtils.appendBytes(data, totalData, appendPos);
        }
        return totalData;
    }

    /**
     * 根据是否是关键帧、是否是头信息，算出正确的帧类型，便于后续 进行数据传输
     */
    public static int videoFrameType(boolean isKeyFrame, boolean isInfoData) {
        int packetType;
        // Header data wins over the key-frame flag, so (true, true) gives 7.
        if (isInfoData) {
            packetType = 7;
        } else if (isKeyFrame) {
            packetType = 4;
        } else {
            packetType = 1;
        }
        return packetType;
    }
}
