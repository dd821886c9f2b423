/*
 * Exposes a RelativeLayout as this binding's root; getRoot returns whatever the public rootView
 * field currently holds.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemEditBlurDetailBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
