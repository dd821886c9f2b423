/*
 * Enum-like encoding profile constants with codes 0 to 2, the values the int profile field of
 * CloudGameCaptureParam uses. Each constructor call records the instance at its index.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class CaptureProfileType
{
    @Override
    public String toString()
    {
        return name;
    }

    public CaptureProfileType(int index, int v, String str)
    {
        name = str;
        value = v;
        instances[index] = this;
    }

    /**
     * This must stay above the constants. Static fields initialize in textual order, so if it were
     * moved below them, each constructor would store into a null array and fail with
     * NullPointerException.
     */
    public static CaptureProfileType[] instances = new CaptureProfileType[3];
    /**
     * Enumerator constant with integral value 0
     */
    public static final CaptureProfileType BASELINE = new CaptureProfileType(0,0,"BASELINE");
    /**
     * Enumerator constant with integral value 1
     */
    public static final CaptureProfileType MAIN = new CaptureProfileType(1,1,"MAIN");
    /**
     * Enumerator constant with integral value 2
     */
    public static final CaptureProfileType HIGH = new CaptureProfileType(2,2,"HIGH");
    public String name;
    public int value;

}
