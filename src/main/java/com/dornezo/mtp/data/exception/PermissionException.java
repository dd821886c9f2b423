package com.dornezo.mtp.data.exception;

/**
 * Thrown by a guard that refuses an object.
 */
public class PermissionException extends DataException {

    public PermissionException(String message) {
        super(message);
    }
}
