/*
 * Holds typed references to an editor toolbar and its cancel and complete text views, filled in by
 * bind, which looks each child up by resource ID and throws when one is absent.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guoxiaoxing.phoenix.R;

public final class ActionBarEditorBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView completeView;

  public ActionBarEditorBinding(@NonNull Toolbar rootView, @NonNull TextView cancelView,
      @NonNull TextView completeView) {
    this.rootView = rootView;
    this.cancelView = cancelView;
    this.completeView = completeView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarEditorBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to the ID that failed,
    // so the exception below names that view.
    missingId: {
      id = R.id.tvCancel;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.tvComplete;
      TextView completeView = ViewBindings.findChildViewById(rootView, id);
      if (completeView == null) {
        break missingId;
      }

      // The root is cast to Toolbar, so a root of another type throws ClassCastException.
      return new ActionBarEditorBinding((Toolbar) rootView, cancelView, completeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
