/*
 * Base for plain HTTP calls whose response is read as text. The raw bytes are decoded with the
 * charset named in the response headers, the request body is empty, and no cache key is given.
 * RequestUrlOnly uses this base to send a GET to a set url and only log the outcome.
 */
package com.dornezo.biz.wup;

import com.android.volley.toolbox.HttpHeaderParser;
import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.http.v2.HttpFunction;
import com.duowan.ark.util.KLog;
import com.dornezo.mtp.data.exception.DataException;

import java.io.UnsupportedEncodingException;

public abstract class KiwiStringFunction extends HttpFunction<String> {

    @Override
    public String parseNetworkResult(NetworkResult networkResult) throws DataException {
        // parse response
        return decodeBody(networkResult);
    }

    /**
     * Falls back to utf-8 when the headers name no charset. An unsupported charset name surfaces
     * as a DataException.
     */
    public String decodeBody(NetworkResult networkResult) throws DataException {
        try {
            return new String(networkResult.mRsp.data,
                    HttpHeaderParser.parseCharset(networkResult.mRsp.headers,
                            "utf-8"));
        } catch (UnsupportedEncodingException e) {
            throw new DataException(e);
        }

    }


    @Override
    public Class<? extends String> getResponseType() {
        return String.class;
    }

    @Override
    public HttpTransporter getTransporter() {
        // All these calls share the transporter the holder returns for 2.
        return TransporterHolder.getInstance()
                .getTransporter(2);
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded ; charset=utf-8";
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    @Override
    public byte[] getBody() {
        return new byte[0];
    }

    /**
     * 请求url即可，不关心返回结果
     */
    public static class RequestUrlOnly extends KiwiStringFunction {
        /**
         * Must be set before the request is sent, because getUrl returns it and both log lines
         * include it.
         */
        public String url;

        @Override
        public void onResponse(String response, boolean isCachedResp) {
            KLog.debugFormatted("RequestUrlOnly", "onResponse, url=%s", url);
        }

        @Override
        public void onError(DataException dataException, boolean isCachedResp) {
            // Runs the base error handling before logging.
            super.onError(dataException, isCachedResp);
            KLog.errorThrowable("RequestUrlOnly", "onError" + url, dataException);
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public int getMethod() {
            // GET
            return 0;
        }
    }
}
