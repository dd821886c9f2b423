/*
 * Inflates the picker layout and binds its album container, included title bar, recycler view and
 * empty-state text into final fields, so callers reach them without findViewById. Both inflate
 * overloads lead into bind, which checks each required view in turn and throws, naming the first
 * one that is missing.
 */
package com.guoxiaoxing.phoenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.guoxiaoxing.phoenix.R;

public final class ActivityPickerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout albumContainer;

  @NonNull
  public final IncludeTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView pickRecyclerView;

  @NonNull
  public final TextView emptyView;

  public ActivityPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout albumContainer, @NonNull IncludeTitleBarBinding titleBar,
      @NonNull RecyclerView pickRecyclerView, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.albumContainer = albumContainer;
    this.titleBar = titleBar;
    this.pickRecyclerView = pickRecyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root, which bind needs, rather than
    // the parent. The parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_picker, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.albumContainer;
      FrameLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumContainer == null) {
        break missingId;
      }

      id = R.id.id_titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar include is bound through its own binding class, which checks its own
      // children.
      IncludeTitleBarBinding binding_titleBar = IncludeTitleBarBinding.bind(titleBar);

      id = R.id.pickRecyclerView;
      RecyclerView pickRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pickRecyclerView == null) {
        break missingId;
      }

      id = R.id.pick_tv_empty;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new ActivityPickerBinding((RelativeLayout) rootView, albumContainer, binding_titleBar,
          pickRecyclerView, emptyView);
    }
    // getResourceName turns the failing ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
