/*
 * Extends HTTP request parameters with an untyped body object from getUniPacketBody.
 */
package com.duowan.ark.data.transporter.param;

public interface ServiceParams extends HttpParams {
    Object getUniPacketBody();
}
