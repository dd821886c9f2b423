/*
 * Turns response bytes into a JCE struct through one parser built in the constructor; decode and
 * encode both forward to it without adding any steps.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.JceResponseParams;
import com.duowan.taf.jce.JceStruct;
import com.dornezo.mtp.data.exception.ParseException;

public class JceResultBytesParser<T extends JceStruct> extends ObjectBytesParser<T> {

    private Parser<T, byte[]> mParser;

    public JceResultBytesParser(JceResponseParams<T> params) {
        // transit joins the struct-to-UniPacket step with the UniPacket-to-bytes step, giving a
        // Parser<T, byte[]> that is kept for every later call.
        mParser = new JceResultUniPacketParser<T>(params).transit(new UniPacketBytesParser());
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
