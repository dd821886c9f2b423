/*
 * Holds typed references to the views of one grid cell for a media item, rooted in a
 * SquareRelativeLayout. The cell has a check button and check layout with its text, a duration
 * layout with its text, an icon, a SimpleDraweeView picture and a cover view. bind searches
 * beneath the root for eight ids in a fixed order, passes the results to the constructor, and
 * casts the root. getRoot returns that root, and a missing child ends binding with a
 * NullPointerException naming the first absent id.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.guoxiaoxing.phoenix.R;
import com.guoxiaoxing.phoenix.picker.widget.SquareRelativeLayout;

public final class ItemGridMediaBinding implements ViewBinding {
  @NonNull
  public final SquareRelativeLayout rootView;

  /**
   * checkBtn and picCover are typed as plain View, so any kind of view under those ids satisfies
   * the lookup. The other fields need their exact classes, and a view of the wrong class under one
   * of those ids fails with a ClassCastException where it is assigned.
   */
  @NonNull
  public final View checkBtn;

  @NonNull
  public final FrameLayout durationLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SimpleDraweeView picture;

  @NonNull
  public final FrameLayout checkLayout;

  @NonNull
  public final View picCover;

  @NonNull
  public final TextView checkText;

  @NonNull
  public final TextView durationText;

  public ItemGridMediaBinding(@NonNull SquareRelativeLayout rootView, @NonNull View checkBtn,
      @NonNull FrameLayout durationLayout, @NonNull ImageView icon,
      @NonNull SimpleDraweeView picture, @NonNull FrameLayout checkLayout, @NonNull View picCover,
      @NonNull TextView checkText, @NonNull TextView durationText) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.durationLayout = durationLayout;
    this.icon = icon;
    this.picture = picture;
    this.checkLayout = checkLayout;
    this.picCover = picCover;
    this.checkText = checkText;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridMediaBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // Eight lookups in this order: check_btn, duration_layout, icon, iv_picture, ll_check,
    // pic_cover, tv_check, tvDuration. If both icon and tv_check were absent, the message would
    // name icon, because it is tried first.
    missingId: {
      id = R.id.check_btn;
      View checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.duration_layout;
      FrameLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_picture;
      SimpleDraweeView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.ll_check;
      FrameLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.pic_cover;
      View picCover = ViewBindings.findChildViewById(rootView, id);
      if (picCover == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView checkText = ViewBindings.findChildViewById(rootView, id);
      if (checkText == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // The constructor takes its arguments in a different order from the lookups above, so any
      // added view must be threaded through both the parameter list and this call in matching
      // positions.
      return new ItemGridMediaBinding((SquareRelativeLayout) rootView, checkBtn, durationLayout,
          icon, picture, checkLayout, picCover, checkText, durationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
