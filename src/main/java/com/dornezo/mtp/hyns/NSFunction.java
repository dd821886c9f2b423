package com.dornezo.mtp.hyns;

import com.dornezo.mtp.data.transporter.param.NetworkResult;
import com.dornezo.mtp.hyns.wup.WupError;

/**
 * The request an NS call sends: it encodes the body of its NSRequest once and turns the raw answer
 * into an NSResponse through its method.
 */
public class NSFunction<T> {
    public NSMethod method;
    public NSRequest request;
    private byte[] encodedParams;

    public NSFunction() {
    }

    public NSFunction(NSMethod method, NSRequest request) {
        this.method = method;
        this.request = request;
    }

    public byte[] encodeBody() {
        encodedParams = request == null ? new byte[0] : request.getBody();
        return encodedParams;
    }

    public byte[] getEncodedParams() {
        return encodedParams;
    }

    public void onProducerEvent(int event) {
    }

    public NSResponse parseResponse(NetworkResult result) throws WupError {
        if (method == null) {
            return new NSResponse<>(null, result.mRsp, 0, 0);
        }
        return method.buildResponse(new NSResult(result.mRsp), null);
    }
}
