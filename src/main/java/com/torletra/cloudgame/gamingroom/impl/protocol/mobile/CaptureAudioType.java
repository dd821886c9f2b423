/*
 * Enum-like constants for capture audio formats. Each constant pairs a name with an int code and
 * registers itself in instances at its index.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class CaptureAudioType
{
    @Override
    public String toString()
    {
        return name;
    }

    public CaptureAudioType(int index, int v, String str)
    {
        name = str;
        value = v;
        instances[index] = this;
    }

    /**
     * This is declared before the constants, so the array exists when their constructors store
     * into it: index 0 holds OPUS and index 1 holds PCM.
     */
    public static CaptureAudioType[] instances = new CaptureAudioType[2];
    /**
     * Enumerator constant with integral value 0
     */
    public static final CaptureAudioType OPUS = new CaptureAudioType(0,0,"OPUS");
    /**
     * Enumerator constant with integral value 1
     */
    public static final CaptureAudioType PCM = new CaptureAudioType(1,1,"PCM");
    public String name;
    public int value;

};
