/*
 * Declares an empty package-private interface, visible only within this package.
 */
package com.dornezo.mtp.hycloudgame.base.websocket.wsmanager;

interface IWsManager {
}
