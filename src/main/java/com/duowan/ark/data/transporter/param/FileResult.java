/*
 * Carries a Cache.Entry as a Result through the base constructor.
 */
package com.duowan.ark.data.transporter.param;

import com.duowan.ark.http.Cache;

public class FileResult extends Result<Cache.Entry> {
    public FileResult(Cache.Entry entry) {
        super(entry);
    }
}
