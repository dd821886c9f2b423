/*
 * Lists four screen density buckets with their dots-per-inch values, plus a default 32-bit ARGB
 * bitmap configuration.
 */
package com.duowan.ark.gl.texture;

import android.graphics.Bitmap;

public final class KGLDensityBitmap
{
    public enum DPI
    {
        LDPI(120),

        MDPI(160),

        HDPI(240),

        XHDPI(320),

        ;

        private int mDpi;

        DPI(int dpi)
        {
            this.mDpi = dpi;
        }
    }

    public static final Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
}
