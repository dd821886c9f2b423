/*
 * Holds a RelativeLayout root in a public, assignable field and returns it unchanged from getRoot
 * for ViewBinding.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogConfirmTakepicLibraryBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
