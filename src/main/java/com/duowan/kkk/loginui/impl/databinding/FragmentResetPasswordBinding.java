/*
 * Binds fragment_reset_password: a LinearLayout form with mobile, verify-code, password and
 * confirm-password EditTexts, a VerifyCodeButton, two password-visibility images, submit and
 * back-to-login text buttons and a title. inflate produces the tree and routes it through bind,
 * which resolves ten children by id in a fixed order. All ten must be present for a binding to be
 * returned; the first absent one ends the lookup with a NullPointerException naming its id.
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
import com.duowan.kkk.loginui.impl.widget.VerifyCodeButton;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mBtnBackToLogin;

  @NonNull
  public final ImageView mBtnConfirmPasswordVisible;

  @NonNull
  public final ImageView mBtnPasswordVisible;

  @NonNull
  public final TextView mBtnSubmit;

  @NonNull
  public final VerifyCodeButton verifyButton;

  @NonNull
  public final EditText mEtConfirmPassword;

  @NonNull
  public final EditText mEtMobileNumber;

  @NonNull
  public final EditText mEtPassword;

  @NonNull
  public final EditText mEtVerify;

  @NonNull
  public final TextView mTvTitle;

  /**
   * Every field keeps its id name except mBtnVerify, which is stored as verifyButton.
   */
  public FragmentResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mBtnBackToLogin, @NonNull ImageView mBtnConfirmPasswordVisible,
      @NonNull ImageView mBtnPasswordVisible, @NonNull TextView mBtnSubmit,
      @NonNull VerifyCodeButton mBtnVerify, @NonNull EditText mEtConfirmPassword,
      @NonNull EditText mEtMobileNumber, @NonNull EditText mEtPassword,
      @NonNull EditText mEtVerify, @NonNull TextView mTvTitle) {
    this.rootView = rootView;
    this.mBtnBackToLogin = mBtnBackToLogin;
    this.mBtnConfirmPasswordVisible = mBtnConfirmPasswordVisible;
    this.mBtnPasswordVisible = mBtnPasswordVisible;
    this.mBtnSubmit = mBtnSubmit;
    this.verifyButton = mBtnVerify;
    this.mEtConfirmPassword = mEtConfirmPassword;
    this.mEtMobileNumber = mEtMobileNumber;
    this.mEtPassword = mEtPassword;
    this.mEtVerify = mEtVerify;
    this.mTvTitle = mTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so bind gets the layout root; attachment happens
    // below and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups go from mBtnBackToLogin to mTvTitle; a null result breaks out with id still naming
    // that view, so only the first gap is reported.
    missingId: {
      id = R.id.mBtnBackToLogin;
      TextView mBtnBackToLogin = ViewBindings.findChildViewById(rootView, id);
      if (mBtnBackToLogin == null) {
        break missingId;
      }

      id = R.id.mBtnConfirmPasswordVisible;
      ImageView mBtnConfirmPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (mBtnConfirmPasswordVisible == null) {
        break missingId;
      }

      id = R.id.mBtnPasswordVisible;
      ImageView mBtnPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (mBtnPasswordVisible == null) {
        break missingId;
      }

      id = R.id.mBtnSubmit;
      TextView mBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (mBtnSubmit == null) {
        break missingId;
      }

      id = R.id.mBtnVerify;
      // Assigned as a VerifyCodeButton, so another view type under mBtnVerify fails with
      // ClassCastException here.
      VerifyCodeButton mBtnVerify = ViewBindings.findChildViewById(rootView, id);
      if (mBtnVerify == null) {
        break missingId;
      }

      id = R.id.mEtConfirmPassword;
      EditText mEtConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (mEtConfirmPassword == null) {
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

      id = R.id.mEtVerify;
      EditText mEtVerify = ViewBindings.findChildViewById(rootView, id);
      if (mEtVerify == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentResetPasswordBinding((LinearLayout) rootView, mBtnBackToLogin,
          mBtnConfirmPasswordVisible, mBtnPasswordVisible, mBtnSubmit, mBtnVerify,
          mEtConfirmPassword, mEtMobileNumber, mEtPassword, mEtVerify, mTvTitle);
    }
    // Reached only by a break; getResourceName maps the numeric id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
