package com.duowan.ark.data.transporter.param;

/**
 * What a transporter read or is asked to write; mRsp is the payload.
 */
public class Result<T> {
    public final T mRsp;

    public Result(T rsp) {
        mRsp = rsp;
    }
}
