/*
 * Static helper wrapping the AdaptiveIconDrawable constructor to build an adaptive icon from
 * background and foreground layers.
 */
package app.builders;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

public abstract class AdaptiveIcons {
    public static AdaptiveIconDrawable createAdaptiveIcon(Drawable background, Drawable foreground) {
        return new AdaptiveIconDrawable(background, foreground);
    }
}
