package com.umeng.message.api;

/**
 * Stand-in for the Umeng push SDK's alias callback (see com.umeng.message.PushAgent).
 */
public interface UPushAliasCallback {
    void onMessage(boolean success, String message);
}
