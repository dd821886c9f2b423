/*
 * Reads a JCE response struct out of a UniPacket. encode checks that a packet is present, reads
 * the return code under the code key, pulls the body under the response key, and rejects the
 * result if the code is negative.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.JceResponseParams;
import com.duowan.ark.http.v2.wup.WupUtil;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dornezo.mtp.data.exception.ParseException;

public class JceResultUniPacketParser<T extends JceStruct> extends Parser<T, UniPacket> {
    private JceResponseParams<T> mParams;

    public JceResultUniPacketParser(JceResponseParams<T> params) {
        mParams = params;
    }

    /**
     * The unchecked cast trusts that the value stored under the response key has type T.
     */
    private T decodePacket(final UniPacket packet) throws ParseException {
        String methodName = mParams.getResponseKey();
        T value = null;
        // If no response key is set, no body is read and null is returned without an error.
        if (methodName != null) {
            // True msg body
            value = (T) WupUtil.getResponse(packet, methodName, mParams.getProxy());
        }
        return value;
    }

    @Override
    public UniPacket decode(T object) throws ParseException {
        return null;
    }

    @Override
    public T encode(UniPacket uniPacket) throws ParseException {
        // A missing packet is reported together with the servant and function names, so the
        // failing call can be found.
        if (uniPacket == null) {
            throw new ParseException(String.format("uniPacket is null when executing servantName: %s & funcName: %s ", mParams.getServantName(), mParams.getFuncName()));
        }
        int retCode = WupUtil.getReturnCode(uniPacket, mParams.getCodeKey());
        // The body is decoded before the code is checked, so an error thrown while decoding
        // surfaces ahead of a negative-code error.
        T value = decodePacket(uniPacket);
        // Only negative codes fail: for example, -1 throws a ParseException naming the code,
        // servant and function, while 0 or 1 returns the decoded value, which may be null.
        if (retCode < 0) {
            throw new ParseException(String.format("server return code: %d when executing servantName: %s & funcName: %s ", retCode, mParams.getServantName(), mParams.getFuncName()));
        }
        return value;
    }

}
