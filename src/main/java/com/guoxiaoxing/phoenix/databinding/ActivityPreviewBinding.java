/*
 * Exposes a public FrameLayout field as the ViewBinding root; callers must assign it before
 * getRoot is used.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPreviewBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
