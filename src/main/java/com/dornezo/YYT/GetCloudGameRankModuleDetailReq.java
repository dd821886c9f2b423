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
 * Request with a user id at tag 0, a page at tag 1 and a module id at tag 2.
 */
public class GetCloudGameRankModuleDetailReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * This template is shared by all instances and only created on the first readFrom.
     */
    static UserId cache_tId = null;

    public GetCloudGameRankModuleDetailReq()
    {
        this.tId = null;
        this.iPage = 0;
        this.iModuleId = 0;
        setTId(null);
        setIPage(this.iPage);
        setIModuleId(this.iModuleId);
    }

    public GetCloudGameRankModuleDetailReq(UserId tId, int iPage, int iModuleId) {
        this.tId = null;
        this.iPage = 0;
        this.iModuleId = 0;
        setTId(tId);
        setIPage(iPage);
        setIModuleId(iModuleId);
    }

    public String className() {
        return "YYT.GetCloudGameRankModuleDetailReq";
    }

    /**
     * Shallow copy: both objects share the same UserId.
     */
    public Object clone()
    {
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
        localJceDisplayer.display(this.iModuleId, "iModuleId");
    }

    public boolean equals(Object paramObject)
    {
        if (this == paramObject)
            return true;
        if (paramObject == null)
            return false;
        if (getClass() != paramObject.getClass())
            return false;
        GetCloudGameRankModuleDetailReq localGetCloudGameRankModuleDetailReq = (GetCloudGameRankModuleDetailReq)paramObject;
        return (JceUtil.equals(this.tId, localGetCloudGameRankModuleDetailReq.tId)) && (JceUtil.equals(this.iPage, localGetCloudGameRankModuleDetailReq.iPage)) && (JceUtil.equals(this.iModuleId, localGetCloudGameRankModuleDetailReq.iModuleId));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameRankModuleDetailReq";
    }

    public int getIModuleId()
    {
        return this.iModuleId;
    }

    public int getIPage() {
        return this.iPage;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Hash follows field order tId, iPage, iModuleId, matching the fields compared in equals.
     */
    public int hashCode()
    {
        int[] arrayOfInt = new int[3];
        arrayOfInt[0] = JceUtil.hashCode(this.tId);
        arrayOfInt[1] = JceUtil.hashCode(this.iPage);
        arrayOfInt[2] = JceUtil.hashCode(this.iModuleId);
        return Arrays.hashCode(arrayOfInt);
    }

    /**
     * Reads tags 0, 1 and 2; the current iPage and iModuleId act as defaults, so a fresh object
     * yields 0 for missing tags.
     */
    public void readFrom(JceInputStream paramJceInputStream) {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        setTId((UserId)paramJceInputStream.read(cache_tId, 0, false));
        setIPage(paramJceInputStream.read(this.iPage, 1, false));
        setIModuleId(paramJceInputStream.read(this.iModuleId, 2, false));
    }

    public void setIModuleId(int iModuleId) { this.iModuleId = iModuleId; }

    public void setIPage(int iPage) {
        this.iPage = iPage; }

    public void setTId(UserId tId) {
        this.tId = tId; }

    /**
     * The tag numbers here must match readFrom. tId is skipped when null, and both ints are always
     * written.
     */
    public void writeTo(JceOutputStream paramJceOutputStream) {
        if (this.tId != null) {
            paramJceOutputStream.write(this.tId, 0);
        }
        paramJceOutputStream.write(this.iPage, 1);
        paramJceOutputStream.write(this.iModuleId, 2);
    }

    public int describeContents()
    {
        return 0;
    }

    /**
     * The Parcel stores only the encoded bytes, so the flags argument has no effect.
     */
    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        JceOutputStream localJceOutputStream = new JceOutputStream();
        writeTo(localJceOutputStream);
        paramParcel.writeByteArray(localJceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCloudGameRankModuleDetailReq> CREATOR = new Parcelable.Creator<GetCloudGameRankModuleDetailReq>() {
        public GetCloudGameRankModuleDetailReq createFromParcel(Parcel paramParcel) {
            byte[] arrayOfByte = paramParcel.createByteArray();
            JceInputStream localJceInputStream = new JceInputStream();
            localJceInputStream.warp(arrayOfByte);
            GetCloudGameRankModuleDetailReq localGetCloudGameRankModuleDetailReq = new GetCloudGameRankModuleDetailReq();
            localGetCloudGameRankModuleDetailReq.readFrom(localJceInputStream);
            return localGetCloudGameRankModuleDetailReq;
        }

        public GetCloudGameRankModuleDetailReq[] newArray(int paramAnonymousInt) {
            return new GetCloudGameRankModuleDetailReq[paramAnonymousInt];
        }
    };

    public UserId tId = null;
    public int iPage = 0;
    public int iModuleId = 0;
}
