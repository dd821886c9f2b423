/*
 * Gives access to a FrameLayout root through the public rootView field; getRoot returns whatever
 * that field currently holds.
 */
package com.duowan.kkk.loginui.impl.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityThirdLoginTransferBinding implements ViewBinding {
  @NonNull
  public FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
