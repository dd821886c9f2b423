/*
 * A compound view for the login agreement row. It inflates one of two layouts depending on whether
 * the login component reports a cloud-game app, wires the user-license and privacy-policy links to
 * open routed web pages, and records consent only as the selected state of one view. Every change
 * to that state, by tap or by setAcceptUserSecret, is reported to the UserPrivacyStatus if one has
 * been set. Both the status callback and the OnAgreementListener are null while the constructor
 * runs and must be supplied through their setters afterwards.
 */
package com.duowan.kkk.loginui.impl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.cloudgame.FigPrivacyConstants;
import com.duowan.kkk.loginui.impl.R;
import com.duowan.kkk.loginui.impl.activity.UserPrivacyStatus;
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder;
import com.dornezo.kkk.base.login.api.ILoginComponent;
import com.teldevia.oak.componentkit.service.ServiceCenter;

public class LoginAgreement extends LinearLayout {
    //移动协议地址
    public static final String MOBILE_POLICY_URL = "https://wap.cmpassport.com/resources/html/contract.html ";

    //电信协议地址
    public static final String CUCC_POLICY_URL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";

    //联通协议地址
    public static final String UNICOM_POLICY_URL = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";

    private View mTvUserSecret;  //是否同意用户隐私政策

    private OnAgreementListener mListener;
    private UserPrivacyStatus mUserPrivacyStatus;
    private LinearLayout mMobilePrivacyContainer;

    private int operatorType = -1;

    public LoginAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both layouts must contain every ID looked up below, or findViewById returns null and the
        // constructor throws when it dereferences the result.
        if (ServiceCenter.getService(ILoginComponent.class).isCloudGameApp()) {
            LayoutInflater.from(context).inflate(R.layout.fig_login_user_agreement, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.login_user_agreement, this, true);
        }

        // Tapping the license link notifies the listener before navigating; checkbox taps never
        // reach OnAgreementListener.
        findViewById(R.id.tv_login_agreement).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onAgreementConfirmed();
                }
                // The bundle hides the share and refresh buttons on the opened web page.
                ARouter.getInstance().build(FigPrivacyConstants.INSTANCE.getUserLicense())
                        .with(new HYWebRouterParamBuilder().setShowShareButton(false).setShowRefershButton(false).getBundle())
                        .navigation(getContext());
            }
        });

        ((TextView) findViewById(R.id.tv_login_privacy_policy)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(FigPrivacyConstants.INSTANCE.getPrivacyPolicy())
                        .with(new HYWebRouterParamBuilder().setShowShareButton(false).setShowRefershButton(false).getBundle())
                        .navigation(getContext());
            }
        });

        mMobilePrivacyContainer = findViewById(R.id.ll_login_mobile_policy);
        mTvUserSecret = findViewById(R.id.tv_user_secret);
        // Consent starts unchecked on every newly constructed view.
        mTvUserSecret.setSelected(false);
        mTvUserSecret.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the old state and reports its negation, so the callback always receives
                // the new value.
                boolean isSelected = mTvUserSecret.isSelected();
                mTvUserSecret.setSelected(!isSelected);
                if (mUserPrivacyStatus != null) {
                    mUserPrivacyStatus.onPrivacyStatusChange(!isSelected);
                }
            }
        });

        if (mUserPrivacyStatus != null) {
            mUserPrivacyStatus.onPrivacyStatusChange(mTvUserSecret.isSelected());
        }
    }

    /**
     * Looks the view up again by ID rather than through the cached field, and reports to the
     * status callback even when the value is unchanged.
     */
    public void setAcceptUserSecret(boolean isAccept) {
        findViewById(R.id.tv_user_secret).setSelected(isAccept);
        if (mUserPrivacyStatus != null) {
            mUserPrivacyStatus.onPrivacyStatusChange(isAccept);
        }
    }

    public void setListener(OnAgreementListener listener) {
        this.mListener = listener;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden container takes no space in the row.
     */
    public void setMobilePrivacyVisibility(boolean isAbroadCard) {
        if (isAbroadCard) {
            mMobilePrivacyContainer.setVisibility(VISIBLE);
        } else {
            mMobilePrivacyContainer.setVisibility(GONE);
        }
    }

    public void setUserPrivacyStatus(UserPrivacyStatus mUserPrivacyStatus) {
        this.mUserPrivacyStatus = mUserPrivacyStatus;
    }

    /**
     * Notified each time the user opens the license link.
     */
    public interface OnAgreementListener {
        void onAgreementConfirmed();
    }
}
