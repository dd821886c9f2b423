package com.torletra.cloudgame.publisher;

/**
 *  发布层级
 *
 */
public final class BuildConfig {
}
