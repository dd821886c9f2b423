/*
 * Shows and dismisses a progress dialog keyed by a caller-chosen string. The fragment tag is the
 * class prefix plus that key, so each key has at most one dialog. Content, cancelability and
 * outside-touch behaviour travel in the fragment arguments, so they survive recreation. The cancel
 * listener is held in a plain field and is not restored after recreation. Static showProgress,
 * dismiss and isShowing all find the fragment through the activity's FragmentManager by that tag.
 */
package com.dornezo.kkk.ui.fagment;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.ark.util.KLog;
import com.dornezo.biz.ui.R;
import com.dornezo.biz.util.AppUtils;
import com.dornezo.mtp.utils.FP;

public class ProgressDialogFragment extends BaseDialogFragment {

    private static final String TAG = "ProgressDialogFragment:";

    private String mContent;
    private boolean mCancelable;
    private OnDialogCancelListener mListener;

    private static final String KEY_CONTENT = "key_content";
    private static final String KEY_CANCELED_ON_TOUCH_OUT_SIDE = "canceledOnTouchOutside";
    private static final String KEY_CANCELABLE = "cancelable";

    private boolean mCanceledOnTouchOutside;


    public interface OnDialogCancelListener {
        void onCancel();
    }

    public ProgressDialogFragment() {
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * Same as the full overload, with canceledOnTouchOutside set to true.
     */
    public static void showProgress(String showKey, Activity activity, String content,
                                    boolean cancelable, OnDialogCancelListener listener) {
        showProgress(showKey, activity, content, cancelable, true, listener);
    }

    public static void showProgress(String showKey, Activity activity, String content,
                                    boolean cancelable, boolean canceledOnTouchOutside,
                                    OnDialogCancelListener listener) {
        // The tag is built the same way in dismiss and isShowing, so all three find the same
        // fragment for a given showKey.
        String dialogName = TAG + showKey;
        ProgressDialogFragment fragment = (ProgressDialogFragment) activity.getFragmentManager()
                .findFragmentByTag(dialogName);
        if (fragment == null) {
            fragment = new ProgressDialogFragment();
            Bundle args = new Bundle();
            args.putString(KEY_CONTENT, content);
            args.putBoolean(KEY_CANCELABLE, cancelable);
            args.putBoolean(KEY_CANCELED_ON_TOUCH_OUT_SIDE, canceledOnTouchOutside);
            fragment.setArguments(args);
        } else {
            // An existing dialog with this tag is dismissed and its transactions run right away,
            // so it can be shown again under the same tag. It keeps its old arguments, so the new
            // content and cancel flags do not apply to it.
            if (shouldExecuteFragmentActions(activity)) {
                fragment.dismiss();
                AppUtils.executePendingTransactions(TAG, activity.getFragmentManager());
            }
        }

        // The listener is set even when the activity check below fails and nothing is shown.
        fragment.mListener = listener;
        if (shouldExecuteFragmentActions(activity)) {
            fragment.show(activity.getFragmentManager(), dialogName);
        }
    }

    /**
     * Does nothing for a null activity, a null manager or a tag with no fragment. The last case is
     * logged as already dismissed.
     */
    public static void dismiss(String showKey, Activity activity) {
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getFragmentManager();

        if (manager == null) {
            KLog.debugFormatted(TAG, "dismiss, tag:%s, manager is null", showKey);
            return;
        }
        ProgressDialogFragment fragment =
                (ProgressDialogFragment) manager.findFragmentByTag(TAG + showKey);
        if (fragment == null) {
            KLog.debugFormatted(TAG, "dismiss, tag:%s is dismissed", showKey);
            return;
        }

        // Runs pending transactions first, so a dialog whose show was only queued is committed and
        // can then be found and dismissed. The second lookup sees the state after those
        // transactions.
        AppUtils.executePendingTransactions(TAG, manager);

        fragment = (ProgressDialogFragment) activity.getFragmentManager()
                .findFragmentByTag(TAG + showKey);
        if (fragment != null) {
            // Allows state loss, so dismissing after onSaveInstanceState still works instead of
            // throwing.
            fragment.dismissAllowingStateLoss();
        } else {
            KLog.errorFormatted(TAG, "dismiss dialog failure, dialog is null : %b", fragment == null);
        }
    }

    public static boolean isShowing(Activity activity, String showKey) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }

        String dialogName = TAG + showKey;

        ProgressDialogFragment fragment = (ProgressDialogFragment) activity.getFragmentManager()
                .findFragmentByTag(dialogName);

        // A fragment that exists but is hidden, or whose view is not yet created, counts as not
        // showing.
        return fragment != null && fragment.isVisible();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read before super.onCreate. A missing bundle leaves null content and both
        // flags false.
        final Bundle arg = getArguments();
        if (arg != null) {
            setContent(arg.getString(KEY_CONTENT));
            mCancelable = arg.getBoolean(KEY_CANCELABLE);
            mCanceledOnTouchOutside = arg.getBoolean(KEY_CANCELED_ON_TOUCH_OUT_SIDE);
        }
        // setStyle is called here, before the dialog is created, so the no-title style and the
        // progress theme apply to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Widget_ProgressDialog);
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_progress_dialog, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cancelability is applied once the view exists, and canceledOnTouchOutside goes onto the
        // dialog at the end of this method.
        setCancelable(mCancelable);

        final TextView contentTv = (TextView) findViewById(R.id.text_content);
        // Null or empty content hides the text view, so only the progress layout shows.
        if (FP.isEmptyText(mContent)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(mContent);
        }
        getDialog().setCanceledOnTouchOutside(mCanceledOnTouchOutside);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener after destroy means a late cancel no longer calls back into the
        // caller.
        mListener = null;
    }
}
