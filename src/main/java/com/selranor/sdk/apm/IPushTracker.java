/*
 * Push-session sink that ApmTrackerCore forwards connect, push, list and send events to, with
 * arguments unchanged.
 */
package com.selranor.sdk.apm;

public interface IPushTracker {

    void onConnectResult(boolean success, int type);

    void onPushResult(boolean success, int args);

    void onSetVpListResult(boolean success);

    void onVideoSend();

    void startPush(int type);

    void startPushConnect();

    void stopPush();
}
