package com.guoxiaoxing.phoenix.picker.util;

/**
 * Stand-in for the Phoenix picker library's image size (not served): an image's width and height as
 * shown, which MetadataUtil reads from its EXIF data.
 */
public final class ImageFixedSize {
    public final int width;
    public final int height;

    public ImageFixedSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
