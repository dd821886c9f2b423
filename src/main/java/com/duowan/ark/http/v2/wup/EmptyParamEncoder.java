/*
 * Parameter encoder that always yields an empty byte array, contributing no encoded parameters.
 */
package com.duowan.ark.http.v2.wup;

import com.dornezo.mtp.hyns.NSRequest;

class EmptyParamEncoder
    implements NSRequest.OnParamEncode
{

    EmptyParamEncoder()
    {
    }

    @Override
    public byte[] encode()
    {
        return new byte[0];
    }
}
