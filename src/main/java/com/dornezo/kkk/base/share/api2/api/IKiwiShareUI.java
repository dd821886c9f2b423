/*
 * Share UI entry points: one shows the platform picker built from a ShareConfig2 and reports the
 * pick through OnShareBoardListener2. The other shares a KiwiShareParams to its platform and
 * reports progress through KiwiShareListener.
 */
package com.dornezo.kkk.base.share.api2.api;

import android.app.Activity;
import android.app.FragmentManager;

import com.dornezo.kkk.base.share.api2.KiwiShareParams;
import com.dornezo.kkk.base.share.api2.config.ShareConfig2;
import com.dornezo.kkk.base.share.api2.listener.KiwiShareListener;
import com.dornezo.kkk.base.share.api2.listener.OnShareBoardListener2;

public interface IKiwiShareUI {

    /**
     * 显示分享面板
     */
    void showShareDialog(FragmentManager fm, ShareConfig2 config2, OnShareBoardListener2 listener);

    /**
     * 分平台分享
     */
    void shareToPlatform(Activity activity, KiwiShareParams params, KiwiShareListener listener);
}
