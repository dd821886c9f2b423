/*
 * Holds a FrameLayout root in a public, assignable field and returns it unchanged as the
 * ViewBinding root.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPictureEditBinding implements ViewBinding {
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
