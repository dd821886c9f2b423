package com.guoxiaoxing.phoenix.picker.util

/**
 * A picture's width and height as shown, after its EXIF rotation.
 */
class ImageFixedSize(val width: Int, val height: Int)
