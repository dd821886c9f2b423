/*
 * Inflates the text input layout and binds its color bar, edit field, and cancel and confirm text
 * views. Both inflate overloads go through bind, which looks up the four views in a fixed order
 * and throws for the first that is missing, so bind never returns a partly bound instance.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guoxiaoxing.phoenix.R;
import com.guoxiaoxing.phoenix.picker.widget.editor.ColorSeekBar;

public final class ActivityTextInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ColorSeekBar colorBar;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final TextView confirmView;

  public ActivityTextInputBinding(@NonNull LinearLayout rootView, @NonNull ColorSeekBar colorBar,
      @NonNull EditText inputText, @NonNull TextView cancelView, @NonNull TextView confirmView) {
    this.rootView = rootView;
    this.colorBar = colorBar;
    this.inputText = inputText;
    this.cancelView = cancelView;
    this.confirmView = confirmView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and the root is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the LinearLayout root itself; attaching afterwards
    // by hand keeps that root for bind.
    View root = inflater.inflate(R.layout.activity_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextInputBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before testing for null, so a break leaves id naming the
    // view that was absent.
    missingId: {
      id = R.id.colorBarInput;
      ColorSeekBar colorBar = ViewBindings.findChildViewById(rootView, id);
      if (colorBar == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.tvCancelInput;
      TextView cancelView = ViewBindings.findChildViewById(rootView, id);
      if (cancelView == null) {
        break missingId;
      }

      id = R.id.tvConfirmInput;
      TextView confirmView = ViewBindings.findChildViewById(rootView, id);
      if (confirmView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityTextInputBinding((LinearLayout) rootView, colorBar, inputText, cancelView,
          confirmView);
    }
    // For example, if etInput is missing, id holds R.id.etInput and the message ends with that
    // ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
