package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.Message;
import com.privilin.hmcp.enums.CloudPlayerKeyboardStatus;
import com.privilin.hmcp.enums.ErrorType;
import com.privilin.hmcp.enums.NetWorkState;

/** Stand-in for the HMCP SDK's player listener: what the cloud player reports to its host screen. */
public interface HmcpPlayerListener {
    /** A JSON report {"status": code, "data": ...} of the session's state. */
    void HmcpPlayerStatusCallback(String statusJson);

    void onCloudDeviceStatus(String status);

    void onCloudPlayerKeyboardStatusChanged(CloudPlayerKeyboardStatus status);

    void onExitQueue();

    void onInputDevice(int deviceId, int status);

    void onInputMessage(String message);

    void onInterceptIntent(String data);

    void onMessage(Message message);

    void onNetworkChanged(NetWorkState state);

    void onPermissionNotGranted(String permission);

    void onPlayStatus(int status, long value, String data);

    void onPlayerError(String errorCode, String errorMessage);

    void onSceneChanged(String message);

    void onSuccess();

    void onError(ErrorType errorType, String message);
}
