/*
 * Extends NetworkResponse with one extra final object, mUniPacket, stored beside the status, bytes
 * and headers. Each of the four constructors passes its matching arguments to a NetworkResponse
 * constructor and then stores the object. Which base fields get set depends on the constructor
 * chosen, so shorter forms rely on the NetworkResponse defaults.
 */
package com.duowan.ark.data.transporter.param;

import com.duowan.ark.http.NetworkResponse;

import java.util.Map;

public class ServiceResponse extends NetworkResponse {
    /**
     * Assigned exactly once in every constructor and may hold whatever the caller passed,
     * including null.
     */
    public final Object mUniPacket;

    public ServiceResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, long networkTimeMs, Object uniPacket) {
        super(statusCode, data, headers, notModified, networkTimeMs);
        mUniPacket = uniPacket;
    }

    public ServiceResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified, Object uniPacket) {
        super(statusCode, data, headers, notModified);
        mUniPacket = uniPacket;
    }

    public ServiceResponse(byte[] data, Object uniPacket) {
        super(data);
        mUniPacket = uniPacket;
    }

    public ServiceResponse(byte[] data, Map<String, String> headers, Object uniPacket) {
        super(data, headers);
        mUniPacket = uniPacket;
    }
}
