package com.duowan.ark.ui.widgets;

/**
 * @desc : ui widgets
 */
public final class BuildConfig {
}
