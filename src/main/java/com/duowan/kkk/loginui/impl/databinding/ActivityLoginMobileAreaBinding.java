/*
 * Holds typed references to the views of the activity_login_mobile_area layout: a LinearLayout
 * root with a back image, divider, title text, action bar and a RecyclerView. Callers either
 * inflate the layout, which then calls bind, or pass an existing root to bind directly. bind looks
 * up each child by id and builds the object only once all five are found; a missing child raises a
 * NullPointerException naming that id.
 */
package com.duowan.kkk.loginui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duowan.kkk.loginui.impl.R;

public final class ActivityLoginMobileAreaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View actionbarDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout mActionbar;

  @NonNull
  public final RecyclerView areaList;

  /**
   * Stores the views as given, under field names that differ from the id-based parameter names:
   * actionbarBack goes into backButton, actionbarTitle into titleText and mRvAreaList into
   * areaList.
   */
  public ActivityLoginMobileAreaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView actionbarBack, @NonNull View actionbarDivider,
      @NonNull TextView actionbarTitle, @NonNull RelativeLayout mActionbar,
      @NonNull RecyclerView mRvAreaList) {
    this.rootView = rootView;
    this.backButton = actionbarBack;
    this.actionbarDivider = actionbarDivider;
    this.titleText = actionbarTitle;
    this.mActionbar = mActionbar;
    this.areaList = mRvAreaList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginMobileAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMobileAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout's own root for bind; the root
    // is added by hand when asked, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_login_mobile_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMobileAreaBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks straight to the error path; checks run in the declared order, so
    // only the first missing id is reported.
    missingId: {
      id = R.id.actionbar_back;
      ImageView actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = R.id.actionbar_divider;
      View actionbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionbarDivider == null) {
        break missingId;
      }

      id = R.id.actionbar_title;
      TextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = R.id.mActionbar;
      RelativeLayout mActionbar = ViewBindings.findChildViewById(rootView, id);
      if (mActionbar == null) {
        break missingId;
      }

      id = R.id.mRvAreaList;
      RecyclerView mRvAreaList = ViewBindings.findChildViewById(rootView, id);
      if (mRvAreaList == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLoginMobileAreaBinding((LinearLayout) rootView, actionbarBack,
          actionbarDivider, actionbarTitle, mActionbar, mRvAreaList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
