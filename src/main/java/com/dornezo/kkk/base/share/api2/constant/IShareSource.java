package com.dornezo.kkk.base.share.api2.constant;

/**
 * 分享来源定义
 */
public interface IShareSource {
}
