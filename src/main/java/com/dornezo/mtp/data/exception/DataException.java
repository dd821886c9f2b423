package com.dornezo.mtp.data.exception;

/**
 * Failure of a data request: transport, parse, validation or permission. Checked, so every
 * listener that can throw it says so.
 */
public class DataException extends Exception {

    public DataException() {
    }

    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataException(Throwable cause) {
        super(cause);
    }
}
