/*
 * Declares an empty interface that has no methods for implementers to provide.
 */
package com.dallevex.mtp.hycloudgame.base.websocket.wsmanager;

public interface IWsManager {

}
