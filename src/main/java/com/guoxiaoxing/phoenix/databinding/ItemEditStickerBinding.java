/*
 * Exposes a LinearLayout as this binding's root; getRoot returns whatever the public rootView
 * field currently holds.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemEditStickerBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
