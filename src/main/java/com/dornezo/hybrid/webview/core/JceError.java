/*
 * Failure value passed to JceCallback.onError carrying a numeric code. Because it is an Error, a
 * catch (Exception) block does not catch it if it is thrown.
 */
package com.dornezo.hybrid.webview.core;

public class JceError extends Error {
    private int code;

    public JceError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "JceError{" +
                "code=" + code +
                '}';
    }
}
