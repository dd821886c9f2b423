/*
 * Returns a RelativeLayout that callers store in its public field as the ViewBinding root, with no
 * inflation.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentBottomToolBinding implements ViewBinding {
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
