/*
 * Swaps the body of request parameters. decode returns the body bytes of any NetworkParams, and
 * encode wraps bytes in a NetworkParams view whose body is those bytes, while every other setting
 * is read through from the params given to the constructor. The view copies nothing, so each
 * getter reflects what the wrapped params return at the time it is called. Together the two
 * methods let a body pass through a byte-level parser chain and be put back into a full set of
 * request settings.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.NetworkParams;
import com.duowan.ark.http.Request;
import com.dornezo.mtp.data.exception.ParseException;

import java.util.Map;

public class NetParamsBytesParser<Rsp> extends Parser<NetworkParams<Rsp>, byte[]> {

    /**
     * Supplies every setting except the body and the cache directory; all views built by encode
     * share this one object.
     */
    private NetworkParams<Rsp> mNetworkParams;

    public NetParamsBytesParser(NetworkParams<Rsp> params) {
        mNetworkParams = params;
    }


    /**
     * The body array is returned as is, so decode(encode(b)) gives back the very same array b.
     */
    @Override
    public byte[] decode(NetworkParams<Rsp> object) throws ParseException {
        return object.getBody();
    }

    @Override
    public NetworkParams<Rsp> encode(final byte[] bytes) throws ParseException {
        // Each call yields a fresh view tied to its own bytes; several views from one parser
        // differ only in their body.
        return new NetworkParams<Rsp>() {
            @Override
            public int getBackoffMultiplier() {
                return mNetworkParams.getBackoffMultiplier();
            }

            @Override
            public byte[] getBody() {
                // The array is not copied, so later changes made to it by the caller show up in
                // the body.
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

            // Writes through to the wrapped params, so a retry count set here is what the wrapped
            // object holds afterwards.
            @Override
            public void updateCurrentRetryTimes(int retryTimes) {
                mNetworkParams.updateCurrentRetryTimes(retryTimes);
            }

            // The cache directory is not taken from the wrapped params; this view always reports
            // null.
            @Override
            public String getCacheDir() {
                return null;
            }
        };
    }
}
