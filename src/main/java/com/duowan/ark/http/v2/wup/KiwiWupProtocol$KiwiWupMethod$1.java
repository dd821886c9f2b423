package com.duowan.ark.http.v2.wup;

import com.dornezo.mtp.hyns.NSRequest;

class KiwiWupProtocol$KiwiWupMethod$1
    implements NSRequest.OnParamEncode
{

    KiwiWupProtocol$KiwiWupMethod$1()
    {
    }

    @Override
    public byte[] encode()
    {
        // An empty array, never null, is returned as the encoded params.
        return new byte[0];
    }
}
