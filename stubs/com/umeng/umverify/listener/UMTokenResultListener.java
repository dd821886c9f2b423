package com.umeng.umverify.listener;

/**
 * Stand-in for the Umeng one-key verify SDK (com.umeng.umverify, not served here): how the SDK
 * answers, with a JSON string holding a result code.
 */
public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
