/*
 * Runnable holding a config URL; run downloads and stores the remote OMX device list on whichever
 * thread executes it.
 */
package com.torletra.cloudgame.gamingroom.impl.player;

class ConfigFetchTask implements Runnable {
    public String configUrl;

    @Override
    public void run() {
        FigLiveOMXConfig.fetchRemoteConfig(configUrl);
    }
}
