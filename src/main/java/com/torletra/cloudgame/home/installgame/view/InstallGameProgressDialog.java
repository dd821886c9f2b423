/*
 * Shows a full-screen, non-cancelable dialog with a timed progress bar while a game is installed
 * from a URL. A Timer posts a message every second to mHandler, which advances the tick counter
 * and the progress and changes the title at set ticks. At tick loadingInterval + 4 the handler
 * asks the server for the game id behind the URL, and a successful lookup leads to installGame2.
 * Each failure path shows the failure text and calls resetProgress, which stops the timer. When
 * progress reaches 100, the confirm button appears and opens the game's detail page.
 */
package com.torletra.cloudgame.home.installgame.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torletra.applibrary.http.BaseRsp;
import com.torletra.applibrary.http.IHttpRequest;
import com.torletra.applibrary.http.entity.QueryInstalledGameByUrlRsp;
import com.torletra.cloudgame.gamedetail.IFigGameDetailComponent;
import com.torletra.cloudgame.home.R;
import com.torletra.cloudgame.home.installgame.InstallGameFinishEvent;
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstallGameProgressDialog extends Dialog {

    private static final String TAG = "InstallGameProgressDialog";
    private Context mContext;
    private ProgressBar mProgressBar;
    private Button mBtnCancel;
    private Button mBtnConfirm;
    private TextView mTitleTv;
    /**
     * Zero until the URL lookup succeeds. The confirm button opens details for this id.
     */
    private int mGameId = 0;
    private int mProgress = 0;
    /**
     * Number of timer ticks handled; the title schedule and the lookup are keyed to it.
     */
    private int mIndex = 0;
    /**
     * Ticks given to the loading phase, before the INSTALL_INTERVAL ticks of the install phase.
     * Zero skips both loading texts.
     */
    private int mLoadingInterval;
    private String mUrl;
    private static final int INSTALL_INTERVAL = 8;
    private static final int PROGRESS_MESSAGE_ID = 9999;
    private Timer mTimer;
    /**
     * Built on the looper of the thread that constructs the dialog, so messages posted from the
     * timer thread are handled there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == PROGRESS_MESSAGE_ID) {
                // The else-if order matters: with loadingInterval 1, tick 1 shows the loading
                // text, not the finish text. With loadingInterval 5, tick 1 shows loading, 5
                // finished, 6 installing, 9 starts the URL lookup and 13 shows installed.
                if (mIndex == 1 && mLoadingInterval != 0) {
                    mTitleTv.setText(R.string.ds_loading_resource);
                } else if (mIndex == mLoadingInterval && mLoadingInterval != 0) {
                    mTitleTv.setText(R.string.ds_load_finish);
                } else if (mIndex == mLoadingInterval + 1 ) {
                    mTitleTv.setText(R.string.ds_installing_game);
                } else if (mIndex == mLoadingInterval + 4) {
                    KLog.info(TAG, "queryInstallGameByUrl request url:" + mUrl);
                    ServiceCenter.getService(IHttpRequest.class).queryInstallGameByUrl(mUrl, new Callback<QueryInstalledGameByUrlRsp>() {
                        @Override
                        public void onResponse(Call<QueryInstalledGameByUrlRsp> call, Response<QueryInstalledGameByUrlRsp> response) {
                            QueryInstalledGameByUrlRsp rsp = response.body();
                            // A non-2xx response has no body; it fails the install as an error
                            // code does.
                            if (rsp == null) {
                                mTitleTv.setText(R.string.ds_install_fail);
                                resetProgress();
                                return;
                            }
                            KLog.info(TAG, "queryInstallGameByUrl onResponse errcode:" + rsp.errcode + " errmsg:" + rsp.errmsg + " gameId:" + rsp.game_id);
                            if (rsp.errcode == 0) {
                                mGameId = rsp.game_id;
                                installGame2(mGameId);
                            } else {
                                mTitleTv.setText(R.string.ds_install_fail);
                                resetProgress();
                            }
                        }

                        @Override
                        public void onFailure(Call<QueryInstalledGameByUrlRsp> call, Throwable throwable) {
                            KLog.error(TAG, "queryInstallGameByUrl failure");
                            mTitleTv.setText(R.string.ds_install_fail);
                            resetProgress();
                        }
                    });
                } else if (mIndex == mLoadingInterval + INSTALL_INTERVAL) {
                    mTitleTv.setText(R.string.ds_installed_succ);
                }
                // Reaching 100 is checked before adding, so success shows one tick later. With
                // loadingInterval 5, each tick adds 100 / 13 = 7 by integer division. At mIndex 14
                // the progress goes from 98 to 105, capped to 100, and mIndex 15 shows success.
                // The visibility changes after resetProgress override the ones it makes.
                if (mProgress == 100) {
                    resetProgress();
                    mTitleTv.setText(R.string.ds_installed_succ);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    mBtnConfirm.setVisibility(View.VISIBLE);
                } else {
                    mProgress += 100 / (mLoadingInterval + INSTALL_INTERVAL);
                    mProgress = Math.min(mProgress, 100);
                    mProgressBar.setProgress(mProgress);
                }
                mIndex++;
            }
            return false;
        }
    });

    /**
     * url is sent unchanged to the lookup, and loadingInterval sets the loading phase length in
     * ticks.
     */
    public InstallGameProgressDialog(@NonNull Context context, int loadingInterval, String url) {
        super(context, R.style.FullScreenDialogStyle);
        mContext = context;
        mLoadingInterval = loadingInterval;
        mUrl = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_install_game_dialog);
        initViews();
        // The back key cannot dismiss the dialog; only the two buttons do.
        setCancelable(false);
        // The timer starts after initViews because every tick writes to the progress bar and
        // title.
        startProgressTimer();
    }


    /**
     * 初始化控件及按钮点击事件
     */
    private void initViews() {

        mProgressBar = findViewById(R.id.ds_install_progressbar);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mTitleTv = findViewById(R.id.install_game_title_tv);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                // Uses the id stored by the lookup, plus fixed extra arguments.
                ServiceCenter.getService(IFigGameDetailComponent.class).startGameDetail(mContext,
                        String.valueOf(mGameId),
                        "",
                        "搜索");
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the timer before dismissing, so no further ticks are scheduled.
                resetProgress();
                dismiss();
            }
        });
    }

    /**
     * Called from the lookup callback with the resolved id. On success it records the game as
     * installed in the user-info module and posts InstallGameFinishEvent, leaving the progress to
     * the ticks. An error code, empty body or failure shows the failure text and stops the timer.
     */
    private void installGame2(int gameId) {
        ServiceCenter.getService(IHttpRequest.class).installGame(String.valueOf(gameId), new Callback<BaseRsp>() {
            @Override
            public void onResponse(Call<BaseRsp> call, Response<BaseRsp> response) {
                BaseRsp rsp = response.body();
                KLog.info(TAG, "installGameReq errcode:" + (rsp == null ? null : rsp.errcode));
                if (rsp != null && rsp.errcode == 0) {
                    ServiceCenter.getService(IFigUserInfoComponent.class).getModule().updateInstallGame(gameId);
                    // 发送通知
                    InstallGameFinishEvent event = new InstallGameFinishEvent();
                    ArkUtils.postEvent(event);
                } else {
                    mTitleTv.setText(R.string.ds_install_fail);
                    resetProgress();
                }
            }

            @Override
            public void onFailure(Call<BaseRsp> call, Throwable th) {
                KLog.error(TAG, "installGameReq failure");
                mTitleTv.setText(R.string.ds_install_fail);
                resetProgress();
            }
        });
    }

    private void startProgressTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // The first tick comes after 100 ms, then one per second. The timer thread only posts a
        // message, so all view work runs in mHandler.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(9999);
            }
        }, 100, 1000);
    }

    /**
     * 重置进度条
     */
    private void resetProgress() {
        // Counters return to zero, and the cancelled timer is dropped so that startProgressTimer
        // would create a new one. Visibility returns to the in-progress layout.
        mProgress = 0;
        mIndex = 0;
        mProgressBar.setVisibility(View.VISIBLE);
        mBtnConfirm.setVisibility(View.INVISIBLE);
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
