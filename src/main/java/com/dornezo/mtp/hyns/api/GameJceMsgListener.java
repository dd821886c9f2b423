package com.dornezo.mtp.hyns.api;

/** ICloudSocketItem 监听 接收消息的接口类
 *
 */
public interface GameJceMsgListener {
    void onMessage(String uri, Object response);
}
