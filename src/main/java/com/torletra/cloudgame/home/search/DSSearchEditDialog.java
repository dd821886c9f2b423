/*
 * Shows a non-cancelable dialog where the user types text for a game to install and hands it to a
 * caller-supplied callback. onCreate inflates the layout and runs initViews, which looks up every
 * view and wires its clicks, so setTip and dismiss depend on onCreate having run first. Confirm
 * passes the trimmed text to the ISearchEditCallback only after the agreement toggle, the VIP
 * gate, the empty check and the length check all pass. Cancel dismisses the dialog, and the
 * installed-list button dismisses it and then routes to the installed-game list.
 */
package com.torletra.cloudgame.home.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torletra.applibrary.DSBaseApp;
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.userinfo.IFigVipUserInfoComponent;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.FP;
import com.teldevia.oak.componentkit.service.ServiceCenter;

public class DSSearchEditDialog extends Dialog {
    private static final String TAG = "DSSearchEditDialog";
    /**
     * Kept for the finishing check, the input-method service lookup in dismiss and ARouter
     * navigation.
     */
    private Context mContext;
    private EditText mEtInputGame;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private Button mNoticeBtn;
    private TextView mTipTv;
    private Button mInstalledListBtn;
    private View mRedPoint;
    private DSSearchEditDialog.ISearchEditCallback mCallback;
    /**
     * Upper bound on the trimmed text that confirm will pass on, in characters: 500 is accepted
     * and 501 is refused.
     */
    private static final int MAX_TEXT_SIZE = 500;

    public DSSearchEditDialog(Context context) {
        super(context);
        mContext = context;
    }

    public void setCallback(DSSearchEditDialog.ISearchEditCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // When the owning Activity is finishing, the dismiss is skipped and only logged, so no
        // window call is made on a closing Activity.
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            FigLogManager.INSTANCE.error(TAG, getContext() + " is finishing, can't dismiss");
            return;
        }
        // The keyboard is hidden through the input field's window token before the window goes
        // away; an exception from either step is logged instead of reaching the click handler.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mEtInputGame.getWindowToken(), 0);
            super.dismiss();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "exception when dismiss: %s", e);
        }
    }

    /**
     * Writes into the tip view found in initViews, so calling it before onCreate has no view to
     * write to.
     */
    public void setTip(String text) {
        mTipTv.setText(text);
    }

    /**
     * Receives the trimmed, non-empty text of at most MAX_TEXT_SIZE characters from the confirm
     * button.
     */
    public interface ISearchEditCallback {
        void onSearch(String value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_search_dialog);
        initViews();
        // Because the dialog is not cancelable, back presses and outside touches leave it open,
        // and only the cancel and installed-list buttons close it.
        setCancelable(false);

    }

    public final void initViews() {
        mEtInputGame = findViewById(R.id.et_input_game);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mTipTv = findViewById(R.id.ds_search_tip_tv);
        mNoticeBtn = findViewById(R.id.ds_search_notice_btn);
        mInstalledListBtn = findViewById(R.id.ds_install_list_btn);
        mRedPoint = findViewById(R.id.fig_install_game_red_dot);
        // The red dot shows only when the config flag is true; INVISIBLE rather than GONE keeps
        // its layout space while it is hidden.
        if (Config.getInstance(DSBaseApp.application).getBoolean("DS_SHOW_INSTALL_GAME_RED_POINT", false)) {
            mRedPoint.setVisibility(View.VISIBLE);
        } else {
            mRedPoint.setVisibility(View.INVISIBLE);
        }
        mNoticeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否同意安装协议
                mNoticeBtn.setSelected(!mNoticeBtn.isSelected());
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, confirm does nothing at all, not even the checks.
                if (mCallback != null) {
                    // 是否同意安装协议
                    if (!mNoticeBtn.isSelected()) {
                        ToastUtil.showShort("\u8bf7\u5148\u52fe\u9009\u540c\u610f\u5b89\u88c5\u534f\u8bae");
                        return;
                    }
                    // A config value of 1 limits the feature to VIP users; any other value,
                    // including the default 0, skips the VIP lookup through short-circuiting.
                    int onlyVip = Config.getInstance( DSBaseApp.application ).getInt("DS_INSTALL_GAME_ONLY_VIP", 0 );
                    if (onlyVip == 1 && !ServiceCenter.getService(IFigVipUserInfoComponent.class).getModule().isVipUser()) {
                        ToastUtil.showShort("\u4ec5\u9650VIP\u4f7f\u7528\u8be5\u529f\u80fd");
                        return;
                    }

                    // Trimming makes whitespace-only input count as empty and keeps surrounding
                    // spaces out of the length check.
                    String text = mEtInputGame.getText().toString().trim();
                    if (FP.isEmptyText(text)) {
                        ToastUtil.showShort("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u94fe\u63a5");
                        return;
                    }
                    if (text.length() > MAX_TEXT_SIZE) {
                        ToastUtil.showShort("\u4f60\u8f93\u5165\u592a\u591a\u5b57\u7b26");
                        return;
                    }
                    mCallback.onSearch(text);
                }

            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mInstalledListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击 已安装，show已安装列表
                dismiss();
                // Navigation runs after dismiss and uses the stored context.
                ARouter.getInstance().build("/dsinstallgame/list").navigation(mContext);
            }
        });
    }
}
