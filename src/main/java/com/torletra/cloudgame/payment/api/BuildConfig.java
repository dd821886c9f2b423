package com.torletra.cloudgame.payment.api;

/**
 * @desc : payment组件接口
 */
public final class BuildConfig {
}
