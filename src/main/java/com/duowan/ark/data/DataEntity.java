package com.duowan.ark.data;

import com.duowan.ark.data.parser.Parser;
import com.duowan.ark.data.transporter.param.Params;
import com.dornezo.mtp.data.exception.ParseException;
import com.dornezo.mtp.data.exception.ValidationException;

/**
 * One piece of data a strategy reads or writes: its request params and the parser between the
 * transporter's result and the response.
 */
public abstract class DataEntity<Param extends Params, RESULT, Rsp> {
    private Parser<RESULT, Rsp> mResponseParser;

    public abstract Param getRequestParams();

    public abstract Parser<RESULT, Rsp> initResponseParser();

    public Parser<RESULT, Rsp> getResponseParser() {
        if (mResponseParser == null) {
            mResponseParser = initResponseParser();
        }
        return mResponseParser;
    }

    public Rsp decodeResponse(RESULT result) throws ParseException {
        return getResponseParser().decode(result);
    }

    public RESULT encodeResponse(Rsp rsp) throws ParseException {
        return getResponseParser().encode(rsp);
    }

    /**
     * Accepts everything unless overridden.
     */
    public void validateResponse(Rsp rsp) throws ValidationException {
    }
}
