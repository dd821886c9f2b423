/*
 * Inflates one of two upgrade dialog layouts, chosen by whether the app is the cloud-game variant.
 * It exposes the controls through setters plus state methods that callers invoke as a download
 * starts, progresses, pauses, fails or finishes. The upgrade button is disabled while a download
 * runs and re-enabled on failure or completion. Its idle label is kept in mUpgradeNowTextRes, so a
 * failure after completion restores the later label.
 */
package com.dornezo.biz.upgrade;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.dornezo.mtp.utils.NetworkUtils;
import com.dornezo.kkk.base.login.api.ILoginComponent;

public class NewUpgradeView extends FrameLayout {

    public NewUpgradeView(Context context) {
        super(context);
        initViews();
    }

    public NewUpgradeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initViews();
    }

    public ImageView mUpgradeCancel;
    public TextView mTvVersionName;
    public TextView mUpgradeInfoPrompts;
    public Button mUpgradeNow;
    public ProgressBar mUpgradeProgress;

    /**
     * onFail restores this label; onFinish replaces it with the immediate-install label, which
     * later failures then show.
     */
    public int mUpgradeNowTextRes = R.string.update_now;

    public final void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated into this FrameLayout, so the findViewById lookups below search
        // it.
        inflater.inflate(ServiceCenter.getService(ILoginComponent.class).isCloudGameApp() ? R.layout.fig_dialog_upgrade_view : R.layout.dialog_upgrade_view, this);

        mTvVersionName = (TextView) findViewById(R.id.tv_version_name);
        mUpgradeCancel = (ImageView) findViewById(R.id.upgrade_cancel);
        mUpgradeInfoPrompts = (TextView) findViewById(R.id.upgrade_info_Prompts);
        mUpgradeNow = (Button) findViewById(R.id.upgrade_now);
        mUpgradeProgress = (ProgressBar) findViewById(R.id.upgrade_progress);
    }

    public void setUpdateCancelButtonVisibility(int visibility) {
        mUpgradeCancel.setVisibility(visibility);
    }

    public void setUpdateCancelListener(View.OnClickListener listener) {
        mUpgradeCancel.setOnClickListener(listener);
    }

    public void setUpdateNowListener(View.OnClickListener listener) {
        mUpgradeNow.setOnClickListener(listener);
    }

    public void setUpdatePatchNote(String text) {
        mUpgradeInfoPrompts.setText(text);
    }

    public void setUpdateVersion(String text) {
        mTvVersionName.setText(text);
    }

    /**
     * 开始
     */
    public void onStart() {
        mUpgradeProgress.setVisibility(View.VISIBLE);
        mUpgradeNow.setEnabled(false);
    }

    /**
     * 进度
     */
    public void onProgress(int progress) {
        // Progress is a percentage on a bar whose max is 100, and the same number is formatted
        // into the button label, e.g. 43 reads as 43 percent downloaded.
        mUpgradeProgress.setProgress(progress);
        mUpgradeProgress.setMax(100);
        mUpgradeNow.setEnabled(false);
        mUpgradeNow.setText(getResources().getString(R.string.upgrade_downloading, progress));
    }

    /**
     * 失败
     */
    public void onFail() {
        mUpgradeProgress.setVisibility(View.GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNow.setText(mUpgradeNowTextRes);
    }

    /**
     * 完成
     */
    public void onFinish() {
        mUpgradeProgress.setVisibility(View.GONE);
        mUpgradeNow.setEnabled(true);
        mUpgradeNow.setText(mUpgradeNowTextRes = R.string.update_immediately);
    }

    /**
     * 暂停
     */
    public void onPause() {
        mUpgradeNow.setEnabled(false);
        // The pause label distinguishes having no network at all from being connected but off
        // Wi-Fi.
        if (NetworkUtils.getNetworkTypeName().equals("none")) {
            mUpgradeNow.setText(R.string.no_network);
        } else {
            mUpgradeNow.setText(R.string.upgrade_no_wifi_pause);
        }
    }

    /**
     * 适配窗口大小
     */
    public void adjustSize(int width, int height) {
        // Only shrinks: each dimension is reduced to the window's when the window is smaller. e.g.
        // a layout 600 wide in a 480-wide window becomes 480, while a larger window leaves it
        // unchanged. The params are applied again only if something changed.
        View view = findViewById(R.id.upgrade_layout);

        FrameLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params == null) {
            return;
        }

        boolean adjusted = false;
        // 可能后进来的窗口尺寸不足
        if (width < params.width) {
            params.width = width;
            adjusted = true;
        }

        // 可能后进来的窗口尺寸不足
        if (height < params.height) {
            params.height = height;
            adjusted = true;
        }

        if (adjusted) {
            view.setLayoutParams(params);
        }
    }
}
