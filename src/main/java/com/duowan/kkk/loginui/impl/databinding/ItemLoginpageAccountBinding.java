/*
 * Holds a public ConstraintLayout field that getRoot hands back unchanged as this view binding's
 * root view.
 */
package com.duowan.kkk.loginui.impl.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemLoginpageAccountBinding implements ViewBinding {
  public ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
