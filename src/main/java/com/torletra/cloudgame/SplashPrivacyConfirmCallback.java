/*
 * Privacy confirm handler that stores the policy's update timestamp under key_policy_time_stamp
 * and then runs the splash create path. splashActivity and policyRsp must be set before onConfirm,
 * and policyRsp must carry its update record.
 */
package com.torletra.cloudgame;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.figsetting.privacy.PrivacyUtil;
import com.dornezo.GetCloudGamePrivacyPolicyRsp;
import com.dornezo.mtp.utils.Config;

class SplashPrivacyConfirmCallback implements PrivacyUtil.iClickCallBack {
    public com.torletra.cloudgame.SplashActivity splashActivity;
    public GetCloudGamePrivacyPolicyRsp policyRsp;

    @Override
    public void onConfirm() {
        Config.getInstance(DSBaseApp.application).setLong("key_policy_time_stamp", policyRsp.tCloudGamePrivacyPolicyUpdate.getLTimeStamp());
        SplashActivity.doOnCreateFor(splashActivity);
    }
}
