/*
 * Adds a body to HttpTask. A set body takes precedence over Volley's default, which form-encodes
 * getParams, and a non-empty contentType replaces the default content type.
 */
package com.duowan.ark.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;

import java.util.Map;

@Deprecated
public class PutTask extends HttpTask {
    public byte[] body;
    public Map params;
    public String contentType;

    @Override
    public byte[] getBody() throws AuthFailureError {
        return body == null ? super.getBody() : body;
    }

    @Override
    public String getBodyContentType() {
        return TextUtils.isEmpty(contentType) ? super.getBodyContentType() : contentType;
    }

    @Override
    public Map getParams() throws AuthFailureError {
        return params;
    }
}
