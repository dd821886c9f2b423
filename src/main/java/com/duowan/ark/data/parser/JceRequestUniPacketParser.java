/*
 * Wraps a JCE struct in a request UniPacket through WupUtil, using the servant name, function
 * name, request key and other params held in JceRequestParams.
 */
package com.duowan.ark.data.parser;

import com.duowan.ark.data.transporter.param.JceRequestParams;
import com.duowan.ark.http.v2.wup.WupUtil;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;
import com.dornezo.mtp.data.exception.ParseException;

public class JceRequestUniPacketParser<T extends JceStruct> extends Parser<T, UniPacket> {
    private JceRequestParams mParams;

    public JceRequestUniPacketParser(JceRequestParams params) {
        mParams = params;
    }

    @Override
    public T encode(UniPacket object) throws ParseException {
        return null;
    }

    @Override
    public UniPacket decode(T object) throws ParseException {
        // The params are read from mParams on each call, so one parser can build packets for many
        // structs, all of them aimed at the same servant and function.
        return WupUtil.createRequestPacket(mParams.getServantName(), mParams.getFuncName(), mParams.getRequestKey(), object, mParams.getOtherParams());
    }

}
