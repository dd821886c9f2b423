/*
 * Inflates the preview layout and binds its pager, title and bottom bars, back and ok controls,
 * check row and check text, pick info and remade button into final fields. bind checks nine views
 * in a fixed order and throws, naming the first missing one, so it never returns an instance with
 * an unset field.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guoxiaoxing.phoenix.R;
import com.guoxiaoxing.phoenix.picker.widget.PreviewViewPager;

public final class FragmentPreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final TextView pickInfo;

  /**
   * The view found under pickTvBack must be an ImageView; a view of another type fails with
   * ClassCastException when it is assigned in bind.
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Typed as TextView even though it is looked up under preview_ll_ok, so the layout must declare
   * a TextView there.
   */
  @NonNull
  public final TextView okButton;

  @NonNull
  public final PreviewViewPager pager;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView remadeButton;

  @NonNull
  public final TextView checkView;

  /**
   * Assigns all ten references without checking them; bind is the path that ensures each one is
   * present.
   */
  public FragmentPreviewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout checkLayout,
      @NonNull TextView pickInfo, @NonNull ImageView backButton, @NonNull TextView okButton,
      @NonNull PreviewViewPager pager, @NonNull RelativeLayout bottomLayout,
      @NonNull RelativeLayout titleLayout, @NonNull TextView remadeButton,
      @NonNull TextView checkView) {
    this.rootView = rootView;
    this.checkLayout = checkLayout;
    this.pickInfo = pickInfo;
    this.backButton = backButton;
    this.okButton = okButton;
    this.pager = pager;
    this.bottomLayout = bottomLayout;
    this.titleLayout = titleLayout;
    this.remadeButton = remadeButton;
    this.checkView = checkView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the FrameLayout root itself, which bind needs;
    // attaching is done by hand below, and parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ll_check, pick_info, pickTvBack, preview_ll_ok, preview_pager,
    // preview_rl_bottom, preview_rl_title, remade_btn, tv_check; id always holds the one being
    // tested.
    missingId: {
      id = R.id.ll_check;
      LinearLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.pick_info;
      TextView pickInfo = ViewBindings.findChildViewById(rootView, id);
      if (pickInfo == null) {
        break missingId;
      }

      id = R.id.pickTvBack;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.preview_ll_ok;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.preview_pager;
      PreviewViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.preview_rl_bottom;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.preview_rl_title;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.remade_btn;
      TextView remadeButton = ViewBindings.findChildViewById(rootView, id);
      if (remadeButton == null) {
        break missingId;
      }

      id = R.id.tv_check;
      TextView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so a root of another type throws ClassCastException.
      return new FragmentPreviewBinding((FrameLayout) rootView, checkLayout, pickInfo, backButton,
          okButton, pager, bottomLayout, titleLayout, remadeButton, checkView);
    }
    // Names the failing view by its resource name; for example, a missing tv_check yields a
    // message that ends in its id/tv_check entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
