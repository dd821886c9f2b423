/*
 * Holds typed references to a crop toolbar whose root is a LinearLayout: cancel, confirm and
 * rotate icons plus a restore text. bind searches beneath the given root for each of the four ids
 * in turn and builds the binding only when every one is found. The first id that is missing is
 * reported by name in a NullPointerException. getRoot then returns the same LinearLayout that was
 * passed in.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guoxiaoxing.phoenix.R;

public final class ItemEditCropBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cancelIcon;

  @NonNull
  public final ImageView confirmIcon;

  @NonNull
  public final ImageView rotateIcon;

  @NonNull
  public final TextView restoreText;

  public ItemEditCropBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelIcon,
      @NonNull ImageView confirmIcon, @NonNull ImageView rotateIcon,
      @NonNull TextView restoreText) {
    this.rootView = rootView;
    this.cancelIcon = cancelIcon;
    this.confirmIcon = confirmIcon;
    this.rotateIcon = rotateIcon;
    this.restoreText = restoreText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditCropBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below.
    int id;
    // The field names differ from the layout ids (ivCropCancel is stored as cancelIcon,
    // tvCropRestore as restoreText), so renaming an id in the layout means changing the matching
    // line here. Because id is reassigned before each lookup, the failure message always names the
    // lookup that broke out.
    missingId: {
      id = R.id.ivCropCancel;
      ImageView cancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (cancelIcon == null) {
        break missingId;
      }

      id = R.id.ivCropConfirm;
      ImageView confirmIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmIcon == null) {
        break missingId;
      }

      id = R.id.ivCropRotate;
      ImageView rotateIcon = ViewBindings.findChildViewById(rootView, id);
      if (rotateIcon == null) {
        break missingId;
      }

      id = R.id.tvCropRestore;
      TextView restoreText = ViewBindings.findChildViewById(rootView, id);
      if (restoreText == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; any other root type fails at this cast with a
      // ClassCastException once all four children have been found.
      return new ItemEditCropBinding((LinearLayout) rootView, cancelIcon, confirmIcon, rotateIcon,
          restoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
