/*
 * Holds an optional UserId plus page and module integers, converting them to and from JCE bytes
 * and Android parcels. writeTo emits tId under tag 0 when set, then iPage under tag 1 and
 * iModuleId under tag 2 unconditionally. readFrom reads the three tags in the same ascending
 * order, creating the static UserId prototype on first use. The parcel methods only carry the JCE
 * byte array, so tags and order must stay paired across writeTo and readFrom.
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

public class GetCloudGameRankModuleDetailReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * One UserId template for all instances, built lazily by readFrom and used to tell the stream
     * what to decode at tag 0.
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
     * Shallow copy: the two ints are copied by value, while tId is shared with the original.
     */
    public Object clone()
    {
        Object copy = null;
        try {
            copy = super.clone();
        }catch (CloneNotSupportedException e) {
        }
        return copy;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iPage, "iPage");
        jceDisplayer.display(this.iModuleId, "iModuleId");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        GetCloudGameRankModuleDetailReq other = (GetCloudGameRankModuleDetailReq)o;
        // All three fields must match; any single difference makes the requests unequal.
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.iPage, other.iPage)) && (JceUtil.equals(this.iModuleId, other.iModuleId));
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

    public int hashCode()
    {
        int[] hashes = new int[3];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.iPage);
        hashes[2] = JceUtil.hashCode(this.iModuleId);
        // The three hashes combine as ((31 + h0) × 31 + h1) × 31 + h2; hashes 1, 2 and 3 give 32,
        // then 994, then 30817.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        // Every tag is read as optional, and the reads follow the same ascending tag order as
        // writeTo.
        setTId((UserId)jceInputStream.read(cache_tId, 0, false));
        // The current field value is handed in as the fallback for an absent tag, so a missing
        // page leaves iPage as it was.
        setIPage(jceInputStream.read(this.iPage, 1, false));
        setIModuleId(jceInputStream.read(this.iModuleId, 2, false));
    }

    public void setIModuleId(int iModuleId) { this.iModuleId = iModuleId; }

    public void setIPage(int iPage) {
        this.iPage = iPage; }

    public void setTId(UserId tId) {
        this.tId = tId; }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Only tId may be left out; both ints always reach the stream, including when they are 0.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.iPage, 1);
        jceOutputStream.write(this.iModuleId, 2);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Only the JCE encoding goes into the parcel, as a single byte array; flags are unused.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCloudGameRankModuleDetailReq> CREATOR = new Parcelable.Creator<GetCloudGameRankModuleDetailReq>() {
        public GetCloudGameRankModuleDetailReq createFromParcel(Parcel parcel) {
            // Rebuilds the object by decoding the byte array into a new no-argument instance whose
            // fields start as null, 0 and 0.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetCloudGameRankModuleDetailReq result = new GetCloudGameRankModuleDetailReq();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetCloudGameRankModuleDetailReq[] newArray(int size) {
            return new GetCloudGameRankModuleDetailReq[size];
        }
    };

    public UserId tId = null;
    public int iPage = 0;
    public int iModuleId = 0;
}
