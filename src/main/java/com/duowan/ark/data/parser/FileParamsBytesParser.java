/*
 * Builds request parameters around a new body. encode takes raw bytes and returns a NetworkParams
 * view whose body is those bytes, while every other setting is read from the NetworkParams given
 * to the constructor. The view copies nothing: each getter calls through to the wrapped params
 * when it is invoked, so it shows whatever that object returns at that moment. The result is
 * declared as FileParams, which the returned NetworkParams must satisfy for this to compile.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.FileParams;
import com.duowan.ark.data.transporter.param.NetworkParams;
import com.duowan.ark.http.Request;
import com.dornezo.mtp.data.exception.ParseException;

import java.util.Map;

public class FileParamsBytesParser<Rsp> extends Parser<FileParams, byte[]> {

    /**
     * Source of every setting except the body and the cache directory; each view built by encode
     * reaches it through the enclosing parser, so all views from one parser share it.
     */
    private NetworkParams<Rsp> mNetworkParams;

    public FileParamsBytesParser(NetworkParams<Rsp> params) {
        mNetworkParams = params;
    }

    @Override
    public byte[] decode(FileParams object) throws ParseException {
        return null;
    }

    @Override
    public FileParams encode(final byte[] bytes) throws ParseException {
        // Each call yields a fresh view tied to its own bytes, and retry updates made through any
        // of them reach the same wrapped object that the others read from.
        return new NetworkParams<Rsp>() {
            @Override
            public int getBackoffMultiplier() {
                return mNetworkParams.getBackoffMultiplier();
            }

            @Override
            public byte[] getBody() {
                // The array is returned exactly as passed to encode, not copied, so changes made
                // to it later show up in the body.
                return bytes;
            }

            @Override
            public String getBodyContentType() {
                return mNetworkParams.getBodyContentType();
            }

            @Override
            public long getCacheExpireTimeMillis() {
                return mNetworkParams.getCacheExpireTimeMillis();
            }

            @Override
            public String getCacheKey() {
                return mNetworkParams.getCacheKey();
            }

            @Override
            public long getCacheRefreshTimeMillis() {
                return mNetworkParams.getCacheRefreshTimeMillis();
            }

            @Override
            public Map<String, String> getHeaders() {
                return mNetworkParams.getHeaders();
            }

            @Override
            public int getMaxRetryTimes() {
                return mNetworkParams.getMaxRetryTimes();
            }

            @Override
            public int getMethod() {
                return mNetworkParams.getMethod();
            }

            @Override
            public Map<String, String> getParams() {
                return mNetworkParams.getParams();
            }

            @Override
            public Request.Priority getPriority() {
                return mNetworkParams.getPriority();
            }

            @Override
            public Class<? extends Rsp> getResponseType() {
                return mNetworkParams.getResponseType();
            }

            @Override
            public int getTimeout() {
                return mNetworkParams.getTimeout();
            }

            @Override
            public int getTimeoutIncrement() {
                return mNetworkParams.getTimeoutIncrement();
            }

            @Override
            public String getUrl() {
                return mNetworkParams.getUrl();
            }

            @Override
            public boolean shouldUseCustomCache() {
                return mNetworkParams.shouldUseCustomCache();
            }

            @Override
            public boolean testDataEnabled() {
                return mNetworkParams.testDataEnabled();
            }

            @Override
            public String testDataFileName() {
                return mNetworkParams.testDataFileName();
            }

            @Override
            public String testDataFolderPath() {
                return mNetworkParams.testDataFolderPath();
            }

            // Writes through to the wrapped params instead of keeping a retry count in the view.
            @Override
            public void updateCurrentRetryTimes(int retryTimes) {
                mNetworkParams.updateCurrentRetryTimes(retryTimes);
            }

            // Unlike the other settings, the cache directory is not taken from the wrapped params;
            // this view always reports null.
            @Override
            public String getCacheDir() {
                return null;
            }
        };
    }
}
