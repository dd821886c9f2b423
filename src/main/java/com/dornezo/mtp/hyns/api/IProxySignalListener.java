package com.dornezo.mtp.hyns.api;

/**
 * 状态回调
 */
public interface IProxySignalListener {
}
