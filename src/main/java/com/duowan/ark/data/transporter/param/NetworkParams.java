package com.duowan.ark.data.transporter.param;

/**
 * An HTTP request whose answer may be cached and is decoded to Rsp.
 */
public interface NetworkParams<Rsp> extends HttpParams, CacheParams {
    Class<? extends Rsp> getResponseType();

    boolean shouldUseCustomCache();

    boolean testDataEnabled();

    String testDataFileName();

    String testDataFolderPath();
}
