/*
 * LruCache that weighs each bitmap by its byte count, so maxSize is a byte budget.
 */
package com.duowan.ark.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

class SizedLruCache extends LruCache<String, Bitmap> {
    protected SizedLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
