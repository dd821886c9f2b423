package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * Request carrying only a user id at tag 0.
 */
public class GetCloudGameQueueTaskPanelReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Template instance shared by all decodes so the stream knows the type to build; it is never
     * handed out as a result.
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
     * Shallow copy: the clone shares the same UserId object.
     */
    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        }
        catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        return localObject;
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.tId, "tId");
    }

    public boolean equals(Object paramObject)
    {
        if (this == paramObject)
            return true;
        if (paramObject == null)
            return false;
        if (getClass() != paramObject.getClass())
            return false;
        GetCloudGameQueueTaskPanelReq localGetCloudGameQueueTaskPanelReq = (GetCloudGameQueueTaskPanelReq)paramObject;
        return JceUtil.equals(this.tId, localGetCloudGameQueueTaskPanelReq.tId);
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
        int[] arrayOfInt = new int[1];
        arrayOfInt[0] = JceUtil.hashCode(this.tId);
        return Arrays.hashCode(arrayOfInt);
    }

    public void readFrom(JceInputStream paramJceInputStream)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        // The field is optional; if tag 0 is absent, tId takes whatever the stream returns for a
        // missing struct.
        setTId((UserId)paramJceInputStream.read(cache_tId, 0, false));
    }

    public void setTId(UserId tId) { this.tId = tId; }


    public void writeTo(JceOutputStream paramJceOutputStream) {
        // A null tId is left out of the output, which keeps it optional on the wire.
        if (this.tId != null)
            paramJceOutputStream.write(this.tId, 0);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        JceOutputStream localJceOutputStream = new JceOutputStream();
        writeTo(localJceOutputStream);
        paramParcel.writeByteArray(localJceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCloudGameQueueTaskPanelReq> CREATOR = new Parcelable.Creator<GetCloudGameQueueTaskPanelReq>()
    {
        // Decodes the byte array written by writeToParcel; the byte layout must match writeTo.
        public GetCloudGameQueueTaskPanelReq createFromParcel(Parcel paramParcel) {
            byte[] arrayOfByte = paramParcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(arrayOfByte);
            GetCloudGameQueueTaskPanelReq localGetCloudGameQueueTaskPanelReq = new GetCloudGameQueueTaskPanelReq();
            localGetCloudGameQueueTaskPanelReq.readFrom(localJceInputStream);
            return localGetCloudGameQueueTaskPanelReq;
        }

        public GetCloudGameQueueTaskPanelReq[] newArray(int paramAnonymousInt) {
            return new GetCloudGameQueueTaskPanelReq[paramAnonymousInt];
        }
    };

    public UserId tId = null;
}
