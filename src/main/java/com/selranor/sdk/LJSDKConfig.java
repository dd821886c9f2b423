/*
 * Carries the settings passed to LJSDK.init. The Builder collects them through chained setters,
 * and build copies each one into a fresh LJSDKConfig. LJSDK installs mJLog and mIReportApi, and
 * reads mLogPath, mLogLevel, isTestEv and isDebugMode through its getters.
 */
package com.selranor.sdk;

import com.selranor.sdk.api.log.IJLog;
import com.selranor.sdk.api.report.IReportApi;

public class LJSDKConfig {

    public static class Builder {
        public boolean isTestEv;
        public String logPath;
        public int logLevel;
        private String mAppId;
        private IJLog mJLog;
        private boolean isDebugMode;
        private String mAppUa;
        public IReportApi mIReportApi;

        /**
         * Every field is copied, so a builder can produce several independent configs. Setter
         * calls after build do not change configs already built. A setter that was never called
         * leaves its builder default in the config, such as a null app id or a log level of 0.
         */
        public LJSDKConfig build() {
            LJSDKConfig config = new LJSDKConfig();
            config.isDebugMode = this.isDebugMode;
            config.isTestEv = this.isTestEv;
            config.mAppId = this.mAppId;
            config.mAppUa = this.mAppUa;
            config.mJLog = this.mJLog;
            config.mIReportApi = this.mIReportApi;
            config.mLogPath = this.logPath;
            config.mLogLevel = this.logLevel;
            return config;
        }

        public Builder setDebugMode(boolean isDebugMode) {
            this.isDebugMode = isDebugMode;
            return this;
        }

        public Builder setJLog(IJLog log) {
            this.mJLog = log;
            return this;
        }

        public Builder setLogPath(String path) {
            this.logPath = path;
            return this;
        }

        /**
         * This overload takes an int and sets logLevel, not logPath.
         */
        public Builder setLogPath(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setReportApi(IReportApi reportApi) {
            this.mIReportApi = reportApi;
            return this;
        }

        public Builder setTestEv(boolean isTestEv) {
            this.isTestEv = isTestEv;
            return this;
        }

        public Builder setAppId(String id) {
            this.mAppId = id;
            return this;
        }

        public Builder setAppUa(String ua) {
            this.mAppUa = ua;
            return this;
        }
    }

    /**
     * These defaults matter only for configs created directly, because build overwrites every
     * field.
     */
    public boolean isTestEv = false;
    public boolean isDebugMode = false;
    public String mAppId = "";
    public String mAppUa = "";
    public IJLog mJLog;
    public IReportApi mIReportApi;
    // 独占设置，不需要加锁。
    public String mLogPath;
    public int mLogLevel;
}
