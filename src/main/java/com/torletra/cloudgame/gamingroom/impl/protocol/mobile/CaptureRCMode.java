/*
 * Enum-like rate control modes ABR, CRF and CBR with codes 0, 1 and 2, the values the int rcMode
 * field of CloudGameCaptureParam takes.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class CaptureRCMode
{
    @Override
    public String toString()
    {
        return name;
    }

    /**
     * Stores the name and code, then overwrites instances[index]. Index and code are equal for all
     * three constants, so instances[code] finds the mode for codes 0 to 2.
     */
    public CaptureRCMode(int index, int v, String str)
    {
        name = str;
        value = v;
        instances[index] = this;
    }

    public static CaptureRCMode[] instances = new CaptureRCMode[3];
    /**
     * Enumerator constant with integral value 0
     */
    public static final CaptureRCMode ABR = new CaptureRCMode(0,0,"ABR");
    /**
     * Enumerator constant with integral value 1
     */
    public static final CaptureRCMode CRF = new CaptureRCMode(1,1,"CRF");
    /**
     * Enumerator constant with integral value 2
     */
    public static final CaptureRCMode CBR = new CaptureRCMode(2,2,"CBR");
    public String name;
    public int value;

}
