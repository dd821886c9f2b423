/*
 * Moves bytes between a NetworkResult and its NetworkResponse: decode reads mRsp.data, and encode
 * wraps the bytes in a new NetworkResponse built from the bytes alone.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.NetworkResult;
import com.duowan.ark.http.NetworkResponse;
import com.dornezo.mtp.data.exception.ParseException;

public class NetResultBytesParser extends Parser<NetworkResult, byte[]> {

    @Override
    public byte[] decode(NetworkResult object) throws ParseException {
        NetworkResponse response = object.mRsp;
        return response.data;
    }

    @Override
    public NetworkResult encode(byte[] bytes) throws ParseException {
        return new NetworkResult(new NetworkResponse(bytes));
    }
}
