package com.duowan.ark.data.parser;

import com.dornezo.mtp.data.exception.ParseException;

/**
 * Two-way conversion: decode turns an A into a B, encode a B back into an A.
 */
public abstract class Parser<A, B> {

    public abstract B decode(A object) throws ParseException;

    public abstract A encode(B object) throws ParseException;

    /**
     * Chains next after this parser: decode runs this then next, encode runs next then this.
     */
    public <C> Parser<A, C> transit(final Parser<B, C> next) {
        final Parser<A, B> first = this;
        return new Parser<A, C>() {
            @Override
            public C decode(A object) throws ParseException {
                return next.decode(first.decode(object));
            }

            @Override
            public A encode(C object) throws ParseException {
                return first.encode(next.encode(object));
            }
        };
    }
}
