/*
 * Exposes a FrameLayout as this binding's root; getRoot returns whatever the public rootView field
 * currently holds.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewPhoenixVideoBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
