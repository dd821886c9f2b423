/*
 * Exposes a LinearLayout root via the public, reassignable rootView field, which getRoot returns
 * as it currently stands.
 */
package com.duowan.kkk.loginui.impl.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FigLoginUserAgreementBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
