/*
 * Static connectivity queries over the application's ConnectivityManager, with the application
 * taken once from MTPApi when the class loads. The Wi-Fi and mobile checks defer to a delegate
 * when one is set; otherwise they read the active network's type. getNetworkStatus combines the
 * connected check, the Wi-Fi check and the subtype mapping into one label. The signal level is
 * shared static state written through setSignalLevel, which SignalStrengthListenTask calls from
 * its listener thread.
 */
package com.dornezo.mtp.utils;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.dornezo.mtp.api.MTPApi;

import java.util.regex.Pattern;

public class NetworkUtils {
    public static Application application = MTPApi.contextApi.getApplication();
    /**
     * When non-null, this replaces the ConnectivityManager lookup in isWifiConnected and
     * isMobileConnected; isNetworkConnected does not consult it.
     */
    public static NetworkUtilDelegate delegate;
    //信号强度
    public static int signalLevel = 0;
    public static final Pattern ipPattern = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
    /**
     * When true, isNetworkConnected returns true without asking the system.
     */
    public static boolean connected = false;


    public static NetworkMonitor networkMonitor = new NetworkMonitor(application);


    public interface NetworkUtilDelegate {
        boolean isMobileConnected(Context context);

        boolean isWifiConnected(Context context);
    }


    public static int getSignalLevel() {
        return signalLevel;
    }


    /**
     * 网络是否连接
     *
     * @return true 已连接 false 未连接
     */
    public static boolean isNetworkConnected() {
        if (connected) {
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            // A network that is not yet connected still counts as connected if it is both
            // available and connecting. Any exception during the lookup gives false.
            if (info.isConnected()) {
                return true;
            } else {
                if (!info.isAvailable()) {
                    return false;
                }
                if (!info.isConnectedOrConnecting()) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isNetworkAvailable() {
        return isNetworkConnected();
    }

    /**
     * A failing service lookup is logged and treated as not connected.
     */
    public static boolean isWifiConnected() {
        if (delegate != null) {
            return delegate.isWifiConnected(application);
        } else {
            ConnectivityManager cm = null;
            try {
                cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            } catch (Exception e) {
                MTPApi.logApi.error("NetworkUtil", e);
            }
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
        }
    }

    /**
     * Exceptions from the lookup are swallowed and give false.
     */
    public static boolean isMobileConnected() {
        if (delegate != null) {
            return delegate.isMobileConnected(application);
        } else {
            try {
                ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm.getActiveNetworkInfo();
                //移动网络的type为0
                return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
            } catch (Exception e) {

            }
            return false;
        }
    }

    /**
     * Maps the active network's subtype to a generation label, e.g. NETWORK_TYPE_LTE gives "4G".
     * No active network, or a subtype not listed, gives "unknown".
     */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            return "unknown";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "unknown";
        }
    }

    /**
     * Checks run in this order and return "none", then "wifi", then the generation label, so a
     * connected Wi-Fi network never reaches the subtype mapping.
     */
    public static String getNetworkStatus() {
        if (!isNetworkConnected()) {
            return "none";
        } else if (isWifiConnected()) {
            return "wifi";
        } else {
            return getNetworkType();
        }
    }

    public static String getNetworkTypeName() {
        return getNetworkStatus();
    }

    public static void setSignalLevel(int signalLevel) {
        NetworkUtils.signalLevel = signalLevel;
    }


}
