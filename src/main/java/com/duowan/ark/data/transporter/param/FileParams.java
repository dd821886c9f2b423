package com.duowan.ark.data.transporter.param;

/**
 * Where a cached answer lives on disk and how long it stays valid; a null dir means the default
 * cache dir.
 */
public interface FileParams extends Params {
    String getCacheDir();

    long getCacheExpireTimeMillis();

    long getCacheRefreshTimeMillis();
}
