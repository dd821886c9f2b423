/*
 * Form-encodes a String map into bytes such as "k1=v1&k2=v2&". Each key and value is
 * percent-encoded with the chosen charset, joined by '=' and followed by '&', so the output always
 * ends with a trailing '&' unless it is empty.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.util.KLog;
import com.dornezo.mtp.data.exception.ParseException;
import com.dornezo.mtp.utils.FP;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class JsonReqBytesParser extends Parser<Map<String, String>, byte[]> {
    private static final String TAG = "JsonRequestParser";
    /**
     * Charset used by URLEncoder for the keys and values; it defaults to utf-8.
     */
    private String mCharSet;
    protected static final String PROTOCOL_CHARSET = "utf-8";

    public JsonReqBytesParser() {
        this(PROTOCOL_CHARSET);
    }

    public JsonReqBytesParser(String charSet) {
        mCharSet = charSet;
    }

    /**
     * An empty map gives an empty string; for example, {"a b": "x&y"} in utf-8 gives "a+b=x%26y&".
     */
    private String encodeParameters(Map<String, String> params, String paramsEncoding) {
        if (FP.isEmptyMap(params)) {
            return "";
        }

        StringBuilder encodedParams = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null key are dropped after a warning, and the remaining entries
                // are still written.
                if (key == null) {
                    KLog.warn("JsonRequestParser", "key is empty, entrySet = " + entrySet);
                    continue;
                }
                // A null value is sent as an empty one, so the key still appears, as in "key=&".
                if (value == null) {
                    KLog.warn("JsonRequestParser", "value is empty, key = " + key);
                    value = "";
                }
                encodedParams.append(URLEncoder.encode(key, paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(value, paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
        }
        return "";
    }

    private String getParamsString(Map<String, String> params) {
        return encodeParameters(params, mCharSet);
    }


    @Override
    public Map<String, String> encode(byte[] bytes) throws ParseException {
        return null;
    }

    @Override
    public byte[] decode(Map<String, String> object) throws ParseException {
        try {
            // URLEncoder output contains only ASCII characters, so converting it with utf-8 gives
            // the same bytes whatever mCharSet is.
            return getParamsString(object).getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
