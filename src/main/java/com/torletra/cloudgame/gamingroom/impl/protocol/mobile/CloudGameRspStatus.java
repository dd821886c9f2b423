/*
 * Enum-like response status: SUCCESS has code 0 and FAIL has code 1, and toString gives the name.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

public final class CloudGameRspStatus
{
    @Override
    public String toString()
    {
        return name;
    }

    /**
     * A new instance built with index 0 or 1 replaces the registered constant in instances, while
     * the SUCCESS and FAIL fields still hold the originals.
     */
    public CloudGameRspStatus(int index, int v, String str)
    {
        name = str;
        value = v;
        instances[index] = this;
    }

    public static CloudGameRspStatus[] instances = new CloudGameRspStatus[2];
    /**
     * Enumerator constant with integral value 0
     */
    public static final CloudGameRspStatus SUCCESS = new CloudGameRspStatus(0,0,"SUCCESS");
    /**
     * Enumerator constant with integral value 1
     */
    public static final CloudGameRspStatus FAIL = new CloudGameRspStatus(1,1,"FAIL");
    public String name;
    public int value;

}
