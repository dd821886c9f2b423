/*
 * Turns network changes into listener calls. An observer on Properties.networkType, added in
 * onViewCreated and removed in onDestroyView, posts networkCheckTask 300 ms later on the main
 * handler. That task reports Wi-Fi, the ArkUtils.isEnabled() case, or no network. In the first two
 * cases an empty list also triggers a non-pull auto refresh.
 */
package com.dornezo.kkk.listframe.feature;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.torletra.applibrary.DSBaseApp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.KLog;
import com.dornezo.kkk.listframe.annotation.Feature;
import com.dornezo.mtp.utils.NetworkUtils;

/**
 * des 网络问题
 */
@Feature
public class NetFeature extends AbsBaseFeature {

    /**
     * When null, dispatchNetworkChange does nothing, including the empty-list refresh.
     */
    public OnNetworkChangeListener networkListener;
    /**
     * Must be non-null whenever the list can be empty during a network change, since
     * autoRefreshIfEmpty calls it without a check.
     */
    public AutoRefreshFeature.AutoRefreshListener autoRefreshListener;

    public NetFeature(OnNetworkChangeListener networkListener, AutoRefreshFeature.AutoRefreshListener autoRefreshListener) {
        this.networkListener = networkListener;
        this.autoRefreshListener = autoRefreshListener;
    }

    public static Runnable getNetworkCheckTask(NetFeature feature) {
        return feature.networkCheckTask;
    }

    public static void notifyNetworkChange(NetFeature feature) {
        feature.dispatchNetworkChange();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Properties.networkType.getDependencyProperty().removeObserver(networkObserver);
        // Removes a pending check so it cannot run after the view is destroyed.
        DSBaseApp.mainHandler.removeCallbacks(getNetworkCheckTask(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, String id) {
        super.onViewCreated(view, savedInstanceState, id);
        Properties.networkType.getDependencyProperty().addObserver(networkObserver);
    }

    public DependencyProperty.Observer networkObserver = new DependencyProperty.Observer<String>() {
        @Override
        public void onChanged(String o) {
            KLog.info("NetFeature", "netChanged: " + o);
            Handler handler = DSBaseApp.mainHandler;
            // Removing then reposting debounces changes: changes at 0, 100 and 200 ms produce one
            // check at 500 ms.
            handler.removeCallbacks(getNetworkCheckTask(NetFeature.this));
            handler.postDelayed(getNetworkCheckTask(NetFeature.this), 300);
        }
    };

    public Runnable networkCheckTask = new Runnable() {
        @Override
        public void run() {
            notifyNetworkChange(NetFeature.this);
        }
    };

    public final void dispatchNetworkChange() {
        if (networkListener == null) return;

        // Sent first on every change, before the type-specific callback.
        networkListener.onNetworkStatusChanged();
        if (isWifi()) {
            KLog.info("NetFeature", "[onNetworkChange] wifi");
            networkListener.onChangeToWifi();
            autoRefreshIfEmpty();
        } else if (ArkUtils.isEnabled()) {
            KLog.info("NetFeature", "[onNetworkChange] 2G3G");
            networkListener.onChangeToMobile();
            autoRefreshIfEmpty();
        } else {
            KLog.info("NetFeature", "[onNetworkChange] no net");
            networkListener.onChangeToNoNetwork();
        }
    }

    private void autoRefreshIfEmpty() {
        if (getListViewProperty().isEmpty())
            autoRefreshListener.autoRefresh(false);
    }

    public final boolean isWifi() {
        return NetworkUtils.isWifiConnected();
    }

    public interface OnNetworkChangeListener {
        void onNetworkStatusChanged();
        void onChangeToWifi();
        void onChangeToMobile();
        void onChangeToNoNetwork();
    }
}
