/*
 * Holds a UserId and one long as a Jce struct (tag 0 for the UserId, tag 1 for the long) and moves
 * that encoding through an Android Parcel as a byte array. writeTo and readFrom must keep the same
 * tag for each field. createFromParcel decodes what writeToParcel produced. The static cache_tId
 * is shared by all instances as the decoding template for tag 0.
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

public class CGMomentListReq extends JceStruct implements Cloneable, Parcelable
{
    static UserId cache_tId;

    // The parcel carries the Jce-encoded bytes of the struct.
    public static final Parcelable.Creator<CGMomentListReq> CREATOR = new Parcelable.Creator<CGMomentListReq>()
    {
        @Override
        public CGMomentListReq createFromParcel(Parcel parcel)
        {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CGMomentListReq req = new CGMomentListReq();
            req.readFrom(stream);
            return req;
        }

        @Override
        public CGMomentListReq[] newArray(int size)
        {
            return new CGMomentListReq[size];
        }
    };

    /**
     * Declaration order does not set the wire order: tId is tag 0 and lSeed is tag 1, and display
     * follows the tag order.
     */
    public long lSeed = 0L;
    public UserId tId = null;

    public CGMomentListReq()
    {
        setTId(this.tId);
        // Re-applies the initializers, leaving tId null and lSeed 0.
        setLSeed(this.lSeed);
    }

    public CGMomentListReq(UserId tId, long lSeed)
    {
        setTId(tId);
        setLSeed(lSeed);
    }

    public String className()
    {
        return "YYT.CGMomentListReq";
    }

    @Override
    public Object clone()
    {
        Object cloned = null;
        try
        {
            // A shallow copy: the clone shares the original's UserId object.
            CGMomentListReq copy = (CGMomentListReq)super.clone();
            cloned = copy;
        }
        catch (CloneNotSupportedException e)
        {
        }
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
        displayer.display(this.lSeed, "lSeed");
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other)
            return true;
        // Only objects of exactly this class can be equal; subclasses are rejected.
        if ((other == null) || (getClass() != other.getClass()))
            return false;
        CGMomentListReq req = (CGMomentListReq)other;
        if ((!JceUtil.equals(this.tId, req.tId)) || (!JceUtil.equals(this.lSeed, req.lSeed)))
            return false;
        return true;
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGMomentListReq";
    }

    public long getLSeed()
    {
        return this.lSeed;
    }

    public UserId getTId()
    {
        return this.tId;
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lSeed) });
    }

    @Override
    public void readFrom(JceInputStream stream)
    {
        // Creating the template only once avoids building a UserId on every decode.
        if (cache_tId == null)
            cache_tId = new UserId();
        setTId((UserId)stream.read(cache_tId, 0, false));
        // lSeed's current value is the fallback for a missing tag 1.
        setLSeed(stream.read(this.lSeed, 1, false));
    }

    public void setLSeed(long lSeed)
    {
        this.lSeed = lSeed;
    }

    public void setTId(UserId tId)
    {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream stream)
    {
        // tId is optional on the wire; lSeed is always written, so even an empty instance encodes
        // tag 1 with value 0.
        if (this.tId != null)
            stream.write(this.tId, 0);
        stream.write(this.lSeed, 1);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream stream = new JceOutputStream();
        writeTo(stream);
        // The Parcel holds only this byte array, and createFromParcel reads it back with
        // createByteArray.
        parcel.writeByteArray(stream.toByteArray());
    }
}
