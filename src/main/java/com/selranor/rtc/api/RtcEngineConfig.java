package com.selranor.rtc.api;

import com.selranor.transfer.api.IRtcEngineEventHandler;

/**
 * @file com.selranor.rtc.api
 * @brief RtcEngine实例配置，目前支持：
 * - 监听回调
 */
public class RtcEngineConfig {
    /**
     *
     * 回调监听对象
     *
     */
    public IRtcEngineEventHandler mEventHandler = null;

}
