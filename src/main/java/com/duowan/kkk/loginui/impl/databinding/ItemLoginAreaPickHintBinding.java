/*
 * Stores a TextView root in the public rootView field; getRoot returns whatever reference that
 * field holds.
 */
package com.duowan.kkk.loginui.impl.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLoginAreaPickHintBinding implements ViewBinding {
  @NonNull
  public TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
