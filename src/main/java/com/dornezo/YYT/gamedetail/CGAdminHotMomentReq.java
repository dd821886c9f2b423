/*
 * Request message holding a UserId, a moment id string and an integer status, encoded in the JCE
 * tagged format with tId at tag 0, sMomentId at tag 1 and iStatus at tag 2. writeTo and readFrom
 * are the two halves of that encoding. The Parcelable methods reuse them by carrying the encoded
 * bytes inside a Parcel as a single byte array. equals and hashCode work over the same three
 * fields.
 */
package com.dornezo.YYT.gamedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dornezo.YYT.UserId;

import java.util.Arrays;

public class CGAdminHotMomentReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Template UserId handed to the stream when decoding tag 0; it is static, so it is created
     * lazily on the first readFrom and then shared by every request object.
     */
    static UserId cache_tId;

    public UserId tId = null;
    public String sMomentId = "";
    public int iStatus = 0;


    /**
     * Routes the field defaults through the setters, leaving tId null, sMomentId empty and iStatus
     * zero until readFrom or a caller replaces them.
     */
    public CGAdminHotMomentReq() {
        setTId(tId);
        setSMomentId(sMomentId);
        setIStatus(iStatus);
    }

    public String className() {
        return "YYT.CGAdminHotMomentReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        ;

        return o;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sMomentId, "sMomentId");
        displayer.display(this.iStatus, "iStatus");
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        if (getClass() != other.getClass()) return false;
        CGAdminHotMomentReq req = (CGAdminHotMomentReq) other;
        if (!JceUtil.equals(this.tId, req.tId)) return false;
        if (!JceUtil.equals(this.sMomentId, req.sMomentId)) return false;
        if (!JceUtil.equals(this.iStatus, req.iStatus)) return false;
        return true;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGAdminHotMomentReq";
    }

    public int getIStatus() {
        return this.iStatus;
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Combines the per-field hashes in the order equals compares them, so two equal requests
     * always produce the same hash.
     */
    public int hashCode() {
        int[] iarray = new int[3];
        iarray[0] = JceUtil.hashCode(this.tId);
        iarray[1] = JceUtil.hashCode(this.sMomentId);
        iarray[2] = JceUtil.hashCode(this.iStatus);
        return Arrays.hashCode(iarray);
    }

    /**
     * Tags must stay in step with writeTo (0 tId, 1 sMomentId, 2 iStatus), or data encoded by the
     * other side is read into the wrong fields; false marks each field as not required.
     */
    public void readFrom(JceInputStream stream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) stream.read(cache_tId, 0, false));
        setSMomentId(stream.readString(1, false));
        // The current iStatus is passed as the fallback, so when tag 2 is absent the field keeps
        // its existing value, zero on a freshly constructed object.
        setIStatus(this.iStatus = stream.read(this.iStatus, 2, false));
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public void setTId(UserId tId1) {
        this.tId = tId1;
    }

    /**
     * A null tId or sMomentId writes nothing, so that tag is simply missing from the output, while
     * iStatus at tag 2 is always written.
     */
    public void writeTo(JceOutputStream stream) {
        if (this.tId != null)
            stream.write(this.tId, 0);
        if (this.sMomentId != null)
            stream.write(this.sMomentId, 1);
        stream.write(this.iStatus, 2);
    }

    public CGAdminHotMomentReq(UserId tId1, String sMomentId1, int iStatus1) {
        setTId(tId1);
        setSMomentId(sMomentId1);
        setIStatus(iStatus1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Serialises through writeTo into a fresh stream and stores the result as one byte array,
        // which createFromParcel must read back with the matching array call.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<CGAdminHotMomentReq> CREATOR = new Parcelable.Creator<CGAdminHotMomentReq>() {
        @Override
        public CGAdminHotMomentReq createFromParcel(Parcel parcel) {
            byte[] data = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(data);
            // Decodes into a newly constructed request, so any optional tag missing from the bytes
            // keeps its default value.
            CGAdminHotMomentReq result = new CGAdminHotMomentReq();
            result.readFrom(inputStream);
            return result;
        }

        @Override
        public CGAdminHotMomentReq[] newArray(int size) {
            return new CGAdminHotMomentReq[size];
        }
    };
}
