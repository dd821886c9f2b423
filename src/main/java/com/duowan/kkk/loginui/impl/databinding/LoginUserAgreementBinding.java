/*
 * Exposes a public LinearLayout field as this view binding's root, which getRoot returns
 * unchanged.
 */
package com.duowan.kkk.loginui.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LoginUserAgreementBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
