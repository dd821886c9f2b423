/*
 * Decodes a frame-rate control message: after the base fields, one int is read into frameRate.
 */
package com.selranor.transfer.api.event;

import com.selranor.transfer.protocal.ProtocolMessage;

public class VideoFrameRateControl extends ProtocolMessage {

    public int frameRate;

    @Override
    public void unmarshall(byte[] data) {
        super.unmarshall(data);

        frameRate = popInt();
    }
}
