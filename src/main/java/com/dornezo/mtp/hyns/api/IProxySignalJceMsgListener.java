package com.dornezo.mtp.hyns.api;

// 服务回包消息监听接口
public interface IProxySignalJceMsgListener {
}
