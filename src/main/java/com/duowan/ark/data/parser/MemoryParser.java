package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.MemoryResult;
import com.duowan.ark.http.v2.RspCache;
import com.dornezo.mtp.data.exception.ParseException;

/**
 * Reads and writes in-memory cached responses wrapped in MemoryResult via RspCache.
 */
public class MemoryParser<Rsp> extends Parser<MemoryResult, Rsp> {

    @Override
    public Rsp decode(MemoryResult object) throws ParseException {
        try {
            // The generic cast is unchecked, so a wrong type usually surfaces at the caller's use
            // rather than here. A miss holds no RspCache and gives null.
            RspCache cache = (RspCache) object.mRsp;
            return cache == null ? null : (Rsp) cache.data;
        } catch (ClassCastException e) {
            throw new ParseException(e);
        }
    }

    @Override
    public MemoryResult encode(Rsp object) throws ParseException {
        return new MemoryResult(new RspCache<>(object));
    }
}
