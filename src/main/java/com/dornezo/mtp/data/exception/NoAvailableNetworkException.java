package com.dornezo.mtp.data.exception;

/**
 * The device has no network, so the request was not sent.
 */
public class NoAvailableNetworkException extends DataNetworkException {

    public NoAvailableNetworkException() {
        super("no available network");
    }
}
