/*
 * Binds fragment_mobile_input: a LinearLayout form with an area row, mobile and verify-code
 * EditTexts, a VerifyCodeButton, delete, login and not-received buttons, tip, area, error and
 * title texts, and a verify-row container. inflate builds the tree and passes its root to bind,
 * which resolves twelve children by id in a fixed order. bind either returns a binding holding
 * every one of them or throws a NullPointerException naming the first missing id.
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

public final class FragmentMobileInputBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout mAreaContainer;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView mBtnLogin;

  @NonNull
  public final TextView mBtnSmsNotReceive;

  @NonNull
  public final VerifyCodeButton verifyButton;

  @NonNull
  public final EditText mEtMobileNumber;

  @NonNull
  public final EditText mEtVerify;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView areaText;

  @NonNull
  public final TextView errorInfoText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout verifyContainer;

  /**
   * Some fields keep their id names (mAreaContainer, mBtnLogin, mBtnSmsNotReceive,
   * mEtMobileNumber, mEtVerify), while the others are renamed: mBtnDelete to deleteButton,
   * mBtnVerify to verifyButton, mTipTV to tipText, mTvArea to areaText, mTvErrorInfo to
   * errorInfoText, mTvTitle to titleText and mVerifyContainer to verifyContainer.
   */
  public FragmentMobileInputBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mAreaContainer, @NonNull ImageView mBtnDelete,
      @NonNull TextView mBtnLogin, @NonNull TextView mBtnSmsNotReceive,
      @NonNull VerifyCodeButton mBtnVerify, @NonNull EditText mEtMobileNumber,
      @NonNull EditText mEtVerify, @NonNull TextView mTipTV, @NonNull TextView mTvArea,
      @NonNull TextView mTvErrorInfo, @NonNull TextView mTvTitle,
      @NonNull LinearLayout mVerifyContainer) {
    this.rootView = rootView;
    this.mAreaContainer = mAreaContainer;
    this.deleteButton = mBtnDelete;
    this.mBtnLogin = mBtnLogin;
    this.mBtnSmsNotReceive = mBtnSmsNotReceive;
    this.verifyButton = mBtnVerify;
    this.mEtMobileNumber = mEtMobileNumber;
    this.mEtVerify = mEtVerify;
    this.tipText = mTipTV;
    this.areaText = mTvArea;
    this.errorInfoText = mTvErrorInfo;
    this.titleText = mTvTitle;
    this.verifyContainer = mVerifyContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMobileInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and adding the view afterwards means bind always gets the
    // layout root, not the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_mobile_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMobileInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run from mAreaContainer through mVerifyContainer; the first null leaves id pointing
    // at that view and skips the rest.
    missingId: {
      id = R.id.mAreaContainer;
      LinearLayout mAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mAreaContainer == null) {
        break missingId;
      }

      id = R.id.mBtnDelete;
      ImageView mBtnDelete = ViewBindings.findChildViewById(rootView, id);
      if (mBtnDelete == null) {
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
      // Assigned as a VerifyCodeButton, so a different view type under mBtnVerify throws
      // ClassCastException instead of the missing-view error.
      VerifyCodeButton mBtnVerify = ViewBindings.findChildViewById(rootView, id);
      if (mBtnVerify == null) {
        break missingId;
      }

      id = R.id.mEtMobileNumber;
      EditText mEtMobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mEtMobileNumber == null) {
        break missingId;
      }

      id = R.id.mEtVerify;
      EditText mEtVerify = ViewBindings.findChildViewById(rootView, id);
      if (mEtVerify == null) {
        break missingId;
      }

      id = R.id.mTipTV;
      TextView mTipTV = ViewBindings.findChildViewById(rootView, id);
      if (mTipTV == null) {
        break missingId;
      }

      id = R.id.mTvArea;
      TextView mTvArea = ViewBindings.findChildViewById(rootView, id);
      if (mTvArea == null) {
        break missingId;
      }

      id = R.id.mTvErrorInfo;
      TextView mTvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (mTvErrorInfo == null) {
        break missingId;
      }

      id = R.id.mTvTitle;
      TextView mTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (mTvTitle == null) {
        break missingId;
      }

      id = R.id.mVerifyContainer;
      LinearLayout mVerifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (mVerifyContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentMobileInputBinding((LinearLayout) rootView, mAreaContainer, mBtnDelete,
          mBtnLogin, mBtnSmsNotReceive, mBtnVerify, mEtMobileNumber, mEtVerify, mTipTV, mTvArea,
          mTvErrorInfo, mTvTitle, mVerifyContainer);
    }
    // Only reached by a break; the message uses getResourceName, so a missing mTvTitle gives a
    // name ending in id/mTvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
