/*
 * Reads and writes cache entries in HttpFunctionEntry's file cache under the params' cache
 * directory and key. Before either write, parseEntry fills an entry's unset refresh timeout and
 * expiry from the current time plus the params' durations. The listener-based read runs on
 * HttpFunctionEntry.executor, so its callbacks arrive on that executor's thread; cancel always
 * returns false.
 */
package com.duowan.ark.data.transporter;

import com.duowan.ark.data.transporter.param.FileParams;
import com.duowan.ark.data.transporter.param.FileResult;
import com.duowan.ark.http.Cache;
import com.duowan.ark.http.HttpFunctionEntry;
import com.dornezo.mtp.data.exception.DataException;

public class FileTransporter extends Transporter<FileParams, FileResult> {

    /**
     * 解析expired与refreshtimeout时间
     * @param params
     */
    private Cache.Entry parseEntry(FileParams params, FileResult result) {
        // parseEntry changes the result's entry in place; a null entry stays null and is still
        // passed on to the cache write.
        Cache.Entry mRsp = result.mRsp;
        if (mRsp == null) {
            return null;
        }

        long currentTimeMillis = System.currentTimeMillis();
        // Zero marks an unset deadline; a nonzero value already on the entry is kept as it is.
        if (mRsp.mRefreshTimeout == 0) {
            // Example: a duration of Long.MAX_VALUE plus any positive current time wraps negative
            // and is stored as Long.MAX_VALUE instead.
            long refreshTimeout = currentTimeMillis + params.getCacheRefreshTimeMillis();
            // 某些时候可能导致mRefreshTimeout溢出，wrap around
            mRsp.mRefreshTimeout = refreshTimeout < 0 ? Long.MAX_VALUE : refreshTimeout;
        }

        if (mRsp.mExpired == 0) {
            long expired = currentTimeMillis + params.getCacheExpireTimeMillis();
            // 某些时候可能导致mExpired溢出，wrap around
            mRsp.mExpired = expired < 0 ? Long.MAX_VALUE : expired;
        }

        return mRsp;
    }

    @Override
    public FileResult read(FileParams params) {
        return new FileResult(HttpFunctionEntry.readCache(params.getCacheDir(), params.getCacheKey()));
    }

    @Override
    public void write(FileParams params, FileResult result) {
        Cache.Entry entry = parseEntry(params, result);
        HttpFunctionEntry.writeCache(params.getCacheDir(), params.getCacheKey(), entry);
    }

    @Override
    public void read(final FileParams fileParams, final TransportRequestListener<FileResult> listener) {
        HttpFunctionEntry.executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The catch covers a DataException thrown by the listener's own onResponse,
                    // which is then reported to the same listener's onError.
                    listener.onResponse(read(fileParams), FileTransporter.this);
                } catch (DataException e) {
                    listener.onError(e, FileTransporter.this);
                }
            }
        });

    }

    @Override
    public boolean cancel(FileParams fileParams) {
        return false;
    }

    @Override
    public void write(FileParams params, FileResult result, UpdateListener listener) {
        Cache.Entry entry = parseEntry(params, result);
        HttpFunctionEntry.updateCache(params.getCacheDir(), params.getCacheKey(), entry);
        // Success is reported as soon as updateCache returns; nothing here calls onUpdateError.
        listener.onUpdateSucceed();
    }
}
