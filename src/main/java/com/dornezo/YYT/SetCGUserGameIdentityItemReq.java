/*
 * Bundles a user id with a name and an identity number as a JCE struct that also travels through
 * Android Parcels. Fields map to tags 0, 1 and 2 in both writeTo and readFrom, and those two must
 * stay in step. The Parcel path is a thin wrapper: writeToParcel stores the JCE bytes as one array
 * and CREATOR feeds them back through readFrom.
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

public class SetCGUserGameIdentityItemReq extends JceStruct implements Cloneable, Parcelable
{
    public SetCGUserGameIdentityItemReq()
    {
        tId = null;
        sName = "";
        sIdNum = "";

        setTId(tId);
        setSName(sName);
        setSIdNum(sIdNum);
    }

    /**
     * Values are taken as given; nothing checks the name or number format, and nulls simply drop
     * out of writeTo.
     */
    public SetCGUserGameIdentityItemReq(UserId tId, String sName, String sIdNum)
    {
        this.tId = tId;
        this.sName = sName;
        this.sIdNum = sIdNum;

        setTId(tId);
        setSName(sName);
        setSIdNum(sIdNum);
    }

    /**
     * Returns 0 because only a byte array goes into the parcel.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * 用户id
     */    
    public UserId tId;
    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public UserId getTId()
    {
        return this.tId;
    }    

    /**
     * 名字
     */    
    public String sName;
    public void setSName(String sName)
    {
        this.sName = sName;
    }

    public String getSName()
    {
        return this.sName;
    }    

    /**
     * 身份证
     */    
    public String sIdNum;
    public void setSIdNum(String sIdNum)
    {
        this.sIdNum = sIdNum;
    }

    public String getSIdNum()
    {
        return this.sIdNum;
    }    
    
    /**
     * The caller must cast the result; it is null only when super.clone() throws.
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

    public void writeToParcel(Parcel dest, int flag)
    {
        JceOutputStream jos = new JceOutputStream();
        this.writeTo(jos);
        dest.writeByteArray(jos.toByteArray());
    }

    /**
     * Android needs this public static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<SetCGUserGameIdentityItemReq> CREATOR = new Parcelable.Creator<SetCGUserGameIdentityItemReq>()
    {
        public SetCGUserGameIdentityItemReq createFromParcel(Parcel source)
        {
            byte[] buff = source.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buff);
            SetCGUserGameIdentityItemReq req = new SetCGUserGameIdentityItemReq();
            req.readFrom(jis);
            return req;
        }

        public SetCGUserGameIdentityItemReq[] newArray(int size)
        {
            return new SetCGUserGameIdentityItemReq[size];
        }
    };

    public String className()
    {
        return "YYT.SetCGUserGameIdentityItemReq";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.SetCGUserGameIdentityItemReq";
    }

    /**
     * Written in ascending tag order; a null tId, sName or sIdNum is left out rather than encoded
     * as empty.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != sName) {
            _os.write(sName, 1);
        }
        if (null != sIdNum) {
            _os.write(sIdNum, 2);
        }
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sName, "sName");
        _ds.display(sIdNum, "sIdNum");
    }

    /**
     * Equal only when the classes are identical and all three fields match under JceUtil.equals.
     */
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (null == o)
            return false;
        if (getClass() != o.getClass())
            return false;
        com.dornezo.YYT.SetCGUserGameIdentityItemReq other = (com.dornezo.YYT.SetCGUserGameIdentityItemReq)o;

        return (JceUtil.equals(tId, other.tId))
            && (JceUtil.equals(sName, other.sName))
            && (JceUtil.equals(sIdNum, other.sIdNum));
    }

    /**
     * Example: with field hashes 1, 2 and 3, Arrays.hashCode gives 31*(31*(31+1)+2)+3 = 30817.
     */
    public int hashCode()
    {
        int[] __h = new int[3];
        __h[0] = JceUtil.hashCode(tId);
        __h[1] = JceUtil.hashCode(sName);
        __h[2] = JceUtil.hashCode(sIdNum);
        return Arrays.hashCode(__h);
    }

    /**
     * Reads mirror the tags of writeTo, each optional so an absent field does not throw.
     */
    public void readFrom(JceInputStream _is)
    {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // The shared cache_tId is only the type template for tag 0, built once on the first call.
        setTId((UserId) _is.read(cache_tId, 0, false));

        setSName(_is.readString(1, false));

        setSIdNum(_is.readString(2, false));
    }

    /**
     * Static, so one template serves every instance of this class.
     */
    static UserId cache_tId;
}
