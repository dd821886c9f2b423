/*
 * Enum-like holder of encoder types. Its single constant CPU has code 0 and registers itself in
 * instances.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class CaptureEncoderType
{
    @Override
    public String toString()
    {
        return name;
    }

    public CaptureEncoderType(int index, int v, String str)
    {
        name = str;
        value = v;
        instances[index] = this;
    }

    /**
     * The array has one slot, so constructing with any index other than 0 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static CaptureEncoderType[] instances = new CaptureEncoderType[1];
    /**
     * Enumerator constant with integral value 0
     */
    public static final CaptureEncoderType CPU = new CaptureEncoderType(0,0,"CPU");
    public String name;
    public int value;

}
