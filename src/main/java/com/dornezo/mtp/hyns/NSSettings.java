/*
 * Immutable network settings. Builder holds the defaults, and DEFAULT is built from them
 * unchanged. Defaults: 10000 ms timeout, priority 0, 1 thread, 3 retries, 3 redirects, pool of 4,
 * cache off, stats on, and strict, verbose and redirect-following off. baseUrl, appKey and
 * userAgent default to null. Only some Builder fields have setters; the others are set through the
 * Builder's public fields. Priority, poolSize, maxRedirect and isStatEnabled have no getters and
 * are read through the final fields.
 */
package com.dornezo.mtp.hyns;

public final class NSSettings {

    /**
     * Built when the class initializes, so it reflects Builder's field defaults at that moment.
     */
    public static final NSSettings DEFAULT = builder().build();
    public final int timeoutMs;
    public final int priority;
    public final int threadCount;
    public final int maxRetry;
    public final boolean useCache;
    public final int poolSize;
    public final String baseUrl;
    public final String appKey;
    public final boolean followRedirect;
    public final String userAgent;
    public final int maxRedirect;

    public final long cacheExpireMs;
    public final long retryIntervalMs;
    public final boolean isStrict;
    public final boolean isVerbose;

    public final boolean isStatEnabled;

    /**
     * The parameter order differs from the field order: isStrict and isVerbose come right after
     * appKey, and maxRedirect comes just before isStatEnabled. Keep build() matching this order,
     * because swapping two params of the same type still compiles.
     */
    public NSSettings(int timeoutMs,
                       int priority,
                       int threadCount,
                       int maxRetry,
                       boolean useCache,
                       int poolSize,
                       String baseUrl, String appKey, boolean isStrict, boolean isVerbose, long cacheExpireMs, long retryIntervalMs, boolean followRedirect, String userAgent, int maxRedirect, boolean isStatEnabled) {
        this.timeoutMs = timeoutMs;
        this.priority = priority;
        this.threadCount = threadCount;
        this.maxRetry = maxRetry;
        this.useCache = useCache;
        this.poolSize = poolSize;
        this.baseUrl = baseUrl;
        this.appKey = appKey;
        this.cacheExpireMs = cacheExpireMs;
        this.retryIntervalMs = retryIntervalMs;
        this.followRedirect = followRedirect;
        this.userAgent = userAgent;
        this.maxRedirect = maxRedirect;
        this.isStrict = isStrict;
        this.isVerbose = isVerbose;

        this.isStatEnabled = isStatEnabled;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public long getCacheExpireMs() {
        return cacheExpireMs;
    }

    public String getAppKey() {
        return appKey;
    }

    public long getRetryIntervalMs() {
        return retryIntervalMs;
    }


    public boolean isFollowRedirect() {
        return followRedirect;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public boolean isUseCache() {
        return useCache;
    }


    public boolean isStrictMode() {
        return this.isStrict;
    }

    public boolean isVerboseMode() {
        return this.isVerbose;
    }


    public interface Priority {
    }

    public interface CacheType {
    }

    public interface Method {
    }

    public interface NSChannel {
    }

    public static final class Builder {
        public int timeoutMs = 10000;
        public int priority = 0;
        public int threadCount = 1;
        public int maxRetry = 3;
        public int maxRedirect = 3;
        public boolean useCache;

        public int poolSize = 4;
        public String baseUrl;
        public String appKey;
        public boolean followRedirect;
        public String userAgent;
        public boolean isStrict = false;
        public boolean isVerbose = false;
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day.
         */
        public long cacheExpireMs = 24 * 60 * 60 * 1000L;
        /**
         * 60000 ms, which is one minute between retries.
         */
        public long retryIntervalMs = 60000;
        public boolean isStatEnabled = true;

        public Builder setStatEnabled(boolean statEnabled) {
            isStatEnabled = statEnabled;
            return this;
        }

        /**
         * Copies the current values, so a Builder can be reused and later changes never alter
         * settings already built.
         */
        public NSSettings build() {
            return new NSSettings(timeoutMs, priority, threadCount, maxRetry, useCache, poolSize, baseUrl, appKey, isStrict, isVerbose, cacheExpireMs, retryIntervalMs, followRedirect, userAgent, maxRedirect, isStatEnabled);
        }

        public Builder setFollowRedirect(boolean followRedirect) {
            this.followRedirect = followRedirect;
            return this;
        }

        public Builder setMaxRetry(int maxRetry) {
            this.maxRetry = maxRetry;
            return this;
        }

        public Builder setRetryIntervalMs(long retryIntervalMs) {
            this.retryIntervalMs = retryIntervalMs;
            return this;
        }

        public Builder setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public Builder setVerbose(boolean verbose) {
            isVerbose = verbose;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

    }
}
