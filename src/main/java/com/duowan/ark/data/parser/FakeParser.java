/*
 * Identity parser: decode and encode both return the given object unchanged, so it fits where a
 * Parser<T, T> is required.
 */
package com.duowan.ark.data.parser;

import com.dornezo.mtp.data.exception.ParseException;

public class FakeParser<T> extends Parser<T, T> {

    @Override
    public T decode(T object) throws ParseException {
        return object;
    }

    @Override
    public T encode(T object) throws ParseException {
        return object;
    }
}
