/*
 * Wraps a NetworkResponse as a Result, with no state beyond the base class.
 */
package com.duowan.ark.data.transporter.param;

import com.duowan.ark.http.NetworkResponse;

public class NetworkResult extends Result<NetworkResponse> {
    public NetworkResult(NetworkResponse response) {
        super(response);
    }
}
