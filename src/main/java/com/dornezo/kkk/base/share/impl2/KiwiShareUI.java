/*
 * Service implementation of IKiwiShareUI. Showing the board reuses one KiwiShareDialogFragment
 * while it is still reachable through a weak reference, gives it the new config and listener, then
 * shows it. Sharing is passed on to KiwiShareHelper. Both calls only log and return when the
 * FragmentManager or Activity is null.
 */
package com.dornezo.kkk.base.share.impl2;

import android.app.Activity;
import android.app.FragmentManager;

import com.duowan.ark.ArkUtils;
import com.dornezo.kkk.base.share.api2.KiwiShareParams;
import com.dornezo.kkk.base.share.api2.api.IKiwiShareUI;
import com.dornezo.kkk.base.share.api2.config.ShareConfig2;
import com.dornezo.kkk.base.share.api2.listener.KiwiShareListener;
import com.dornezo.kkk.base.share.api2.listener.OnShareBoardListener2;
import com.dornezo.kkk.base.share.impl2.fragment.KiwiShareDialogFragment;
import com.dornezo.kkk.base.share.impl2.helper.KiwiShareHelper;
import com.teldevia.oak.componentkit.service.AbsXService;

import java.lang.ref.WeakReference;

public class KiwiShareUI extends AbsXService implements IKiwiShareUI {

    /**
     * Weak, so this service does not hold the fragment alive; once it has been collected, the next
     * showShareDialog call creates a new fragment.
     */
    public WeakReference<KiwiShareDialogFragment> dialogRef;

    @Override
    public void showShareDialog(FragmentManager fm, ShareConfig2 config2, OnShareBoardListener2 listener) {
        if (fm != null) {
            KiwiShareDialogFragment fragment;
            // A reused fragment may already be added; its show() then only logs instead of adding
            // it a second time.
            if (dialogRef != null && dialogRef.get() != null) {
                fragment = dialogRef.get();
            } else {
                fragment = new KiwiShareDialogFragment();
                dialogRef = new WeakReference<>(fragment);
            }
            // Config and listener are set before show() so initView sees them when the view is
            // created; on a fragment whose view already exists, setShareConfig updates the share
            // view at once.
            fragment.setShareConfig(config2);
            fragment.setShareBoardListener(listener);
            fragment.show(fm);
        } else {
            ArkUtils.logDebug("KiwiShareUI", "showShareDialog return, cause: fm is null");
        }
    }

    @Override
    public void shareToPlatform(Activity activity, KiwiShareParams params, KiwiShareListener listener) {
        if (activity != null) {
            KiwiShareHelper.shareToPlatform(activity, params, listener);
        } else {
            ArkUtils.logDebug("KiwiShareUI", "shareToPlatform return, cause: activity is null");
        }
    }
}
