/*
 * A single string-message callback; LJSDK stores one through registerMsgHandler.
 */
package com.selranor.sdk.api;

public interface IMessageHandler {
    void onSendMessage(String msg);
}
