/*
 * Holds an action report request with a user id, an action string and a cref string. It moves that
 * request between a tagged Jce byte stream and an Android Parcel. writeToParcel serializes through
 * writeTo into one byte array, and CREATOR reverses that by wrapping the array in a JceInputStream
 * and calling readFrom, so both paths rely on the same tags 0, 1 and 2. The static defaultTId is
 * created on the first read and is shared by every instance as the template for tag 0.
 */
package com.dornezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dornezo.YYT.UserId;

import java.util.Arrays;

public class HyActionReportReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Template instance that the stream reads tag 0 against; readFrom creates it once and reuses
     * it on later reads.
     */
    public static UserId defaultTId;
    public String sAction = "";
    public String sCref = "";
    public UserId tId = null;

    public static final Creator<HyActionReportReq> CREATOR = new Creator<HyActionReportReq>() {
        @Override
        public HyActionReportReq createFromParcel(Parcel source) {
            final byte[] bytes = source.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            final HyActionReportReq jceStruct = new HyActionReportReq();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public HyActionReportReq[] newArray(int size) {
            return new HyActionReportReq[size];
        }
    };

    /**
     * Runs the setters with the field initial values, so a new object has a null tId and empty
     * strings for both texts.
     */
    public HyActionReportReq()
    {
        setTId(null);
        setAction(sAction);
        setCref(sCref);
    }

    public void setAction(String action)
    {
        sAction = action;
    }

    public void setCref(String cref)
    {
        sCref = cref;
    }

    public void setTId(UserId userId)
    {
        tId = userId;
    }

    /**
     * Returns super.clone(); if that throws CloneNotSupportedException, the exception is dropped
     * and null is returned.
     */
    public Object clone()
    {
        Object result = null;
        try
        {
            Object copy = super.clone();
            result = copy;
            return result;
        }
        catch (CloneNotSupportedException e){
        }
        return result;
    }

    public void display(StringBuilder builder, int level)
    {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(tId, "tId");
        displayer.display(sAction, "sAction");
        displayer.display(sCref, "sCref");
    }

    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null || HyActionReportReq.class != o.getClass()) {
            return false;
        }
        HyActionReportReq other = (HyActionReportReq) o;
        // Compares the same three fields that display and hashCode use, so equal objects also hash
        // alike.
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(sAction, other.sAction)
                && JceUtil.equals(sCref, other.sCref);
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(tId), JceUtil.hashCode(sAction), JceUtil.hashCode(sCref) });
    }

    public void readFrom(JceInputStream stream)
    {
        // Lazy creation keeps the shared template from being built until a stream is actually
        // read.
        if (defaultTId == null) {
            defaultTId = new UserId();
        }
        // All three tags are read with required set to false, which matches writeTo leaving null
        // fields out of the stream.
        setTId((UserId)stream.read(defaultTId, 0, false));
        setAction(stream.readString(1, false));
        setCref(stream.readString(2, false));
    }

    public void writeTo(JceOutputStream stream)
    {
        // A null field is skipped rather than written, so its tag is simply absent from the
        // output.
        if (tId != null) {
            stream.write(tId, 0);
        }
        if (sAction != null) {
            stream.write(sAction, 1);
        }
        if (sCref != null) {
            stream.write(sCref, 2);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel carries one byte array instead of separate fields, which is what
        // createFromParcel reads back with createByteArray.
        final JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
