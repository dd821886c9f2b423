/*
 * Binds fragment_login_sms_verify_dialog: a ConstraintLayout with a close image, login and
 * not-received text buttons, a VerifyCodeButton, a code EditText and five texts for hint, title,
 * mobile, error and number. inflate creates the tree and always routes it through bind, which
 * finds ten children by id in a fixed order. Either every child resolves and a binding holding all
 * of them is returned, or a NullPointerException names the first id that was not found. No
 * parameterless inflate exists here, so callers always supply the parent and the attach flag.
 */
package com.duowan.kkk.loginui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duowan.kkk.loginui.impl.R;
import com.duowan.kkk.loginui.impl.widget.VerifyCodeButton;

public final class FragmentLoginSmsVerifyDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView smsNotReceiveButton;

  @NonNull
  public final VerifyCodeButton verifyButton;

  @NonNull
  public final EditText verifyCodeInput;

  @NonNull
  public final TextView mSmsVerifyHint;

  @NonNull
  public final TextView mSmsVerifyTitle;

  @NonNull
  public final TextView mTextVerifyMobile;

  @NonNull
  public final TextView errorInfoText;

  @NonNull
  public final TextView mobileNumberText;

  /**
   * Parameters use id names and most are stored under new field names: mBtnClose becomes
   * closeButton, mEtVerifyCode becomes verifyCodeInput, mTvErrorInfo becomes errorInfoText and
   * mTvMobileNumber becomes mobileNumberText, while mSmsVerifyHint, mSmsVerifyTitle and
   * mTextVerifyMobile keep theirs.
   */
  public FragmentLoginSmsVerifyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mBtnClose, @NonNull TextView mBtnLogin,
      @NonNull TextView mBtnSmsNotReceive, @NonNull VerifyCodeButton mBtnVerify,
      @NonNull EditText mEtVerifyCode, @NonNull TextView mSmsVerifyHint,
      @NonNull TextView mSmsVerifyTitle, @NonNull TextView mTextVerifyMobile,
      @NonNull TextView mTvErrorInfo, @NonNull TextView mTvMobileNumber) {
    this.rootView = rootView;
    this.closeButton = mBtnClose;
    this.loginButton = mBtnLogin;
    this.smsNotReceiveButton = mBtnSmsNotReceive;
    this.verifyButton = mBtnVerify;
    this.verifyCodeInput = mEtVerifyCode;
    this.mSmsVerifyHint = mSmsVerifyHint;
    this.mSmsVerifyTitle = mSmsVerifyTitle;
    this.mTextVerifyMobile = mTextVerifyMobile;
    this.errorInfoText = mTvErrorInfo;
    this.mobileNumberText = mTvMobileNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginSmsVerifyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the dialog's own root rather than the parent;
    // the optional parent still supplies layout params, and a true attachToParent needs it to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_login_sms_verify_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginSmsVerifyDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Ten lookups run in order, and each null breaks out with id still set; if both mBtnLogin and
    // mTvErrorInfo were absent, only mBtnLogin would be reported.
    missingId: {
      id = R.id.mBtnClose;
      ImageView mBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (mBtnClose == null) {
        break missingId;
      }

      id = R.id.mBtnLogin;
      TextView mBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (mBtnLogin == null) {
        break missingId;
      }

      id = R.id.mBtnSmsNotReceive;
      TextView mBtnSmsNotReceive = ViewBindings.findChildViewById(rootView, id);
      if (mBtnSmsNotReceive == null) {
        break missingId;
      }

      id = R.id.mBtnVerify;
      // The result is assigned as a VerifyCodeButton, so a view of another type under this id
      // fails with ClassCastException rather than the missing-view error.
      VerifyCodeButton mBtnVerify = ViewBindings.findChildViewById(rootView, id);
      if (mBtnVerify == null) {
        break missingId;
      }

      id = R.id.mEtVerifyCode;
      EditText mEtVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (mEtVerifyCode == null) {
        break missingId;
      }

      id = R.id.mSmsVerifyHint;
      TextView mSmsVerifyHint = ViewBindings.findChildViewById(rootView, id);
      if (mSmsVerifyHint == null) {
        break missingId;
      }

      id = R.id.mSmsVerifyTitle;
      TextView mSmsVerifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (mSmsVerifyTitle == null) {
        break missingId;
      }

      id = R.id.mTextVerifyMobile;
      TextView mTextVerifyMobile = ViewBindings.findChildViewById(rootView, id);
      if (mTextVerifyMobile == null) {
        break missingId;
      }

      id = R.id.mTvErrorInfo;
      TextView mTvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (mTvErrorInfo == null) {
        break missingId;
      }

      id = R.id.mTvMobileNumber;
      TextView mTvMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mTvMobileNumber == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentLoginSmsVerifyDialogBinding((ConstraintLayout) rootView, mBtnClose,
          mBtnLogin, mBtnSmsNotReceive, mBtnVerify, mEtVerifyCode, mSmsVerifyHint, mSmsVerifyTitle,
          mTextVerifyMobile, mTvErrorInfo, mTvMobileNumber);
    }
    // Reached only by a break; getResourceName converts the stored numeric id to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
