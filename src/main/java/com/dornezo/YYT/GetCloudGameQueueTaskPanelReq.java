/*
 * Holds one optional UserId and converts it to and from JCE bytes and Android parcels. writeTo
 * puts the id under tag 0 when it is set. readFrom decodes it back, using a static UserId
 * prototype created on first use. The parcel methods carry only those JCE bytes, so the tag must
 * match in writeTo and readFrom.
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

public class GetCloudGameQueueTaskPanelReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * One prototype for the whole class, handed to the stream so it knows which struct type to
     * build for tag 0.
     */
    static UserId cache_tId = null;

    public GetCloudGameQueueTaskPanelReq()
    {
        this.tId = null;
        setTId(null);
    }

    public GetCloudGameQueueTaskPanelReq(UserId tId)
    {
        this.tId = null;
        setTId(tId);
    }

    public String className() { return "YYT.GetCloudGameQueueTaskPanelReq"; }

    /**
     * Shallow copy: the clone refers to the same UserId object as the original. Null is returned
     * only if Object.clone refuses, which Cloneable prevents.
     */
    public Object clone() {
        Object copy = null;
        try {
            copy = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return copy;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        GetCloudGameQueueTaskPanelReq other = (GetCloudGameQueueTaskPanelReq)o;
        // Equality rests on tId alone, matching hashCode, so requests with equal ids behave as the
        // same key in hash-based collections.
        return JceUtil.equals(this.tId, other.tId);
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.GetCloudGameQueueTaskPanelReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode()
    {
        int[] hashes = new int[1];
        hashes[0] = JceUtil.hashCode(this.tId);
        // A one-element array hashes to 31 + h, so an id hash of 7 gives 38.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        // Optional tag: bytes lacking tag 0 are not a decode error, and the result overwrites
        // whatever tId held.
        setTId((UserId)jceInputStream.read(cache_tId, 0, false));
    }

    public void setTId(UserId tId) { this.tId = tId; }


    public void writeTo(JceOutputStream jceOutputStream) {
        // A null id is skipped, leaving tag 0 absent, which the optional read above accepts.
        if (this.tId != null)
            jceOutputStream.write(this.tId, 0);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The parcel receives only the JCE encoding as a single byte array; flags play no part.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCloudGameQueueTaskPanelReq> CREATOR = new Parcelable.Creator<GetCloudGameQueueTaskPanelReq>()
    {
        public GetCloudGameQueueTaskPanelReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            // Decodes into an instance from the no-argument constructor, so tId starts null until
            // readFrom sets it.
            jceInputStream.warp(bytes);
            GetCloudGameQueueTaskPanelReq result = new GetCloudGameQueueTaskPanelReq();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetCloudGameQueueTaskPanelReq[] newArray(int size) {
            return new GetCloudGameQueueTaskPanelReq[size];
        }
    };

    public UserId tId = null;
}
