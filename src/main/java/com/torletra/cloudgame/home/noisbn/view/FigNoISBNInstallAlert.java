/*
 * Dialog that plays a timed progress animation and closes itself when the animation completes.
 * onCreate binds the bar and the label, then starts a Handler loop that advances every STEP_TIME
 * milliseconds until PROGRESS_TIME is used up. At that point it reports to the callback and closes
 * through the base dismiss, because the overridden dismiss ignores every other close request.
 * Pending ticks are dropped when the window detaches.
 */
package com.torletra.cloudgame.home.noisbn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torletra.cloudgame.home.R;

/**
 * Description : 下载安装无isbn服务的弹窗
 */
public class FigNoISBNInstallAlert extends Dialog {

    private static final String TAG = "FigNoISBNInstallAlert";

    /** 假的进行中/已安装完成 需要的时间 */
    private static final int PROGRESS_TIME = 5000;

    /** 每一步持续的时间 */
    private static final int STEP_TIME = 50;

    /** 文本显示下载安装进度的TextView */
    private TextView mTvInstallProgress;

    /** 进度展示的ProgressBar */
    private ProgressBar mPbInstall;

    /** 安装完成的回调 */
    private INoISBNInstallCallback mCallback;

    /** 定时器 */
    private Handler mHandler;

    private Runnable mRunnable;

    /** 剩余时间 */
    private int mRemainTime;

    private Context mContext;

    public FigNoISBNInstallAlert(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public FigNoISBNInstallAlert(Context context) {
        this(context, 0);
    }

    public final void initViews() {
        mPbInstall = findViewById(R.id.pb_install);
        mTvInstallProgress = findViewById(R.id.tv_install_process);
    }

    public final void startProgress() {
        mRemainTime = PROGRESS_TIME;
        // The Handler binds to the calling thread's looper, which is the UI thread when reached
        // from onCreate, so ticks run on the thread that owns the views.
        mHandler = new Handler();
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mRemainTime -= STEP_TIME;
                if (mRemainTime >= 0) {
                    // Each tick adds one point. After the first tick, 5000 - 4950 = 50 ms have
                    // elapsed, giving 1; at 0 ms left the value reaches 100, so the close happens
                    // on the 101st tick, about 5050 ms in.
                    int percentage = (PROGRESS_TIME - mRemainTime) / STEP_TIME;
                    mTvInstallProgress.setText(percentage + "%");
                    mPbInstall.setProgress(percentage);
                    mHandler.postDelayed(mRunnable, STEP_TIME);
                } else {
                    if (mCallback != null) {
                        mCallback.onDismiss();
                    }
                    FigNoISBNInstallAlert.super.dismiss();
                }
            }
        };
        mHandler.postDelayed(mRunnable, STEP_TIME);
    }

    /**
     * External calls, including the dismiss made when the dialog is cancelled, land here and are
     * ignored.
     */
    @Override
    public void dismiss() {
        // 进度结束前不允许关闭
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing the pending tick stops it from touching the views of a window that is gone; it
        // also means onDismiss is not reported when the dialog detaches early.
        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fig_no_isbn_install_alert);

        initViews();

        startProgress();
    }

    public void setInstallListener(INoISBNInstallCallback callback) {
        mCallback = callback;
    }

    public interface INoISBNInstallCallback {

        /**
         * 安装完成后关闭的回调
         */
        void onDismiss();
    }
}
