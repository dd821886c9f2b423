/*
 * Supplies callbacks for connection lifecycle events and incoming text or binary messages. Every
 * body is empty, so a subclass overrides only the events it cares about and ignores the rest.
 */
package com.dornezo.mtp.hycloudgame.base.websocket.wsmanager.listener;

import okhttp3.Response;

import okio.ByteString;

public abstract class WsStatusListener {

    public void onOpen(Response response) {

    }

    public void onReconnect() {

    }

    public void onClosing(int code, String reason) {

    }

    public void onClosed(int code, String reason) {

    }

    public void onFailure(Throwable t, Response response) {

    }

    public void onTextMessage(String message) {

    }

    public void onBinaryMessage(ByteString bytes) {

    }
}
