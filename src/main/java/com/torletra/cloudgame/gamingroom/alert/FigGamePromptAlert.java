/*
 * Shows a game prompt whose button counts down and closes the dialog on its own, with a checkbox
 * to stop prompting for one game. show() starts the countdown on a Handler, each tick updates the
 * button label, and when the count runs out, or the button is tapped, dismissAndRemember() closes
 * the dialog and, if the box is checked, saves true under CONFIG_PREFIX plus the game id.
 * setGameId() should be called before that point; with no id set, string concatenation makes the
 * key "game_prompt_null".
 */
package com.torletra.cloudgame.gamingroom.alert;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.cloudgame.gamingroom.impl.R;
import com.torletra.cloudgame.gamingroom.log.FigLogManager;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.DensityUtil;

public class FigGamePromptAlert extends Dialog {
    private static final String TAG = "FigGamePromptAlert";
    private Context mContext;
    private MaxHeightScrollView mPromptScrollView;
    private TextView mTvPromptMessage;
    private CheckBox mCbNotPrompt;
    private Button mBtnMyKnown;
    /**
     * Seconds still to show on the button; reset to 10 by startCountDown() and lowered by each
     * tick.
     */
    private int mCountDown;
    private String mGameId;
    public static final String CONFIG_PREFIX = "game_prompt_";
    private final Handler mHandler = new Handler();
    /**
     * Each tick shows the current value and then decrements. Starting at 10, the label goes from
     * 10 down to 1, and the dialog closes on the next tick, 10 seconds in.
     * The runnable is removed on dismiss, so a manual close stops the ticks.
     */
    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            mBtnMyKnown.setText("我知道了（" + mCountDown + "）");
            mCountDown--;
            // Checked after the decrement, so a tick that shows 1 leaves 0 and schedules another;
            // that tick shows 0, leaves -1 and closes the dialog.
            if (mCountDown >= 0){
                //递归
                //延迟1000ms
                mHandler.postDelayed(this, 1000);
            }else {
                dismissAndRemember();
            }
        }
    };
    public FigGamePromptAlert(@NonNull Context context) {
        this(context, 0);
    }

    public FigGamePromptAlert(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        setContentView(R.layout.fig_game_prompt_alert);
        initViews();
        initListeners();
    }

    @Override
    public void dismiss() {
        // Removing the callback comes before the isFinishing check, so the countdown stops even
        // when the dismissal is skipped.
        mHandler.removeCallbacks(mCountDownRunnable);
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            FigLogManager.INSTANCE.error(TAG, getContext() + " is finishing, can't dismiss");
            return;
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "exception when dismiss: %s", e);
        }
    }

    public final void initViews() {
        mPromptScrollView = findViewById(R.id.fig_prompt_scroll_view);
        mTvPromptMessage = findViewById(R.id.tv_prompt_message);
        mCbNotPrompt = findViewById(R.id.cb_not_prompt);
        mBtnMyKnown = findViewById(R.id.btn_my_known);

        //限制最大高度
        mPromptScrollView.setMaxHeight(DensityUtil.dip2px(mContext, (float)180.0));
    }

    public final void initListeners() {
        mBtnMyKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAndRemember();
            }
        });
    }

    /**
     * Dismisses first and then saves the choice; both the button tap and the end of the countdown
     * end up here.
     */
    public final void dismissAndRemember() {
        dismiss();
        if (mCbNotPrompt.isChecked()) {
            // Stores true for this game id; an unchecked box writes nothing, so an earlier saved
            // value is left as it is.
            Config.getInstance(mContext).setBoolean(CONFIG_PREFIX + mGameId, true);
        }
    }

    public final void startCountDown() {
        mCountDown = 10;
        // The Handler is bound to the Looper of the thread that created the dialog, normally the
        // main thread.
        mHandler.removeCallbacks(mCountDownRunnable);
        mHandler.post(mCountDownRunnable);
    }

    public void setPromptMessage(String message) {
        // A null or empty message keeps the layout's own text.
        if (!TextUtils.isEmpty(message)) {
            mTvPromptMessage.setText(message);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            FigLogManager.INSTANCE.error(TAG, "show dialog error, msg = %s", e);
        }
        // The countdown starts even if super.show() threw, so the dismiss path still runs after it
        // counts down.
        startCountDown();
    }

    public void setGameId(String gameId) {
        mGameId = gameId;
    }
}
