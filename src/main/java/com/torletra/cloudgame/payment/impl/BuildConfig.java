package com.torletra.cloudgame.payment.impl;

/**
 * @desc : payment组件
 */
public final class BuildConfig {
}
