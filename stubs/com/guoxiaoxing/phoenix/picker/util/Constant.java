package com.guoxiaoxing.phoenix.picker.util;

import com.dornezo.biz.util.image.IImageLoaderStrategy;

/**
 * Stand-in for the Phoenix picker library's constants (not served): how a picked picture's
 * thumbnail is shown.
 */
public final class Constant {
    private Constant() {
    }

    public static final IImageLoaderStrategy.ImageDisplayConfig COMMON_DISPLAY_CONFIG =
            new IImageLoaderStrategy.ImageDisplayConfigBuilder().build();
}
