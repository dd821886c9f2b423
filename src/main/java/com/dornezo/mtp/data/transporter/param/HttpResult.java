package com.dornezo.mtp.data.transporter.param;

import com.dornezo.mtp.http.NetworkResponse;

/**
 * The network result of an HTTP transporter.
 */
public class HttpResult extends NetworkResult {
    public HttpResult(NetworkResponse response) {
        super(response);
    }
}
