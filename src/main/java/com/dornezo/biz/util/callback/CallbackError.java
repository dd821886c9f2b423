/*
 * Immutable record of a callback failure: an error code, an exception text, a fromCache flag and a
 * second exception string, all printed by toString.
 */
package com.dornezo.biz.util.callback;

public class CallbackError {

    public final int errorCode;
    public final String exception;
    public final boolean fromCache;
    public final String callbackErrorException;


    /**
     * Fills callbackErrorException with an empty string, so toString shows
     * callbackErrorException='' instead of null.
     */
    public CallbackError(int errorCode, String exception, boolean fromCache) {
        this(errorCode, exception, fromCache, "");
    }

    @Override
    public String toString() {
        return "CallbackError{" +
                "errorCode=" + errorCode +
                ", exception='" + exception + '\'' +
                ", fromCache=" + fromCache +
                ", callbackErrorException='" + callbackErrorException + '\'' +
                '}';
    }

    public CallbackError(int errorCode, String exception, boolean fromCache, String callbackErrorException) {
        this.errorCode = errorCode;
        this.exception = exception;
        this.fromCache = fromCache;
        this.callbackErrorException = callbackErrorException;
    }
}
