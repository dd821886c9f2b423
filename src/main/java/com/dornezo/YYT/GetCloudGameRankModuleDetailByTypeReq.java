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
 * Request with a user id at tag 0 and a game type at tag 1.
 */
public class GetCloudGameRankModuleDetailByTypeReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * A shared decode template for tId, built on first use only.
     */
    static UserId cache_tId = null;

    public GetCloudGameRankModuleDetailByTypeReq()
    {
        this.tId = null;
        this.iGameType = 0;
        setTId(null);
        setIGameType(this.iGameType);
    }

    public GetCloudGameRankModuleDetailByTypeReq(UserId tId, int iGameType)
    {
        this.tId = null;
        this.iGameType = 0;
        setTId(tId);
        setIGameType(iGameType);
    }

    public String className() {
        return "YYT.GetCloudGameRankModuleDetailByTypeReq";
    }

    /**
     * Shallow copy; tId is shared, and iGameType is copied by value.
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
        localJceDisplayer.display(this.iGameType, "iGameType");
    }

    public boolean equals(Object paramObject)
    {
        if (this == paramObject)
            return true;
        if (paramObject == null)
            return false;
        if (getClass() != paramObject.getClass())
            return false;
        GetCloudGameRankModuleDetailByTypeReq localGetCloudGameRankModuleDetailByTypeReq = (GetCloudGameRankModuleDetailByTypeReq)paramObject;
        // Both fields must match; tId is compared through JceUtil so that null is handled.
        return (JceUtil.equals(this.tId, localGetCloudGameRankModuleDetailByTypeReq.tId)) && (JceUtil.equals(this.iGameType, localGetCloudGameRankModuleDetailByTypeReq.iGameType));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameRankModuleDetailByTypeReq";
    }

    public int getIGameType() {
        return this.iGameType;
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode()
    {
        int[] arrayOfInt = new int[2];
        arrayOfInt[0] = JceUtil.hashCode(this.tId);
        arrayOfInt[1] = JceUtil.hashCode(this.iGameType);
        return Arrays.hashCode(arrayOfInt);
    }

    /**
     * Fields are read in tag order 0 then 1; the current iGameType serves as the default when tag
     * 1 is missing.
     */
    public void readFrom(JceInputStream paramJceInputStream)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        setTId((UserId)paramJceInputStream.read(cache_tId, 0, false));

        setIGameType(paramJceInputStream.read(this.iGameType, 1, false));
    }

    public void setIGameType(int iGameType) { this.iGameType = iGameType; }

    public void setTId(UserId tId) {
        this.tId = tId; }

    public void writeTo(JceOutputStream paramJceOutputStream) {
        // tId is optional and is omitted when null, while iGameType is always written, defaulting
        // to 0.
        if (this.tId != null) {
            paramJceOutputStream.write(this.tId, 0);
        }
        paramJceOutputStream.write(this.iGameType, 1);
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
     * Rebuilds the object from the byte array written by writeToParcel, using readFrom.
     */
    public static final Parcelable.Creator<GetCloudGameRankModuleDetailByTypeReq> CREATOR = new Parcelable.Creator<GetCloudGameRankModuleDetailByTypeReq>() {
        public GetCloudGameRankModuleDetailByTypeReq createFromParcel(Parcel paramParcel) {
            byte[] arrayOfByte = paramParcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(arrayOfByte);
            GetCloudGameRankModuleDetailByTypeReq localGetCloudGameRankModuleDetailByTypeReq = new GetCloudGameRankModuleDetailByTypeReq();
            localGetCloudGameRankModuleDetailByTypeReq.readFrom(localJceInputStream);
            return localGetCloudGameRankModuleDetailByTypeReq;
        }

        public GetCloudGameRankModuleDetailByTypeReq[] newArray(int paramAnonymousInt) {
            return new GetCloudGameRankModuleDetailByTypeReq[paramAnonymousInt];
        }
    };

    public UserId tId = null;
    public int iGameType = 0;
}
