/*
 * Binds fragment_password_input: a LinearLayout form with mobile and password EditTexts, delete,
 * forgot-password, login and password-visibility controls, and an error text. inflate creates the
 * tree and calls bind, which finds the seven children by id in order and returns a binding only
 * when all of them exist. Otherwise it throws a NullPointerException naming the first missing id,
 * and no later lookups run.
 */
package com.duowan.kkk.loginui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duowan.kkk.loginui.impl.R;

public final class FragmentPasswordInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView mBtnForgetPassword;

  @NonNull
  public final TextView mBtnLogin;

  @NonNull
  public final ImageView mBtnPasswordVisible;

  @NonNull
  public final EditText mEtMobileNumber;

  @NonNull
  public final EditText mEtPassword;

  @NonNull
  public final TextView errorInfoText;

  /**
   * Only two parameters are renamed when stored: mBtnDelete becomes deleteButton and mTvErrorInfo
   * becomes errorInfoText; the rest keep their id names.
   */
  public FragmentPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView mBtnDelete, @NonNull TextView mBtnForgetPassword,
      @NonNull TextView mBtnLogin, @NonNull ImageView mBtnPasswordVisible,
      @NonNull EditText mEtMobileNumber, @NonNull EditText mEtPassword,
      @NonNull TextView mTvErrorInfo) {
    this.rootView = rootView;
    this.deleteButton = mBtnDelete;
    this.mBtnForgetPassword = mBtnForgetPassword;
    this.mBtnLogin = mBtnLogin;
    this.mBtnPasswordVisible = mBtnPasswordVisible;
    this.mEtMobileNumber = mEtMobileNumber;
    this.mEtPassword = mEtPassword;
    this.errorInfoText = mTvErrorInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the inflater returns, and bind receives, the layout root;
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each step records id before searching; a break leaves it on the failing view, and views
    // after it are not looked up.
    missingId: {
      id = R.id.mBtnDelete;
      ImageView mBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (mBtnDelete == null) {
        break missingId;
      }

      id = R.id.mBtnForgetPassword;
      TextView mBtnForgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (mBtnForgetPassword == null) {
        break missingId;
      }

      id = R.id.mBtnLogin;
      TextView mBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (mBtnLogin == null) {
        break missingId;
      }

      id = R.id.mBtnPasswordVisible;
      ImageView mBtnPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (mBtnPasswordVisible == null) {
        break missingId;
      }

      id = R.id.mEtMobileNumber;
      EditText mEtMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mEtMobileNumber == null) {
        break missingId;
      }

      id = R.id.mEtPassword;
      EditText mEtPassword = ViewBindings.findChildViewById(rootView, id);
      if (mEtPassword == null) {
        break missingId;
      }

      id = R.id.mTvErrorInfo;
      TextView mTvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (mTvErrorInfo == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout, otherwise this cast throws
      // ClassCastException.
      return new FragmentPasswordInputBinding((LinearLayout) rootView, mBtnDelete,
          mBtnForgetPassword, mBtnLogin, mBtnPasswordVisible, mEtMobileNumber, mEtPassword,
          mTvErrorInfo);
    }
    // Reached only by a break; getResourceName turns the int id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
