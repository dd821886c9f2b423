/*
 * Moves bytes between a FileResult and its Cache.Entry: decode reads mRsp.data, and encode builds
 * a fresh entry that holds only the bytes.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.FileResult;
import com.duowan.ark.http.Cache;
import com.dornezo.mtp.data.exception.ParseException;

public class FileResultBytesParser extends Parser<FileResult, byte[]> {

    @Override
    public byte[] decode(FileResult object) throws ParseException {
        Cache.Entry entry = object.mRsp;
        return entry.data;
    }

    @Override
    public FileResult encode(byte[] bytes) throws ParseException {
        // Only data is set on the new entry; its other fields keep whatever defaults Cache.Entry
        // gives them.
        Cache.Entry entry = new Cache.Entry();
        entry.data = bytes;
        return new FileResult(entry);
    }
}
