/*
 * Keeps response caches in one static LruCache shared by every MemoryTransporter, keyed by the
 * params' cache key and holding at most 20 entries, with the least recently used evicted first.
 * Reads call the listener synchronously on the caller's thread.
 */
package com.duowan.ark.data.transporter;

import android.util.LruCache;

import com.duowan.ark.data.transporter.param.MemoryParams;
import com.duowan.ark.data.transporter.param.MemoryResult;
import com.duowan.ark.http.v2.RspCache;
import com.dornezo.mtp.data.exception.DataException;

public class MemoryTransporter extends Transporter<MemoryParams, MemoryResult> {
    private static  LruCache<String, RspCache>  sCache = new LruCache<>(20);

    @Override
    public MemoryResult read(MemoryParams params) {
        return new MemoryResult(sCache.get(params.getCacheKey()));
    }

    @Override
    public void write(MemoryParams params, MemoryResult result) {
        // result.mRsp must be an RspCache or the cast throws; LruCache.put also throws on a null
        // key or value.
        sCache.put(params.getCacheKey(), (RspCache) result.mRsp);
    }

    @Override
    public void read(final MemoryParams memoryParams, final TransportRequestListener<MemoryResult> listener) {
        try {
            listener.onResponse(read(memoryParams), this);
        } catch (DataException e) {
            listener.onError(e, this);
        }
    }

    @Override
    public boolean cancel(MemoryParams memoryParams) {
        return false;
    }

    @Override
    public void write(MemoryParams params, MemoryResult result, UpdateListener listener) {
        write(params, result);
        listener.onUpdateSucceed();
    }
}
