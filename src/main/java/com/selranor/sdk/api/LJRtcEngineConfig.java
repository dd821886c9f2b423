/*
 * Engine settings that LJSDK replaces as a whole; muteRemoteAudioStream can also be flipped in
 * place.
 */
package com.selranor.sdk.api;

import java.util.concurrent.atomic.AtomicBoolean;

public class LJRtcEngineConfig {
    /**
     * Defaults to the push role, with remote rendering on and remote audio unmuted.
     */
    public int workingMode = RTCEngineConstants.ClientRole.CLIENT_ROLE_PUSH;
    public boolean enableRemoteRender = true;
    public AtomicBoolean muteRemoteAudioStream = new AtomicBoolean(false);
}
