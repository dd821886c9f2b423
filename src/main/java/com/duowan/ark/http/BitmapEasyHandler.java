/*
 * Turns raw HTTP callbacks into bitmap callbacks. On success the body is decoded into a Bitmap; on
 * failure onFailure is called, and the status, headers and exception are dropped.
 */
package com.duowan.ark.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Map;

public abstract class BitmapEasyHandler implements HttpClient.HttpHandler {
    @Override
    public void onHttpSuccess(int httpStatusCode, Map headers, byte[] body) {
        Bitmap bitmap;
        if (body == null) {
            bitmap = null;
        } else {
            // BitmapFactory returns null for bytes it cannot decode, so onSuccess can receive null
            // even after a successful request.
            bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
        }
        onSuccess(bitmap);
    }

    @Override
    public void onHttpFailure(int httpStatusCode, Map headers, byte[] body,
                              Exception ex) {
        onFailure();
    }

    public abstract void onSuccess(Bitmap bitmap);

    public abstract void onFailure();
}
