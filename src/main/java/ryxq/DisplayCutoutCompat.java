package ryxq;

import android.os.Build;
import android.view.WindowManager;

/**
 * Sets how a window lays out around a display cutout; below API 28 there is no cutout mode and
 * nothing changes.
 */
public class DisplayCutoutCompat {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams attrs, int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attrs.layoutInDisplayCutoutMode = mode;
        }
    }
}
