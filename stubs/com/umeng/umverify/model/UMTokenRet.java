package com.umeng.umverify.model;

import com.google.gson.Gson;

/**
 * Stand-in for the Umeng one-key verify SDK (com.umeng.umverify, not served here): a result the SDK
 * hands its listener, read from its JSON.
 */
public class UMTokenRet {
    private String code;
    private String msg;
    private String token;

    public static UMTokenRet fromJson(String json) {
        return new Gson().fromJson(json, UMTokenRet.class);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
