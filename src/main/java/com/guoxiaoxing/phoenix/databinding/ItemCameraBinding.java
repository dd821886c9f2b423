/*
 * Exposes a SquareRelativeLayout root through ViewBinding; getRoot returns the public rootView
 * field with that narrower type, so callers need no cast.
 */
package com.guoxiaoxing.phoenix.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.guoxiaoxing.phoenix.picker.widget.SquareRelativeLayout;

public final class ItemCameraBinding implements ViewBinding {
  @NonNull
  public SquareRelativeLayout rootView;

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }
}
