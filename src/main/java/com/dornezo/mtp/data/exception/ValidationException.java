package com.dornezo.mtp.data.exception;

/**
 * Thrown by a validator that refuses a decoded response.
 */
public class ValidationException extends DataException {

    public ValidationException(String message) {
        super(message);
    }
}
