/*
 * Wraps a NetworkResponse as a Result and adds a raw data size.
 */
package com.duowan.ark.data.transporter.param;

import com.duowan.ark.http.NetworkResponse;

public class HttpResult extends Result<NetworkResponse> {

    public int mRawDataSize;

    public HttpResult(NetworkResponse response) {
        // A null body counts as 0 bytes, and a 512-byte body gives mRawDataSize 512.
        this(response, response.data == null ? 0 : response.data.length);
    }

    public HttpResult(NetworkResponse response, int rawDataSize) {
        super(response);
        mRawDataSize = rawDataSize;
    }
}
