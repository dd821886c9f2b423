package com.guoxiaoxing.phoenix.picker.util;

import com.dornezo.biz.util.image.IImageLoaderStrategy;

/**
 * Stand-in for the Phoenix picker library's constants (not served): how a picked picture's
 * thumbnail and a preview page's picture are shown.
 */
public final class Constant {
    private Constant() {
    }

    public static final IImageLoaderStrategy.ImageDisplayConfig COMMON_DISPLAY_CONFIG =
            new IImageLoaderStrategy.ImageDisplayConfigBuilder().build();

    /** The builder of a preview page's picture, given the screen's size for its resize. */
    public static final IImageLoaderStrategy.ImageDisplayConfigBuilder COMMON_DISPLAY_CONFIG_BUILDER =
            new IImageLoaderStrategy.ImageDisplayConfigBuilder();
}
