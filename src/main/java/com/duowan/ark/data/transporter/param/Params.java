package com.duowan.ark.data.transporter.param;

/**
 * What a transporter needs to find a request; every kind is keyed by its cache key.
 */
public interface Params {
    String getCacheKey();
}
