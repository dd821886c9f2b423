/*
 * Turns raw HTTP callbacks into string callbacks. The body is decoded with the platform default
 * charset, and a null body becomes the empty string. On failure, onFailure runs first and the
 * status, headers, body and exception are logged afterwards.
 */
package com.duowan.ark.http;

import com.duowan.ark.util.KLog;

import java.util.Map;

public abstract class StringEasyHandler implements HttpClient.HttpHandler {

    @Override
    public void onHttpSuccess(int httpStatusCode, Map headers, byte[] body) {
        onSuccess(body == null ? "" : new String(body));
    }

    @Override
    public void onHttpFailure(int httpStatusCode, Map headers, byte[] body,
                              Exception ex) {
        onFailure();
        KLog.errorFormatted(this, "http failure: %d %s %s %s", httpStatusCode, headers,
                body == null ? "" : new String(body), ex);
    }

    public abstract void onSuccess(String body);

    public abstract void onFailure();
}
