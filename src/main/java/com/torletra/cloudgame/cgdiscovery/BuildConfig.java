package com.torletra.cloudgame.cgdiscovery;

/**
 * @desc : 发现页组件
 */
public final class BuildConfig {
}
