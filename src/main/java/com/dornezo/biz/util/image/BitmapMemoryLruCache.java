package com.dornezo.biz.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import com.dornezo.biz.util.AppUtils;

import java.lang.ref.SoftReference;

// 内存缓存的 LruCache，大小以 KB 计
class BitmapMemoryLruCache extends LruCache<String, BitmapDrawable> {
    public BitmapCache cache;

    @Override
    public void entryRemoved(boolean evicted, String key,
                                BitmapDrawable oldValue, BitmapDrawable newValue) {
        if (oldValue instanceof RecycleBitmapDrawable) {
            ((RecycleBitmapDrawable) oldValue).updateUsageCount(false);
        } else if(AppUtils.supportsBitmapReuse()) {
            // Evicted plain bitmaps are held softly for reuse, so the GC may still reclaim them
            // under memory pressure.
            cache.recycledBitmaps.add(new SoftReference<Bitmap>((oldValue).getBitmap()));
        }
    }

    @Override
    public int sizeOf(String key, BitmapDrawable value) {
        // Sizes are in KB to match a maxSize given in KB; entries under 1 KB count as 1 so none is
        // free.
        final int bitmapSize = cache.computeBitmapSize(value) / 1024;
        return bitmapSize == 0 ? 1 : bitmapSize;
    }

    protected BitmapMemoryLruCache() {
        // Max size 1 here, the smallest the cache accepts; the real limit must be set by resize
        // before entries can be held.
        super(1);
    }
}
