/*
 * Converts between String and bytes with a named charset, utf-8 by default. If that name is not
 * supported, both directions fall back to the platform default charset instead of throwing.
 */
package com.duowan.ark.data.parser;

import com.dornezo.mtp.data.exception.ParseException;

import java.io.UnsupportedEncodingException;

public class StringBytesParser extends Parser<String, byte[]> {
    public static final String DEFAULT_ENCODE = "utf-8";

    private String mEncode;

    public StringBytesParser() {
        this(DEFAULT_ENCODE);
    }

    public StringBytesParser(String encode) {
        mEncode = encode;
    }

    @Override
    public byte[] decode(String object) throws ParseException {
        try {
            // A null string is not checked here and fails when getBytes is called on it.
            return object.getBytes(mEncode);
        } catch (UnsupportedEncodingException e) {
            return object.getBytes();
        }
    }

    @Override
    public String encode(byte[] bytes) throws ParseException {
        try {
            return new String(bytes, mEncode);
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

}
