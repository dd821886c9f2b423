/*
 * Image cache for the Volley loader with two levels: an in-memory LruCache and files in cacheDir.
 * Keys are replaced by their hashCode as a decimal string. putBitmap stores in memory at once and
 * writes the file on a background thread. getBitmap tries memory first, then reads the file and
 * puts the decoded bitmap back into memory.
 */
package com.duowan.ark.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dornezo.mtp.utils.BitmapUtils;
import com.dornezo.mtp.utils.IOUtils;

import java.io.File;

public class BitmapCache implements ImageLoader.ImageCache {
    /**
     * Both fields must be assigned before putBitmap or getBitmap is called, because neither method
     * checks them.
     */
    public LruCache memoryCache;
    public File cacheDir;

    @Override
    public void putBitmap(String key, final Bitmap value) {
        if (null == value) {
            return;
        }
        key = hashKey(key);
        memoryCache.put(key, value);
        // A final copy so the background Runnable can capture a key that was reassigned above.
        final String KEY = key;
        KHandlerThread.executeOnBackground(new Runnable() {
            @Override
            public void run() {
                IOUtils.writeFile(BitmapCache.this.cacheDir, KEY, BitmapUtils.bitmapToBytes(value, false), "bitmap");
            }
        });
    }

    @Override
    public Bitmap getBitmap(String key) {
        key = hashKey(key);

        Bitmap bitmap = (Bitmap) memoryCache.get(key);
        if (null == bitmap) {
            File cacheDir = this.cacheDir;
            File cacheFilePath = IOUtils.findFile(cacheDir, key, "bitmap");

            if (null != cacheFilePath) {
                bitmap = BitmapUtils.bytesToBitmap(IOUtils.readFile(cacheDir, key, "bitmap"));
                if (null != bitmap) {
                    memoryCache.put(key, bitmap);
                }
            }
        }

        return bitmap;
    }

    public final String hashKey(String key) {
        // For example, "abc" hashes to 97·31² + 98·31 + 99 = 96354, so its entry is "96354"; a
        // negative hash keeps its minus sign.
        return String.valueOf(key.hashCode());
    }
}
