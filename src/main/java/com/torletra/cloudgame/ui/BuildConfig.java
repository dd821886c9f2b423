package com.torletra.cloudgame.ui;

/**
 * @desc : ui
 */
public final class BuildConfig {
}
