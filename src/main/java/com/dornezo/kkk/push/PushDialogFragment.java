/*
 * Shows a modal dialog asking the user to turn on push notifications, with body text picked by a
 * push type passed in the arguments. show() blocks double display with an instance flag and a flag
 * stored in Config, and dismiss() clears both. Each successful show therefore needs a matching
 * dismiss, or later show calls return early. Back presses and outside touches are ignored, so the
 * confirm and ignore buttons are the only ways to close the dialog. Confirm opens the notification
 * settings flow when the app details page resolves, and both buttons then dismiss.
 */
package com.dornezo.kkk.push;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.raldavex.collections.MapEx;
import com.dornezo.kkk.push.impl.R;
import com.dornezo.kkk.ui.fagment.BaseDialogFragment;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class PushDialogFragment extends BaseDialogFragment {
    private static final String TAG = "PushDialogFragment";
    private static final String KEY_PUSH_TYPE = "key_push_type";
    /**
     * Config key whose value stays true from a successful show until dismiss.
     */
    private static final String KEY_PUSH_DIALOG_SHOWING = "key_push_dialog_showing";

    @NonNull
    private int mPushType;
    private boolean mShown;
    /**
     * Holds the push type under "status" once onCreate has read the arguments.
     */
    private Map<String, String> mProps = new HashMap<>(1);
    /**
     * Width in dp, converted to pixels in onStart.
     */
    private final float DEFAULT_DIALOG_WIDTH = 260F;

    /**
     * The type goes into the arguments, which the fragment gets back when it is recreated.
     */
    public static PushDialogFragment newInstance(@NonNull int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PUSH_TYPE, type);
        PushDialogFragment fragment = new PushDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }
        // Without arguments, mPushType stays 0 and mProps stays empty.
        mPushType = getArguments().getInt(KEY_PUSH_TYPE);
        MapEx.put(mProps, "status", String.valueOf(mPushType));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_push, container, false);
        ImageView image = view.findViewById(R.id.iv_rec_content_cover);

        TextView tv = view.findViewById(R.id.tv_rec_content);
        // Any other code, including the default 0, gets the live recommendation text.
        if (mPushType == PushType.ActiveType.getCode()) {
            tv.setText(R.string.rec_content_active);
        } else if (mPushType == PushType.HomePageType.getCode()) {
            tv.setText(R.string.rec_content_homepage);
        } else {
            tv.setText(R.string.rec_content_live);
        }
        view.findViewById(R.id.tv_push_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleConfirmClick(PushDialogFragment.this, view);
            }
        });
        view.findViewById(R.id.iv_push_dialog_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleIgnoreClick(PushDialogFragment.this, view);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        KLog.debugFormatted(TAG, "onResume, mPushType = %d", mPushType);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The back key is consumed. Every other key is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // 260 dp is converted to pixels for this device. The height wraps the content.
        int dialogWidth = DensityUtil.dip2px(DSBaseApp.application, DEFAULT_DIALOG_WIDTH);
        window.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.bottom_in_animation);
    }

    public boolean show(Activity activity) {

        // The Config flag is checked first, so a dialog already shown by another instance blocks
        // this one.
        if (Config.getInstance(DSBaseApp.application).getBoolean(KEY_PUSH_DIALOG_SHOWING, false)) {
            return mShown;
        }

        if (isAdded() || mShown) {
            return mShown;
        }
        if (!BaseDialogFragment.shouldExecuteFragmentActions(activity)) {
            return mShown;
        }
        // mShown is set before the transaction. If show throws, the method still returns true and
        // the Config flag stays false.
        mShown = true;

        FragmentManager manager = activity.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Any fragment already attached under this tag is removed in the same transaction, so only
        // one stays attached.
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment != null) {
            transaction.remove(fragment);
        }

        try {
            super.show(transaction, TAG);
            Config.getInstance(DSBaseApp.application).setBoolean(KEY_PUSH_DIALOG_SHOWING, true);
            KLog.debug(TAG, "show");
        } catch (Exception e) {
            ArkUtils.logDebug(TAG, e);
        }

        return mShown;
    }

    @Override
    public void dismiss() {

        // dismiss does nothing unless the activity is alive, the fragment is added and show
        // succeeded. A call in any other state leaves both flags untouched.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        if (!isAdded()) {
            return;
        }

        if (!mShown) {
            return;

        }
        // Allowing state loss lets the dismissal go through even after the activity saved its
        // state.
        dismissAllowingStateLoss();
        mShown = false;
        Config.getInstance(DSBaseApp.application).setBoolean(KEY_PUSH_DIALOG_SHOWING, false);

    }

    /**
     * Static bridges from the click listeners to the instance handlers.
     */
    public static void handleConfirmClick(PushDialogFragment dialog, View v) {
        dialog.onConfirmClick(v);
    }

    public static void handleIgnoreClick(PushDialogFragment dialog, View v) {
        dialog.onIgnoreClick(v);
    }

    public final void onIgnoreClick(View v) {
        dismiss();

    }

    public final void onConfirmClick(View v) {
        // The settings flow starts only if the app details page resolves. The dialog is dismissed
        // either way.
        if (PushUtils.canDirectStartNotificationSetting(getActivity())) {
            PushUtils.startNotificationSetting(getActivity());
        }
        dismiss();
    }

}
