package com.selranor.rudp;

/**
 * Receives payloads and events from RudpEngineJni, tagged with user id and space id.
 */
public interface RUDPCallback {
    void onDataCallback(long localUserId, String spaceId, byte[] data);

    void onEventCallback(long localUserId, String spaceId, int flags, int code, String message);
}
