/*
 * A DialogFragment base class that guards showing against a finishing, destroyed or state-saved
 * activity. It registers with the event bus in onCreate and unregisters in onDestroy. It also adds
 * helpers for views, resources, the soft keyboard and choosing a fragment manager. When a config
 * flag is set, onDestroy hands the fragment to LeakCanary by reflection.
 */
package com.dornezo.kkk.ui.fagment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.torletra.applibrary.DSArkValue;
import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.DialogHelper;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.Reflect;
import com.dornezo.mtp.utils.ResolutionCompatUtils;
import com.dornezo.mtp.utils.VersionUtil;

public class BaseAndroidXDialogFragment extends DialogFragment {

    public void show(@Nullable Activity activity, @NonNull FragmentManager manager,
                     @Nullable String tag)
    {
        // Showing is skipped rather than attempted when the activity cannot take a fragment
        // transaction, which avoids the state-loss exception that show can throw.
        if (shouldExecuteFragmentActions(activity)) {
            super.show(manager, tag);
        }
    }

    /**
     * Returns null until the fragment's view exists and again after it is destroyed, so callers
     * must check the result.
     */
    public <T extends View> T findViewById(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate and is undone in onDestroy. A subclass that
        // overrides either method must keep that pairing.
        ArkUtils.registerEventBus(this);
        super.onCreate(savedInstanceState);
        ResolutionCompatUtils.adaptResolution(getActivity());

    }

    /**
     * Falls back to the application's resources while the fragment is detached, when getResources
     * would fail.
     */
    public Resources getResourceSafely() {
        if (getActivity() != null) {
            return getResources();
        } else {
            return DSBaseApp.application.getResources();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Off by default. Subclasses return true from useContextSystemVisibility to copy the
        // activity's system UI visibility onto the dialog.
        if (useContextSystemVisibility()) {
            DialogHelper.syncSystemUiVisibility(dialog, getActivity());
        }
        return dialog;
    }

    /**
     * Needs an attached activity, because getActivity is used without a null check. Calling this
     * while detached throws NullPointerException.
     */
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            IBinder token = getActivity().getWindow().getDecorView().getWindowToken();
            KLog.debug(com.duowan.ark.ui.BaseDialogFragment.class.getSimpleName(),
                    "hideSoftKeyboard,window token is null?" + (token == null));
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    public FragmentManager getCompatFragmentManager() {
        // Chooses the child manager whenever VersionUtil.isApiAbove16 returns true, and the
        // manager this fragment was added to otherwise.
        if (useChildFragmentManager()) {
            return getChildFragmentManager();
        }
        return getFragmentManager();
    }

    public final boolean useChildFragmentManager() {
        return VersionUtil.isApiAbove16();
    }


    public boolean useContextSystemVisibility() {
        return false;
    }


    /**
     * Returns false for a null, finishing or destroyed activity. Activities that do not implement
     * DialogFragmentSaveStateListener pass once those checks succeed. Those that implement it pass
     * only while hasStateSaved is false.
     */
    public static boolean shouldExecuteFragmentActions(@Nullable Activity activity) {
        if (activity == null) { return false; }
        if (activity.isFinishing()) { return false; }
        if (activity.isDestroyed()) { return false; }
        if (!(activity instanceof DialogFragmentSaveStateListener)) { return true; }
        return !((DialogFragmentSaveStateListener) activity).hasStateSaved();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        ArkUtils.unregisterEventBus(this);
        super.onDestroy();
        // The flag defaults to DSArkValue.hasNoVersionCode() when the "leak_canary" key is unset.
        // Any reflection failure is logged and swallowed, so destroy finishes even when the
        // library is absent.
        if (Config.getInstance(DSBaseApp.application).getBoolean("leak_canary", DSArkValue.hasNoVersionCode())) {
            try {
                Reflect.on("com.squareup.leakcanary.LeakCanary")
                        .call("installedRefWatcher")
                        .call("watch", this);
            } catch (Exception e) {
                KLog.error("leakcanary", "call LeakCanary.installRefWatcher().watch(this); failed");
            }
        }
    }
}
