package com.selranor.decode.api;

import com.selranor.transfer.protocal.ProtocolMessage;

/**
 * Event 11: how the transfer plays the remote audio, from the player's decode config.
 */
public class AudioPlayerEvent extends ProtocolMessage {
    public boolean callbackDecodeData;
    public boolean renderAudio;
    public boolean directDecode;

    public AudioPlayerEvent(boolean callbackDecodeData, boolean renderAudio, boolean directDecode) {
        this.callbackDecodeData = callbackDecodeData;
        this.renderAudio = renderAudio;
        this.directDecode = directDecode;
    }

    @Override
    public byte[] marshall() {
        pushBool(callbackDecodeData);
        pushBool(renderAudio);
        pushBool(directDecode);
        return super.marshall();
    }
}
