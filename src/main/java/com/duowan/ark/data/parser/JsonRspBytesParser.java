/*
 * Converts a response object to JSON bytes and back with Gson. decode serialises the object and
 * encodes the text in mCharSet; encode decodes the bytes as text and asks Gson for an instance of
 * mRspClass.
 */
package com.duowan.ark.data.parser;

import com.google.gson.Gson;
import com.dornezo.mtp.data.exception.ParseException;

import java.io.UnsupportedEncodingException;

public class JsonRspBytesParser<Rsp> extends Parser<Rsp, byte[]> {
    private Gson mGson = new Gson();
    private String mCharSet;
    /**
     * Target class for encode; fields that Gson cannot match in the JSON are left at their default
     * values.
     */
    private Class<Rsp> mRspClass;
    protected static final String PROTOCOL_CHARSET = "utf-8";

    public JsonRspBytesParser(Class<Rsp> rspClass) {
        this(rspClass, PROTOCOL_CHARSET);
    }

    public JsonRspBytesParser(Class<Rsp> rspClass, String charSet) {
        mRspClass = rspClass;
        mCharSet = charSet;
    }

    @Override
    public byte[] decode(Rsp object) throws ParseException {
        String rsp = mGson.toJson(object);
        if (rsp == null) {
            throw new ParseException(String.format("json text is null when parse %s", object));
        }
        try {
            return rsp.getBytes(mCharSet);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset instead of
            // failing.
            return rsp.getBytes();
        }
    }

    @Override
    public Rsp encode(byte[] bytes) throws ParseException {
        String jsonString;
        try {
            jsonString = new String(bytes, mCharSet);
        } catch (UnsupportedEncodingException e) {
            // The same fallback applies here, so both directions agree only if the platform
            // default matches the text.
            jsonString = new String(bytes);
        }
        try {
            return mGson.fromJson(jsonString, mRspClass);
        } catch (Exception e) {
            throw new ParseException(e);
        }
    }
}
