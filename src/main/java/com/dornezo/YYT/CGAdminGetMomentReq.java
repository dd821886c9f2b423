/*
 * Carries a request made of a UserId and three longs (start time, end time and seed), and converts
 * it to and from JCE bytes under tags 0 to 3. writeTo and readFrom give each field the same tag,
 * and the Parcelable side ships those bytes as one byte array. The static cache_tId is built on
 * the first readFrom call and is then shared by every instance as the UserId template handed to
 * the stream.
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

public class CGAdminGetMomentReq extends JceStruct
        implements Cloneable, Parcelable
{
    public UserId tId = null;

    public long lStartTime = 0L;

    public long lEndTime = 0L;

    public long lSeed = 0L;

    public CGAdminGetMomentReq()
    {
        setTId(this.tId);
        setLStartTime(this.lStartTime);
        setLEndTime(this.lEndTime);
        setLSeed(this.lSeed);
    }

    public CGAdminGetMomentReq(UserId tId, long lStartTime, long lEndTime, long lSeed)
    {
        setTId(tId);
        setLStartTime(lStartTime);
        setLEndTime(lEndTime);
        setLSeed(lSeed);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream outputStream = new JceOutputStream();
        // The JCE bytes go into the Parcel as one array, and CREATOR reads them back with
        // createByteArray in the same form.
        writeTo(outputStream);
        byte[] bytes = outputStream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    public static final Creator<CGAdminGetMomentReq> CREATOR = new Parcelable.Creator<CGAdminGetMomentReq>()
    {
        public CGAdminGetMomentReq createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(bytes);
            CGAdminGetMomentReq req = new CGAdminGetMomentReq();
            req.readFrom(inputStream);
            return req;
        }

        public CGAdminGetMomentReq[] newArray(int size)
        {
            return new CGAdminGetMomentReq[size];
        }
    };

    public String className()
    {
        return "YYT.CGAdminGetMomentReq";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGAdminGetMomentReq";
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    public UserId getTId()
    {
        return this.tId;
    }

    public void setLStartTime(long lStartTime)
    {
        this.lStartTime = lStartTime;
    }

    public long getLStartTime()
    {
        return this.lStartTime;
    }

    public void setLEndTime(long lEndTime)
    {
        this.lEndTime = lEndTime;
    }

    public long getLEndTime()
    {
        return this.lEndTime;
    }

    public void setLSeed(long lSeed)
    {
        this.lSeed = lSeed;
    }

    public long getLSeed()
    {
        return this.lSeed;
    }

    public void writeTo(JceOutputStream outputStream)
    {
        // A null tId is skipped, so tag 0 is absent from the output; the three longs are always
        // written, even when they are 0.
        if (this.tId != null)
            outputStream.write(this.tId, 0);
        outputStream.write(this.lStartTime, 1);
        outputStream.write(this.lEndTime, 2);
        outputStream.write(this.lSeed, 3);
    }

    /**
     * Built lazily by readFrom and shared by all instances of this class; it is passed to read as
     * the template for the struct at tag 0.
     */
    static UserId cache_tId;

    public void readFrom(JceInputStream inputStream)
    {
        if (cache_tId == null)
            cache_tId = new UserId();
        // tId takes whatever read returns for tag 0, and the cast assumes that result is a UserId.
        setTId((UserId)inputStream.read(cache_tId, 0, false));
        // The current field value is passed as the fallback, so on a fresh instance a missing tag
        // leaves the long at 0.
        setLStartTime(inputStream.read(this.lStartTime, 1, false));
        setLEndTime(inputStream.read(this.lEndTime, 2, false));
        setLSeed(inputStream.read(this.lSeed, 3, false));
    }

    public void display(StringBuilder builder, int level)
    {
        new JceDisplayer(builder, level).display(this.tId, "tId").display(this.lStartTime, "lStartTime").display(this.lEndTime, "lEndTime").display(this.lSeed, "lSeed");
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;
        CGAdminGetMomentReq other = (CGAdminGetMomentReq)obj;
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.lStartTime, other.lStartTime)) && (JceUtil.equals(this.lEndTime, other.lEndTime)) && (JceUtil.equals(this.lSeed, other.lSeed));
    }

    public int hashCode()
    {
        int[] hashes = new int[4];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.lStartTime);
        hashes[2] = JceUtil.hashCode(this.lEndTime);
        hashes[3] = JceUtil.hashCode(this.lSeed);
        return Arrays.hashCode(hashes);
    }

    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
        }
        return null;
    }
}
