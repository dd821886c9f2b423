/*
 * A dialog with an optional title, message and custom content and up to three text buttons. Its
 * Builder copies its fields onto a new instance. The constructor loads the layout, binds the
 * views, calls the onViewsReady hook and attaches listeners, in that order, so a subclass can
 * supply its own layout and set up views before the buttons are wired. Each button reports to one
 * shared DialogInterface.OnClickListener with its BUTTON_ constant and, by default, dismisses the
 * dialog. show and dismiss log failures instead of throwing them.
 */
package com.dornezo.kkk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ui.BaseActivity;
import com.duowan.ark.ui.DialogHelper;
import com.duowan.ark.util.KLog;
import com.dornezo.biz.ui.R;

/**
 * 统一弹窗
 *
 */
public class KiwiAlert extends Dialog {
    private static final String TAG = "KiwiAlert";

    private Context mContext;

    /**
     * Static and overwritten by every constructor call, so emphasize uses the colors loaded by the
     * newest dialog; both are 0 until the first dialog is built.
     */
    private static int EMPHASIZE_COLOR;

    private static int NORMAL_COLOR;

    private TextView mTitle, mMessage;

    private TextView mButtonNegative;
    private TextView mButtonNeutral;
    private TextView mButtonPositive;

    private FrameLayout mCustomView;

    private DialogInterface.OnClickListener mListener;

    /**
     * When true, any button click also dismisses the dialog; create copies it from the Builder.
     */
    private boolean mDismissOnAction = true;

    /**
     * Keeps the dialog's arguments in public fields. Each create call builds a new dialog from
     * them, so one builder can make several dialogs.
     */
    public static class Builder {
        //arguments for KiwiAlert
        public CharSequence title;
        public CharSequence message;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public CharSequence positiveText;
        public MovementMethod movementMethod;

        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        /**
         * Only the positive button is emphasized by default, and the positive setters without a
         * flag pass true to keep it that way.
         */
        public boolean cancelable = true;
        public boolean dismissOnAction = true;
        public boolean emphasizePositive = true;
        public boolean emphasizeNegative = false;
        public boolean emphasizeNeutral = false;

        /**
         * No setters exist for these two, so callers assign the fields directly before create.
         */
        public View customView;
        public boolean floating;

        //arguments for builder
        public Context context;
        public int theme;

        public Builder(Context context) {
            this(context, 0);
        }

        /**
         * 构造器
         *
         * @param context 所属Activity或者Context，为空时使用全局Context
         * @param theme   0：普通弹窗；非0：按钮纵向排列的{@link VerticalButtonDialog}
         */
        public Builder(Context context, int theme) {
            // A null context falls back to the application object, which is not an Activity, so
            // create later gives the dialog an overlay window type.
            this.context = (context == null ? DSBaseApp.application : context);
            this.theme = theme;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleRes(int titleRes) {
            setTitle(context.getString(titleRes));
            return this;
        }

        public Builder setMovementMethod(MovementMethod movement) {
            this.movementMethod = movement;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageRes) {
            setMessage(context.getString(messageRes));
            return this;
        }

        public Builder setNegativeButtonRes(int negativeRes) {
            return setNegativeButtonRes(negativeRes, false);
        }

        public Builder setNegativeButtonRes(int negativeRes, boolean emphasizeNegative) {
            setNegativeButton(context.getString(negativeRes), emphasizeNegative);
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeText) {
            return setNegativeButton(negativeText, false);
        }

        public Builder setNegativeButton(CharSequence negativeText, boolean emphasizeNegative) {
            this.negativeText = negativeText;
            this.emphasizeNegative = emphasizeNegative;
            return this;
        }

        public Builder setNeutralButton(CharSequence neutralText) {
            return setNeutralButton(neutralText, false);
        }

        public Builder setNeutralButton(CharSequence neutralText, boolean emphasizeNeutral) {
            this.neutralText = neutralText;
            this.emphasizeNeutral = emphasizeNeutral;
            return this;
        }

        /**
         * This one listener receives clicks from all three buttons, told apart by its which
         * argument.
         */
        public Builder setButtonListener(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder setPositiveButtonRes(int positiveRes) {
            return setPositiveButton(context.getString(positiveRes), true);
        }

        public Builder setPositiveButton(CharSequence positiveText) {
            return setPositiveButton(positiveText, true);
        }

        public Builder setPositiveButton(CharSequence positiveText, boolean emphasizePositive) {
            this.positiveText = positiveText;
            this.emphasizePositive = emphasizePositive;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setDismissOnAction(boolean dismissOnAction) {
            this.dismissOnAction = dismissOnAction;
            return this;
        }

        public KiwiAlert create() {
            KiwiAlert alert;
            // Any nonzero theme picks VerticalButtonDialog; the value itself is not passed on, and
            // both variants get the same style.
            if (theme == 0) {
                alert = new KiwiAlert(context, R.style.Theme_Dialog_Alert_Kiwi);
            } else {
                alert = new VerticalButtonDialog(context, R.style.Theme_Dialog_Alert_Kiwi);
            }
            // Each null text hides its view, and each non-null text is set through a setter that
            // also makes the view visible.
            if (title == null) {
                getTitleView(alert).setVisibility(View.GONE);
            } else {
                alert.setTitle(title);
            }

            if (message == null) {
                getMessageView(alert).setVisibility(View.GONE);
            } else {
                alert.setMessage(message);
            }

            if (negativeText == null) {
                alert.getNegativeButtonView().setVisibility(View.GONE);
            } else {
                alert.setNegative(negativeText);
            }

            if (neutralText == null) {
                alert.getNeutralButtonView().setVisibility(View.GONE);
            } else {
                alert.setNeutral(neutralText);
            }

            if (positiveText == null) {
                alert.getPositiveButtonView().setVisibility(View.GONE);
            } else {
                alert.setPositive(positiveText);
            }

            if (movementMethod != null) {
                getMessageView(alert).setMovementMethod(movementMethod);
            }

            // Runs for every button, hidden or not, so each one ends up with one of the two colors
            // and weights.
            emphasize(getButtonPositive(alert), emphasizePositive);
            emphasize(getButtonNegative(alert), emphasizeNegative);
            emphasize(getButtonNeutral(alert), emphasizeNeutral);

            // Listeners and flags are copied even when null, which clears any values the dialog
            // had.
            alert.setOnClickListener(positiveListener);
            alert.setOnCancelListener(cancelListener);
            alert.setOnDismissListener(dismissListener);
            alert.setCancelable(cancelable);
            alert.mDismissOnAction = dismissOnAction;

            if (customView != null) {
                alert.setCustomView(customView);
            }
            // floating takes priority. Otherwise a context that is not an Activity needs a system
            // window type: TYPE_SYSTEM_ALERT below API 26 and TYPE_APPLICATION_OVERLAY from 26,
            // both of which Android allows only with the overlay permission.
            if (alert.getWindow() != null) {
                if (floating) {
                    KLog.info(KiwiAlert.getLogTag(), "isFloatingType");
                    alert.getWindow().setType(getFloatingType());
                } else if (!(context instanceof Activity)) {
                    KLog.info(KiwiAlert.getLogTag(), "is not activity");
                    alert.getWindow().setType(Build.VERSION.SDK_INT < 26
                            ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                            : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
            } else {
                KLog.debug(KiwiAlert.getLogTag(), "window is null");
            }
            return alert;
        }

        public KiwiAlert createAndShow() {
            KiwiAlert alert = create();
            // Showing is skipped only for an Activity that is finishing; the dialog is still
            // returned, unshown.
            if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                alert.show();
            }
            return alert;
        }

    }

    /**
     * Sets the button's color from the static colors and switches fake bold text to match; a null
     * button is ignored.
     */
    public static void emphasize(TextView button, boolean emphasize) {
        if (button == null) {
            return;
        }

        if (emphasize) {
            button.setTextColor(EMPHASIZE_COLOR);
            button.getPaint().setFakeBoldText(true);
        } else {
            button.setTextColor(NORMAL_COLOR);
            button.getPaint().setFakeBoldText(false);
        }
    }

    public static TextView getMessageView(KiwiAlert alert) {
        return alert.mMessage;
    }

    public static TextView getTitleView(KiwiAlert alert) {
        return alert.mTitle;
    }

    public static TextView getButtonPositive(KiwiAlert alert) {
        return alert.mButtonPositive;
    }

    public static TextView getButtonNegative(KiwiAlert alert) {
        return alert.mButtonNegative;
    }

    public static TextView getButtonNeutral(KiwiAlert alert) {
        return alert.mButtonNeutral;
    }

    /**
     * Window type used for floating dialogs: TYPE_PHONE below API 26 and TYPE_APPLICATION_OVERLAY
     * from 26.
     */
    public static int getFloatingType() {
        if (Build.VERSION.SDK_INT < 26) {
            return WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
    }

    public KiwiAlert(Context context, int theme) {
        super(context, theme);
        mContext = context;
        // Stored in the statics shared by emphasize, so building any dialog changes the colors
        // used for later emphasis calls.
        EMPHASIZE_COLOR = context.getResources().getColor(R.color.kiwi_alert_emphasize_color);
        NORMAL_COLOR = context.getResources().getColor(R.color.kiwi_alert_normal_color);

        // The layout from getLayoutResId must contain every id that initViews looks up, because
        // initListeners sets click listeners on the three buttons without null checks.
        setContentView(getLayoutResId());

        initViews();
        // Runs after the view fields are bound but before the button listeners are attached.
        onViewsReady();
        initListeners();
    }

    /**
     * 子类可在此方法中进行视图View的实例化
     * 当{@link #initViews()}调用完毕后被回调
     */
    public void onViewsReady() {

    }

    /**
     * Subclasses may return another layout, subject to the id rule in the constructor.
     */
    public int getLayoutResId() {
        return R.layout.kiwi_alert;
    }

    /**
     * 初始化各视图引用
     */
    public final void initViews() {
        mTitle = (TextView) findViewById(R.id.title);
        mMessage = (TextView) findViewById(R.id.message);
        mButtonNegative = (TextView) findViewById(R.id.button_negative);
        mButtonNeutral = (TextView) findViewById(R.id.button_neutral);
        mButtonPositive = (TextView) findViewById(R.id.button_positive);
        mCustomView = (FrameLayout) findViewById(R.id.custom_view);
    }

    /**
     * Wires the three buttons to the shared listener and, for a BaseActivity owner, closes the
     * dialog when that activity is destroyed.
     */
    public final void initListeners() {
        mButtonNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClickListener(KiwiAlert.this) != null) {
                    getClickListener(KiwiAlert.this).onClick(KiwiAlert.this, DialogInterface.BUTTON_NEGATIVE);
                }
                if (mDismissOnAction) {
                    dismiss();
                }
            }
        });
        mButtonNeutral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClickListener(KiwiAlert.this) != null) {
                    getClickListener(KiwiAlert.this).onClick(KiwiAlert.this, DialogInterface.BUTTON_NEUTRAL);
                }
                if (mDismissOnAction) {
                    dismiss();
                }
            }
        });
        mButtonPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button dismisses before calling the listener, while the negative
                // and neutral buttons call the listener first.
                if (mDismissOnAction) {
                    dismiss();
                }
                if (getClickListener(KiwiAlert.this) != null) {
                    getClickListener(KiwiAlert.this).onClick(KiwiAlert.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
        // On destroy it calls Dialog.dismiss directly, skipping this class's override, which would
        // refuse while the activity is finishing.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).setOnDestroyCallback(new BaseActivity.OnDestroyCallback() {
                @Override
                public void onDestroy() {
                    KLog.debug(KiwiAlert.getLogTag(), getOwnerContext(KiwiAlert.this) + " onDestroy, should dismiss this dialog");
                    KiwiAlert.super.dismiss();
                }
            });
        }
    }

    @Override
    public void setTitle(final CharSequence title) {
        mTitle.setText(title);
        mTitle.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    /**
     * The new view replaces any earlier custom content and fills the container, since -1 is
     * MATCH_PARENT for both width and height.
     */
    public void setCustomView(View view) {
        mCustomView.removeAllViews();
        mCustomView.addView(view, -1, -1);
        mCustomView.setVisibility(View.VISIBLE);
    }

    public void setMessage(final CharSequence text) {
        mMessage.setText(text);
        mMessage.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public TextView getMessage() {
        return mMessage;
    }

    public void setNegative(final CharSequence text) {
        mButtonNegative.setText(text);
        mButtonNegative.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setNeutral(final CharSequence text) {
        mButtonNeutral.setText(text);
        mButtonNeutral.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setPositive(final CharSequence text) {
        mButtonPositive.setText(text);
        mButtonPositive.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public View getPositiveButtonView() {
        return mButtonPositive;
    }

    public View getNeutralButtonView() {
        return mButtonNeutral;
    }

    public View getNegativeButtonView() {
        return mButtonNegative;
    }

    /**
     * A null listener is allowed; button clicks then only dismiss, if mDismissOnAction is set.
     */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        mListener = listener;
    }

    public static DialogInterface.OnClickListener getClickListener(KiwiAlert alert) {
        return alert.mListener;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Context getOwnerContext(KiwiAlert alert) {
        return alert.mContext;
    }

    /**
     * Skips dismissal while the owning Activity is finishing, and logs any exception from the
     * dismiss itself instead of throwing it.
     */
    @Override
    public void dismiss() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            KLog.error(TAG, getContext() + " is finishing, can't dismiss");
        } else {
            try {
                super.dismiss();
            } catch (Exception x) {
                KLog.errorThrowable(TAG, "exception when dismiss: %s", x);
            }
        }
    }

    @Override
    public void show() {
        // DialogHelper runs first. Any exception from showing the window is logged and not
        // rethrown, so callers cannot tell from this call whether the dialog appeared.
        DialogHelper.beforeShow(this, mContext);
        try {
            super.show();
        } catch (Exception e) {
            KLog.errorFormatted(TAG, "show dialog error, msg = %s", e.getMessage());
        }
    }
}
