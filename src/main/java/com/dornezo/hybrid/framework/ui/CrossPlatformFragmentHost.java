/*
 * Lets a controller reach the frame host and the toolbar host; either may be null.
 */
package com.dornezo.hybrid.framework.ui;

import androidx.annotation.Nullable;

public interface CrossPlatformFragmentHost {

    @Nullable
    CrossPlatformFrameHost onGetFrameHost();

    @Nullable
    CrossPlatformToolbarHost onGetToolbarHost();

}
