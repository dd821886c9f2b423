/*
 * Defines the reporting hook that receives page-load measurements, together with the entry type
 * that carries them. An entry is created per URL and pre-filled with app version, OS level and
 * device type, which are computed once per process in the static block. Its business type is set
 * from OAKWebSdk's default key, and the other public fields start null or at fixed defaults until
 * assigned. The entry exposes its data three ways: dimensionsMap holds descriptive strings,
 * fieldsMap holds timings plus Performance values, and toMap holds a combined subset of both.
 */
package com.dornezo.hybrid.webview.core;

import android.os.Build;
import android.text.TextUtils;

import com.dornezo.hybrid.webview.proguard.NoProguard;
import com.dornezo.hybrid.webview.report.performance.Performance;
import com.dornezo.mtp.api.EnvVarApiDelegate;
import com.dornezo.mtp.api.MTPApi;

import java.util.HashMap;
import java.util.Map;

public interface ISDKEventHandler {
    void report(WebReportLoadTimeEntry entry);

    class WebReportLoadTimeEntry  implements NoProguard {

        public String mLoadRequestTime;
        public String mInnerLoadTime;
        public String mViewCreate;
        public String mViewAppear;
        public String mAppVersion;
        public String mDeviceType;
        public String mOsVersion;
        public String mUrl;
        public String mErrorCode;
        public String mIsInnerLoad;
        public String mLoadType;
        /**
         * Optional. When it is set, its toMap entries are merged into fieldsMap and toMap after
         * the fixed keys, so any clashing key from it replaces the fixed value.
         */
        public Performance mPerformance;
        public String mErrorDesc;
        public String mIsX5Core;
        public String mOriginUrl;
        public String mWuid;
        public String mBusiType;
        /**
         * These three are computed once, when the class is first initialised, and shared by every
         * entry.
         */
        private static final String APP_VERSION;
        private static final String OS_VERSION;
        private static final String DEVICE_TYPE;

        static {
            EnvVarApiDelegate envVarApi = MTPApi.envVarApi;
            String appVersion = envVarApi.getVersionName();
            if (!TextUtils.isEmpty(appVersion)) {
                int index = appVersion.indexOf('-');
                if (index != -1) {
                    appVersion = appVersion.substring(0, index);
                }
            } else {
                appVersion = "0.0.0";
            }
            APP_VERSION = appVersion + "." + envVarApi.getHotFixVersionCode();
            OS_VERSION = String.valueOf(Build.VERSION.SDK_INT);
            // Device type joins brand and model with an underscore; OS version is the numeric API
            // level, such as "30".
            DEVICE_TYPE = Build.BRAND + "_" + Build.MODEL;
        }

        public WebReportLoadTimeEntry(String url) {
            mAppVersion = APP_VERSION;
            mOsVersion = OS_VERSION;
            mDeviceType = DEVICE_TYPE;
            mErrorDesc = "";
            mIsX5Core = "0";
            mOriginUrl = "";
            mWuid = "";
            // Read when the entry is constructed, so an entry built before OAKWebSdk.init sets a
            // default key carries the initial empty string.
            mBusiType = OAKWebSdk.getDefaultKey();
            mUrl = url;
        }

        /**
         * Fields that were never assigned are stored as null values, which HashMap accepts, so
         * consumers must tolerate null.
         */
        public Map<String, String> dimensionsMap() {
            Map<String, String> params = new HashMap<>();
            params.put("appversion", this.mAppVersion);
            params.put("osversion", this.mOsVersion);
            params.put("devicetype", this.mDeviceType);
            params.put("url", this.mUrl);
            params.put("errorcode", this.mErrorCode);
            params.put("isinnerload", this.mIsInnerLoad);
            params.put("loadtype", this.mLoadType);
            params.put("isx5core", this.mIsX5Core);
            params.put("originurl", this.mOriginUrl);
            params.put("busitype", this.mBusiType);
            params.put("errordesc", this.mErrorDesc);
            params.put("wuid", this.mWuid);
            return params;
        }

        public Map<String, String> fieldsMap() {
            Map<String, String> params = new HashMap<>();
            params.put("loadrequesttime", this.mLoadRequestTime);
            params.put("innerloadtime", this.mInnerLoadTime);
            params.put("viewcreate", this.mViewCreate);
            params.put("viewappear", this.mViewAppear);
            if (mPerformance != null) {
                params.putAll(mPerformance.toMap());
            }
            return params;
        }

        /**
         * Holds the context keys except isx5core, originurl, busitype, errordesc and wuid,
         * followed by the timing keys.
         */
        public Map<String, Object> toMap() {
            Map<String, Object> params = new HashMap<>();
            params.put("appversion", this.mAppVersion);
            params.put("osversion", this.mOsVersion);
            params.put("devicetype", this.mDeviceType);
            params.put("url", this.mUrl);
            params.put("errorcode", this.mErrorCode);
            params.put("isinnerload", this.mIsInnerLoad);
            params.put("loadtype", this.mLoadType);
            params.put("loadrequesttime", this.mLoadRequestTime);
            params.put("innerloadtime", this.mInnerLoadTime);
            params.put("viewcreate", this.mViewCreate);
            params.put("viewappear", this.mViewAppear);
            if (mPerformance != null) {
                params.putAll(mPerformance.toMap());
            }
            return params;
        }

        @Override
        public String toString() {
            return "WebReportLoadTimeEntry{" +
                    "mAppVersion='" + mAppVersion + '\'' +
                    ", mOsVersion='" + mOsVersion + '\'' +
                    ", mDeviceType='" + mDeviceType + '\'' +
                    ", mUrl='" + mUrl + '\'' +
                    ", mErrorCode='" + mErrorCode + '\'' +
                    ", mIsInnerLoad='" + mIsInnerLoad + '\'' +
                    ", mLoadType='" + mLoadType + '\'' +
                    ", mLoadRequestTime='" + mLoadRequestTime + '\'' +
                    ", mInnerLoadTime='" + mInnerLoadTime + '\'' +
                    ", mViewCreate='" + mViewCreate + '\'' +
                    ", mViewAppear='" + mViewAppear + '\'' +
                    ", mPerformance=" + mPerformance +
                    ", mErrorDesc='" + mErrorDesc + '\'' +
                    ", mIsX5Core='" + mIsX5Core + '\'' +
                    ", mOriginUrl='" + mOriginUrl + '\'' +
                    ", mWuid='" + mWuid + '\'' +
                    ", mBusiType='" + mBusiType + '\'' +
                    '}';
        }
    }
}
