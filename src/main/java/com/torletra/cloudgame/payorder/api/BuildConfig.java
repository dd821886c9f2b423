package com.torletra.cloudgame.payorder.api;

/**
 * @desc : payorder组件接口
 */
public final class BuildConfig {
}
