/*
 * Returns a caller-assigned FrameLayout as the ViewBinding root; no lookup or inflation happens in
 * this class.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCameraLibraryBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
