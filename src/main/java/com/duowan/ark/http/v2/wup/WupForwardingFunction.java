/*
 * NSFunction that mirrors its lifecycle onto an optional WupFunction. Encoded parameters, producer
 * events and parsed responses are forwarded to it, while this class's own results are returned
 * unchanged.
 */
package com.duowan.ark.http.v2.wup;

import com.duowan.ark.http.NetworkResponse;
import com.dornezo.mtp.data.transporter.param.NetworkResult;
import com.dornezo.mtp.hyns.NSFunction;
import com.dornezo.mtp.hyns.NSResponse;
import com.dornezo.mtp.hyns.wup.WupError;

class WupForwardingFunction extends NSFunction<Object>
{
    public WupFunction function;

    WupForwardingFunction()
    {
    }

    @Override
    public byte[] encodeBody()
    {
        byte body[] = super.encodeBody();
        if (function != null)
        {
            function.setEncodedParams(getEncodedParams());
        }
        return body;
    }

    @Override
    public void onProducerEvent(int i)
    {
        if (function != null)
        {
            function.onProducerEvent(i);
        }
        super.onProducerEvent(i);
    }

    @Override
    public NSResponse parseResponse(NetworkResult result)
        throws WupError
    {
        final NSResponse rsp = super.parseResponse(result);
        if (function != null && result.mRsp != null && rsp != null)
        {
            // The intercept is set only for the duration of the forwarded decodeResponse call,
            // where it returns the data already parsed here; it is reset to null afterwards.
            function.setMethodIntercept(new WupFunction.OnMethodIntercept<Object>() {

                @Override
                public Object intercept()
                {
                    return rsp.getData();
                }
            });
            com.dornezo.mtp.http.NetworkResponse mRsp = result.mRsp;
            // The platform response is copied field by field into the ark NetworkResponse type
            // that WupFunction.decodeResponse accepts, and the value that call returns is
            // discarded.
            function.decodeResponse(new com.duowan.ark.data.transporter.param.NetworkResult(new NetworkResponse(mRsp.statusCode, mRsp.data, mRsp.headers, mRsp.notModified, mRsp.networkTimeMs)));
            function.setMethodIntercept(null);
        }
        return rsp;
    }
}
