package com.dornezo.mtp.hyns;

import com.dornezo.mtp.http.NetworkResponse;

/**
 * A finished call: the decoded data, the raw response it came from, and the server's return
 * code and sub code.
 */
public class NSResponse<T> {
    public final T data;
    public final NetworkResponse rawResponse;
    public final int code;
    public final int subCode;

    public NSResponse(T data, NetworkResponse rawResponse, int code, int subCode) {
        this.data = data;
        this.rawResponse = rawResponse;
        this.code = code;
        this.subCode = subCode;
    }

    public T getData() {
        return data;
    }
}
