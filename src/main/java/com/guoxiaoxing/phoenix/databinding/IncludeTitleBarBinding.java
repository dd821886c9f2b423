/*
 * Holds typed references to the views of a title bar whose root is a FrameLayout: an album
 * indicator image, the album title, a cancel text, a pick container with count and OK texts, and a
 * title container. The static bind method looks up each child by resource id beneath a given root
 * view and calls the constructor only after all seven are found. getRoot then returns that same
 * FrameLayout. If any child is missing, binding stops with a NullPointerException that names the
 * missing id.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guoxiaoxing.phoenix.R;

public final class IncludeTitleBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView albumIndicator;

  @NonNull
  public final TextView albumTitle;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final LinearLayout pickLlOk;

  @NonNull
  public final TextView pickTvNumber;

  @NonNull
  public final TextView pickTvOk;

  @NonNull
  public final LinearLayout titleContainer;

  public IncludeTitleBarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView albumIndicator, @NonNull TextView albumTitle,
      @NonNull TextView cancelBtn, @NonNull LinearLayout pickLlOk,
      @NonNull TextView pickTvNumber, @NonNull TextView pickTvOk,
      @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.albumIndicator = albumIndicator;
    this.albumTitle = albumTitle;
    this.cancelBtn = cancelBtn;
    this.pickLlOk = pickLlOk;
    this.pickTvNumber = pickTvNumber;
    this.pickTvOk = pickTvOk;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBarBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The lookups run in a fixed order and each one overwrites id before it searches, so after a
    // break, id holds the first id that was not found. For example, if albumIndicator is present
    // but albumTitle is absent, the block exits with id equal to R.id.albumTitle, and that id's
    // name goes into the message.
    missingId: {
      id = R.id.albumIndicator;
      ImageView albumIndicator = ViewBindings.findChildViewById(rootView, id);
      if (albumIndicator == null) {
        break missingId;
      }

      id = R.id.albumTitle;
      TextView albumTitle = ViewBindings.findChildViewById(rootView, id);
      if (albumTitle == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.pickLlOk;
      LinearLayout pickLlOk = ViewBindings.findChildViewById(rootView, id);
      if (pickLlOk == null) {
        break missingId;
      }

      id = R.id.pickTvNumber;
      TextView pickTvNumber = ViewBindings.findChildViewById(rootView, id);
      if (pickTvNumber == null) {
        break missingId;
      }

      id = R.id.pickTvOk;
      TextView pickTvOk = ViewBindings.findChildViewById(rootView, id);
      if (pickTvOk == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // This cast requires the root passed to bind to be a FrameLayout; any other root type fails
      // here with a ClassCastException, after every child lookup has already succeeded.
      return new IncludeTitleBarBinding((FrameLayout) rootView, albumIndicator, albumTitle,
          cancelBtn, pickLlOk, pickTvNumber, pickTvOk, titleContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the error message reads
    // as a name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
