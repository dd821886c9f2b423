/*
 * Plain holder of channel-join parameters: UDP configs in a starting empty list, ids, a token and
 * a preset host:port signal server.
 */
package com.selranor.rtc.api;

import com.selranor.transfer.upload.api.UdpInitConfig;

import java.util.ArrayList;
import java.util.List;

public class ChannelConfig {
    public List<UdpInitConfig> configs = new ArrayList<>();
    public long appID;
    public long userID;
    public String channelID;

    public String token;
    public String p2pSignalServer = "203.0.113.10:9988";



}
