/*
 * Declares one callback that receives a captured Bitmap and returns a boolean.
 */
package com.selranor.sdk.wrapper.video.api;

import android.graphics.Bitmap;

public interface TakeShotCallback {
    boolean onShot(Bitmap shot);
}
