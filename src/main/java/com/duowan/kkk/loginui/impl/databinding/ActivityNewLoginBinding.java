/*
 * Binds the activity_new_login layout: a LinearLayout holding close and debug buttons, a fragment
 * container, a LoginAgreement view, a tab header, a third-party login row and a WeChat image.
 * inflate creates the view tree and hands it to bind, which resolves each child by id in turn and
 * returns the binding only when every one exists. The tab header is stored as its own
 * LoginTabHeaderBinding rather than as a raw view, so callers reach its children through that
 * nested binding.
 */
package com.duowan.kkk.loginui.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.duowan.kkk.loginui.impl.R;
import com.duowan.kkk.loginui.impl.view.LoginAgreement;

public final class ActivityNewLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout closeButton;

  @NonNull
  public final TextView debugButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LoginAgreement loginAgreement;

  /**
   * Child binding for the tab header, built from the view found under the id mLoginTabHeader.
   */
  @NonNull
  public final LoginTabHeaderBinding loginTabHeader;

  @NonNull
  public final LinearLayout mThirdLoginLayout;

  @NonNull
  public final ImageView wechatLoginButton;

  /**
   * Parameters carry id-based names while most fields are renamed: mCloseBtn becomes closeButton,
   * mDebugBtn becomes debugButton, mWechatLogin becomes wechatLoginButton; mThirdLoginLayout keeps
   * its name.
   */
  public ActivityNewLoginBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mCloseBtn,
      @NonNull TextView mDebugBtn, @NonNull FrameLayout mFragmentContainer,
      @NonNull LoginAgreement mLoginAgreement, @NonNull LoginTabHeaderBinding mLoginTabHeader,
      @NonNull LinearLayout mThirdLoginLayout, @NonNull ImageView mWechatLogin) {
    this.rootView = rootView;
    this.closeButton = mCloseBtn;
    this.debugButton = mDebugBtn;
    this.fragmentContainer = mFragmentContainer;
    this.loginAgreement = mLoginAgreement;
    this.loginTabHeader = mLoginTabHeader;
    this.mThirdLoginLayout = mThirdLoginLayout;
    this.wechatLoginButton = mWechatLogin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below rather than by the inflater, so bind always receives the layout's
    // own root instead of the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the first absent view and the
    // lookups after it never run.
    missingId: {
      id = R.id.mCloseBtn;
      FrameLayout mCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (mCloseBtn == null) {
        break missingId;
      }

      id = R.id.mDebugBtn;
      TextView mDebugBtn = ViewBindings.findChildViewById(rootView, id);
      if (mDebugBtn == null) {
        break missingId;
      }

      id = R.id.mFragmentContainer;
      FrameLayout mFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mFragmentContainer == null) {
        break missingId;
      }

      id = R.id.mLoginAgreement;
      LoginAgreement mLoginAgreement = ViewBindings.findChildViewById(rootView, id);
      if (mLoginAgreement == null) {
        break missingId;
      }

      id = R.id.mLoginTabHeader;
      View mLoginTabHeader = ViewBindings.findChildViewById(rootView, id);
      if (mLoginTabHeader == null) {
        break missingId;
      }
      // The header is found as a plain View and wrapped by LoginTabHeaderBinding.bind before the
      // remaining lookups continue.
      LoginTabHeaderBinding binding_mLoginTabHeader = LoginTabHeaderBinding.bind(mLoginTabHeader);

      id = R.id.mThirdLoginLayout;
      LinearLayout mThirdLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (mThirdLoginLayout == null) {
        break missingId;
      }

      id = R.id.mWechatLogin;
      ImageView mWechatLogin = ViewBindings.findChildViewById(rootView, id);
      if (mWechatLogin == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout root to be that type.
      return new ActivityNewLoginBinding((LinearLayout) rootView, mCloseBtn, mDebugBtn,
          mFragmentContainer, mLoginAgreement, binding_mLoginTabHeader, mThirdLoginLayout,
          mWechatLogin);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name, so a
    // missing mDebugBtn yields a message ending in id/mDebugBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
