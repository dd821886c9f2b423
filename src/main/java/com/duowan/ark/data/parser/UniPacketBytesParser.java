/*
 * Converts between a UniPacket and its wire bytes using the packet's own encode and decode
 * methods.
 */
package com.duowan.ark.data.parser;

import com.duowan.jce.wup.UniPacket;
import com.dornezo.mtp.data.exception.ParseException;

public class UniPacketBytesParser extends Parser<UniPacket, byte[]> {

    @Override
    public byte[] decode(UniPacket object) throws ParseException {
        return object.encode();
    }

    @Override
    public UniPacket encode(byte[] bytes) throws ParseException {
        UniPacket packet = new UniPacket();
        // A fresh, empty packet is filled from the bytes, so no state is carried over from earlier
        // calls.
        packet.decode(bytes);
        return packet;
    }
}
