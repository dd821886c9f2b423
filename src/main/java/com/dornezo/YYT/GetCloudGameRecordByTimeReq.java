/*
 * Holds an optional UserId and a page number, converting them to and from JCE bytes and Android
 * parcels. writeTo writes tId under tag 0 when set and iPage under tag 1 always. readFrom reads
 * the two tags back in the same order, using a static UserId prototype created on first use.
 * writeToParcel and CREATOR only move those JCE bytes, so the tag numbers must match on both
 * sides.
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

public class GetCloudGameRecordByTimeReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Class-wide prototype that readFrom creates once and then reuses to decode tag 0.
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
     * Shallow copy: iPage is copied, while tId still refers to the original's UserId.
     */
    public Object clone() {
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
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        GetCloudGameRecordByTimeReq other = (GetCloudGameRecordByTimeReq)o;
        // Two requests are equal only when both the user id and the page match.
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.iPage, other.iPage));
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
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.iPage);
        // Computes 31 × (31 + h0) + h1; with hashes 4 and 1 that is 31 × 35 + 1 = 1086.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        // Tag 0 is optional, so a missing user id does not stop decoding.
        setTId((UserId)jceInputStream.read(cache_tId, 0, false));
        // Passing the current iPage supplies the value kept when tag 1 is absent.
        setIPage(jceInputStream.read(this.iPage, 1, false));
    }

    public void setIPage(int iPage) {
        this.iPage = iPage; }

    public void setTId(UserId tId) {
        this.tId = tId; }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        // The page is always written, even at 0, while a null tId is left out.
        jceOutputStream.write(this.iPage, 1);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The parcel receives only the JCE bytes, as one array; flags are ignored.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCloudGameRecordByTimeReq> CREATOR = new Parcelable.Creator<GetCloudGameRecordByTimeReq>() {
        public GetCloudGameRecordByTimeReq createFromParcel(Parcel parcel) {
            // Decodes the byte array into a new default instance, whose tId starts null and iPage
            // 0 before readFrom runs.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetCloudGameRecordByTimeReq result = new GetCloudGameRecordByTimeReq();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetCloudGameRecordByTimeReq[] newArray(int size) {
            return new GetCloudGameRecordByTimeReq[size];
        }
    };

    public UserId tId = null;
    public int iPage = 0;
}
