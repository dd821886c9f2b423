package com.torletra.cloudgame.model;

/**
 * @desc : model模块
 */
public final class BuildConfig {
}
