/*
 * Activity, opened by router path, that shows an ad web page on a black window. onCreate reads the
 * play URL and the web id from intent extras, sets the layout and then places an AdWebFragment in
 * the ad_fl_web_view container. The layout has to be set before the fragment transaction so that
 * the container exists.
 */
package com.dornezo.kkk.ad.page.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.torletra.applibrary.DSArkValue;
import com.torletra.cloudgame.activity.FigBaseActivity;
import com.duowan.ark.util.KLog;
import com.dornezo.hybrid.webview.fragment.HYWebFragment;
import com.draviria.krouter.annotation.RouterPath;
import com.dornezo.kkk.ad.impl.R;

@RouterPath(path = "ad/HyadVideo")
public class AdWithVideoActivity extends FigBaseActivity {
    public String mAdPlayUrl;
    public static final String TAG = "AdWithVideoActivity";

    public HYWebFragment mWebFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an intent, no layout or fragment is set up.
        if (getIntent() == null) {
            KLog.info(TAG, "intent is null");
            return;
        }

        mAdPlayUrl = getIntent().getStringExtra("HyadVideo_playUrl");

        initView();

        initWindowflags();

        // The web id becomes the fragment's argument and so its ad config.
        initFragment(getIntent().getStringExtra("HyadVideo_WebId"));

        setUpVideoPortraitHeight();
        initData();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    private void initFragment(String webId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager != null) {
            mWebFragment = AdWebFragment.newInstance(webId);
            // commitAllowingStateLoss lets the replace run even after state was saved, at the risk
            // of losing it on restore.
            fragmentManager.beginTransaction()
                    .replace(R.id.ad_fl_web_view, mWebFragment, TAG)
                    .commitAllowingStateLoss();
        } else {
            KLog.error(TAG, "getFragmentManager is null!!!!!!!!!!!");
        }
    }

    private void initWindowflags() {
        // Opaque black, alpha 0xFF, behind the page.
        getWindow().setBackgroundDrawable(new ColorDrawable(0xFF000000));
    }

    public void setUpVideoPortraitHeight() {
        int portraitMargin = DSArkValue.portraitMargin;
    }

    private void initView() {
        setContentView(R.layout.activity_ad_with_video);
    }

    private void initData() {
        // Only logs when the play URL extra is missing or empty.
        if (TextUtils.isEmpty(mAdPlayUrl)) {
            KLog.info(TAG, "playUrl is empty");
            return;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        KLog.info(TAG, "onNewIntent");


    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
