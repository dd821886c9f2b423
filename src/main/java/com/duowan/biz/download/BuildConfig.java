package com.duowan.biz.download;

/**
 * @desc : 下载组件
 */
public final class BuildConfig {
}
