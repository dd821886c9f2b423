/*
 * Static helper that writes the display-cutout layout mode straight onto window layout parameters.
 */
package app.builders;

import android.view.WindowManager;

public abstract class WindowLayoutParamsUtil {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
        layoutParams.layoutInDisplayCutoutMode = mode;
    }
}
