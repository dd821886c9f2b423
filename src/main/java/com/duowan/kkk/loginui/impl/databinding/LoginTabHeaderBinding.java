/*
 * Binds the login tab header layout: bind looks up two tabs under a given root by resource ID,
 * each made of a container, a text label and an indicator view, and wraps them with the root in an
 * immutable holder. If any lookup fails, bind throws with the resource name of the first missing
 * ID instead of building a partial binding. Callers read the public final fields directly, and
 * getRoot returns the root as a LinearLayout.
 */
package com.duowan.kkk.loginui.impl.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duowan.kkk.loginui.impl.R;

public final class LoginTabHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout mobileTab;

  @NonNull
  public final View mobileTabIndicator;

  @NonNull
  public final TextView mobileTabText;

  @NonNull
  public final LinearLayout passwordTab;

  @NonNull
  public final View passwordTabIndicator;

  @NonNull
  public final TextView passwordTabText;

  public LoginTabHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mobileTab,
      @NonNull View mobileTabIndicator, @NonNull TextView mobileTabText,
      @NonNull LinearLayout passwordTab, @NonNull View passwordTabIndicator,
      @NonNull TextView passwordTabText) {
    this.rootView = rootView;
    this.mobileTab = mobileTab;
    this.mobileTabIndicator = mobileTabIndicator;
    this.mobileTabText = mobileTabText;
    this.passwordTab = passwordTab;
    this.passwordTabIndicator = passwordTabIndicator;
    this.passwordTabText = passwordTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginTabHeaderBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID whose
    // lookup failed, which the error message below uses.
    int id;
    // Each step assigns id before searching, and a null result breaks out of the block at once, so
    // no later ID is searched once one is missing.
    missingId: {
      id = R.id.mLoginTabMobile;
      LinearLayout mobileTab = ViewBindings.findChildViewById(rootView, id);
      if (mobileTab == null) {
        break missingId;
      }

      id = R.id.mLoginTabMobileIndicator;
      View mobileTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (mobileTabIndicator == null) {
        break missingId;
      }

      id = R.id.mLoginTabMobileText;
      TextView mobileTabText = ViewBindings.findChildViewById(rootView, id);
      if (mobileTabText == null) {
        break missingId;
      }

      id = R.id.mLoginTabPassword;
      LinearLayout passwordTab = ViewBindings.findChildViewById(rootView, id);
      if (passwordTab == null) {
        break missingId;
      }

      id = R.id.mLoginTabPasswordIndicator;
      View passwordTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (passwordTabIndicator == null) {
        break missingId;
      }

      id = R.id.mLoginTabPasswordText;
      TextView passwordTabText = ViewBindings.findChildViewById(rootView, id);
      if (passwordTabText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new LoginTabHeaderBinding((LinearLayout) rootView, mobileTab, mobileTabIndicator,
          mobileTabText, passwordTab, passwordTabIndicator, passwordTabText);
    }
    // Reached only through a break, since the block otherwise ends in a return; the resource name
    // tells which view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
