/*
 * Screen for keeping a single remembered account and password. It has three panels: the input
 * form, a summary of the saved account and an add button. setEditMode shows exactly one of them,
 * based on mEditState and on the AccountPwd that FigRememberPwdService currently holds. The
 * activity binds to the service in onCreate and unbinds in onDestroy. The bind callback sets the
 * activity result and redraws the panels. Saving goes through setAccountPwd, and deleting goes
 * through clearAccountPwd after a confirmation dialog.
 */
package com.torletra.cloudgame.gamingroom.autologin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torletra.cloudgame.gamingroom.alert.CustomAlertView;
import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.cloudgame.gamingroom.impl.ui.FigGamingRoomBaseActivity;
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.duowan.ark.bind.ViewBinder;
import com.dornezo.mtp.utils.FP;

public class FigRememberPwdActivity extends FigGamingRoomBaseActivity {

    private static final String TAG = "FigRememberPwdActivity";
    private EditText mAccountEt;
    private EditText mPasswordEt;
    private View mAlrightSaveLayout;
    private View mAddAccountLayout;
    private View mAccountPwdLayout;
    private TextView mAlrightSaveTv;
    /**
     * True while the form is open. The bind callback reads it so that a change in the service does
     * not wipe out what the user is typing.
     */
    private boolean mEditState = false;
    private TextView mTips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fig_setting_remember_pwd);
        setTranslucentStatus(true, true);

        // 点击content隐藏软键盘
        findViewById(R.id.fig_content_view).setOnFocusChangeListener((v, hasFocus) -> {
            onContentFocusChange(v, hasFocus);
        });


        TextView suggestTv = findViewById(R.id.fig_setting_remember_pwd_suggest);
        suggestTv.setText(buildSuggestSpan());
        // A transparent highlight stops a coloured box from flashing when the clickable span is
        // tapped.
        suggestTv.setHighlightColor(FigLifecycleManager.mContext.getResources().getColor(android.R.color.transparent));
        // Without LinkMovementMethod the TextView never passes taps to the ClickableSpan.
        suggestTv.setMovementMethod(LinkMovementMethod.getInstance());

        mAccountEt = findViewById(R.id.fig_account_et);
        mPasswordEt = findViewById(R.id.fig_password_et);

        TextView sureBtn = findViewById(R.id.fig_sure);
        mAlrightSaveLayout = findViewById(R.id.fig_already);
        mAlrightSaveTv = findViewById(R.id.fig_remember_result_account);

        ImageView modifyIv = findViewById(R.id.fig_remember_result_modify);
        ImageView deleteIv = findViewById(R.id.fig_remember_result_delete);
        mAddAccountLayout = findViewById(R.id.fig_add);

        mAccountPwdLayout = findViewById(R.id.fig_account_password);
        mTips = findViewById(R.id.fig_autologin_tips);

        TextView howToRegister = findViewById(R.id.fig_autologin_how_to_register);

        View backIv = findViewById(R.id.fig_setting_remember_pwd_back);

        findViewById(R.id.fig_password_visible_iv).setOnClickListener(v -> {
            togglePasswordVisible(v);
        });

        backIv.setOnClickListener(v -> {
            onBackClick(v);
        });

        sureBtn.setOnClickListener(v -> {
            onSaveClick(v);
        });
        TextView cancelBtn = findViewById(R.id.fig_cancel);
        cancelBtn.setOnClickListener(v -> {
            onCancelClick(v);
        });

        mAddAccountLayout.setOnClickListener(v -> {
            onAddAccountClick(v);
        });

        modifyIv.setOnClickListener(v -> {
            onModifyClick(v);
        });
        howToRegister.setOnClickListener(v -> {
            onHowToRegisterClick(v);
        });

        deleteIv.setOnClickListener(v -> {
            onDeleteClick(v);
        });

        // The stored account is watched through this callback. unBindAccountPwd in onDestroy is
        // the matching call.
        FigRememberPwdService.INSTANCE.bindAccountPwd(this, new ViewBinder<FigRememberPwdActivity, AccountPwd>() {
            @Override
            public boolean bindView(FigRememberPwdActivity figRememberPwdActivity, AccountPwd accountPwd) {
                if (accountPwd != null) {
                    // The result is OK when an account is stored and CANCELED when it is null.
                    // Each callback overwrites it, so the caller receives the state at the time
                    // the screen finishes.
                    setResult(Activity.RESULT_OK);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }


                if (accountPwd != null) {
                    FigLogManager.INSTANCE.info(TAG, "账号密码信息发生改变:" + accountPwd.getAccount() + " mEditState:" + isEditMode(FigRememberPwdActivity.this));
                } else {
                    FigLogManager.INSTANCE.info(TAG, "账号密码信息当前为空");
                }

                // The panels are redrawn only outside edit mode. While the form is open, a service
                // change leaves the fields as the user typed them.
                if (!isEditMode(FigRememberPwdActivity.this)) {
                    applyEditMode(FigRememberPwdActivity.this, false);
                }
                return false;
            }
        });


    }

    /**
     * Static accessors used by the anonymous binder. They read and change the same state as
     * setEditMode.
     */
    public static boolean isEditMode(FigRememberPwdActivity figRememberPwdActivity) {
        return figRememberPwdActivity.mEditState;
    }

    public static void applyEditMode(FigRememberPwdActivity figRememberPwdActivity, boolean editMode) {
        figRememberPwdActivity.setEditMode(editMode);
    }

    public static void onHowToRegisterClick(View v) {
    }

    /**
     * Acts only when the content view gains focus. Tapping the background then closes the
     * keyboard.
     */
    public final void onContentFocusChange(View view, boolean b) {
        if (b) {
            hideKeyboard();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with bindAccountPwd in onCreate.
        FigRememberPwdService.INSTANCE.unBindAccountPwd(this);
    }


    public final SpannableString buildSuggestSpan() {
        String suggestContentStr = FigLifecycleManager.mContext.getResources().getString(R.string.fig_setting_remember_pwd_suggest_content);
        SpannableString spannableStr = new SpannableString(suggestContentStr);
        // The span covers characters 42 to 45, because the end index is exclusive. setSpan throws
        // if the resource string is shorter than 46 characters, so every translation must keep its
        // link text at these offsets.
        int startIndex = 42;
        int endIndex = 46;
        spannableStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                // An opaque colour with no underline marks the link text.
                textPaint.setColor(0xff00f9a6);
            }

            @Override
            public void onClick(View view) {
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStr;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the keyboard when the screen leaves the foreground, so it does not stay open over
        // the next window.
        hideKeyboard();
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view. In that case no token
        // exists and nothing is hidden.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * The selected state of the icon means the password is shown. Trace: the icon starts
     * unselected, the first tap switches to plain text and selects it, and the second tap masks
     * the text and unselects it. Changing the transformation method moves the cursor, which is why
     * it is set again afterwards.
     */
    public final void togglePasswordVisible(View view) {
        if (view.isSelected()) {
            mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            HideReturnsTransformationMethod instance = HideReturnsTransformationMethod.getInstance();
            mPasswordEt.setTransformationMethod(instance);
        }
        view.setSelected(!view.isSelected());
        // 将光标再次移动到末尾处
        mPasswordEt.setSelection(mPasswordEt.getText().length());
    }


    public final void onBackClick(View v) {
        hideKeyboard();
        // Leaves without saving, so any typed input is thrown away.
        finish();
    }

    private static final String URL = "http://www.gamehost.example/privacy/privacy-policy.html";
    private static final String REGISTER_URL = "https://store.steampowered.com/join/";

    /**
     * Only the positive button clears the account. Negative or dismiss keeps it. Nothing here
     * redraws the panels; that is left to the binder registered in onCreate.
     */
    public static void onDeleteConfirm(DialogInterface dialogInterface, int position) {
        if (position == DialogInterface.BUTTON_POSITIVE) {
            FigRememberPwdService.INSTANCE.clearAccountPwd();
        }
    }

    /**
     * All three branches do the same thing: if either field is blank after trimming, the tip is
     * shown and nothing is saved. Example: account "  " with password "abc" fails at the account
     * check.
     */
    public final void onSaveClick(View v) {
        if (FP.isEmptyText(mAccountEt.getText().toString().trim())
                && FP.isEmptyText(mPasswordEt.getText().toString().trim())) {
            mTips.setVisibility(View.VISIBLE);
            return;
        } else {
            if (FP.isEmptyText(mAccountEt.getText().toString().trim())) {
                mTips.setVisibility(View.VISIBLE);
                return;
            }
            if (FP.isEmptyText(mPasswordEt.getText().toString().trim())) {
                mTips.setVisibility(View.VISIBLE);
                return;
            }
        }
        mTips.setVisibility(View.GONE);
        // The account is saved trimmed but the password is saved as typed. A password of " pw "
        // keeps its spaces; only an all-whitespace password is rejected.
        FigRememberPwdService.INSTANCE.setAccountPwd(mAccountEt.getText().toString().trim(), mPasswordEt.getText().toString());
        // setEditMode reads getAccountPwd at once, so the summary shows whatever the service holds
        // at that moment.
        setEditMode(false);
    }

    public final void onCancelClick(View v) {
        // Typed text is discarded. The next edit fills the fields from the service again.
        setEditMode(false);
    }

    public final void onAddAccountClick(View v) {
        // Adding and modifying both open the form, and setEditMode fills it with either the stored
        // values or blanks.
        setEditMode(true);
    }

    public final void onModifyClick(View v) {
        setEditMode(true);
    }

    /**
     * The account is deleted only through onDeleteConfirm, after the dialog's positive button.
     */
    public final void onDeleteClick(View v) {
        new CustomAlertView.Builder(this)
                .setTitle2(FigLifecycleManager.mContext.getResources().getString(R.string.fig_request_sure_delete_account))
                .setMessage2(FigLifecycleManager.mContext.getResources().getString(R.string.fig_request_sure_delete_account_msg))
                .setPositive3(FigLifecycleManager.mContext.getResources().getString(R.string.fig_request_delete_account_sure))
                .setNegative3(FigLifecycleManager.mContext.getResources().getString(R.string.fig_request_delete_account_cancel))
                .setOnClickListener2((dialog, position) -> {
                            onDeleteConfirm(dialog, position);
                        }
                ).buildAndShow();
    }

    /**
     * mEditState is set before any view changes. In every branch exactly one of the three panels
     * is VISIBLE.
     */
    public final void setEditMode(boolean editMode) {
        mEditState = editMode;
        AccountPwd accountPwd = FigRememberPwdService.INSTANCE.getAccountPwd();
        if (editMode) {
            hideKeyboard();
            // The form always reopens with the password masked.
            mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mAccountPwdLayout.setVisibility(View.VISIBLE);
            mAlrightSaveLayout.setVisibility(View.GONE);
            mAddAccountLayout.setVisibility(View.GONE);
            // With no stored account the fields are blanked, so text left over from a cancelled
            // edit does not reappear.
            if (accountPwd == null) {
                mAccountEt.setText("");
                mPasswordEt.setText("");
            } else {
                mAccountEt.setText(accountPwd.getAccount());
                mPasswordEt.setText(accountPwd.getPwd());
            }
        } else {
            hideKeyboard();
            if (accountPwd != null) {
                mAccountPwdLayout.setVisibility(View.GONE);
                mAlrightSaveLayout.setVisibility(View.VISIBLE);
                mAddAccountLayout.setVisibility(View.GONE);
                mAlrightSaveTv.setText(accountPwd.getAccount());
            } else {
                mAccountPwdLayout.setVisibility(View.GONE);
                mAlrightSaveLayout.setVisibility(View.GONE);
                mAddAccountLayout.setVisibility(View.VISIBLE);
            }
        }
    }

}
