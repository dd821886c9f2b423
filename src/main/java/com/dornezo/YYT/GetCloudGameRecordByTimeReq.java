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
 * Request with a user id at tag 0 and a page number at tag 1.
 */
public class GetCloudGameRecordByTimeReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * A lazily created decode template for tId that is shared by every instance.
     */
    static UserId cache_tId = null;

    public GetCloudGameRecordByTimeReq()
    {
        this.tId = null;
        this.iPage = 0;
        setTId(null);
        setIPage(this.iPage);
    }

    public GetCloudGameRecordByTimeReq(UserId tId, int iPage)
    {
        this.tId = null;
        this.iPage = 0;
        setTId(tId);
        setIPage(iPage);
    }

    public String className() { return "YYT.GetCloudGameRecordByTimeReq"; }

    /**
     * Shallow copy; tId is shared between the original and the clone.
     */
    public Object clone() {
        Object localObject = null;
        try {
            localObject = super.clone();
        }catch (CloneNotSupportedException localCloneNotSupportedException) {
        }
        return localObject;
    }

    public void display(StringBuilder paramStringBuilder, int paramInt) {
        JceDisplayer localJceDisplayer = new JceDisplayer(paramStringBuilder, paramInt);
        localJceDisplayer.display(this.tId, "tId");
        localJceDisplayer.display(this.iPage, "iPage");
    }

    public boolean equals(Object paramObject)
    {
        if (this == paramObject)
            return true;
        if (paramObject == null)
            return false;
        if (getClass() != paramObject.getClass())
            return false;
        GetCloudGameRecordByTimeReq localGetCloudGameRecordByTimeReq = (GetCloudGameRecordByTimeReq)paramObject;
        return (JceUtil.equals(this.tId, localGetCloudGameRecordByTimeReq.tId)) && (JceUtil.equals(this.iPage, localGetCloudGameRecordByTimeReq.iPage));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameRecordByTimeReq";
    }

    public int getIPage() {
        return this.iPage;
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode()
    {
        int[] arrayOfInt = new int[2];
        arrayOfInt[0] = JceUtil.hashCode(this.tId);
        arrayOfInt[1] = JceUtil.hashCode(this.iPage);
        return Arrays.hashCode(arrayOfInt);
    }

    /**
     * Tag 1 falls back to the current iPage, so a new instance decodes a missing page as 0.
     */
    public void readFrom(JceInputStream paramJceInputStream) {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        setTId((UserId)paramJceInputStream.read(cache_tId, 0, false));
        setIPage(paramJceInputStream.read(this.iPage, 1, false));
    }

    public void setIPage(int iPage) {
        this.iPage = iPage; }

    public void setTId(UserId tId) {
        this.tId = tId; }

    /**
     * A null tId is not written, so only tag 1 appears on the wire in that case.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.tId != null) {
            paramJceOutputStream.write(this.tId, 0);
        }
        paramJceOutputStream.write(this.iPage, 1);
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

    /**
     * Decoding here must mirror writeToParcel, which wraps the output of writeTo in a byte array.
     */
    public static final Parcelable.Creator<GetCloudGameRecordByTimeReq> CREATOR = new Parcelable.Creator<GetCloudGameRecordByTimeReq>() {
        public GetCloudGameRecordByTimeReq createFromParcel(Parcel paramParcel) {
            byte[] arrayOfByte = paramParcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(arrayOfByte);
            GetCloudGameRecordByTimeReq localGetCloudGameRecordByTimeReq = new GetCloudGameRecordByTimeReq();
            localGetCloudGameRecordByTimeReq.readFrom(localJceInputStream);
            return localGetCloudGameRecordByTimeReq;
        }

        public GetCloudGameRecordByTimeReq[] newArray(int paramAnonymousInt) {
            return new GetCloudGameRecordByTimeReq[paramAnonymousInt];
        }
    };

    public UserId tId = null;
    public int iPage = 0;
}
