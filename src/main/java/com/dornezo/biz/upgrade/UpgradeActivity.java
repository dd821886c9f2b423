/*
 * Hosts the upgrade dialog, showing it on every resume and finishing itself when an
 * UpgradeDialogDismiss event arrives. Receiving that event depends on the event-bus registration
 * made in onCreate and removed in onDestroy.
 */
package com.dornezo.biz.upgrade;

import android.os.Bundle;

import com.torletra.cloudgame.activity.FigBaseActivity;
import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

public class UpgradeActivity extends FigBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KLog.info("UpgradeActivity", "upgrade with UpgradeActivity");
        ArkUtils.registerEventBus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArkUtils.unregisterEventBus(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        NewUpgradeDialog.showInstance(this);
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onUpgradeDialogDismiss(UpgradeEvent.UpgradeDialogDismiss dismiss) {
        finish();
    }
}
