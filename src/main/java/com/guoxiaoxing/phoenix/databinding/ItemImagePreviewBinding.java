/*
 * Holds typed references to a media preview page whose root is a FrameLayout: an
 * AutoAdjustFrameLayout placeholder, a SimpleDraweeView for GIFs, a PhotoView for still images and
 * a PhoenixVideoView for video. inflate builds the view tree from R.layout.item_image_preview,
 * optionally adds it to a parent, and hands the new root to bind. bind finds the four children by
 * id and constructs the binding, or throws a NullPointerException naming the first missing id.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duowan.kkk.ui.widget.AutoAdjustFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.guoxiaoxing.phoenix.R;
import com.guoxiaoxing.phoenix.picker.widget.photoview.PhotoView;
import com.guoxiaoxing.phoenix.picker.widget.videoview.PhoenixVideoView;

public final class ItemImagePreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AutoAdjustFrameLayout placeHolder;

  @NonNull
  public final SimpleDraweeView gifPreview;

  @NonNull
  public final PhotoView imagePreview;

  @NonNull
  public final PhoenixVideoView videoPreview;

  public ItemImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull AutoAdjustFrameLayout placeHolder, @NonNull SimpleDraweeView gifPreview,
      @NonNull PhotoView imagePreview, @NonNull PhoenixVideoView videoPreview) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.gifPreview = gifPreview;
    this.imagePreview = imagePreview;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so inflate returns the layout's own
    // root rather than the parent, and bind receives the FrameLayout it expects. Attaching is then
    // done by hand; when attachToParent is true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.item_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing child still throws even though the view may
    // already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ItemImagePreviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The lookup order is place_holder, preview_gif, preview_image, preview_video; id holds the
    // last one tried, so the message names the first missing child.
    missingId: {
      id = R.id.place_holder;
      AutoAdjustFrameLayout placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.preview_gif;
      SimpleDraweeView gifPreview = ViewBindings.findChildViewById(rootView, id);
      if (gifPreview == null) {
        break missingId;
      }

      id = R.id.preview_image;
      PhotoView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }

      id = R.id.preview_video;
      PhoenixVideoView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws a ClassCastException; a root coming
      // from inflate satisfies this only if the layout's top element is a FrameLayout.
      return new ItemImagePreviewBinding((FrameLayout) rootView, placeHolder, gifPreview,
          imagePreview, videoPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
