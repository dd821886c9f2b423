/*
 * Holds mutable library-wide switches and limits. QUIC and long links default on; debug log,
 * stats, retry, compression and trace default off. The three limits default to -1 and region to
 * "". The fields are public, and only two of them have getters.
 */
package com.dornezo.mtp.hyns;

/**
 * Lazily created singleton; the synchronized check means concurrent first calls share a single
 * instance.
 */
public class NSInnerConfig {


    public static NSInnerConfig instance;

    public static synchronized NSInnerConfig getInstance() {
        if (instance==null){
            instance =new NSInnerConfig();
        }
        return instance;
    }

    public boolean enableQuic = true;
    public boolean enableLongLink = true;
    public boolean enableDebugLog = false;
    public boolean enableStats = false;
    public boolean enableRetry = false;
    public int maxConnections = -1;
    public int maxStreams = -1;
    public int maxRetries = -1;
    public String region = "";
    public boolean enableCompression = false;
    public boolean enableTrace = false;

    public boolean getEnableLongLink() {
        return this.enableLongLink;
    }

    public boolean getEnableDebugLog() {
        return this.enableDebugLog;
    }
}
