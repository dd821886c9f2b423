package com.dornezo.mtp.data.exception;

/**
 * Bytes or objects that a parser could not turn into the other side's type.
 */
public class ParseException extends DataException {

    public ParseException(String message) {
        super(message);
    }

    public ParseException(Throwable cause) {
        super(cause);
    }
}
