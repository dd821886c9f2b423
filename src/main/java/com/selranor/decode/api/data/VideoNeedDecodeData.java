/*
 * Describes one encoded frame waiting to be decoded, parsed from a ProtoPacket buffer after the
 * base class reads its part.
 */
package com.selranor.decode.api.data;

import com.selranor.transfer.protocal.ProtoPacket;

import java.util.Map;

public class VideoNeedDecodeData extends ProtoPacket {
    /**
     * 帧类型
     */
    public int frameType;

    /**
     * 宽度
     */
    public int width;

    /**
     * 高度
     */
    public int height;

    /**
     * 帧id
     */
    public int frameId;

    /**
     *  数据长度
     */
    public int len;

    /**
     * 编码后额外的数据
     */
    public byte[] extraData;

    /**
     * 编码类型
     */
    public int encodeType;

    /**
     * 延时的数据
     */
    public Map<Long,Long> delayData;

    @Override
    public void unmarshall(byte[] buf) {
        super.unmarshall(buf);

        // Wire order differs from field order: type, id, length, size, extra bytes, delay map,
        // then encoding type last; moving any pop misreads every later field.
        frameType = popInt();
        frameId = popInt();
        len = popInt();
        width = popInt();
        height = popInt();
        extraData = popBytes32();
        delayData = popMap(Long.class,Long.class);
        encodeType = popInt();
    }

}
