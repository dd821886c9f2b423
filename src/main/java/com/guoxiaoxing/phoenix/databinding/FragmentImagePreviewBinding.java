/*
 * Inflates the image preview layout and binds its dots indicator, download button and view pager.
 * Only the three-argument inflate is offered, so callers always pass the parent and the attach
 * choice. bind throws, naming the first required view it cannot find.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duowan.kkk.ui.widget.BaseViewPager;
import com.duowan.kkk.ui.widget.DotsView;
import com.guoxiaoxing.phoenix.R;

public final class FragmentImagePreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DotsView dotsView;

  @NonNull
  public final ImageButton downloadButton;

  @NonNull
  public final BaseViewPager pager;

  public FragmentImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull DotsView dotsView,
      @NonNull ImageButton downloadButton, @NonNull BaseViewPager pager) {
    this.rootView = rootView;
    this.dotsView = dotsView;
    this.downloadButton = downloadButton;
    this.pager = pager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the FrameLayout root that bind needs; a given
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order dots, downloadBtn, pager; the first null breaks out with id naming
    // that view.
    missingId: {
      id = R.id.dots;
      DotsView dotsView = ViewBindings.findChildViewById(rootView, id);
      if (dotsView == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      ImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.pager;
      BaseViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException.
      return new FragmentImagePreviewBinding((FrameLayout) rootView, dotsView, downloadButton,
          pager);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
