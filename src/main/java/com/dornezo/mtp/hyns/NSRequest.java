/*
 * Mutable holder for the request tag, timeout, method, URL, params and body.
 */
package com.dornezo.mtp.hyns;

import java.util.Map;

public final class NSRequest {


    public String tag;
    public int timeout;
    public String httpMethod;
    public String url;
    public Map<String, String> params;

    public byte[] body;
    public OnParamEncode paramEncoder;

    public byte[] getBody() {
        // If body is null, paramEncoder is asked, and its result is cached in body so later calls
        // skip encoding. If encode returns null, it runs again on the next call. With neither set,
        // the result is null.
        return this.body != null ? this.body : (this.paramEncoder != null ? (this.body = this.paramEncoder.encode()) : null);
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getTag() {
        return tag;
    }


    public Map<String, String> getParams() {
        return params;
    }


    public int getTimeout() {
        return timeout;
    }

    public String getUrl() {
        return url;
    }

    /**
     * request param encoder.
     */
    public interface OnParamEncode {
        byte[] encode();
    }

    public static final class Builder {


    }
}
