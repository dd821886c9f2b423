/*
 * Contract for sending one media event as a code, raw bytes and an object, returning an int.
 */
package com.selranor.transfer.api;

public interface IMediaEvent {

    public int sendMediaEvent(int mediaEvent, byte[] adEventRaw, Object mediaEvObj);
}
