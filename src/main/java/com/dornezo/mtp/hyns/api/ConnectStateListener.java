package com.dornezo.mtp.hyns.api;

/**
 * Description:用于监听socket的连接状况
 */
public interface ConnectStateListener {
    //socket 已经和远端连接 可以收发消息了
    void onSocketConnected();
    //socket 和远端连接 或者消息收发过程 有异常 已经断开链接
    void onSocketDisconnected();
    //socke 在连接或者消息收发过程中发生异常
    void onSocketError(int timeout);
}
