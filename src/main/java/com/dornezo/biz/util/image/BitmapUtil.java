/*
 * Static bitmap helpers; copyBitmap returns a fresh bitmap of the same size and config with the
 * source drawn into it.
 */
package com.dornezo.biz.util.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.duowan.ark.ArkUtils;

/**
 * Bitmap 相关常用操作 类.
 * */
public final class BitmapUtil {
    public BitmapUtil() {
    }

    /**
     * 复制bmp 到新bmp
     */
    public static Bitmap copyBitmap(Bitmap bmp) {

        if (bmp == null) {
            return null;
        }
        // getConfig can return null, so ARGB_8888 is the fallback.
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        if (bmp.getConfig() != null) {
            config = bmp.getConfig();
        }

        Bitmap dst = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), config);
        // If drawing fails the error is only logged and the new, possibly blank, bitmap is still
        // returned.
        try {
            Canvas canvas = new Canvas(dst);
            Paint paint = new Paint();
            canvas.drawBitmap(bmp, new Matrix(), paint);

        } catch (Exception e) {
            ArkUtils.logDebug("copyBitmap", e);
        }

        return dst;


    }


}
