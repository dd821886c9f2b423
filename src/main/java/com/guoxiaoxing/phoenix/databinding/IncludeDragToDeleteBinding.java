/*
 * Binds the drag-to-delete include, a RelativeLayout root with its tvDragDelete text view. There
 * is no inflate method, so callers pass an already inflated view to bind.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guoxiaoxing.phoenix.R;

public final class IncludeDragToDeleteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dragDeleteView;

  public IncludeDragToDeleteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dragDeleteView) {
    this.rootView = rootView;
    this.dragDeleteView = dragDeleteView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDragToDeleteBinding bind(@NonNull View rootView) {
    int id;
    // A missing tvDragDelete breaks out here, and the exception names that ID.
    missingId: {
      id = R.id.tvDragDelete;
      TextView dragDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (dragDeleteView == null) {
        break missingId;
      }

      // The root passed in must be a RelativeLayout, or this cast throws ClassCastException.
      return new IncludeDragToDeleteBinding((RelativeLayout) rootView, dragDeleteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
