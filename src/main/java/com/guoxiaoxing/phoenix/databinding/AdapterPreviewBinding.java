/*
 * Returns whatever FrameLayout callers store in its public root field as the ViewBinding root.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class AdapterPreviewBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
