package com.duowan.ark.http.v2;

/**
 * Cache for data from server.
 *
 */
public class RspCache<T> {
    /**
     * Cached response data; null when empty.
     */
    public final Object data;

    /**
     * Expiry time in millis; -1 means it never expires.
     */
    public final long expireTime;

    /**
     * Soft expiry time in millis; -1 means it never expires.
     */
    public final long softExpireTime;

    /**
     * A cache that never expires.
     */
    public RspCache(Object data) {
        this(data, -1, -1);
    }

    public RspCache(Object data,  long expireTime, long softExpireTime) {
        this.data = data;
        this.expireTime = expireTime;
        this.softExpireTime = softExpireTime;
    }


    // -2 in both times marks an empty cache
    public static RspCache empty() {
        return new RspCache(null, -2, -2);
    }

    public boolean isEmpty() {
        // All three fields must match, so null data with real times does not count as empty.
        return this.data == null && this.expireTime == -2 && this.softExpireTime == -2;
    }

    public boolean isExpired() {
        // Because -2 is not -1, an empty cache always counts as expired.
        return expireTime != -1 && expireTime < System.currentTimeMillis();
    }

    public boolean isSoftExpired() {
        return softExpireTime != -1 && softExpireTime < System.currentTimeMillis();
    }
}
