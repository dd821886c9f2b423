package com.dornezo.mtp.data.transporter.param;

import com.dornezo.mtp.http.NetworkResponse;

/**
 * A raw network response as a transporter result.
 */
public class NetworkResult {
    public final NetworkResponse mRsp;

    public NetworkResult(NetworkResponse response) {
        mRsp = response;
    }
}
