package com.selranor.transfer.video;

/**
 * Pixel format codes for raw frames; value 4 is not used.
 */
public interface VideoRawPixelFormat {
    //RGBA 按照[0,255]顺序.R => G => B => A
    public static final int PIXEL_FMT_RGBA = 1;
    //YUV_I420 YYYY YYYY UU VV
    public static final int PIXEL_FMT_YUV_I420 = 2;
    //YUV_NV21 YYYY YYYY VU VU
    public static final int PIXEL_FMT_NV21 = 3;
    //YUV_NV12 YYYY YYYY UV UV
    public static final int PIXEL_FMT_NV12 = 5;
}
