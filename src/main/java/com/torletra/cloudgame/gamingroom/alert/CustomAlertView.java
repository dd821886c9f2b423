/*
 * Builds and shows a themed alert dialog whose layout holds three button rows (one, two or three
 * buttons) and two content areas (title only, or title plus message). Each text setter writes the
 * same text into every row, and show() then decides which content area and which button row stay
 * visible from what has been filled in. Every button click goes to one
 * DialogInterface.OnClickListener with the matching BUTTON_* constant. When the context is an
 * Activity, show() registers a lifecycle callback on FigLifecycleManager.mContext so the dialog is
 * dismissed when that Activity is destroyed, and dismiss() unregisters it. Builder gathers the
 * options and applies them in build().
 */
package com.torletra.cloudgame.gamingroom.alert;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torletra.cloudgame.floating.permission.RomManager;
import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.dornezo.mtp.utils.FP;

public class CustomAlertView extends Dialog {

    /**
     * The Activity or other context the dialog was built with; show() and dismiss() check whether
     * it is a finishing Activity, and the lifecycle callback compares destroyed activities against
     * it.
     */
    private Context mContext;
    private static final String TAG = "CustomAlertView";
    /**
     * The one listener shared by all six buttons; it may be null, and each click handler checks
     * for that before calling it.
     */
    private DialogInterface.OnClickListener mListener;
    /**
     * Only onActivityDestroyed does anything; the other callbacks are required by the interface
     * and left empty.
     */
    private Application.ActivityLifecycleCallbacks mCallback = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Only the Activity the dialog belongs to counts, so other activities being destroyed
            // leave the dialog alone.
            if (mContext == activity) {
                FigLifecycleManager.mContext.unregisterActivityLifecycleCallbacks(this);
                // Calls Dialog.dismiss() directly, skipping this class's override, whose
                // isFinishing check would log and skip the dismissal for a finishing Activity; the
                // callback has already been unregistered on the line above.
                CustomAlertView.super.dismiss();
                FigLogManager.INSTANCE.info(TAG, activity + " onActivityDestroyed");
            }
        }
    };
    private TextView mTitle1;
    private TextView mTitle2;
    private TextView mMessage2;
    private TextView mButtonPositive1;
    private TextView mButtonNegative2;
    private TextView mButtonPositive2;
    private TextView mButtonNegative3;
    private TextView mButtonNeutral3;
    private TextView mButtonPositive3;
    private FrameLayout mCustomView;
    /**
     * The content views (mContent1, mContent2) and button rows (mBtn1, mBtn2, mBtn3) are
     * containers whose visibility show() switches; the TextViews inside them carry the text.
     */
    private View mContent1;
    private View mContent2;
    private View mBtn1;
    private View mBtn2;
    private View mBtn3;

    /**
     * Order matters: the content view must be set before initViews() can find anything, and
     * listeners are attached only after the views exist. getLayoutResId() and initExtra() are
     * overridable, and they run during this constructor, before a subclass's own field
     * initializers.
     */
    public CustomAlertView(Context context, int theme, int layoutId) {
        super(context, theme);
        mContext = context;
        // A layoutId of 0 or less falls back to getLayoutResId(); Builder passes 0 unless
        // setLayoutId() was called.
        setContentView(layoutId > 0 ? layoutId : getLayoutResId());
        initViews();
        initExtra();
        initListeners();
    }

    @Override
    public void dismiss() {
        // Unregisters first, so the lifecycle callback goes away even when the dismissal itself is
        // skipped below.
        FigLifecycleManager.mContext.unregisterActivityLifecycleCallbacks(this.mCallback);
        // Dismisses unless the context is an Activity that is finishing; any other context always
        // takes the dismiss path.
        if (!(this.mContext instanceof Activity) || !((Activity) this.mContext).isFinishing()) {
            try {
                super.dismiss();
            } catch (Exception e) {
                FigLogManager.INSTANCE.error(TAG, "exception when dismiss: %s", e);
            }
        } else {
            FigLogManager.INSTANCE.error(TAG, getContext() + " is finishing, can't dismiss");
        }
    }

    /**
     * Default layout; a subclass can return another one, which must define the same view ids.
     */
    public int getLayoutResId() {
        return R.layout.fig_kiwi_alert;
    }

    /**
     * Any layout used must contain all these ids, because initListeners() calls setOnClickListener
     * on each button without a null check.
     */
    public final void initViews() {
        mTitle1 = findViewById(R.id.fig_title1);
        mTitle2 = findViewById(R.id.fig_title2);
        mMessage2 = findViewById(R.id.fig_message2);
        mButtonPositive1 = findViewById(R.id.fig_button_positive1);
        mButtonNegative2 = findViewById(R.id.fig_button_negative2);
        mButtonPositive2 = findViewById(R.id.fig_button_positive2);
        mButtonNegative3 = findViewById(R.id.fig_button_negative3);
        mButtonNeutral3 = findViewById(R.id.fig_button_neutral3);
        mButtonPositive3 = findViewById(R.id.fig_button_positive3);
        mCustomView = findViewById(R.id.fig_custom_view);

        mContent1 = findViewById(R.id.fig_single_content);
        mContent2 = findViewById(R.id.fig_double_content);
        mBtn1 = findViewById(R.id.fig_single_btn);
        mBtn2 = findViewById(R.id.fig_double_btn);
        mBtn3 = findViewById(R.id.fig_third_btn);
    }

    /**
     * Positive buttons report BUTTON_POSITIVE, negative ones BUTTON_NEGATIVE and the neutral one
     * BUTTON_NEUTRAL, so the listener cannot tell which row was clicked.
     */
    public final void initListeners() {
        mButtonPositive1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Positive buttons dismiss before notifying the listener. Negative and neutral
                // buttons notify first and dismiss after.
                dismiss();
                if (CustomAlertView.this.mListener != null) {
                    CustomAlertView.this.mListener.onClick(CustomAlertView.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        mButtonNegative2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (CustomAlertView.this.mListener != null) {
                    CustomAlertView.this.mListener.onClick(CustomAlertView.this, DialogInterface.BUTTON_NEGATIVE);
                }
                CustomAlertView.this.dismiss();
            }
        });

        mButtonPositive2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
                if (CustomAlertView.this.mListener != null) {
                    CustomAlertView.this.mListener.onClick(CustomAlertView.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        mButtonNegative3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (CustomAlertView.this.mListener != null) {
                    CustomAlertView.this.mListener.onClick(CustomAlertView.this, DialogInterface.BUTTON_NEGATIVE);
                }
                CustomAlertView.this.dismiss();
            }
        });

        mButtonNeutral3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (CustomAlertView.this.mListener != null) {
                    CustomAlertView.this.mListener.onClick(CustomAlertView.this, DialogInterface.BUTTON_NEUTRAL);
                }
                CustomAlertView.this.dismiss();
            }
        });

        mButtonPositive3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                dismiss();
                if (CustomAlertView.this.mListener != null) {
                    CustomAlertView.this.mListener.onClick(CustomAlertView.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    public void initExtra() {}

    /**
     * Wraps the caller's dismiss listener, which may be null; the log line runs on every dismissal
     * either way.
     */
    public final void notifyDismiss(DialogInterface.OnDismissListener listener, DialogInterface dialog) {
        if (listener != null) {
            listener.onDismiss(dialog);
        }
        FigLogManager.INSTANCE.info(TAG, mContext + " unregisterActivityLifecycleCallbacks");
    }

    /**
     * A value of 0 or less leaves that kind of button with the background from the layout;
     * positive and negative are handled independently.
     */
    public void setBtnBackground(int positive, int negative) {
        if (positive > 0) {
            mButtonPositive1.setBackgroundResource(positive);
            mButtonPositive2.setBackgroundResource(positive);
            mButtonPositive3.setBackgroundResource(positive);
        }
        if (negative > 0) {
            mButtonNegative2.setBackgroundResource(negative);
            mButtonNegative3.setBackgroundResource(negative);
        }
    }

    public void setCustomView(View resView) {
        mCustomView.removeAllViews();
        // -1 is MATCH_PARENT, so the view fills the frame in both directions; any earlier custom
        // view is removed first.
        mCustomView.addView(resView, -1, -1);
        mCustomView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence message) {
        mMessage2.setText(message);
    }

    public void setMessageGravity(int gravity) {
        mMessage2.setGravity(gravity);
    }

    public void setNegative(CharSequence negative) {
        mButtonNegative2.setText(negative);
        mButtonNegative3.setText(negative);
    }

    public void setNeutral(CharSequence neutral) {
        mButtonNeutral3.setText(neutral);
    }

    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Always routes dismissal through notifyDismiss(), even for a null listener, so the log
        // line is written on every dismiss.
        super.setOnDismissListener(dialog -> notifyDismiss(listener, dialog));
    }

    public void setPositive(CharSequence positive) {
        mButtonPositive1.setText(positive);
        mButtonPositive2.setText(positive);
        mButtonPositive3.setText(positive);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Both title views get the text; show() decides which content area is visible.
        mTitle1.setText(title);
        mTitle2.setText(title);
    }

    @Override
    public void show() {
        // mTitle2 and mMessage2 are the sources of truth. Example: title "A" with no message shows
        // the single area with "A"; no title with message "B" shows the single area with "B" in
        // mTitle1; both filled shows the double area; both empty hides both.
        if (FP.isEmptyText(mTitle2.getText().toString()) || FP.isEmptyText(mMessage2.getText().toString())) {
            mContent2.setVisibility(View.GONE);
            if (!FP.isEmptyText(mTitle2.getText().toString())) {
                mContent1.setVisibility(View.VISIBLE);
                mTitle1.setText(mTitle2.getText().toString());
            }else if (!FP.isEmptyText(mMessage2.getText().toString())) {
                mContent1.setVisibility(View.VISIBLE);
                mTitle1.setText(mMessage2.getText().toString());
            }else {
                mContent1.setVisibility(View.GONE);
            }
        } else {
            mContent2.setVisibility(View.VISIBLE);
            mContent1.setVisibility(View.GONE);
        }

        // Picks the row from the third row's texts: a neutral text uses the three-button row, else
        // a negative text the two-button row, else a positive text the single row; empty buttons
        // in the chosen row are hidden. The setters write to every row, so these texts stand for
        // all rows. With no text no case matches and the layout's visibility stays as it is.
        int btnCount = 0;
        if (!FP.isEmptyText(mButtonPositive3.getText().toString())) btnCount = 1;
        if (!FP.isEmptyText(mButtonNegative3.getText().toString())) btnCount = 2;
        if (!FP.isEmptyText(mButtonNeutral3.getText().toString())) btnCount = 3;
        switch (btnCount) {
            case 1:
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                break;
            case 2:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.VISIBLE);
                mBtn3.setVisibility(View.GONE);
                mButtonPositive2.setVisibility(FP.isEmptyText(mButtonPositive2.getText().toString()) ? View.GONE : View.VISIBLE);
                break;
            case 3:
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.VISIBLE);
                mButtonNegative3.setVisibility(FP.isEmptyText(mButtonNegative3.getText().toString()) ? View.GONE : View.VISIBLE);
                mButtonPositive3.setVisibility(FP.isEmptyText(mButtonPositive3.getText().toString()) ? View.GONE : View.VISIBLE);
                break;
        }
        // Runs before super.show(), so the window is set up before it first appears.
        FigAlertHelper.INSTANCE.applySystemVisibility(this, mContext);
        try {
            super.show();
            // Registration happens only once super.show() has returned without throwing; a failed
            // show leaves no callback behind.
            if ((this.mContext instanceof Activity)) {
                FigLifecycleManager.mContext.registerActivityLifecycleCallbacks(this.mCallback);
                FigLogManager.INSTANCE.info(TAG, mContext + " registerActivityLifecycleCallbacks");
            }
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "show dialog error, msg = %s", e);
        }
    }

    /**
     * Public fields hold the options; build() reads them once, so changing the builder afterwards
     * does not affect a dialog already built.
     */
    public static class Builder {
        public Context context;
        public boolean cancelable;
        public int gravity;
        public CharSequence message;
        public CharSequence title;
        public View customView;
        public CharSequence positiveText;
        public CharSequence negativeText;
        public CharSequence neutralText;
        public MovementMethod movementMethod;
        public DialogInterface.OnClickListener clickListener;
        public DialogInterface.OnDismissListener dismissListener;
        public DialogInterface.OnCancelListener cancelListener;
        public int positiveBackground;
        public int negativeBackground;
        public float dimAmount;
        public int theme;
        public boolean floating;
        public boolean canceledOnTouchOutside;
        public int layoutId;
        public boolean positiveDismissFlag;
        public boolean negativeDismissFlag;
        public boolean reserved;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int theme) {
            this.gravity = Gravity.CENTER;
            // A negative dimAmount means buildAndShow() leaves the window's dim as it is; only
            // values of 0 or more are applied.
            this.dimAmount = -1.0F;
            this.cancelable = true;
            this.canceledOnTouchOutside = true;
            this.positiveBackground = 0;
            this.negativeBackground = 0;
            this.layoutId = 0;
            this.positiveDismissFlag = true;
            this.negativeDismissFlag = false;
            this.reserved = false;
            // A null context falls back to FigLifecycleManager.mContext, which is not an Activity,
            // so build() then gives the window an overlay type.
            this.context = context == null ? FigLifecycleManager.mContext : context;
            this.theme = theme;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Only the layoutId option reaches the constructor; everything else is applied through
         * setters after the views exist.
         */
        public CustomAlertView build() {
            CustomAlertView dialog = new CustomAlertView(this.context, 0, this.layoutId);
            // Empty texts are skipped, so the layout's own text stays and show() judges visibility
            // on that.
            if (!FP.isEmptyText(this.title)) {
                dialog.setTitle(this.title);
            }

            if (!FP.isEmptyText(this.message)) {
                dialog.setMessage(this.message);
            }

            // Gravity is always applied, defaulting to Gravity.CENTER from the constructor.
            dialog.setMessageGravity(this.gravity);
            if (!FP.isEmptyText(this.negativeText)) {
                dialog.setNegative(this.negativeText);
            }

            if (!FP.isEmptyText(this.neutralText)) {
                dialog.setNeutral(this.neutralText);
            }

            if (!FP.isEmptyText(this.positiveText)) {
                dialog.setPositive(this.positiveText);
            }

            if (this.movementMethod != null) {
                // Set on the message view directly; with a MovementMethod such as a link handler,
                // spans in the message become clickable.
                dialog.mMessage2.setMovementMethod(this.movementMethod);
            }

            dialog.setBtnBackground(this.positiveBackground, this.negativeBackground);
            dialog.setOnClickListener(this.clickListener);
            dialog.setOnCancelListener(this.cancelListener);
            // Passing a possibly null listener is fine because setOnDismissListener wraps it and
            // notifyDismiss() null-checks it.
            dialog.setOnDismissListener(this.dismissListener);
            dialog.setCancelable(this.cancelable);
            dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
            if (this.customView != null) {
                dialog.setCustomView(this.customView);
            }

            if (dialog.getWindow() != null) {
                // A floating dialog takes its window type from RomManager. Otherwise, a
                // non-Activity context gets TYPE_SYSTEM_ALERT (TYPE_APPLICATION_OVERLAY from API
                // 26), because it cannot use an Activity token.
                if (this.floating) {
                    FigLogManager.INSTANCE.info(CustomAlertView.TAG, "isFloatingType");
                    dialog.getWindow().setType(RomManager.getInstance().getWindowType());
                } else if (!(this.context instanceof Activity)) {
                    FigLogManager.INSTANCE.info(CustomAlertView.TAG, "is not activity");
                    dialog.getWindow().setType(Build.VERSION.SDK_INT < 26
                            ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                            : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
            } else {
                FigLogManager.INSTANCE.debug(CustomAlertView.TAG, "window is null");
            }
            return dialog;
        }

        public CustomAlertView buildAndShow() {
            CustomAlertView dialog = this.build();
            // The dialog is still returned when it is not shown, so callers get a non-null dialog
            // either way.
            if (!(this.context instanceof Activity) || !((Activity) this.context).isFinishing()) {
                dialog.show();
                if (this.dimAmount >= 0.0F) {
                    // Dim is set after show(); getWindow() is used here without a null check.
                    dialog.getWindow().setDimAmount(this.dimAmount);
                }
            }

            return dialog;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCustomView2(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setDimAmount2(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public Builder setFloating(boolean floating) {
            this.floating = floating;
            return this;
        }

        public Builder setLayoutId(int resId) {
            this.layoutId = resId;
            return this;
        }

        public Builder setMessage3(int resId) {
            // The string is looked up with the builder's context, which is the application
            // fallback when null was passed in.
            return this.setMessage2(this.context.getString(resId));
        }

        public Builder setMessage2(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setNegative5(int resId) {
            return this.setNegative4(resId, false);
        }

        public Builder setNegative4(int resId, boolean dissmiss) {
            return this.setNegative2(this.context.getString(resId), dissmiss);
        }

        public Builder setNegative3(CharSequence negativeText) {
            return this.setNegative2(negativeText, false);
        }

        public Builder setNegative2(CharSequence negativeText, boolean dissmiss) {
            this.negativeText = negativeText;
            this.negativeDismissFlag = dissmiss;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setOnClickListener2(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setOnDismissListener2(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setPositive4(int resId) {
            return this.setPositive2(this.context.getString(resId), true);
        }

        public Builder setPositive3(CharSequence positiveText) {
            return this.setPositive2(positiveText, true);
        }

        public Builder setPositive2(CharSequence positiveText, boolean dissmiss) {
            this.positiveText = positiveText;
            this.positiveDismissFlag = dissmiss;
            return this;
        }

        public Builder setPositiveBackground(int positiveBackground) {
            this.positiveBackground = positiveBackground;
            return this;
        }

        public Builder setTitle3(int resId) {
            return this.setTitle2(this.context.getString(resId));
        }

        public Builder setTitle2(CharSequence title) {
            this.title = title;
            return this;
        }
    }
}
