/*
 * Declares a status class holding two empty inner classes, CODE and TIP.
 */
package com.dallevex.mtp.hycloudgame.base.websocket.wsmanager;

/**
 * Description : ws状态码类
 */
public class WsStatus {
    public class CODE {
    }

    public class TIP {
    }
}
