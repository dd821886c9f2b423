/*
 * Holds two empty nested inner classes, CODE and TIP, under one class.
 */
package com.dornezo.mtp.hycloudgame.base.websocket.wsmanager;

public class WsStatus {

    public class CODE {
    }

    public class TIP {
    }
}
