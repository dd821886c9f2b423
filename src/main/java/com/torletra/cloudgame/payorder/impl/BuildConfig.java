package com.torletra.cloudgame.payorder.impl;

/**
 * @desc : payorder
 */
public final class BuildConfig {
}
