/*
 * Decodes network quality: after the base fields, one byte is read for local quality, then one for
 * remote quality.
 */
package com.selranor.transfer.api.event;

import com.selranor.transfer.protocal.ProtocolMessage;

public class NetQuality extends ProtocolMessage {

    //本地网络质量
    public int mLocalQuality;
    //远端网络质量
    public int mRemoteQuality;

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);
        mLocalQuality = popByte();
        mRemoteQuality = popByte();
    }
}
