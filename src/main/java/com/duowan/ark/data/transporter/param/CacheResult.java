/*
 * Wraps a Cache.Entry as a Result, handing it to the base constructor.
 */
package com.duowan.ark.data.transporter.param;

import com.duowan.ark.http.Cache;

public class CacheResult extends Result<Cache.Entry> {
    public CacheResult(Cache.Entry entry) {
        super(entry);
    }
}
