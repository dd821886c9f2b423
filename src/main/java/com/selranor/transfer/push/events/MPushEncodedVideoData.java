/*
 * Holds one encoded video frame with its timing info and serializes it for pushing. The three
 * constructors differ only in whether metadata and extra data are supplied, and any block not
 * given stays null. width and height are public and default to 0, so a caller sets them after
 * construction and before marshall. marshall writes the header ints, the stream id, the size, the
 * two optional byte blocks and the timing map, and then hands off to the base class.
 */
package com.selranor.transfer.push.events;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.util.Map;

/**
 * 编码后的数据推流消息
 */
public class MPushEncodedVideoData extends ProtocolMessage {
    private int iFrameType; // 桢类型
    private int iEncodeType; // 编码方式类型
    private int iPts; //  PTS
    private int iDts; // DTS
    private byte[] iData; // buffer
    /**
     * Stored by reference, so if the caller changes this map before marshall runs, the changed
     * contents are what gets written.
     */
    private Map<Long, Long> iTsInfos;
    private long streamId;
    public int width = 0;
    public int height = 0;

    private byte[] iMetaData = null;
    private byte[] iExtraData = null;

    public MPushEncodedVideoData(long streamId, int iFrameType, int iEncodeType,
                                 int iPts, int iDts, byte[] iData, Map<Long, Long> iTsInfos) {
        this.iFrameType = iFrameType;
        this.iEncodeType = iEncodeType;
        this.iPts = iPts;
        this.iDts = iDts;
        this.iData = iData;
        this.streamId = streamId;
        this.iTsInfos = iTsInfos;
    }

    public MPushEncodedVideoData(long streamId, int iFrameType, int iEncodeType,
                                 int iPts, int iDts, byte[] iData, byte[] iMetaData, Map<Long, Long> iTsInfos) {
        this.iFrameType = iFrameType;
        this.iEncodeType = iEncodeType;
        this.iPts = iPts;
        this.iDts = iDts;
        this.iData = iData;
        this.streamId = streamId;
        this.iTsInfos = iTsInfos;
        this.iMetaData = iMetaData;
    }

    public MPushEncodedVideoData(long streamId, int iFrameType, int iEncodeType,
                                 int iPts, int iDts, byte[] iData, byte[] iMetaData, byte[] iExtraData,
                                 Map<Long, Long> iTsInfos) {
        this.iFrameType = iFrameType;
        this.iEncodeType = iEncodeType;
        this.iPts = iPts;
        this.iDts = iDts;
        this.iData = iData;
        this.streamId = streamId;
        this.iTsInfos = iTsInfos;
        this.iMetaData = iMetaData;
        this.iExtraData = iExtraData;
    }

    @Override
    public byte[] marshall() {
        // The write order is frame type, encode type, pts, dts, 64-bit stream id, width, height,
        // metadata, extra data, then the timing map. Reordering these lines changes the byte
        // layout.
        pushInt(iFrameType);
        pushInt(iEncodeType);
        pushInt(iPts);
        pushInt(iDts);
        pushInt64(streamId);
        pushInt(width);
        pushInt(height);
        pushBytes32(iMetaData);
        pushBytes32(iExtraData);
        pushMap(iTsInfos, Long.class);
        return super.marshall();
    }
}
