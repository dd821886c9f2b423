/*
 * Single-method callback that hands a captured screenshot Bitmap back to the caller.
 */
package com.selranor.decode.api;

import android.graphics.Bitmap;

public interface OnScreenshotListener {
    void onScreenshot(Bitmap bitmap);
}
