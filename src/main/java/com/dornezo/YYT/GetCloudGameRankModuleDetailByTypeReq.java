/*
 * Holds an optional UserId and an integer game type, converting both to and from JCE bytes and
 * Android parcels. writeTo emits tId under tag 0 when set and iGameType under tag 1 always.
 * readFrom reads them back in the same order, building the static UserId prototype on first use.
 * The parcel path only transports those JCE bytes, so the tags in writeTo and readFrom must stay
 * paired.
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

public class GetCloudGameRankModuleDetailByTypeReq extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Shared prototype that tells the stream which struct to build for tag 0; created once by the
     * first readFrom.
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
     * Shallow copy: iGameType is copied by value, but tId still points at the original's UserId.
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
        jceDisplayer.display(this.iGameType, "iGameType");
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        GetCloudGameRankModuleDetailByTypeReq other = (GetCloudGameRankModuleDetailByTypeReq)o;
        // Both fields must match; the int is compared through JceUtil just like the struct.
        return (JceUtil.equals(this.tId, other.tId)) && (JceUtil.equals(this.iGameType, other.iGameType));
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
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.iGameType);
        // Arrays.hashCode over two values gives 31 × (31 + h0) + h1; component hashes 2 and 3 give
        // 31 × 33 + 3 = 1026.
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        if (cache_tId == null)
        {
            cache_tId = new UserId();
        }
        // Tag 0 is optional, so input without a user id is still accepted.
        setTId((UserId)jceInputStream.read(cache_tId, 0, false));

        // The current iGameType is passed as the value to use when tag 1 is absent, and tag 1 is
        // optional as well.
        setIGameType(jceInputStream.read(this.iGameType, 1, false));
    }

    public void setIGameType(int iGameType) { this.iGameType = iGameType; }

    public void setTId(UserId tId) {
        this.tId = tId; }

    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        // Unlike tId, the int is always written, even when it is 0.
        jceOutputStream.write(this.iGameType, 1);
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The parcel carries only the JCE bytes as one array; flags are ignored.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetCloudGameRankModuleDetailByTypeReq> CREATOR = new Parcelable.Creator<GetCloudGameRankModuleDetailByTypeReq>() {
        public GetCloudGameRankModuleDetailByTypeReq createFromParcel(Parcel parcel) {
            // Decodes into an instance from the no-argument constructor, so tId starts null and
            // iGameType 0 before readFrom runs.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            GetCloudGameRankModuleDetailByTypeReq result = new GetCloudGameRankModuleDetailByTypeReq();
            result.readFrom(jceInputStream);
            return result;
        }

        public GetCloudGameRankModuleDetailByTypeReq[] newArray(int size) {
            return new GetCloudGameRankModuleDetailByTypeReq[size];
        }
    };

    public UserId tId = null;
    public int iGameType = 0;
}
