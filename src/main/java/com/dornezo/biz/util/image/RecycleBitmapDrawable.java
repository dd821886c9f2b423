/*
 * Tracks how many users and caches hold this drawable and recycles its bitmap once neither count
 * is above zero, but only when recycleEnabled is true; it starts false, so nothing is recycled
 * until it is set.
 */
package com.dornezo.biz.util.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.duowan.ark.util.KLog;

/**
 * 一个可以跟踪使用计数，当可回收时并支持自动回收底层Bitmap的Drawable。
 */
public class RecycleBitmapDrawable extends BitmapDrawable {

  public int usingCount;
  /**
   * No method here changes this count; callers adjust it directly.
   */
  public int cacheCount;
  public boolean recycleEnabled;

  public final synchronized void recycleIfUnused() {
    if (usingCount <= 0 && cacheCount <= 0 && recycleEnabled && isBitmapValid()) {
      KLog.debug("RecycleBitmapDrawable", "No longer being used or cached so recycling. " + toString());
      getBitmap().recycle();
    }
  }

  public final synchronized boolean isBitmapValid() {
    Bitmap bitmap = getBitmap();
    return bitmap != null && !bitmap.isRecycled();
  }

  /**
   * Each change triggers a recycle check; for example, usingCount going from 1 to 0 recycles the
   * bitmap when the cache count is 0 and recycling is enabled. The check runs after the lock is
   * released and takes the lock again, and a count that has gone negative still counts as unused.
   */
  public void updateUsageCount(boolean increase) {
    synchronized (this) {
      if (increase) {
        usingCount++;
      } else {
        usingCount--;
      }
    }

    recycleIfUnused();
  }
}
