package com.dornezo.kkk.ui.fagment;

import android.app.Activity;
import android.app.DialogFragment;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Base of the platform (android.app) dialog fragments; BaseAndroidXDialogFragment is its AndroidX
 * twin.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Returns null before the view exists or after it is gone.
     */
    public <T extends View> T findViewById(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }

    /**
     * False for null, finishing or destroyed activities, and for ones that report saved state.
     */
    public static boolean shouldExecuteFragmentActions(@Nullable Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (!(activity instanceof DialogFragmentSaveStateListener)) {
            return true;
        }
        return !((DialogFragmentSaveStateListener) activity).hasStateSaved();
    }
}
