/*
 * Two enum-like constants, COMMON and ANCHOR, whose codes equal their slots, so
 * valuesByIndex[code] returns the constant for a code of 0 or 1. The constructor registers each
 * instance there.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class UpStreamType
{
    public static UpStreamType[] valuesByIndex = new UpStreamType['\002'];

    public static final UpStreamType COMMON = new UpStreamType(0, 0, "COMMON");

    public static final UpStreamType ANCHOR = new UpStreamType(1, 1, "ANCHOR");


    public String name = null;
    public int code = -1;

    public UpStreamType(int _index, int _code, String _name) {
        this.name = _name;
        this.code = _code;
        valuesByIndex[_index] = this;
    }

    public String toString() {
        return this.name;
    }
}
