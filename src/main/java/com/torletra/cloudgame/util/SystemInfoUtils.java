/*
 * Wraps Android reads of device identifiers, network, clipboard, installed packages, running
 * tasks, location and telephony data in static methods that check a stored privacy-consent flag
 * and cache results in static fields. Repeat calls are throttled by timestamp fields: a result is
 * fetched again only after a set interval, or, for identifiers, once and then kept. Many public
 * methods take an unused leading Object and forward to a private Inner or Uncheck method that
 * queries the system service. In the main process, identifiers are read locally; other processes
 * ask the main process through the ISystemInfoUtilsInterface service that the static initializer
 * registers with HSM. An optional IDynamicConfigProvider, set through initNewConfig, overrides the
 * clipboard and package-list intervals, and a Wi-Fi broadcast receiver clears the cached WifiInfo
 * whenever the connection state changes.
 */
package com.torletra.cloudgame.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.location.Criteria;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.torletra.applibrary.DSBaseApp;
import com.torletra.applibrary.DSConstant;
import com.torletra.sm.HSM;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.ISystemInfoUtilsInterface;
import com.raldavex.collections.ListEx;
import com.dornezo.mtp.utils.Config;
import com.dornezo.mtp.utils.ThreadUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@Keep
public class SystemInfoUtils {
    private static final String TAG = "SystemInfoUtils";
    /**
     * Milliseconds between real clipboard reads in getPrimaryClip and hasPrimaryClip when no
     * IDynamicConfigProvider is set; with a provider, its getClipboardTimeInterval value is used
     * instead.
     */
    public static int ACCESS_CLIPBOARD_TIME_INTERVAL = 4000;
    /**
     * Default milliseconds, 300000 or five minutes, between real package-manager queries for the
     * application and package lists; a provider's getInstallPackageInterval replaces it.
     */
    public static int DEFAULT_INSTALL_PACKAGE_INTERVAL = 300000;
    /**
     * 1200000 ms, twenty minutes, shared by the hardware address, MAC address, network interface,
     * last location, running process and running task caches.
     */
    private static int DEFAULT_TIME_INTERVAL = 1200000;
    /**
     * In getConnectionInfo the main process refreshes after 9999 ms, while other processes use the
     * 30000 ms value below.
     */
    private static int GET_CONNECTION_INFO_TIME_INTERVAL = 9999;
    private static int GET_CONNECTION_INFO_TIME_INTERVAL_FOR_SUB_PROC = 30000;
    /**
     * Not final, so it is not a compile-time constant: it must stay declared above
     * mIsPrivacyAgree, whose initializer reads it during class initialization, or that read would
     * see null.
     */
    private static String KEY_HAS_USER_AGREE_POLICY = "key_has_user_agree_Policy";
    private static WifiChangeReceiver sWifiChangeReceiver;
    /**
     * Remote service handle, filled lazily by getSystemInfoUtilsAIDL and kept once it is non-null.
     */
    private static volatile ISystemInfoUtilsInterface iSystemInfoUtilsAIDL = null;
    private static List<ApplicationInfo> mInstalledApplicationsCache;
    private static List<PackageInfo> mInstalledPackagesCache;
    private static boolean mCacheHasPrimaryClip;
    private static ClipData mCacheOfClipData;
    private static WifiInfo sWifiInfoCache;
    private static volatile WifiInfo sWifiInfo = null;
    private static String mLine1NumberCache;
    private static String mSimSerialNumberCache;
    /**
     * These four monitors guard double-checked initialization of the matching volatile fields
     * below; the volatile reads give the lock-free fast path.
     */
    private static final Object sImeiLock = new Object();
    private static final Object sAndroidIdLock = new Object();
    private static final Object sModelLock = new Object();
    private static final Object sBrandLock = new Object();
    /**
     * Despite the Lock names, these AtomicLongs hold the time in milliseconds of the last real
     * fetch, and 0 means the value has never been fetched.
     */
    private static final AtomicLong sHardwareAddressLock = new AtomicLong(0L);
    private static final AtomicLong sMacAddressLock = new AtomicLong(0L);
    /**
     * These flags are set once a telephony value has been queried, so later calls return the
     * cached string without touching TelephonyManager.
     */
    private static final AtomicBoolean sLockOfSimOperatorName = new AtomicBoolean(false);
    private static final AtomicBoolean sLockOfSimOperator = new AtomicBoolean(false);
    private static final AtomicBoolean sLockOfSimCountryIso = new AtomicBoolean(false);
    private static final AtomicBoolean sLockOfSubscriberId = new AtomicBoolean(false);
    /**
     * Clipboard timestamps; setPrimaryClip sets both to 1 so the next read refreshes at once.
     */
    private static final AtomicLong mPreRealGetClipDataTime = new AtomicLong(0L);
    private static final AtomicLong mPreRealCallHasPrimaryClipTime = new AtomicLong(0L);
    private static final AtomicLong sGetConnectionInfoTime = new AtomicLong(0L);
    /**
     * mPhonyLock1 latches getSimSerialNumber and mPhonyLock2 latches getLine1Number.
     */
    private static final AtomicBoolean mPhonyLock1 = new AtomicBoolean(false);
    private static final AtomicBoolean mPhonyLock2 = new AtomicBoolean(false);
    private static final AtomicLong mPmsLock = new AtomicLong(0L);
    private static final AtomicLong mPmsPackagesLock = new AtomicLong(0L);
    /**
     * Both lists start empty, so callers that run before the first refresh, or while the app is in
     * the background, get an empty list rather than null.
     */
    private static List<ActivityManager.RunningTaskInfo> mAppTaskInfoList = new ArrayList();
    private static List<ActivityManager.RunningAppProcessInfo> mAppProcess = new ArrayList();
    private static final AtomicLong mAppProcessLock = new AtomicLong(0L);
    private static final AtomicLong mAppTaskLock = new AtomicLong(0L);
    private static final Object sWifiInfoLock = new Object();
    /**
     * Null until initNewConfig is called; each reader copies it into a local first, so the null
     * check and the calls use the same reference.
     */
    private static IDynamicConfigProvider sIDynamicConfigProvider = null;
    /**
     * Counts calls so that only the first requestLocationUpdates and the first removeUpdates reach
     * LocationManager.
     */
    private static AtomicInteger sCallCntOf_requestLocationUpdates = new AtomicInteger();
    private static AtomicInteger sCallCntOf_removeUpdates = new AtomicInteger();
    private static volatile String sAndroidId;
    private static volatile String sBrand;
    private static volatile String sModel;
    private static volatile String sImei;
    private static volatile String sCacheOfSubscriberId;
    private static volatile byte[] sHardwareAddress;
    private static volatile String sMacAddress = null;
    private static volatile String sCacheOfSimCountryIso;
    private static volatile String sCacheOfSimOperator;
    private static volatile String sCacheOfSimOperatorName;
    //记录用户是否同意了 隐私协议
    private static volatile boolean mIsPrivacyAgree = isIsPrivacyAgree();


    /**
     * The provider is read on every throttled call, so installing or replacing it changes
     * intervals from the next call onward.
     */
    public static void initNewConfig(IDynamicConfigProvider sIDynamicConfigProvider) {
        SystemInfoUtils.sIDynamicConfigProvider = sIDynamicConfigProvider;
    }

    /**
     * Time of the last location fetch; 0 forces getLastKnownLocation to fetch on its first call.
     */
    private static final AtomicLong sLastKnownLocationLock = new AtomicLong(0L);
    private static Location sLastKnownLocation = new Location("");
    /**
     * Holds the last interface list; getNetworkInterfaces wraps it in a new Enumeration for each
     * caller.
     */
    private static volatile List<NetworkInterface> sNetInterfaces = null;
    private static final AtomicLong sNetInterfacesLock = new AtomicLong(0L);

    static {
        // Only a process whose DSConstant.getProcessType() is 1 registers the service, on a
        // background thread; processes for which getValueFromSelfProcess is false look it up
        // through getSystemInfoUtilsAIDL.
        if (DSConstant.getProcessType() == 1) {
            KLog.info(TAG, "main:ISystemInfoUtilsInterface start");
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    KLog.info(TAG, "main:init ISystemInfoUtilsInterface");
                    // Each stub method calls the local getter in this process, so a remote caller
                    // receives this process's cached value and shares its consent check.
                    HSM.getInstance(DSBaseApp.application).registerService(ISystemInfoUtilsInterface.class.getCanonicalName(), new ISystemInfoUtilsInterface.Stub() {
                        @Override
                        public byte[] getSystemInfoBytes() {
                            return getHardwareAddress(null);
                        }

                        @Override
                        public String getAndroidId() {
                            return SystemInfoUtils.getAndroidId();
                        }

                        @Override
                        public String getDeviceId() {
                            return SystemInfoUtils.getDeviceId();
                        }
                    });
                }
            });
        }
    }

    /**
     * Without consent, or when the argument is not an Inet4Address, returns a new 10-byte zero
     * array rather than the real four address bytes.
     */
    public static byte[] get4Address(Object ip) {
        if (!mIsPrivacyAgree) {
            KLog.info(TAG, "get4Address mIsPrivacyAgree false return: ");
            return new byte[10];
        }
        if (ip instanceof Inet4Address) {
            byte[] address = ((Inet4Address) ip).getAddress();
            KLog.info(TAG, "get4Address ip: " + address.length);
            return address;
        }
        KLog.info(TAG, "get4Address emptyIp: ");
        return new byte[10];
    }

    /**
     * Double-checked lazy load: an empty or null result stays uncached, so a call made before
     * consent returns "" and a later call after consent reads the real value.
     */
    public static String getAndroidId() {
        if (!TextUtils.isEmpty(sAndroidId)) {
            return sAndroidId;
        }
        synchronized (sAndroidIdLock) {
            if (TextUtils.isEmpty(sAndroidId)) {
                // The main process reads Settings.Secure itself; other processes ask the remote
                // service and read locally only when the service cannot be obtained.
                if (getValueFromSelfProcess()) {
                    String androidIdInner = getAndroidIdInner(DSBaseApp.application);
                    sAndroidId = androidIdInner;
                    KLog.info(TAG, "mIsPrivacyAgree " + mIsPrivacyAgree + "startupreport main androidid ");
                } else {
                    try {
                        ISystemInfoUtilsInterface iSystemInfoUtilsAIDL = getSystemInfoUtilsAIDL();
                        if (iSystemInfoUtilsAIDL != null) {
                            sAndroidId = iSystemInfoUtilsAIDL.getAndroidId();
                        } else {
                            sAndroidId = getAndroidIdInner(DSBaseApp.application);
                        }
                    } catch (Throwable th) {
                        // On a remote failure sAndroidId keeps its earlier value, which can be
                        // null, and the next call tries again.
                        KLog.errorThrowable(TAG, "getSystemInfoUtilsAIDL getAndroidId fail!!! " + DSConstant.getProcessName(), th);
                    }
                }
            }
        }
        KLog.info(TAG, "getAndroidId:" + sAndroidId);
        return sAndroidId;
    }

    @SuppressLint({"HardwareIds"})
    @TargetApi(3)
    private static String getAndroidIdInner(Context context) {
        // Rereads stored consent when the cached flag is false, so agreeing after class load is
        // noticed here without setIsPrivacyAgree having been called.
        if (!mIsPrivacyAgree) {
            mIsPrivacyAgree = isIsPrivacyAgree();
            KLog.error(TAG, "startupreport getAndroidIdInner mIsPrivacy " + mIsPrivacyAgree);
        }
        if (!mIsPrivacyAgree) {
            KLog.error(TAG, "mIsPrivacyAgree startupreport getAndroidIdInner return null mIsPrivacy false");
            return "";
        }
        KLog.info(TAG, "startupreport getAndroidIdInner mIsPrivacy true");
        return Settings.Secure.getString(context.getContentResolver(), "android_id");
    }

    /**
     * Ignores its first argument and applies the same consent check as the two-argument overload.
     */
    public static List<ResolveInfo> queryIntentActivities(Object obj, Intent intent, int i) {
        KLog.info(TAG, "queryIntentActivities: ");
        return queryIntentActivities(intent, i);
    }

    /**
     * Same as get4Address but accepts any InetAddress, so IPv6 addresses return their 16 bytes.
     */
    public static byte[] getAddress(Object obj) {
        if (!mIsPrivacyAgree) {
            KLog.info(TAG, "getAddress mIsPrivacyAgree false return: ");
            return new byte[10];
        }
        if (obj instanceof InetAddress) {
            byte[] address = ((InetAddress) obj).getAddress();
            KLog.info(TAG, "getAddress ip: " + address.length);
            return address;
        }
        KLog.info(TAG, "getAddress emptyIp: ");
        return new byte[10];
    }

    /**
     * Returns the cached WifiInfo while the interval has not passed; example: in the main process,
     * with a refresh at t=0, a call at t=5000 returns the cache and a call at t=10000 refreshes
     * because 10000 exceeds 9999.
     */
    public static WifiInfo getConnectionInfo(Object obj) {
        KLog.info(TAG, "getConnectionInfo: ");
        if (!mIsPrivacyAgree) {
            KLog.info(TAG, "getConnectionInfo mIsPrivacyAgree false return: ");
            return null;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = sGetConnectionInfoTime.get();
        // the main process may refresh more often than sub processes
        int interval = DSConstant.isMainProcess() ? GET_CONNECTION_INFO_TIME_INTERVAL : GET_CONNECTION_INFO_TIME_INTERVAL_FOR_SUB_PROC;
        // Math.abs makes a clock moved back by more than the interval also count as expired.
        if (Math.abs(currentTimeMillis - lastTime) > interval) {
            synchronized (sGetConnectionInfoTime) {
                // The timestamp is set before the fetch, so a fetch that fails and yields null is
                // still cached until the next interval.
                sGetConnectionInfoTime.set(currentTimeMillis);
                sWifiInfoCache = getConnectionInfoUncheck();
            }
        }
        return sWifiInfoCache;
    }

    /**
     * Returns null without consent or when WifiManager throws; callers store that null as the
     * cached value.
     */
    private static WifiInfo getConnectionInfoUncheck() {
        WifiInfo info = null;
        if (!mIsPrivacyAgree) {
            KLog.error(TAG, "mIsPrivacyAgree startupreport getConnectionInfoUncheck return null");
            return null;
        }
        try {
            info = ((WifiManager) DSBaseApp.application.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        } catch (Throwable th) {
            KLog.infoThrowable(TAG, "getConnectionInfoUncheck E: " + th, th);
        }
        return info;
    }

    public static String getDeviceId(Object obj) {
        return getDeviceId();
    }

    /**
     * A non-null address is kept for the process lifetime; a null result is retried only after
     * DEFAULT_TIME_INTERVAL, so a null at t=0 is returned until t=1200000 ms.
     */
    public static byte[] getHardwareAddress(Object obj) {
        if (sHardwareAddress != null) {
            return sHardwareAddress;
        }
        long lastTime = sHardwareAddressLock.get();
        long currentTimeMillis = System.currentTimeMillis();
        if (lastTime <= 0 || Math.abs(currentTimeMillis - lastTime) >= ((long) DEFAULT_TIME_INTERVAL)) {
            // Main process reads network interfaces directly; other processes take the bytes from
            // the remote service's getSystemInfoBytes, which runs this same method in the
            // registering process.
            if (getValueFromSelfProcess()) {
                sHardwareAddress = getHardwareAddressInner();
            } else {
                try {
                    ISystemInfoUtilsInterface iSystemInfoUtilsAIDL = getSystemInfoUtilsAIDL();
                    if (iSystemInfoUtilsAIDL != null) {
                        sHardwareAddress = iSystemInfoUtilsAIDL.getSystemInfoBytes();
                    } else {
                        sHardwareAddress = getHardwareAddressInner();
                    }
                } catch (Throwable th) {
                    KLog.errorThrowable(TAG, "getSystemInfoUtilsAIDL getHardwareAddress fail!!! " + DSConstant.getProcessName(), th);
                }
            }
            // The timestamp advances even when the remote call threw, which delays the next
            // attempt by the full interval.
            sHardwareAddressLock.set(currentTimeMillis);
        }
        KLog.info(TAG, "getHardwareAddress:" + sHardwareAddress);
        return sHardwareAddress;
    }

    /**
     * Scans interfaces for the first one named wlan0, ignoring case, and returns its hardware
     * address; returns null when none matches or enumeration throws.
     */
    public static byte[] getHardwareAddressInner() {
        try {
            Iterator it = ListEx.iterator(Collections.list(NetworkInterface.getNetworkInterfaces()));
            while (it.hasNext()) {
                NetworkInterface networkInterface = (NetworkInterface) it.next();
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] hardwareAddress = networkInterface.getHardwareAddress();
                    if (hardwareAddress == null) {
                        return null;
                    }
                    return hardwareAddress;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Without consent, or for a non-IPv4 argument, returns "" instead of the dotted address text.
     */
    public static String getHost4Address(Object obj) {
        if (!mIsPrivacyAgree) {
            KLog.info(TAG, "getHost4Address mIsPrivacyAgree false return: ");
            return "";
        }
        if (obj instanceof Inet4Address) {
            String hostAddress = ((Inet4Address) obj).getHostAddress();
            KLog.info(TAG, "getHost4Address ip: " + hostAddress);
            return hostAddress;
        }
        KLog.info(TAG, "getHost4Address emptyIp: ");
        return "";
    }

    public static String getHostAddress(Object obj) {
        if (!mIsPrivacyAgree) {
            KLog.info(TAG, "getHostAddress mIsPrivacyAgree false return: ");
            return "";
        }
        if (obj instanceof InetAddress) {
            String hostAddress = ((InetAddress) obj).getHostAddress();
            KLog.info(TAG, "getHostAddress ip: " + hostAddress);
            return hostAddress;
        }
        KLog.info(TAG, "getHostAddress emptyIp: ");
        return "";
    }

    /**
     * Logs the caller's stack through a fresh Throwable so each use can be traced, then defers to
     * the cached lookup.
     */
    public static List<ApplicationInfo> getInstalledApplications(Object obj, int i) {
        Throwable th = new Throwable();
        th.fillInStackTrace();
        KLog.infoThrowable("SystemInfoCallTag", "getInstalledApplications stack: ", th);
        return getInstalledApplicationsInner(i);
    }

    /**
     * Outside the main process returns a new empty list and never queries PackageManager; the
     * flags argument is passed through to getInstalledApplications only when the cache is
     * refreshed.
     */
    public static List<ApplicationInfo> getInstalledApplicationsInner(int i) {
        if (!DSConstant.isMainProcess()) {
            return new ArrayList(0);
        }
        // mPmsLock times only this list; getInstalledPackagesInner() uses its own timer.
        long lastTime = mPmsLock.get();
        long currentTimeMillis = System.currentTimeMillis();
        long defaultInstallInterval = DEFAULT_INSTALL_PACKAGE_INTERVAL;
        IDynamicConfigProvider sIDynamicConfigProvider = SystemInfoUtils.sIDynamicConfigProvider;
        if (sIDynamicConfigProvider != null) {
            defaultInstallInterval = sIDynamicConfigProvider.getInstallPackageInterval();
        }
        // Example with the default 300000 ms: a fetch at t=0 serves the cached list to calls up to
        // t=299999, and a call at t=300000 fetches again.
        if (lastTime <= 0 || Math.abs(currentTimeMillis - lastTime) >= defaultInstallInterval) {
            mInstalledApplicationsCache = DSBaseApp.application.getPackageManager().getInstalledApplications(i);
            mPmsLock.set(currentTimeMillis);
        } else {
            KLog.info(TAG, "getInstalledApplicationsCache: ");
        }
        StringBuilder append = new StringBuilder().append("getInstalledApplicationsInner Result: ").append(defaultInstallInterval).append(" size : ");
        List<ApplicationInfo> list = mInstalledApplicationsCache;
        KLog.info(TAG, append.append(list == null ? 0 : list.size()).toString());
        // The cache can still be null if a refresh has never succeeded; callers must handle a null
        // list.
        if (mInstalledApplicationsCache == null) {
            ArkUtils.logDebug("Error getInstalledApplicationsInner is null");
        }
        return mInstalledApplicationsCache;
    }

    public static List<PackageInfo> getInstalledPackages(Object obj, int i) {
        Throwable th = new Throwable();
        th.fillInStackTrace();
        KLog.infoThrowable("SystemInfoCallTag", "getInstalledPackages stack: ", th);
        return getInstalledPackagesInner(i);
    }

    /**
     * Never returns null: when no package list is cached yet, it stores and returns a new empty
     * list, which later refreshes replace.
     */
    public static List<PackageInfo> getInstalledPackagesCache() {
        Throwable th = new Throwable();
        th.fillInStackTrace();
        KLog.infoThrowable("SystemInfoTag", "getInstalledPackagesCache stack: ", th);
        if (mInstalledPackagesCache == null) {
            ArkUtils.logDebug("SystemInfoUtils getInstalledPackagesCache is null");
            mInstalledPackagesCache = new ArrayList();
        }
        return mInstalledPackagesCache;
    }

    /**
     * The flags argument is ignored; packages are always requested with flags 0.
     */
    private static List<PackageInfo> getInstalledPackagesInner(final int i) {
        if (!DSConstant.isMainProcess()) {
            return new ArrayList(0);
        }
        if (!mIsPrivacyAgree) {
            KLog.error(TAG, "mIsPrivacyAgree false startupreport getInstalledPackagesInner return null");
            return new ArrayList(0);
        }
        long lastTime = mPmsPackagesLock.get();
        long currentTimeMillis = System.currentTimeMillis();
        long defaultInstallInterval = DEFAULT_INSTALL_PACKAGE_INTERVAL;
        IDynamicConfigProvider sIDynamicConfigProvider = SystemInfoUtils.sIDynamicConfigProvider;
        if (sIDynamicConfigProvider != null) {
            defaultInstallInterval = sIDynamicConfigProvider.getInstallPackageInterval();
        }
        if (lastTime <= 0 || Math.abs(currentTimeMillis - lastTime) >= defaultInstallInterval) {
            // On the main thread the query is moved to a worker thread, so this call returns the
            // previous cache, null on the very first call, and the new list appears on a later
            // call.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ThreadUtils.runAsync(() -> mInstalledPackagesCache = DSBaseApp.application.getPackageManager().getInstalledPackages(0));
            } else {
                mInstalledPackagesCache = DSBaseApp.application.getPackageManager().getInstalledPackages(0);
            }
            // Set right away even when the fetch is still running asynchronously, so calls within
            // the interval do not start a second fetch.
            mPmsPackagesLock.set(currentTimeMillis);
        } else {
            KLog.info(TAG, "getInstalledPackagesCache: ");
        }
        StringBuilder append = new StringBuilder().append("getInstalledPackagesInner Result: ").append(defaultInstallInterval).append(" size : ");
        List<PackageInfo> list = mInstalledPackagesCache;
        KLog.info("PermissionLimit", append.append(list == null ? 0 : list.size()).toString());
        if (mInstalledPackagesCache == null) {
            ArkUtils.logDebug("Error getInstalledPackagesInner is null");
        }
        return mInstalledPackagesCache;
    }

    /**
     * Ignores its first argument and uses the same twenty-minute cache as the one-argument
     * overload.
     */
    public static Location getLastKnownLocation(Object obj, String provider) {
        return getLastKnownLocation(provider);
    }

    @SuppressLint({"MissingPermission"})
    private static Location getLastKnownLocationInner(String provider) {
        LocationManager locationManager = (LocationManager) DSBaseApp.application.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        // picks the most accurate last location among the enabled providers
        for (String next : locationManager.getProviders(true)) {
            Location lastKnownLocation = null;
            try {
                // A provider that throws is logged and skipped so the other providers are still
                // checked.
                lastKnownLocation = locationManager.getLastKnownLocation(next);
            } catch (Exception e) {
                KLog.errorThrowable(TAG, "getLastKnownLocationInner error: ", e);
            }
            if (lastKnownLocation != null && (location == null || lastKnownLocation.getAccuracy() < location.getAccuracy())) {
                location = lastKnownLocation;
            }
        }
        return location;
    }

    public static String getLine1Number(Object obj) {
        return getLine1Number();
    }

    public static String getMacAddress(Object obj) {
        return "";
    }

    /**
     * Returns "" when WifiManager has no connection info or throws; otherwise the value WifiInfo
     * reports.
     */
    @SuppressLint({"HardwareIds"})
    private static String getMacAddressInner(Context context) {
        String macAddress = "";
        try {
            WifiInfo connectionInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (connectionInfo != null) {
                macAddress = connectionInfo.getMacAddress();
            }
        } catch (Throwable th) {
            KLog.infoThrowable(TAG, "getMacAddress E: " + th, th);
        }
        return macAddress;
    }

    /**
     * Consent is reread from storage on every call, not taken from mIsPrivacyAgree, and the model
     * string is cached only once that check passes.
     */
    public static String getModel() {
        if (!isIsPrivacyAgree()) {
            return "";
        }
        if (sModel != null) {
            return sModel;
        }
        synchronized (sModelLock) {
            if (sModel == null) {
                sModel = BuildCache.model;
            }
        }
        return sModel;
    }

    /**
     * Example: the first call, lastTime 0, fetches and records the time; calls within 1200000 ms
     * get a new Enumeration over the same cached list.
     */
    public static Enumeration<NetworkInterface> getNetworkInterfaces() {
        long lastTime = sNetInterfacesLock.get();
        long currentTimeMillis = System.currentTimeMillis();
        KLog.infoFormatted(TAG, "getNetworkInterfaces:%s", new Object[]{Long.valueOf(lastTime)});
        if (lastTime <= 0 || Math.abs(currentTimeMillis - lastTime) >= ((long) DEFAULT_TIME_INTERVAL)) {
            sNetInterfaces = getNetworkInterfacesInner();
            sNetInterfacesLock.set(currentTimeMillis);
        }
        return Collections.enumeration(sNetInterfaces);
    }

    /**
     * Converts the enumeration to a list so it can be enumerated many times; a failed or null
     * result becomes an empty list.
     */
    private static List<NetworkInterface> getNetworkInterfacesInner() {
        Enumeration<NetworkInterface> enumeration = null;
        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
            KLog.infoFormatted(TAG, "getNetworkInterfacesInner:%s", new Object[]{enumeration});
        } catch (Exception e) {
            KLog.infoThrowable(TAG, "getNetworkInterfacesInner E:" + e, e);
        }
        if (enumeration != null) {
            return Collections.list(enumeration);
        }
        return Collections.emptyList();
    }

    /**
     * Returns null while a provider reports the clipboard as disabled; otherwise returns the
     * cached clip, refreshing it when more than the interval has passed since the stored time.
     */
    public static ClipData getPrimaryClip(Object obj) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = mPreRealGetClipDataTime.get();
        long interval = (long) ACCESS_CLIPBOARD_TIME_INTERVAL;
        boolean enabled = true;
        if (sIDynamicConfigProvider != null) {
            enabled = sIDynamicConfigProvider.isClipboardEnabled();
            interval = sIDynamicConfigProvider.getClipboardTimeInterval();
        }
        if (!enabled) {
            return null;
        }
        if (Math.abs(currentTimeMillis - lastTime) > interval) {
            synchronized (mPreRealGetClipDataTime) {
                // The first real read stores now plus interval, so the second read waits about
                // twice the interval; example with 4000 ms: a read at t stores t+4000, a call at
                // t+5000 is within range and gets the cache, and the next read comes after t+8000.
                if (0 == lastTime) {
                    // Math.max keeps the stored time from going below now if the provider returns
                    // a negative interval.
                    mPreRealGetClipDataTime.set(Math.max(interval + currentTimeMillis, currentTimeMillis));
                } else {
                    mPreRealGetClipDataTime.set(currentTimeMillis);
                }
                mCacheOfClipData = getClipDataUncheckInner();
            }
        }
        return mCacheOfClipData;
    }

    private static ClipData getClipDataUncheckInner() {
        return ((ClipboardManager) DSBaseApp.application.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    }

    /**
     * Returns 0 without consent; otherwise the state the default BluetoothAdapter reports for the
     * given profile.
     */
    public static int getProfileConnectionState(Object obj, int i) {
        if (!mIsPrivacyAgree) {
            KLog.info(TAG, "getProfileConnectionState mIsPrivacyAgree false: ");
            return 0;
        } else {
            int profileConnectionState = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(i);
            KLog.info(TAG, "getProfileConnectionState state: " + profileConnectionState);
            return profileConnectionState;
        }
    }

    /**
     * Refreshes only when the interval has passed and DSBaseApp reports the app in the foreground;
     * in the background the timestamp is not advanced, so the first foreground call refreshes.
     */
    public static List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses(Object obj) {
        if (!mIsPrivacyAgree) {
            KLog.info(TAG, "getRunningAppProcesses mIsPrivacyAgree false: ");
            return new ArrayList();
        }
        KLog.info(TAG, "getRunningAppProcesses mIsPrivacyAgree true: ");
        long lastTime = mAppProcessLock.get();
        long currentTimeMillis = System.currentTimeMillis();
        if ((lastTime <= 0 || Math.abs(currentTimeMillis - lastTime) >= ((long) DEFAULT_TIME_INTERVAL)) && DSBaseApp.isForeground()) {
            mAppProcess = ((ActivityManager) DSBaseApp.application.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
            mAppProcessLock.set(currentTimeMillis);
        }
        return mAppProcess;
    }

    /**
     * Same foreground-gated twenty-minute cache as getRunningAppProcesses; the count i is applied
     * only when the list is refreshed.
     */
    public static List<ActivityManager.RunningTaskInfo> getRunningTasks(Object obj, int i) {
        if (!mIsPrivacyAgree) {
            KLog.info(TAG, "getRunningTasks mIsPrivacyAgree false: ");
            return new ArrayList();
        }
        long lastTime = mAppTaskLock.get();
        long currentTimeMillis = System.currentTimeMillis();
        if ((lastTime <= 0 || Math.abs(currentTimeMillis - lastTime) >= ((long) DEFAULT_TIME_INTERVAL)) && DSBaseApp.isForeground()) {
            mAppTaskInfoList = ((ActivityManager) DSBaseApp.application.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(i);
            mAppTaskLock.set(currentTimeMillis);
        }
        KLog.info(TAG, "getRunningTasks Size : " + mAppTaskInfoList.size());
        return mAppTaskInfoList;
    }

    /**
     * Queries once and latches even on an empty or failed read, so a SIM inserted later is not
     * seen until the process restarts.
     */
    public static String getSimCountryIso(Object obj) {
        if (!sLockOfSimCountryIso.get()) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) DSBaseApp.application.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    sCacheOfSimCountryIso = telephonyManager.getSimCountryIso();
                }
            } catch (Exception e) {
                KLog.infoThrowable(TAG, "getSimCountryIso E:" + e, e);
            }
            if (TextUtils.isEmpty(SystemInfoUtils.sCacheOfSimCountryIso)) {
                sCacheOfSimCountryIso = "";
            }
            sLockOfSimCountryIso.set(true);
        }
        return SystemInfoUtils.sCacheOfSimCountryIso;
    }

    /**
     * Unlike the country and name getters, an empty result leaves the flag clear, so the next call
     * queries TelephonyManager again until a non-empty operator is seen.
     */
    public static String getSimOperator(Object obj) {
        boolean locked = sLockOfSimOperator.get();
        if (!locked) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) DSBaseApp.application.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    sCacheOfSimOperator = telephonyManager.getSimOperator();
                }
            } catch (Exception e) {
                KLog.infoThrowable(TAG, "getSimOperator E:" + e, e);
            }
            if (TextUtils.isEmpty(sCacheOfSimOperator)) {
                sCacheOfSimOperator = "";
                sLockOfSimOperator.set(false);
            } else {
                sLockOfSimOperator.set(true);
            }
        }
        KLog.debug(TAG, "getSimOperator result :" + sCacheOfSimOperator);
        return sCacheOfSimOperator;
    }

    /**
     * Latches after the first attempt like getSimCountryIso, converting a null or empty name to
     * "".
     */
    public static String getSimOperatorName(Object obj) {
        boolean locked = sLockOfSimOperatorName.get();
        if (!locked) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) DSBaseApp.application.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    sCacheOfSimOperatorName = telephonyManager.getSimOperatorName();
                }
            } catch (Exception e) {
                KLog.infoThrowable(TAG, "getSimOperatorName E:" + e, e);
            }
            if (TextUtils.isEmpty(sCacheOfSimOperatorName)) {
                sCacheOfSimOperatorName = "";
            }
            sLockOfSimOperatorName.set(true);
        }
        return SystemInfoUtils.sCacheOfSimOperatorName;
    }

    public static String getSimSerialNumber(Object obj) {
        return getSimSerialNumber();
    }

    /**
     * Routes the android_id key to the cached, consent-checked getAndroidId and forwards any other
     * key straight to Settings.Secure.
     */
    public static String getString(ContentResolver contentResolver, String name) {
        return "android_id".equals(name) ? getAndroidId() : Settings.Secure.getString(contentResolver, name);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Object obj) {
        if (!sLockOfSubscriberId.get()) {
            if (TextUtils.isEmpty(sCacheOfSubscriberId)) {
                sCacheOfSubscriberId = "";
            }
            sLockOfSubscriberId.set(true);
        }
        return sCacheOfSubscriberId;
    }

    /**
     * Synchronized on the class so only one thread looks up the service at a time; it tries HSM
     * twice and keeps the handle once it is non-null, returning null if both attempts fail.
     */
    private static synchronized ISystemInfoUtilsInterface getSystemInfoUtilsAIDL() {
        KLog.info(TAG, "sub:getSystemInfoUtilsAIDL. " + DSConstant.getProcessName());
        if (iSystemInfoUtilsAIDL == null) {
            iSystemInfoUtilsAIDL = (ISystemInfoUtilsInterface) HSM.getInstance(DSBaseApp.application).getService(ISystemInfoUtilsInterface.class);
        }
        if (iSystemInfoUtilsAIDL == null) {
            KLog.info(TAG, "retry again to getSystemInfoUtilsAIDL. " + DSConstant.getProcessName());
            iSystemInfoUtilsAIDL = (ISystemInfoUtilsInterface) HSM.getInstance(DSBaseApp.application).getService(ISystemInfoUtilsInterface.class);
        }
        return iSystemInfoUtilsAIDL;
    }

    /**
     * True only in the main process, which holds the real values and backs the remote service.
     */
    private static boolean getValueFromSelfProcess() {
        boolean isMainProcess = DSConstant.isMainProcess();
        KLog.debug(TAG, "getValueFromSelfProcess: " + isMainProcess + ", getProcessName:" + DSConstant.getProcessName());
        return isMainProcess;
    }

    /**
     * Lazily loads WifiInfo once and registers the Wi-Fi receiver on first load; when the receiver
     * clears the cache, the next call reloads. A null load leaves the cache empty, so the next
     * call retries.
     */
    public static WifiInfo getWifiInfo(Object obj) {
        if (sWifiInfo == null) {
            synchronized (sWifiInfoLock) {
                if (sWifiInfo == null) {
                    sWifiInfo = getWifiInfoInner(DSBaseApp.application);
                    KLog.info(TAG, "getWifiInfo Success");
                    if (sWifiChangeReceiver == null) {
                        sWifiChangeReceiver = new WifiChangeReceiver();
                        registerWifiChangeReceiver(sWifiChangeReceiver);
                    }
                }
            }

        }
        return sWifiInfo;
    }

    @SuppressLint({"HardwareIds"})
    private static WifiInfo getWifiInfoInner(Context context) {
        WifiInfo wifiInfo;
        try {
            wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        } catch (Throwable th) {
            KLog.infoThrowable(TAG, "getWifiInfoInner E: " + th, th);
            wifiInfo = null;
        }
        return wifiInfo;
    }

    /**
     * Same throttling as getPrimaryClip, including the doubled wait after the first read, but with
     * no enabled check.
     */
    public static boolean hasPrimaryClip(Object obj) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = mPreRealCallHasPrimaryClipTime.get();
        long interval = (long) ACCESS_CLIPBOARD_TIME_INTERVAL;
        if (sIDynamicConfigProvider != null) {
            interval = sIDynamicConfigProvider.getClipboardTimeInterval();
        }
        if (Math.abs(currentTimeMillis - lastTime) > interval) {
            KLog.info(TAG, "timeout, get new hasPrimaryClip value");
            synchronized (mPreRealCallHasPrimaryClipTime) {
                if (0 == lastTime) {
                    mPreRealCallHasPrimaryClipTime.set(Math.max(interval + currentTimeMillis, currentTimeMillis));
                } else {
                    mPreRealCallHasPrimaryClipTime.set(currentTimeMillis);
                }
                KLog.info(TAG, "before mCacheHasPrimaryClip=" + mCacheHasPrimaryClip);
                mCacheHasPrimaryClip = hasPrimaryClipUnCheckInner();
                KLog.info(TAG, "after mCacheHasPrimaryClip=" + mCacheHasPrimaryClip);
            }
        }
        return mCacheHasPrimaryClip;
    }

    private static boolean hasPrimaryClipUnCheckInner() {
        return ((ClipboardManager) DSBaseApp.application.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip();
    }

    /**
     * Outside the main process always true; in the main process it reads the stored agreement
     * flag, defaulting to false.
     */
    private static boolean isIsPrivacyAgree() {
        if (!DSConstant.isMainProcess()) {
            return true;
        }
        return Config.getInstance(DSBaseApp.application).getBoolean(KEY_HAS_USER_AGREE_POLICY, false);
    }

    /**
     * Checks stored consent on each call and returns a new empty list without it.
     */
    public static List<ResolveInfo> queryIntentActivities(Intent intent, int i) {
        KLog.info(TAG, "queryIntentActivities: ");
        if (!isIsPrivacyAgree()) {
            return new ArrayList(0);
        }
        return DSBaseApp.application.getPackageManager().queryIntentActivities(intent, i);
    }

    public static boolean registerGnssStatusCallback(Object obj, GnssStatus.Callback callback) {
        KLog.info(TAG, "registerGnssStatusCallback, skipped cause superwatch");
        return false;
    }

    /**
     * Listens for both Wi-Fi state and network state changes; both lead to the cached WifiInfo
     * being cleared.
     */
    private static void registerWifiChangeReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        DSBaseApp.application.registerReceiver(receiver, filter);
    }

    /**
     * Only the first call since process start reaches LocationManager; every later call returns
     * after logging.
     */
    public static void removeUpdates(Object obj, LocationListener locationListener) {
        KLog.info(TAG, "removeUpdates, skipped cause superwatch");
        // getAndIncrement returns the count before this call, so 0 lets the first call through and
        // 1 or more returns early.
        if (sCallCntOf_removeUpdates.getAndIncrement() > 0) {
            return;
        }
        try {
            ((LocationManager) DSBaseApp.application.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
        } catch (Throwable th) {
            KLog.infoThrowable(TAG, "removeUpdates, e:" + th, th);
        }
    }

    @SuppressLint({"MissingPermission"})
    public static void requestLocationUpdates(Object obj, String provider, long minTime, float minDistance, LocationListener locationListener) {
        KLog.info(TAG, "requestLocationUpdates, skipped cause superwatch");
        if (sCallCntOf_requestLocationUpdates.getAndIncrement() > 0) {
            return;
        }
        try {
            ((LocationManager) DSBaseApp.application.getSystemService(Context.LOCATION_SERVICE)).requestLocationUpdates(provider, minTime, minDistance, locationListener);
        } catch (Throwable th) {
            KLog.infoThrowable(TAG, "requestLocationUpdates, e:" + th, th);
        }
    }

    /**
     * Overrides the consent flag for this process; methods that call isIsPrivacyAgree directly
     * still read stored consent.
     */
    public static void setIsPrivacyAgree(boolean isAgree) {
        mIsPrivacyAgree = isAgree;
    }

    /**
     * Clears the cached clip and sets both clipboard timestamps to 1 so the next getPrimaryClip
     * and hasPrimaryClip read the system clipboard, which now holds this clip.
     */
    public static void setPrimaryClip(Object obj, final ClipData clipData) {
        mCacheOfClipData = null;
        // 1 rather than 0 so the next read takes the normal branch and stores the current time,
        // not the doubled first-read time.
        mPreRealGetClipDataTime.set(1L);
        mPreRealCallHasPrimaryClipTime.set(1L);
        setPrimaryClipUncheckInner(clipData);
    }

    private static void setPrimaryClipUncheckInner(ClipData clipData) {
        ((ClipboardManager) DSBaseApp.application.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clipData);
    }

    public static void unregisterGnssStatusCallback(Object obj, GnssStatus.Callback callback) {
        KLog.info(TAG, "unregisterGnssStatusCallback, skipped cause superwatch");
    }

    public static String getDeviceId(Object obj, int i) {
        return getDeviceId();
    }

    /**
     * Caches whatever getLastKnownLocationInner returns, including null, for twenty minutes, no
     * matter which provider later calls pass.
     */
    public static Location getLastKnownLocation(String provider) {
        long lastTime = sLastKnownLocationLock.get();
        long currentTimeMillis = System.currentTimeMillis();
        if (lastTime <= 0 || Math.abs(currentTimeMillis - lastTime) >= ((long) DEFAULT_TIME_INTERVAL)) {
            sLastKnownLocation = getLastKnownLocationInner(provider);
            sLastKnownLocationLock.set(currentTimeMillis);
        }
        return sLastKnownLocation;
    }

    @SuppressLint({"MissingPermission"})
    public static String getLine1Number() {
        // Only the first successful query reaches TelephonyManager. Concurrent callers wait for
        // it, and a query that threw is tried again on the next call.
        if (mPhonyLock2.get()) {
            return mLine1NumberCache;
        }
        synchronized (mPhonyLock2) {
            if (!mPhonyLock2.get()) {
                // Without consent returns "" and leaves the flag clear, so a call after consent
                // queries TelephonyManager.
                if (!mIsPrivacyAgree) {
                    return "";
                }
                mLine1NumberCache = ((TelephonyManager) DSBaseApp.application.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
                mPhonyLock2.set(true);
            }
            return mLine1NumberCache;
        }
    }

    @Deprecated
    public static String getMacAddress() {
        long lastTime = sMacAddressLock.get();
        long currentTimeMillis = System.currentTimeMillis();
        if (lastTime <= 0 || Math.abs(currentTimeMillis - lastTime) >= ((long) DEFAULT_TIME_INTERVAL)) {
            sMacAddress = getMacAddressInner(DSBaseApp.application);
            sMacAddressLock.set(currentTimeMillis);
        }
        return sMacAddress;
    }

    @SuppressLint({"MissingPermission"})
    public static String getSimSerialNumber() {
        if (mPhonyLock1.getAndSet(true)) {
            return mSimSerialNumberCache;
        }
        mSimSerialNumberCache = "";
        return "";
    }

    /**
     * Double-checked like getAndroidId, but any non-null result, including "", is cached for the
     * process lifetime.
     */
    public static String getDeviceId() {
        if (sImei != null) {
            return sImei;
        }
        synchronized (sImeiLock) {
            if (sImei == null) {
                // Main process reads locally; other processes take the value from the remote
                // service's getDeviceId.
                if (getValueFromSelfProcess()) {
                    sImei = getDeviceIdInner();
                } else {
                    try {
                        ISystemInfoUtilsInterface iSystemInfoUtilsAIDL = getSystemInfoUtilsAIDL();
                        if (iSystemInfoUtilsAIDL != null) {
                            sImei = iSystemInfoUtilsAIDL.getDeviceId();
                        } else {
                            sImei = getDeviceIdInner();
                        }
                    } catch (Throwable th) {
                        KLog.errorThrowable(TAG, "getSystemInfoUtilsAIDL getDeviceId fail!!!" + DSConstant.getProcessName(), th);
                    }
                }
            }
        }
        KLog.info(TAG, "getDeviceId:" + sImei);
        return sImei;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String getDeviceIdInner() {
        return "";
    }

    /**
     * Same consent-gated, once-only caching as getModel, using BuildCache.brand.
     */
    public static String getBrand() {
        if (!isIsPrivacyAgree()) {
            return "";
        }
        if (sBrand != null) {
            return sBrand;
        }
        synchronized (sBrandLock) {
            if (sBrand == null) {
                sBrand = BuildCache.brand;
            }
        }
        return sBrand;
    }

    /**
     * Supplies runtime overrides: the clipboard refresh interval, the package-list refresh
     * interval and whether getPrimaryClip reads the clipboard at all.
     */
    public static abstract interface IDynamicConfigProvider {

        public abstract long getClipboardTimeInterval();

        public abstract long getInstallPackageInterval();

        public abstract boolean isClipboardEnabled();
    }

    /**
     * Registered once, on the first getWifiInfo load; on a matching action it schedules
     * sWifiChangedRunnable on the main thread.
     */
    public static class WifiChangeReceiver extends BroadcastReceiver {
        public WifiChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            KLog.debug(TAG, "wifi change onReceive,action:" + action);
            // The two cases are the string values of the two actions added in
            // registerWifiChangeReceiver; other actions are ignored.
            switch (action) {
                case "android.net.wifi.WIFI_STATE_CHANGED":
                case "android.net.wifi.STATE_CHANGE":
                    // Removing a pending run before posting collapses a burst of broadcasts into
                    // one clear of the cache.
                    getMainHandler().removeCallbacks(getWifiChangedRunnable());
                    getMainHandler().post(getWifiChangedRunnable());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Nested class so that Build.MODEL and Build.BRAND are copied only when it is first
     * initialized, which happens on the first consented getModel or getBrand call.
     */
    public static class BuildCache {
        public static final String model = Build.MODEL;
        public static final String brand = Build.BRAND;

    }

    /**
     * Bound to the main looper, so the cache-clearing runnable always runs on the main thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Clears the cached WifiInfo so the next getWifiInfo call reads a fresh connection.
     */
    private static final Runnable sWifiChangedRunnable = new Runnable() {
        @Override
        public void run() {
            if (getCachedWifiInfo() != null) {
                setCachedWifiInfo(null);
            }
        }
    };

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static Runnable getWifiChangedRunnable() {
        return sWifiChangedRunnable;
    }

    public static WifiInfo getCachedWifiInfo() {
        return sWifiInfo;
    }

    /**
     * Writes the volatile field so getWifiInfo sees the change; passing null forces a reload on
     * the next getWifiInfo call.
     */
    public static void setCachedWifiInfo(WifiInfo sWifiInfo) {
        SystemInfoUtils.sWifiInfo = sWifiInfo;
    }

    public static String getInstallerPackageName(Object obj, String packageName) {
        return null;
    }

    public static String getBestProvider(Object obj, Criteria criteria, boolean enabledOnly) {
        return null;
    }
}
