/*
 * Holds a UserId and two long values as a Jce struct encoded under tags 0, 1 and 2, and carries
 * that encoding through an Android Parcel. writeTo and readFrom mirror each other by tag number,
 * so a tag change must be made in both. writeToParcel and CREATOR move exactly that Jce encoding
 * as one byte array. equals, hashCode and display all cover the same three fields.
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

public class CGMomentListByUidReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Created lazily by the first readFrom call in any instance and then shared by all instances;
     * it is only passed to stream.read for tag 0 and is never assigned to tId itself.
     */
    static UserId cache_tId;

    // The parcel carries the Jce-encoded bytes of the struct.
    public static final Parcelable.Creator<CGMomentListByUidReq> CREATOR = new Parcelable.Creator<CGMomentListByUidReq>()
    {
        @Override
        public CGMomentListByUidReq createFromParcel(Parcel parcel)
        {
            // Counterpart of writeByteArray in writeToParcel; the array is the whole Jce encoding
            // of the struct.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CGMomentListByUidReq req = new CGMomentListByUidReq();
            req.readFrom(stream);
            return req;
        }

        @Override
        public CGMomentListByUidReq[] newArray(int size)
        {
            return new CGMomentListByUidReq[size];
        }
    };

    public UserId tId = null;
    public long lUid = 0L;
    public long lSeed = 0L;

    public CGMomentListByUidReq()
    {
        // Each field's own initializer goes back through its setter, so a new instance keeps tId
        // null and both longs 0.
        setTId(this.tId);
        setLUid(this.lUid);
        setLSeed(this.lSeed);
    }

    public CGMomentListByUidReq(UserId tId, long lUid, long lSeed)
    {
        setTId(tId);
        setLUid(lUid);
        setLSeed(lSeed);
    }

    public String className()
    {
        return "YYT.CGMomentListByUidReq";
    }

    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
            // Object.clone makes a shallow copy, so the copy and the original share the same
            // UserId object in tId.
            CGMomentListByUidReq copy = (CGMomentListByUidReq)super.clone();
            cloned = copy;
        }
        catch (CloneNotSupportedException e)
        {
        }
        // The class implements Cloneable, so the catch is not expected to run; if it did, null
        // would be returned.
        return cloned;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.lSeed, "lSeed");
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        if ((other == null) || (getClass() != other.getClass()))
            return false;
        CGMomentListByUidReq req = (CGMomentListByUidReq)other;
        if ((!JceUtil.equals(this.tId, req.tId)) || (!JceUtil.equals(this.lUid, req.lUid)) || (!JceUtil.equals(this.lSeed, req.lSeed)))
            return false;
        return true;
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGMomentListByUidReq";
    }

    public long getLSeed()
    {
        return this.lSeed;
    }

    public long getLUid()
    {
        return this.lUid;
    }

    public UserId getTId()
    {
        return this.tId;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.lSeed) });
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        if (cache_tId == null)
            cache_tId = new UserId();
        setTId((UserId)stream.read(cache_tId, 0, false));
        // The current value is passed as the fallback, so if tag 1 is absent lUid keeps its value,
        // 0 for a fresh instance.
        setLUid(stream.read(this.lUid, 1, false));
        setLSeed(stream.read(this.lSeed, 2, false));
    }

    public void setLSeed(long lSeed)
    {
        this.lSeed = lSeed;
    }

    public void setLUid(long lUid)
    {
        this.lUid = lUid;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // A null tId writes nothing for tag 0, which readFrom tolerates because it reads tag 0
        // with required false. The longs are always written: lUid 5 with lSeed 0 still emits tags
        // 1 and 2.
        if (this.tId != null)
            stream.write(this.tId, 0);
        stream.write(this.lUid, 1);
        stream.write(this.lSeed, 2);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
