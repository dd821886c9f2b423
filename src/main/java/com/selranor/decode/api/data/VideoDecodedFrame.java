/*
 * Describes one decoded video frame parsed from a ProtoPacket buffer: display size, Y and UV plane
 * sizes, Y, U and V offsets, length, frame id, extra bytes and a delay map. unmarshall lets the
 * base class consume its part first, then pops the fields in a fixed order that must match the
 * writer of the buffer.
 */
package com.selranor.decode.api.data;

import com.selranor.transfer.protocal.ProtoPacket;

import java.util.Map;

public class VideoDecodedFrame extends ProtoPacket {
    /**
     * 视频宽
     */
    public int width;

    /**
     * 视频高
     */
    public int height;

    /**
     *
     * 视频编码数据的宽
     */
    public int widthY;

    /**
     *
     * 视频编码数据的高
     */
    public int heightY;

    /**
     *
     * 视频编码数据的宽
     */
    public int widthUV;

    /**
     *
     * 视频编码数据的高
     */
    public int heightUV;



    public int offsetY;

    public int offsetU;

    public int offsetV;


    public int len;
    /**
     * 帧id
     */
    public int frameId;

    /**
     * 额外数据
     */
    public byte[] iExtraData;

    /**
     * 延时的数据
     */
    public Map<Long,Long>delayData;
    @Override
    public void clear() {
        super.clear();
        // Empties the delay map in place rather than dropping it; the null check is needed because
        // the map is only set by unmarshall.
        if(delayData != null)
            delayData.clear();


    }

    /**
     * 解析数据包
     * @param buf
     */
    @Override
    public void unmarshall(byte[] buf) {
        super.unmarshall(buf);

        // Fields are read strictly in wire order; inserting or reordering a pop shifts every later
        // value.
        width = popInt();
        height = popInt();
        widthY = popInt();
        heightY = popInt();
        widthUV = popInt();
        heightUV = popInt();
        offsetY = popInt();
        offsetU = popInt();
        offsetV = popInt();
        len = popInt();
        frameId = popInt();
        iExtraData = popBytes32();
        delayData = popMap(Long.class,Long.class);

    }

}
