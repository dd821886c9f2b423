/*
 * Holds a numeric type and a router URL and moves them through the Jce wire format. writeTo emits
 * type under tag 0 and routerUrl under tag 1, and readFrom reads the same tags back, so the two
 * methods must keep matching tag numbers. Field-wise equals and hashCode let instances be compared
 * and used as keys, and the two class-name methods return fixed strings.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;

public class CloudSeverRouterInvok extends JceStruct implements Serializable, Cloneable
{
    public int type = 0;

    public String routerUrl = "";


    public CloudSeverRouterInvok()
    {
        setType(this.type);
        setRouterUrl(this.routerUrl);
    }

    public String className() {
        return "YYT.CloudSeverRouterInvok";
    }


    /**
     * Returns null instead of throwing if super.clone raises CloneNotSupportedException, so
     * callers should check the result.
     */
    public Object clone()
    {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }


    public boolean equals(Object obj)
    {
        if (this == obj) return true;
        if ((obj == null) || (getClass() != obj.getClass())) return false;
        CloudSeverRouterInvok other = (CloudSeverRouterInvok)obj;
        return (Integer.valueOf(this.type).equals(Integer.valueOf(other.type))) && (java.util.Objects.equals(this.routerUrl, other.routerUrl));
    }


    public String fullClassName() {
        return "com.dornezo.YYT.CloudSeverRouterInvok";
    }


    public String getRouterUrl()
    {
        return this.routerUrl;
    }


    public int getType()
    {
        return this.type;
    }


    /**
     * A default instance hashes its type 0 and its empty string, which also hashes to 0.
     * Arrays.hashCode of {0, 0} is then 31 * (31 * 1 + 0) + 0 = 961.
     */
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { Integer.valueOf(this.type).hashCode(), java.util.Objects.hashCode(this.routerUrl) });
    }


    public void setRouterUrl(String _routerUrl)
    {
        this.routerUrl = _routerUrl;
    }

    public void setType(int _type)
    {
        this.type = _type;
    }

    public CloudSeverRouterInvok(int _type, String _routerUrl) {
        setType(_type);
        setRouterUrl(_routerUrl);
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(type, 0);
        // A null routerUrl is left out of the stream, so the reader sees no tag 1. The type is
        // always written.
        if (routerUrl != null) {
            _os.write(routerUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        type = _is.read(type, 0, false);
        routerUrl = _is.readString(1, false);
    }
}
