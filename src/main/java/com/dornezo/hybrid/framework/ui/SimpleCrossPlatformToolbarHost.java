/*
 * Implements CrossPlatformToolbarHost with empty methods, so requests for translucency, title
 * style and close-button visibility are accepted and ignored.
 */
package com.dornezo.hybrid.framework.ui;

public class SimpleCrossPlatformToolbarHost implements CrossPlatformToolbarHost {

    @Override
    public void setToolbarTranslucent(boolean isTranslucent) {

    }

    @Override
    public void setTitleStyle(CharSequence mTitle, DayNightColor mTitleColor) {

    }

    @Override
    public void setCloseButtonVisible(boolean isVisible) {

    }
}
