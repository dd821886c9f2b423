package com.privilin.hmcp;

import com.privilin.hmcp.beans.ResolutionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the HMCP cloud-play SDK's manager (a vendor cloud-game host that can't be had here):
 * it holds the cloud id of the session that HmcpVideoView plays and the resolutions it offers.
 */
public final class HmcpManager {
    /** The play extra that names the channel the game was started on. */
    public static final String CHANNEL_ID = "channelId";

    private static final HmcpManager INSTANCE = new HmcpManager();

    private volatile String cloudId = "";
    private final List<ResolutionInfo> resolutionDatas = new ArrayList<>();

    private HmcpManager() {
    }

    public static HmcpManager getInstance() {
        return INSTANCE;
    }

    public String getCloudId() {
        return cloudId;
    }

    public synchronized List<ResolutionInfo> getResolutionDatas() {
        return new ArrayList<>(resolutionDatas);
    }

    /** A session came up on the host: its id and the resolutions its stream offers. */
    public synchronized void onSessionStarted(String cloudId, List<ResolutionInfo> resolutions) {
        this.cloudId = cloudId;
        resolutionDatas.clear();
        resolutionDatas.addAll(resolutions);
    }
}
