/*
 * Exposes a LinearLayout stored in a public field as the ViewBinding root, without inflating
 * anything.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLoadingBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
