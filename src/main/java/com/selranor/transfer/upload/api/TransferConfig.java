/*
 * Transport settings serialized in this order: signal server string, transfer mode, the list of
 * UdpInitConfig entries, app id, user id, channel id and token. The list is written through
 * pushCollection with UdpInitConfig as the element class, and both marshall forms write the same
 * sequence.
 */
package com.selranor.transfer.upload.api;

import com.selranor.transfer.protocal.ProtocolMessage;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class TransferConfig extends ProtocolMessage {
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<UdpInitConfig> configs = new ArrayList<UdpInitConfig>();
    public long appID;
    public long userID;
    public String channelID;
    public String token;
    public int transferMode = 1;
    public String p2pSignalServer = "203.0.113.10:9988";

    @Override
    public byte[] marshall() {
        pushString16(p2pSignalServer);
        pushInt(transferMode);
        pushCollection(configs, UdpInitConfig.class);
        pushInt64(appID);
        pushInt64(userID);
        pushString16(channelID);
        pushString16(token);
        return super.marshall();
    }

    @Override
    public void marshall(ByteBuffer buffer) {
        super.marshall(buffer);
        pushString16(p2pSignalServer);
        pushInt(transferMode);
        pushCollection(configs, UdpInitConfig.class);
        pushInt64(appID);
        pushInt64(userID);
        pushString16(channelID);
        pushString16(token);
    }
}
