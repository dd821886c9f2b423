package com.dornezo.mtp.hyns.wup;

import com.duowan.taf.jce.JceStruct;
import com.dornezo.mtp.data.exception.DataException;

/**
 * A WUP answer with a negative return code; mResponse is the answer struct the server sent with
 * it (it often carries the message to show), null when there was none.
 */
public class WupError extends DataException {
    public final int mCode;
    public final JceStruct mResponse;

    public WupError(int code, JceStruct response) {
        super("wup return code " + code);
        mCode = code;
        mResponse = response;
    }
}
