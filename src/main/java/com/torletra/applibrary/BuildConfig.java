package com.torletra.applibrary;

/**
 * 应用层级的
 *
 */
public final class BuildConfig {
}
