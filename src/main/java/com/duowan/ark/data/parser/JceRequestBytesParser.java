/*
 * Turns a JCE request struct into bytes through one parser built in the constructor; decode and
 * encode both forward to it unchanged.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.JceRequestParams;
import com.duowan.taf.jce.JceStruct;
import com.dornezo.mtp.data.exception.ParseException;

public class JceRequestBytesParser<T extends JceStruct> extends ObjectBytesParser<T> {

    private Parser<T, byte[]> mParser;

    public JceRequestBytesParser(JceRequestParams params) {
        // transit joins the struct-to-UniPacket step with the UniPacket-to-bytes step into a
        // single Parser<T, byte[]>, which is kept for every later call.
        mParser = new JceRequestUniPacketParser<T>(params).transit(new UniPacketBytesParser());
    }

    @Override
    public byte[] decode(T object) throws ParseException {
        return mParser.decode(object);
    }

    @Override
    public T encode(byte[] bytes) throws ParseException {
        return mParser.encode(bytes);
    }

}
