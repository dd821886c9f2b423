/*
 * Exposes a plain View as this binding's root; getRoot returns whatever the public rootView field
 * currently holds.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHorizonLineBinding implements ViewBinding {
  @NonNull
  public View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
