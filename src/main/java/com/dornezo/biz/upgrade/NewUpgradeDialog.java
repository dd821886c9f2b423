/*
 * Shows the app-upgrade prompt as a dialog fragment, keeping at most one instance under TAG per
 * activity's fragment manager. showInstance reads the cached update response and either refreshes
 * an existing dialog or creates one with the response in its arguments. onCreate restores the
 * response and subscribes to upgradeStatus, onCreateView builds the view and binds text and force
 * mode, and onDestroy unsubscribes. The shared field mIsForce, set from the response's update
 * type, decides whether the dialog can be closed, whether download progress is shown, and whether
 * cancelling posts an app-kill event.
 */
package com.dornezo.biz.upgrade;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.ui.ArkDialog;
import com.duowan.ark.util.KLog;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.dornezo.mtp.utils.FP;
import com.dornezo.mtp.utils.NetworkUtils;
import com.dornezo.YYT.GetMobileUpdateInfoRsp;
import com.dornezo.biz.upgrade.api.INewUpgradeModule;
import com.dornezo.biz.upgrade.api.UpgradeInterface;
import com.dornezo.biz.util.AppUtils;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.kkk.BindUtil;
import com.dornezo.system.SystemUiUtils;

public class NewUpgradeDialog extends ArkDialog {

    public static final String KEY_RSP = "rsp";

    public static final String TAG = "UpgradeDialog";

    public NewUpgradeView mUpgradeView = null;

    public GetMobileUpdateInfoRsp mRsp;

    public boolean mIsForce = false;

    /**
     * Static accessors used by the status binder in onCreate, which reads them through the outer
     * dialog reference.
     */
    public static NewUpgradeView getUpgradeView(NewUpgradeDialog dialog) {
        return dialog.mUpgradeView;
    }

    public static boolean isForce(NewUpgradeDialog dialog) {
        return dialog.mIsForce;
    }

    /**
     * Any exception here is caught and logged, so callers never see a failure. The method also
     * returns without showing anything when there is no activity, no cached response, or the app
     * is in the background.
     */
    public static void showInstance(Activity activity) {

        try {
            if (null == activity) {
                KLog.info(TAG, "show upgrade dialog but activity null");
                return;
            }
            KLog.debug(TAG, "showInstance, called by " + activity.getClass().getSimpleName());

            GetMobileUpdateInfoRsp rsp = UpgradeProperties.upgradeInfo.get();
            if (null == rsp) {
                KLog.info(TAG, "show upgrade dialog but update info null");
                return;
            }

            if (!DSBaseApp.isForeground()) {
                KLog.info(TAG, "activity is not foreground!");
                return;
            }

            KLog.info(TAG, "show NewUpgradeDialog");

            FragmentManager fm = activity.getFragmentManager();
            // if already showed, refresh the existing dialog
            NewUpgradeDialog dialog = (NewUpgradeDialog) fm.findFragmentByTag(TAG);
            // Refresh path: the existing dialog gets the new response, and its arguments Bundle is
            // updated in place so a later recreation reads the same data.
            if (dialog != null) {
                dialog.mRsp = rsp;
                Bundle args = dialog.getArguments();
                if (args != null) {
                    args.putParcelable(KEY_RSP, rsp);
                }
                dialog.adjustViewSize();
                dialog.bindUpgradeInfo();
                return;
            }

            FragmentTransaction ft = fm.beginTransaction();
            NewUpgradeDialog newUpgradeDialog = new NewUpgradeDialog();

            Bundle data = new Bundle();
            data.putParcelable(KEY_RSP, rsp);
            newUpgradeDialog.setArguments(data);
            newUpgradeDialog.show(ft, TAG);

            AppUtils.afterShowDialog(TAG, fm);

        } catch (Exception e) {
            KLog.errorFormatted(TAG, "showInstance, Exception: " + e, e);
        }
    }

    /**
     * A reported size of -1 is treated as unknown and leaves the view unchanged. Example: a 1080
     * by 2340 screen with an 80 pixel status bar gives adjustSize(1080, 2260). If only the status
     * bar height is -1, the full height is used.
     */
    public final void adjustViewSize() {
        if (null == mUpgradeView) {
            return;
        }

        int w, h;
        w = SystemUiUtils.getScreenWidth(getActivity());
        h = SystemUiUtils.getScreenHeight(getActivity());

        if (-1 == w || -1 == h) {
            return;
        }

        // 调整高度，减去状态栏
        int statusBarHeight = SystemUiUtils.getStatusBarHeight();
        if (-1 != statusBarHeight) {
            h -= statusBarHeight;
        }

        mUpgradeView.adjustSize(w, h);
    }

    /**
     * The result of shouldUpgrade is read once and captured by the click listener below, so later
     * changes in the module are not seen by that listener. When it is true, the view is put
     * straight into its finished state.
     */
    public final void createView(Context context) {
        mUpgradeView = new NewUpgradeView(context);

        adjustViewSize();
        bindUpgradeInfo();

        INewUpgradeModule upgradeModule = ServiceCenter.getService(INewUpgradeModule.class);
        boolean shouldUpgrade = upgradeModule.shouldUpgrade(mRsp);
        if (shouldUpgrade) {
            mUpgradeView.onFinish();
        }

        mUpgradeView.setUpdateNowListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The module's force flag is set to the inverse of this dialog's mode. Only a
                // non-forced dialog reacts further: it shows a toast about the download or the
                // network when shouldUpgrade was false, then closes. A forced dialog stays open.
                upgradeModule.setForceUpgrade(!mIsForce);
                if (!mIsForce) {
                    if (!shouldUpgrade) {
                        if (NetworkUtils.isNetworkAvailable()) {
                            ToastUtil.showToast(R.string.upgrade_start_download);
                        } else {
                            ToastUtil.showToast(R.string.no_network);
                        }
                    }
                    dismiss();
                }
            }
        });
        // Closes the dialog, calls startUpgrade on the module, and posts UpgradeIgnore, in that
        // order.
        mUpgradeView.setUpdateCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                upgradeModule.startUpgrade();
                ArkUtils.postEvent(new UpgradeEvent.UpgradeIgnore());
            }
        });
    }

    /**
     * Routes through super.dismissAllowingStateLoss rather than this class's override, so each
     * call posts exactly one UpgradeDialogDismiss and never fails after state has been saved.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
        ArkUtils.postEvent(new UpgradeEvent.UpgradeDialogDismiss());
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        ArkUtils.postEvent(new UpgradeEvent.UpgradeDialogDismiss());
    }

    /**
     * Does nothing until both mRsp and the view exist. An empty note or version string also
     * returns early, leaving mIsForce at its previous value. An update type of 2 sets forced mode,
     * which hides the cancel button and turns off cancel-on-touch-outside.
     */
    public final void bindUpgradeInfo() {
        if (null == mRsp) {
            return;
        }

        String versionNote = mRsp.getInfo();
        String versionStr = DSBaseApp.application.getString(R.string.update_version_name) + mRsp.getNewVersion();

        if (FP.isEmptyText(versionNote) || FP.isEmptyText(versionStr)) {
            return;
        }

        if (null != mUpgradeView) {
            mUpgradeView.setUpdateVersion(versionStr);
            mUpgradeView.setUpdatePatchNote(versionNote);
            mIsForce = (mRsp.iIsUpdateType == 2);
            getDialog().setCanceledOnTouchOutside(!mIsForce);
            if (mIsForce) {
                mUpgradeView.setUpdateCancelButtonVisibility(View.GONE);
            } else {
                mUpgradeView.setUpdateCancelButtonVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancelling posts both the dismiss and the ignore events. In forced mode it also posts
     * FigHomeKillApp, so the app is closed rather than left running without the upgrade.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        ArkUtils.postEvent(new UpgradeEvent.UpgradeDialogDismiss());
        ArkUtils.postEvent(new UpgradeEvent.UpgradeIgnore());
        if (mIsForce) {
            ArkUtils.postEvent(new UpgradeInterface.FigHomeKillApp());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 禁止对话框自带的标题
        setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());

        // Arguments take priority over saved state. Without a response there is nothing to show,
        // so the dialog removes itself and skips the status binding.
        Bundle data = getArguments();
        if (null == data) {
            data = savedInstanceState;
        }

        if (data != null) {
            mRsp = data.getParcelable(KEY_RSP);
        }

        if (null == mRsp) {
            // dismiss if something unexpect happen
            dismissAllowingStateLoss();
            return;
        }
        // Maps each upgradeStatus change onto the view. Progress is forwarded only in forced mode,
        // while end, start and pause states are always forwarded. Updates that arrive before the
        // view exists are dropped.
        BindUtil.bind(this, UpgradeProperties.upgradeStatus, new ViewBinder<NewUpgradeDialog, UpgradeStatus>() {
            @Override
            public boolean bindView(NewUpgradeDialog newUpgradeDialog, UpgradeStatus upgradeStatus) {

                if (getUpgradeView(NewUpgradeDialog.this) != null) {
                    if (upgradeStatus instanceof UpgradeStatus.UpgradeInProgress && isForce(NewUpgradeDialog.this)) {
                        getUpgradeView(NewUpgradeDialog.this).onProgress(((UpgradeStatus.UpgradeInProgress) upgradeStatus).progress);
                    } else if (upgradeStatus instanceof UpgradeStatus.UpgradeEnded) {
                        if (((UpgradeStatus.UpgradeEnded) upgradeStatus).success) {
                            getUpgradeView(NewUpgradeDialog.this).onFinish();
                        } else {
                            getUpgradeView(NewUpgradeDialog.this).onFail();
                        }
                    } else if (upgradeStatus instanceof UpgradeStatus.UpgradeStarted) {
                        getUpgradeView(NewUpgradeDialog.this).onStart();
                    } else if (upgradeStatus instanceof UpgradeStatus.UpgradePaused) {
                        getUpgradeView(NewUpgradeDialog.this).onPause();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createView(getActivity());
        return mUpgradeView;
    }

    /**
     * Unbinding here pairs with the bind in onCreate, so status changes stop reaching a destroyed
     * dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BindUtil.unbind(this, UpgradeProperties.upgradeStatus);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sets a new ColorDrawable as the window background on every resume. This runs only when
        // both the dialog and its window exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            ColorDrawable dw = new ColorDrawable(0x0000000);
            getDialog().getWindow().setBackgroundDrawable(dw);
        }
    }

}
