/*
 * Holds a single message string for an action report response and serializes it under Jce tag 0.
 * writeToParcel puts the Jce bytes into the Parcel as one byte array, and CREATOR rebuilds the
 * object by feeding that array to readFrom. Because of this, the tag used by writeTo and readFrom
 * must stay the same for parcel round trips to work.
 */
package com.dornezo;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class HyActionReportRsp extends JceStruct implements Cloneable, Parcelable
{
    public String sMessage = "";

    public static final Creator<HyActionReportRsp> CREATOR = new Creator<HyActionReportRsp>() {
        @Override
        public HyActionReportRsp createFromParcel(Parcel source) {
            final byte[] bytes = source.createByteArray();
            final JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            final HyActionReportRsp jceStruct = new HyActionReportRsp();
            jceStruct.readFrom(jceInputStream);
            return jceStruct;
        }

        @Override
        public HyActionReportRsp[] newArray(int size) {
            return new HyActionReportRsp[size];
        }
    };

    /**
     * Starts with an empty message rather than null, so writeTo emits tag 0 unless a caller later
     * sets null.
     */
    public HyActionReportRsp()
    {
        setMessage("");
    }

    public void setMessage(String message)
    {
        sMessage = message;
    }

    /**
     * Returns super.clone(); a CloneNotSupportedException is swallowed, and null is returned in
     * that case.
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
        new JceDisplayer(builder, level).display(sMessage, "sMessage");
    }

    public boolean equals(Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null || HyActionReportRsp.class != o.getClass()) {
            return false;
        }
        HyActionReportRsp other = (HyActionReportRsp) o;
        // Only the message decides equality, and hashCode hashes the same single field, so the two
        // stay consistent.
        return JceUtil.equals(sMessage, other.sMessage);
    }

    public int hashCode()
    {
        return Arrays.hashCode(new int[] { JceUtil.hashCode(sMessage) });
    }

    public void readFrom(JceInputStream stream)
    {
        // Tag 0 is read as optional, matching writeTo, which skips a null message.
        setMessage(stream.readString(0, false));
    }

    public void writeTo(JceOutputStream stream)
    {
        if (sMessage != null) {
            stream.write(sMessage, 0);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serializes through writeTo and stores the result as a single byte array, the form
        // createFromParcel expects.
        final JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
