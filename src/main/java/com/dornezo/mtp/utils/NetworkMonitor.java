package com.dornezo.mtp.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

/**
 * Follows the default network and keeps NetworkUtils.connected in step with it, so
 * isNetworkConnected answers from the last callback.
 */
public class NetworkMonitor extends ConnectivityManager.NetworkCallback {

    public NetworkMonitor(Application application) {
        if (application == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            cm.registerDefaultNetworkCallback(this);
        } catch (Exception e) {
            // Without the permission or the service, isNetworkConnected queries the system each time.
        }
    }

    @Override
    public void onAvailable(Network network) {
        NetworkUtils.connected = true;
    }

    @Override
    public void onLost(Network network) {
        NetworkUtils.connected = false;
    }
}
