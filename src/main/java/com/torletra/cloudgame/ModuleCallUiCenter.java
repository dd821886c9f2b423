/*
 * Process-wide singleton that connects event-bus events and system broadcasts to UI actions.
 * register subscribes the object to the event bus and installs two broadcast receivers: an upgrade
 * broadcast shows the upgrade dialog on the main thread, and two resume actions restart the queued
 * or running game. Event handlers check the current activity from the shared activity stack before
 * doing anything.
 */
package com.torletra.cloudgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.gamingroom.impl.startup.FigStartGameProcessor;
import com.torletra.event.Subscribe;
import com.torletra.event.ThreadMode;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kkk.loginui.impl.activity.LoginActivity;
import com.dornezo.biz.dynamicconfig.api.IDynamicConfigResult;
import com.dornezo.biz.upgrade.api.INewUpgradeModule;
import com.dornezo.biz.upgrade.api.UpgradeInterface;
import com.dornezo.kkk.base.login.data.ILoginModel;
import com.dornezo.kkk.base.notification.Notify;
import com.teldevia.oak.componentkit.service.ServiceCenter;

public class ModuleCallUiCenter {
    /**
     * getInstance creates this on its first call and returns the same object on later calls; there
     * is no locking around the creation.
     */
    public static ModuleCallUiCenter instance;
    /**
     * A non-null value also serves as the registration guard, because both receivers are assigned
     * in the same registerReceivers call.
     */
    public BroadcastReceiver upgradeReceiver = null;
    public BroadcastReceiver gameResumeReceiver = null;

    public static ModuleCallUiCenter getInstance() {
        if (instance == null) {
            instance = new ModuleCallUiCenter();
        }
        return instance;
    }

    /**
     * The event-bus subscription runs on every call, but the receivers are added only once because
     * of the guard in registerReceivers.
     */
    public void register(Class cls) {
        ArkUtils.registerEventBus(this);
        registerReceivers();

    }

    public final void registerReceivers() {
        // Returning early avoids registering a second pair of receivers with the application
        // context.
        if (null != upgradeReceiver) {
            return;
        }
        upgradeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null == intent) {
                    return;
                }
                String action = intent.getAction();
                // The action is compared again here, so a broadcast with a null or different
                // action is ignored.
                if (null != action && action.equals(Notify.ACTION_UPGRADE)) {
                    // The dialog is opened from a posted Runnable so that it reads the activity
                    // stack and shows UI on the main thread, not on the thread that delivered the
                    // broadcast.
                    DSBaseApp.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            showUpgradeDialog(null);
                        }
                    });
                }
            }
        };
        IntentFilter filter = new IntentFilter(Notify.ACTION_UPGRADE);
        DSBaseApp.application.registerReceiver(upgradeReceiver, filter);


        gameResumeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action is not inspected, so either of the two registered actions triggers
                // the same resume call.
                FigStartGameProcessor.INSTANCE.resumeQueueOrGame();
            }
        };
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("start_empty_activity_then_kill");
        filter1.addAction("start_empty_activity_then_kill_vibration");
        DSBaseApp.application.registerReceiver(gameResumeReceiver, filter1);
    }

    /**
     * Checks run in order: a missing activity stack or a missing current activity is reported as
     * an error, and a LoginActivity on top is only logged. In every branch the method ends with a
     * log or report and takes no further action.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLoginVerify(ILoginModel.LoginVerify loginVerify) {
        Context activity = null;
        if (DSBaseApp.activityStack == null) {
            ArkUtils.reportError("login verify error, activityStack is null");
            return;
        }

        activity = DSBaseApp.activityStack.currentActivity();
        if (activity == null) {
            ArkUtils.reportError("login verify error, context is null");
            return;
        }

        if (activity instanceof LoginActivity) {
            KLog.info("ModuleCallUiCenter", "onLoginVerify fail because current activity is " + activity.getClass().getName());
            return;
        }

        KLog.info("ModuleCallUiCenter", "onLoginVerify show verify success");

    }


    /**
     * Empty handler that runs on a background thread; it receives config results but does nothing
     * with them.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onDynamicConfigResult(IDynamicConfigResult result) {
    }

    /**
     * Called from the upgrade broadcast with null; only acts while the app is in the foreground, where
     * the upgrade module's dialog opens on the current activity.
     */
    @Subscribe
    public void showUpgradeDialog(UpgradeInterface.CheckUpgradeCallback checkUpgradeCallback) {
        // While the app is in the background the call is dropped rather than queued, so a later
        // return to the foreground shows nothing.
        if (DSBaseApp.isForeground()) {
            ServiceCenter.getService(INewUpgradeModule.class).showUpdateDialog(DSBaseApp.activityStack.currentActivity(), false, null);
        }
    }




}
