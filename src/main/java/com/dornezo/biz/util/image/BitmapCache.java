/*
 * Holds bitmap-cache settings and a size helper. The static cacheParams and reusable flag are
 * shared by every user. ImageCacheParams.setMemCacheSizePercent derives a kilobyte budget from the
 * VM heap and switches the shared reusable flag from that budget. computeBitmapSize reports the
 * bytes behind a drawable's bitmap; the LRU cache in this package uses it to weigh entries and
 * adds evicted bitmaps, as soft references, to recycledBitmaps.
 */
package com.dornezo.biz.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.duowan.ark.util.KLog;
import com.dornezo.biz.util.AppUtils;

import java.util.Set;

/**
 *  图片缓存，缓存参数通过 ImageCacheParams 设置
 * */

public class BitmapCache {
    /**
     * Raw set filled by the LRU cache's entryRemoved with SoftReference<Bitmap> values, so
     * collected bitmaps can still show up here.
     */
    public  Set recycledBitmaps;
    public static volatile ImageCacheParams cacheParams;
    public static volatile boolean reusable = true;
    public static boolean isReusable() {
        return reusable;
    }
    public static void setReusable(boolean status) {
        BitmapCache.reusable = status;
    }

    public static void setCacheParams(ImageCacheParams cacheParamsParam){
        cacheParams = cacheParamsParam;
    }

    public final int computeBitmapSize(BitmapDrawable value) {
        Bitmap bitmap = value.getBitmap();
        // Picks the most exact count the platform offers: the allocation size can exceed the pixel
        // bytes when a bitmap is reused, and rowBytes times height is the oldest fallback.
        if (AppUtils.supportsAllocationByteCount()) {
            return bitmap.getAllocationByteCount();
        } else if (AppUtils.supportsByteCount()) {
            return bitmap.getByteCount();
        } else {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    public static class ImageCacheParams {
        public boolean reuseEnabled = true;
        /**
         * Measured in KB, so 1024 * 64 is a 64 MB budget.
         */
        public int memCacheSize = 1024 * 64; // default cacheSize if 64M

        /* Sets the memory cache size based on a percentage of the max available VM memory */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                        + "between 0.01 and 0.8 (inclusive)");
            }
            // The heap limit is turned into KB before scaling: a 256 MB heap is 262144 KB, and
            // 0.25 of that rounds to 65536.
            memCacheSize = Math.round(percent * (Runtime.getRuntime().maxMemory() / 1024));
            // Budgets at or below 64 MB (65536 KB) turn reuse off for the whole class, so the
            // 0.25-of-256 MB example gives reusable = false.
            if(memCacheSize <= 64 * 1024) {
                setReusable(false);
            } else {
                setReusable(true);
            }
            KLog.infoFormatted("BitmapCache", "ImageCacheParams memCacheSize:%s canReUse:%s", memCacheSize, isReusable());
        }
    }
}
