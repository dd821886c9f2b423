/*
 * Carries a request made of a UserId, a moment id string and an int status, and converts it to and
 * from JCE bytes under tags 0, 1 and 2. writeTo and readFrom give each field the same tag, and the
 * Parcelable side sends those bytes through a Parcel as one byte array. The static cache_tId is
 * built once on the first readFrom call and is shared by all instances as the UserId template for
 * tag 0.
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

public class CGAdminHotMomentReq extends JceStruct
        implements Cloneable, Parcelable
{
    public UserId tId = null;

    public String sMomentId = "";

    public int iStatus = 0;

    public CGAdminHotMomentReq()
    {
        setTId(this.tId);
        setSMomentId(this.sMomentId);
        setIStatus(this.iStatus);
    }

    public CGAdminHotMomentReq(UserId tId, String sMomentId, int iStatus)
    {
        setTId(tId);
        setSMomentId(sMomentId);
        setIStatus(iStatus);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream outputStream = new JceOutputStream();
        writeTo(outputStream);
        byte[] bytes = outputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Creator<CGAdminHotMomentReq> CREATOR = new Parcelable.Creator<CGAdminHotMomentReq>()
    {
        public CGAdminHotMomentReq createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            CGAdminHotMomentReq req = new CGAdminHotMomentReq();
            req.readFrom(inputStream);
            return req;
        }

        public CGAdminHotMomentReq[] newArray(int size)
        {
            return new CGAdminHotMomentReq[size];
        }
    };

    public String className()
    {
        return "YYT.CGAdminHotMomentReq";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGAdminHotMomentReq";
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public UserId getTId()
    {
        return this.tId;
    }

    public void setSMomentId(String sMomentId)
    {
        this.sMomentId = sMomentId;
    }

    public String getSMomentId()
    {
        return this.sMomentId;
    }

    public void setIStatus(int iStatus)
    {
        this.iStatus = iStatus;
    }

    public int getIStatus()
    {
        return this.iStatus;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        // A null tId or null sMomentId is skipped, leaving tag 0 or 1 absent; iStatus is always
        // written at tag 2.
        if (this.tId != null)
            outputStream.write(this.tId, 0);
        if (this.sMomentId != null)
            outputStream.write(this.sMomentId, 1);
        outputStream.write(this.iStatus, 2);
    }

    /**
     * Built lazily by readFrom and shared by every instance; it tells read which struct type to
     * decode at tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream inputStream)
    {
        if (cache_tId == null)
            cache_tId = new UserId();
        setTId((UserId)inputStream.read(cache_tId, 0, false));
        // sMomentId is read with no fallback value, so the result replaces the empty-string
        // default.
        setSMomentId(inputStream.readString(1, false));
        // The current iStatus is the fallback, so on a fresh instance a missing tag 2 leaves it at
        // 0.
        setIStatus(inputStream.read(this.iStatus, 2, false));
    }

    public void display(StringBuilder builder, int level)
    {
        new JceDisplayer(builder, level).display(this.tId, "tId").display(this.sMomentId, "sMomentId").display(this.iStatus, "iStatus");
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;
        CGAdminHotMomentReq other = (CGAdminHotMomentReq)obj;
        // Equality requires exactly the same class and all three fields matching under
        // JceUtil.equals.
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.sMomentId, other.sMomentId)) && (JceUtil.equals(this.iStatus, other.iStatus));
    }

    public int hashCode()
    {
        // Combines hashes of the three fields that equals compares, so equal requests hash alike.
        int[] hashes = new int[3];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.sMomentId);
        hashes[2] = JceUtil.hashCode(this.iStatus);
        return Arrays.hashCode(hashes);
    }

    public Object clone()
    {
        try
        {
            // Shallow copy: the clone shares its UserId and string objects with the original.
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return null;
    }
}
