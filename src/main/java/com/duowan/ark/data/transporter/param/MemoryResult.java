package com.duowan.ark.data.transporter.param;

/**
 * Payload of the memory transporter, normally a RspCache.
 */
public class MemoryResult extends Result<Object> {
    public MemoryResult(Object rsp) {
        super(rsp);
    }
}
