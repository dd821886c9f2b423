package com.torletra.cloudgame.home;

/**
 * @desc : 主页模块
 */
public final class BuildConfig {
}
