/*
 * Holds the default 32-bit ARGB bitmap configuration and a set of screen density buckets, each
 * tagged with its dots-per-inch value.
 */
package com.dornezo.mtp.utils.gl.texture;

import android.graphics.Bitmap;

public final class KGLDensityBitmap {

    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;

    public enum DPI {
        LDPI(120),
        MDPI(160),
        HDPI(240),
        XHDPI(320);

        private int mDpi;

        DPI(int dpi) {
            mDpi = dpi;
        }
    }
}
