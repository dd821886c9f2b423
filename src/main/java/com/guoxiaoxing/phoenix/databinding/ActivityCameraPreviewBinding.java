/*
 * Returns a caller-assigned RelativeLayout as the ViewBinding root; getRoot yields null until the
 * public field is set.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityCameraPreviewBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
