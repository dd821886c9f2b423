/*
 * Packs width, frame rate and height into a short-keyed map under keys 2, 1 and 3, and marshall
 * writes that map.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.util.HashMap;
import java.util.Map;

public class VideoDecodeInfo extends ProtocolMessage {
    private Map<Short, Short> iTsInfos = null;

    /**
     * Each value is cast to short, so values above 32767 wrap: a width of 40000 becomes 40000 −
     * 65536 = −25536.
     */
    public VideoDecodeInfo(int width, int heigh, int framerate) {
        iTsInfos = new HashMap<>(3);
        iTsInfos.put((short) 2, (short) width);
        iTsInfos.put((short) 1, (short) framerate);
        iTsInfos.put((short) 3, (short) heigh);
    }

    @Override
    public byte[] marshall() {
        pushMap(iTsInfos, Short.class);
        return super.marshall();
    }
}
