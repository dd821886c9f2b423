package com.dornezo.biz.util.image;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class CustomBitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {

    public final ActivityManager activityManager;

    public CustomBitmapMemoryCacheParamsSupplier(ActivityManager activityManager) {
        this.activityManager = activityManager;
    }

    @Override
    public MemoryCacheParams get() {
        return new MemoryCacheParams(
                computeMemoryCacheSize(),
                200, // Maximum number of entries to hold in cache
                15 * ByteConstants.MB, // Maximum total size of the eviction queue
                200, // Maximum number of entries in the eviction queue
                3 * ByteConstants.MB);  // Maximum size of a single cache entry
    }

    public final int computeMemoryCacheSize() {
        // Memory class is in MB; for example 256 MB gives 256 MiB / 12, about 21 MB of cache.
        final int maxMemory =
                Math.min(activityManager.getMemoryClass() * ByteConstants.MB, Integer.MAX_VALUE);
        // Small heaps get a fixed 4 MB, under 64 MB a fixed 6 MB.
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            return maxMemory / 12;
        }
    }
}
