/*
 * A two-layer cache for responses: an in-memory layer holding RspCache wrappers with expiry and
 * refresh times, and a file layer holding entity-encoded Cache.Entry objects. Writes fill both
 * layers, and a failed encode skips only the file write. The synchronous read looks only in
 * memory. The asynchronous read tries memory first and falls back to the file layer, then decodes,
 * validates and copies the file result into memory before notifying the listener. Cancelling a
 * request cancels it in both layers.
 */
package com.duowan.ark.data.strategy;

import com.duowan.ark.data.DataEntity;
import com.duowan.ark.data.DataListener;
import com.duowan.ark.data.transporter.FileTransporter;
import com.duowan.ark.data.transporter.MemoryTransporter;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.data.transporter.UpdateListener;
import com.duowan.ark.data.transporter.param.CacheParams;
import com.duowan.ark.data.transporter.param.CacheResult;
import com.duowan.ark.data.transporter.param.FileResult;
import com.duowan.ark.data.transporter.param.MemoryResult;
import com.duowan.ark.data.transporter.param.Result;
import com.duowan.ark.http.Cache;
import com.duowan.ark.http.v2.RspCache;
import com.dornezo.mtp.data.exception.CacheNotFoundError;
import com.dornezo.mtp.data.exception.DataException;
import com.dornezo.mtp.data.exception.ParseException;

public class CacheStrategy<Rsp> extends Strategy<CacheParams, CacheResult, Rsp> {

    /**
     * Holds RspCache wrappers so that a hit can be checked for expiry at read time without
     * decoding anything.
     */
    private MemoryTransporter mMemoryTransporter = new MemoryTransporter();
    /**
     * Holds encoded Cache.Entry objects, which must go through the entity's decodeResponse before
     * a caller can use them.
     */
    private FileTransporter mFileTransporter = new FileTransporter();


    @Override
    public void cancel(DataEntity<? extends CacheParams, CacheResult, Rsp> entity) {
        CacheParams param = entity.getRequestParams();
        // Both layers are cancelled because an asynchronous read may be waiting on the file layer
        // after a memory miss.
        mMemoryTransporter.cancel(param);
        mFileTransporter.cancel(param);
    }


    @Override
    public void write(DataEntity<? extends CacheParams, CacheResult, Rsp> entity, Rsp rsp) {
        CacheParams params = entity.getRequestParams();
        // Memory entry expires and refreshes after the lifetimes the request params give, not at
        // any stored cache entry's times.
        mMemoryTransporter.write(params, new MemoryResult(new RspCache<>(rsp,
                expireAt(params.getCacheExpireTimeMillis()),
                expireAt(params.getCacheRefreshTimeMillis()))));
        // By this point the memory entry is already written, so a ParseException leaves the
        // response cached in memory only.
        try {
            Cache.Entry cacheEntry = entity.encodeResponse(rsp).mRsp;
            mFileTransporter.write(params, new FileResult(cacheEntry));
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    @Override
    public Rsp read(DataEntity<? extends CacheParams, CacheResult, Rsp> entity) {
        // Only the memory layer is read synchronously; a missing, foreign or expired entry
        // yields null.
        Result result = mMemoryTransporter.read(entity.getRequestParams());
        // The instanceof check treats an entry of any other type as a miss, the same as a null
        // result.
        if (result != null && result.mRsp instanceof RspCache) {
            RspCache rsp = (RspCache) result.mRsp;
            if (!rsp.isExpired()) {
                return (Rsp) rsp.data;
            }
        }
        return null;
    }

    @Override
    public void read(final DataEntity<? extends CacheParams, CacheResult, Rsp> entity,
                     final DataListener<Rsp> listener) {
        final CacheParams params = entity.getRequestParams();
        Result result = mMemoryTransporter.read(params);
        RspCache rsp;
        // A ClassCastException is replaced by RspCache.empty(), so a foreign memory entry goes
        // through the expiry check below instead of failing the read.
        try {
            rsp = (RspCache) result.mRsp;
        } catch (ClassCastException ce) {
            rsp = RspCache.empty();
        }
        // A live memory hit is delivered synchronously on the caller's thread, with the memory
        // transporter named as the source.
        if (rsp != null && !rsp.isExpired()) {
            listener.onResponse((Rsp) rsp.data, mMemoryTransporter);
        } else {
            // On a miss or an expired entry the file layer is read asynchronously, and each of its
            // callbacks is forwarded to the caller's listener.
            mFileTransporter.read(params, new TransportRequestListener<FileResult>() {
                @Override
                public void onCancelled() {
                    listener.onRequestCancelled();
                }

                @Override
                public void onProducerEvent(int event) {
                    listener.onProducerEvent(event);
                }

                @Override
                public void onResponse(FileResult rawResult,
                                       Transporter<?, ?> transporter) throws DataException {
                    Cache.Entry rsp = rawResult.mRsp;
                    // A null Cache.Entry in the file result is reported as CacheNotFoundError
                    // rather than being decoded.
                    if (rsp == null) {
                        listener.onError(new CacheNotFoundError(), transporter);
                        return;
                    }
                    CacheResult result = new CacheResult(rsp);
                    // A DataException from decoding or validation leaves onResponse before the
                    // memory write, so a rejected file entry is never copied into memory.
                    Rsp cacheRsp = entity.decodeResponse(result);
                    entity.validateResponse(cacheRsp);
                    // The file entry's ttl and softTtl become the memory entry's expiry and
                    // refresh times. The static accessor reaches the field from inside the
                    // anonymous listener.
                    getMemoryTransporter(CacheStrategy.this).write(params, new MemoryResult(
                            new RspCache<>(cacheRsp, rsp.ttl,
                                    rsp.softTtl)));
                    listener.onResponse(cacheRsp, transporter);
                }

                @Override
                public void onError(DataException e, Transporter<?, ?> transporter) {
                    // Before the error is passed on, an empty FileResult is written for the same
                    // params.
                    getFileTransporter(CacheStrategy.this)
                            .write(params, new FileResult(null));
                    listener.onError(e, transporter);
                }
            });
        }

    }

    @Override
    public void write(DataEntity<? extends CacheParams, CacheResult, Rsp> entity, Rsp rsp,
                      UpdateListener listener) {
        CacheParams params = entity.getRequestParams();
        // Behaves like the two-argument write, but hands the listener to both layers; if encoding
        // fails, only the memory layer reports to it.
        mMemoryTransporter.write(params, new MemoryResult(new RspCache<>(rsp,
                expireAt(params.getCacheExpireTimeMillis()),
                expireAt(params.getCacheRefreshTimeMillis()))), listener);
        try {
            Cache.Entry cacheEntry = entity.encodeResponse(rsp).mRsp;
            mFileTransporter.write(params, new FileResult(cacheEntry), listener);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * now + millis, kept at Long.MAX_VALUE when the sum overflows.
     */
    private static long expireAt(long millis) {
        long now = System.currentTimeMillis();
        long time = now + millis;
        // A sum below now means it wrapped: for example now = 1000 and millis = Long.MAX_VALUE
        // gives a negative time, so the result is Long.MAX_VALUE. A negative millis also falls
        // below now and so maps to Long.MAX_VALUE as well.
        return time < now ? Long.MAX_VALUE : time;
    }

    /**
     * Static accessors take a raw CacheStrategy and let the anonymous listeners in read reach the
     * layers.
     */
    public static FileTransporter getFileTransporter(CacheStrategy strategy) {
        return strategy.mFileTransporter;
    }

    public static MemoryTransporter getMemoryTransporter(CacheStrategy strategy) {
        return strategy.mMemoryTransporter;
    }
}
