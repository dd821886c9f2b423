/*
 * Holds a reply message as a single string under JCE tag 0, and makes it Parcelable by storing its
 * JCE encoding as a byte array. writeTo, readFrom and CREATOR form one round trip: encode tag 0,
 * wrap the bytes, then decode tag 0 into a default instance.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SetCGUserGameIdentityItemRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Starts at an empty string so a fresh reply still encodes tag 0.
     */
    public SetCGUserGameIdentityItemRsp()
    {
        sMessage = "";

        setSMessage(sMessage);
    }

    public SetCGUserGameIdentityItemRsp(String sMessage)
    {
        this.sMessage = sMessage;

        setSMessage(sMessage);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * 错误提示
     */    
    public String sMessage;
    public void setSMessage(String sMessage)
    {
        this.sMessage = sMessage;
    }

    public String getSMessage()
    {
        return this.sMessage;
    }    
    
    /**
     * Null is returned only if super.clone() throws CloneNotSupportedException.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return o;
    }

    /**
     * The whole encoding goes into the Parcel as one byte array; createFromParcel must use
     * createByteArray to match.
     */
    public void writeToParcel(Parcel dest, int flag)
    {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    public static final Parcelable.Creator<SetCGUserGameIdentityItemRsp> CREATOR = new Parcelable.Creator<SetCGUserGameIdentityItemRsp>()
    {
        public SetCGUserGameIdentityItemRsp createFromParcel(Parcel source)
        {
            byte[] buff = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buff);
            SetCGUserGameIdentityItemRsp rsp = new SetCGUserGameIdentityItemRsp();
            rsp.readFrom(jis);
            return rsp;
        }

        public SetCGUserGameIdentityItemRsp[] newArray(int size)
        {
            return new SetCGUserGameIdentityItemRsp[size];
        }
    };

    /**
     * Short name, without the package prefix that fullClassName adds.
     */
    public String className()
    {
        return "YYT.SetCGUserGameIdentityItemRsp";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.SetCGUserGameIdentityItemRsp";
    }

    /**
     * Tag 0 is written only when sMessage is non-null.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != sMessage) {
            _os.write(sMessage, 0);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMessage, "sMessage");
    }

    /**
     * Class identity is checked before the cast, so the cast cannot fail.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        com.dornezo.YYT.SetCGUserGameIdentityItemRsp other = (com.dornezo.YYT.SetCGUserGameIdentityItemRsp)o;

        return (JceUtil.equals(sMessage, other.sMessage));
    }

    /**
     * The one-element array keeps the same hashing scheme as the multi-field structs: 31 plus the
     * field hash.
     */
    public int hashCode()
    {
        int[] __h = new int[1];
        __h[0] = JceUtil.hashCode(sMessage);
        return Arrays.hashCode(__h);
    }

    /**
     * Optional read: an encoding without tag 0 does not throw.
     */
    public void readFrom(JceInputStream _is)
    {
        setSMessage(_is.readString(0, false));
    }
}
