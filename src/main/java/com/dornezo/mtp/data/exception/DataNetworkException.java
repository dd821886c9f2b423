package com.dornezo.mtp.data.exception;

/**
 * The request did not get an answer from the server (I/O error, timeout or an HTTP error status).
 */
public class DataNetworkException extends DataException {

    public DataNetworkException(String message) {
        super(message);
    }

    public DataNetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
