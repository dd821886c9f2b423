/*
 * Builds and shows an Android alert dialog from a single layout with three content and button
 * variants: a single text line, a title with a message, and button rows holding one, two or three
 * buttons. The Builder collects texts, listeners and window options, and create() copies them onto
 * a new FigKiwiAlert. show() then chooses which content block and button row are visible from the
 * texts set, and shows the window. When the host is an Activity, a lifecycle callback is
 * registered on the object in FigLifecycleManager.mContext, so the dialog dismisses itself when
 * that activity is destroyed. dismiss() removes the callback again.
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

/**
 * The digit after each view field names its block in the layout. 1 is the single-line content and
 * the single-button row, 2 the title-and-message content and the two-button row, and 3 the
 * three-button row.
 */
public class FigKiwiAlert extends Dialog {

    public static final String TAG = FigKiwiAlert.class.getSimpleName();

    /**
     * Container for caller-supplied content. setCustomView replaces whatever it holds.
     */
    public FrameLayout mCustomView;

    /**
     * Holds the one line shown when only a title or only a message is set; show() copies that text
     * here.
     */
    public TextView mTitle1;

    public TextView mMessage2;

    public TextView mTitle2;

    public TextView mButtonPositive1;

    public TextView mButtonNegative2;

    public TextView mButtonPositive2;

    public TextView mButtonNegative3;

    public TextView mButtonNeutral3;

    public TextView mButtonPositive3;

    public View mContent1;

    public View mContent2;

    public View mBtn1;

    public View mBtn2;

    public View mBtn3;

    /**
     * May be null; every button handler checks it before calling, so a dialog without a listener
     * still dismisses on click.
     */
    public OnClickListener mListener;

    /**
     * The context given to the constructor. It is compared by identity with destroyed activities
     * and decides whether show() registers mCallback.
     */
    public Context mContext;

    /**
     * Only onActivityDestroyed does anything. The callback is registered in show() and removed
     * either here or in dismiss().
     */
    public Application.ActivityLifecycleCallbacks mCallback = new Application.ActivityLifecycleCallbacks() {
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
            // Other activities being destroyed are ignored; only the activity that hosts this
            // dialog triggers the teardown.
            if (mContext == activity) {
                FigLifecycleManager.mContext.unregisterActivityLifecycleCallbacks(this);
                // Calls Dialog's own dismiss, bypassing the override, because the callback has
                // just unregistered itself on the line above.
                FigKiwiAlert.super.dismiss();
                FigLogManager.INSTANCE.info(TAG, activity + " onActivityDestroyed");
            }
        }
    };

    /**
     * Theme 0 lets Dialog use the default dialog theme of the context.
     */
    public FigKiwiAlert(Context context) {
        this(context, 0);
    }

    public FigKiwiAlert(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Order matters: the content view must exist before bindViews looks up ids, and the
        // buttons must be bound before listeners are attached to them.
        setContentView(getLayoutId());
        bindViews();
        onInitialize();
        bindButtonListeners();
    }

    @Override
    public void dismiss() {
        // Runs on every dismiss path, including button clicks and the Builder's cancel, so
        // lifecycle tracking stops whenever the dialog closes.
        FigLifecycleManager.mContext.unregisterActivityLifecycleCallbacks(mCallback);
        // When the host activity is finishing, an error is logged and the window is still removed.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            FigLogManager.INSTANCE.error(TAG, getContext() + " is finishing, can't dismiss");
        }

        // Any exception from Dialog.dismiss is logged and swallowed, so the caller and the click
        // handlers continue normally.
        try {
            super.dismiss();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "exception when dismiss: %s", e);
        }
    }

    /**
     * To get layout id.
     * Subclass override me to return self custom layout.
     *
     * @return The layout id will be set by {@link Dialog#setContentView}.
     */
    public int getLayoutId() {
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers. The layout returned must contain every id bindViews looks up; otherwise
        // those fields stay null and bindButtonListeners throws.
        return R.layout.fig_kiwi_alert;
    }

    public final void bindViews() {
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
     * Positive buttons dismiss first and then notify the listener. Negative and neutral buttons
     * notify first and then dismiss, so their listener sees a dialog that is still showing.
     */
    public final void bindButtonListeners() {
        mButtonPositive1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClick(FigKiwiAlert.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        mButtonNegative2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(FigKiwiAlert.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });

        mButtonPositive2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClick(FigKiwiAlert.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });

        mButtonNegative3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(FigKiwiAlert.this, DialogInterface.BUTTON_NEGATIVE);
                }
                dismiss();
            }
        });

        mButtonNeutral3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(FigKiwiAlert.this, DialogInterface.BUTTON_NEUTRAL);
                }
                dismiss();
            }
        });

        mButtonPositive3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onClick(FigKiwiAlert.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    /**
     * Hook that runs after the views are bound and before click listeners are attached. It is
     * empty here.
     */
    public void onInitialize() {

    }

    public void setCustomView(View view) {
        // Clearing first makes repeated calls replace the old view. The two -1 values are
        // MATCH_PARENT for width and height.
        mCustomView.removeAllViews();
        mCustomView.addView(view, -1, -1);
        mCustomView.setVisibility(View.VISIBLE);
    }

    public void setMessage(CharSequence text) {
        mMessage2.setText(text);
    }

    public void setMessageGravity(int gravity) {
        mMessage2.setGravity(gravity);
    }

    /**
     * Writes the negative button in both rows that have one. show() later picks which row is
     * visible.
     */
    public void setNegative(CharSequence text) {
        mButtonNegative2.setText(text);
        mButtonNegative3.setText(text);
    }

    public void setNeutral(CharSequence text) {
        mButtonNeutral3.setText(text);
    }

    /**
     * Kept in a field instead of being passed to Dialog, because the custom button handlers are
     * the only callers.
     */
    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // Dialog always receives a non-null wrapper, so the log line runs even when the caller
        // passes null.
        super.setOnDismissListener(dialogInterface -> {
            if (listener != null) {
                listener.onDismiss(dialogInterface);
            }

            FigLogManager.INSTANCE.info(TAG, mContext + " unregisterActivityLifecycleCallbacks");
        });
    }

    public void setPositive(CharSequence text) {
        mButtonPositive1.setText(text);
        mButtonPositive2.setText(text);
        mButtonPositive3.setText(text);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Fills both title views. show() may overwrite mTitle1 with the message when the title is
        // empty.
        mTitle1.setText(title);
        mTitle2.setText(title);
    }

    @Override
    public void show() {
        // Example: title "A" with an empty message hides block 2, shows block 1 and copies "A"
        // into mTitle1. Title empty with message "B" puts "B" there instead. Both empty hides both
        // blocks, and both set shows only block 2.
        if (FP.isEmptyText(mTitle2.getText().toString()) || FP.isEmptyText(mMessage2.getText().toString())) {
            mContent2.setVisibility(View.GONE);
            if (!FP.isEmptyText(mTitle2.getText().toString())) {
                mContent1.setVisibility(View.VISIBLE);
                mTitle1.setText(mTitle2.getText().toString());
            } else {
                if (!FP.isEmptyText(mMessage2.getText().toString())) {
                    mContent1.setVisibility(View.VISIBLE);
                    mTitle1.setText(mMessage2.getText().toString());
                } else {
                    mContent1.setVisibility(View.GONE);
                }
            }
        } else {
            mContent2.setVisibility(View.VISIBLE);
            mContent1.setVisibility(View.GONE);
        }
        // Picks the row from the texts of the three-button row: a neutral text uses the
        // three-button row, else a negative text the two-button row, else a positive text the
        // single row. Empty buttons in the chosen row are hidden. The row's texts count because
        // setNegative and setPositive write every row at once. With no text no case matches and
        // the three rows keep their layout visibility.
        int i = 0;
        int BUTTON_COUNT = !FP.isEmptyText(mButtonNeutral3.getText().toString()) ? 3 : (!FP.isEmptyText(mButtonNegative3.getText().toString()) ? 2 : (!FP.isEmptyText(mButtonPositive3.getText().toString()) ? 1 : i));
        switch (BUTTON_COUNT) {
            case 1: {
                mBtn1.setVisibility(View.VISIBLE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.GONE);
                break;
            }
            case 2: {
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.VISIBLE);
                mBtn3.setVisibility(View.GONE);
                // Example: only setNegative("No") was called, so the count is 2. The two-button
                // row shows "No" and its empty positive button is hidden. The negative button
                // there is always left visible.
                mButtonPositive2.setVisibility(FP.isEmptyText(mButtonPositive2.getText().toString()) ? View.GONE : View.VISIBLE);
                break;
            }
            case 3: {
                mBtn1.setVisibility(View.GONE);
                mBtn2.setVisibility(View.GONE);
                mBtn3.setVisibility(View.VISIBLE);
                // The neutral text chose this row, so only negative and positive can be empty
                // here, and each is hidden when empty.
                mButtonNegative3.setVisibility(FP.isEmptyText(mButtonNegative3.getText().toString()) ? View.GONE : View.VISIBLE);
                mButtonPositive3.setVisibility(FP.isEmptyText(mButtonPositive3.getText().toString()) ? View.GONE : View.VISIBLE);
                break;
            }
        }
        // Runs on every show, before the window is shown.
        FigAlertHelper.INSTANCE.applySystemVisibility(this, mContext);


        try {
            super.show();

            // context类型不是activity是悬浮窗的时候就不走生命周期
            if (mContext instanceof Activity) {
                // Registered only after super.show() returns; if showing throws, the catch below
                // logs the error and no callback is added.
                FigLifecycleManager.mContext.registerActivityLifecycleCallbacks(mCallback);
                FigLogManager.INSTANCE.info(TAG, mContext + " registerActivityLifecycleCallbacks");
            }
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "show dialog error, msg = %s", e);
        }
    }

    /**
     * Fields hold the configured values until create(). Setters return this for chaining, and
     * show2() creates and shows in one call.
     */
    public static class Builder {

        public boolean floating;

        public int gravity = Gravity.CENTER;

        /**
         * A negative value means no dim change; show2() applies the amount only when it is zero or
         * more.
         */
        public float dimAmount = -1;

        public CharSequence message;

        public boolean cancelable = true;

        public boolean canceledOnTouchOutside = true;

        public CharSequence title;

        public CharSequence negativeText;

        public CharSequence neutralText;

        public CharSequence positiveText;

        public OnClickListener clickListener;

        public OnCancelListener cancelListener;

        public OnDismissListener dismissListener;

        public View customView;

        public Context context;

        public MovementMethod movementMethod;

        public Builder(Context context) {
            this(context, 0);
        }

        /**
         * With a null context the object from FigLifecycleManager.mContext is used instead. In
         * that case create() gives the window an overlay type unless the alert is floating.
         */
        public Builder(Context context, int themeResId) {
            if (context == null) {
                context = FigLifecycleManager.mContext;
            }
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Texts left empty are not copied, so the layout's own texts stay and then drive show()'s
         * choice of content block and button row. Gravity is always applied, CENTER by default.
         */
        public FigKiwiAlert create() {
            final FigKiwiAlert fogAlert = new FigKiwiAlert(context);

            if (!FP.isEmptyText(title)) {
                fogAlert.setTitle(title);
            }
            if (!FP.isEmptyText(message)) {
                fogAlert.setMessage(message);
            }
            fogAlert.setMessageGravity(gravity);
            if (!FP.isEmptyText(negativeText)) {
                fogAlert.setNegative(negativeText);
            }
            if (!FP.isEmptyText(neutralText)) {
                fogAlert.setNeutral(neutralText);
            }
            if (!FP.isEmptyText(positiveText)) {
                fogAlert.setPositive(positiveText);
            }
            if (movementMethod != null) {
                // The movement method goes only on the message view of the title-and-message
                // block.
                FigKiwiAlert.getMessageView(fogAlert).setMovementMethod(movementMethod);
            }


            fogAlert.setOnClickListener(clickListener);
            // The cancel listener goes straight to Dialog, while the dismiss listener passes
            // through the overriding setOnDismissListener wrapper.
            fogAlert.setOnCancelListener(cancelListener);
            fogAlert.setOnDismissListener(dismissListener);
            fogAlert.setCancelable(cancelable);
            fogAlert.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (customView != null) {
                fogAlert.setCustomView(customView);
            }
            // Floating alerts use the ROM-specific overlay type. Other non-Activity contexts use
            // TYPE_SYSTEM_ALERT (TYPE_APPLICATION_OVERLAY from API 26), because a dialog needs a
            // window type to be shown without an activity token.
            if (fogAlert.getWindow() != null) {
                if (floating) {
                    FigLogManager.INSTANCE.info(FigKiwiAlert.getTag(), "isFloatingType");
                    fogAlert.getWindow().setType(RomManager.getInstance().getWindowType());
                } else if (!(context instanceof Activity)) {
                    FigLogManager.INSTANCE.info(FigKiwiAlert.getTag(), "is not activity");
                    fogAlert.getWindow().setType(Build.VERSION.SDK_INT < 26
                            ? WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
                            : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
            } else {
                FigLogManager.INSTANCE.debug(FigKiwiAlert.getTag(), "window is null");
            }
            return fogAlert;
        }

        public Builder setCustomView2(View view) {
            customView = view;
            return this;
        }

        public Builder setFloating(boolean floating) {
            this.floating = floating;
            return this;
        }

        public Builder setMessageRes(int resId) {
            // The resource is resolved immediately with the builder's context, which may be the
            // fallback from the constructor.
            return setMessage2(context.getString(resId));
        }

        public Builder setMessage2(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity2(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setNegativeRes(int resId) {
            return setNegativeResWithFlag(resId, false);
        }

        public Builder setNegativeResWithFlag(int resId, boolean useLivingCommonBtn) {
            return setNegativeWithFlag(context.getString(resId), useLivingCommonBtn);
        }

        public Builder setNegative2(CharSequence negativeText) {
            return setNegativeWithFlag(negativeText, false);
        }

        /**
         * Stores only the text; create() copies it into both negative buttons.
         */
        public Builder setNegativeWithFlag(CharSequence negativeText, boolean useLivingCommonBtn) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCancelListener(OnCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setClickListener(OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setDismissListener(OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setPositiveRes(int resId) {
            // Same as setPositive2 after resolving the string resource with the builder's context.
            return setPositiveWithFlag(context.getString(resId), true);
        }

        public Builder setPositive2(CharSequence positiveText) {
            return setPositiveWithFlag(positiveText, true);
        }

        public Builder setPositiveWithFlag(CharSequence positiveText, boolean useLivingCommonBtn) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setDimAmount2(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        /**
         * When the host activity is already finishing, the alert is created but returned without
         * being shown.
         */
        public FigKiwiAlert show2() {
            FigKiwiAlert alert = create();
            if (context instanceof Activity && ((Activity) context).isFinishing()) {
                return alert;
            }
            alert.show();
            if (dimAmount >= 0) {
                // Applied after show(), and only when dimAmount is zero or more; the default of -1
                // leaves the theme's dim unchanged.
                alert.getWindow().setDimAmount(dimAmount);
            }
            return alert;
        }

        public Builder setTitleRes(int resId) {
            return setTitle2(context.getString(resId));
        }

        public Builder setTitle2(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }
    }

    /**
     * Static accessors that expose the tag and instance fields through the class; create() uses
     * getTag and getMessageView.
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * Returns the message view of the title-and-message block, not mTitle1.
     */
    public static TextView getMessageView(FigKiwiAlert alert) {
        return alert.mMessage2;
    }

    public static DialogInterface.OnClickListener getClickListener(FigKiwiAlert alert) {
        return alert.mListener;
    }

    public static Context getHostContext(FigKiwiAlert alert) {
        return alert.mContext;
    }
}
