/*
 * Two key-code constants, each with a wire code and a name, are registered by the constructor into
 * valuesByIndex at slots 0 and 1. The array size of 2 must grow if a constant is added, or the
 * constructor throws ArrayIndexOutOfBoundsException.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class ECloudGameKeyCode
{
    public static ECloudGameKeyCode[] valuesByIndex = new ECloudGameKeyCode['\002'];

    public static final ECloudGameKeyCode BACK = new ECloudGameKeyCode(0, 1, "ECGU_KEY_CODE_BACK");

    public static final ECloudGameKeyCode BACK_TO_GAME = new ECloudGameKeyCode(1, 2, "ECGU_KEY_CODE_BACK_TO_GAME");


    public String name = null;
    public int code = -1;

    public ECloudGameKeyCode(int _index, int _code, String _name) {
        this.name = _name;
        this.code = _code;
        valuesByIndex[_index] = this;
    }

    public String toString() {
        return this.name;
    }
}
