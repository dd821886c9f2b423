/*
 * Pairs a UserId with a string moment id and serialises them as a JCE struct, with tId at tag 0
 * and sMomentId at tag 1. The parcel path wraps the same encoding: writeToParcel writes the bytes
 * from writeTo, and CREATOR hands them to readFrom on a new instance. Decoding tId needs the
 * class-wide template in cache_tId, which readFrom builds on its first call.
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

public class GetCloudGameMomentDetailPageReq extends JceStruct implements Cloneable, Parcelable {
    public static final Creator<GetCloudGameMomentDetailPageReq> CREATOR = new ParcelCreator();
    /**
     * Shared by all instances; only its type matters to the stream when reading tag 0.
     */
    static UserId cache_tId;
    /**
     * Starts as an empty string rather than null, so a freshly built request writes tag 1.
     */
    public String sMomentId = "";
    public UserId tId = null;

    static class ParcelCreator implements Creator<GetCloudGameMomentDetailPageReq> {
        ParcelCreator() {
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGameMomentDetailPageReq createFromParcel(Parcel parcel) {
            byte[] array = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            // Must come before readFrom so that the stream reads from the parceled bytes.
            inputStream.warp(array);
            GetCloudGameMomentDetailPageReq structGetCloudGameMomentDetailPageReq = new GetCloudGameMomentDetailPageReq();
            structGetCloudGameMomentDetailPageReq.readFrom(inputStream);
            return structGetCloudGameMomentDetailPageReq;
        }

        @Override  // android.os.Parcelable$Creator
        public GetCloudGameMomentDetailPageReq[] newArray(int size) {
            return new GetCloudGameMomentDetailPageReq[size];
        }
    }

    public GetCloudGameMomentDetailPageReq() {
        this.setTId(this.tId);
        this.setSMomentId(this.sMomentId);
    }

    public GetCloudGameMomentDetailPageReq(UserId tId, String sMomentId) {
        this.setTId(tId);
        this.setSMomentId(sMomentId);
    }

    public String className() {
        return "YYT.GetCloudGameMomentDetailPageReq";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        }
        catch(CloneNotSupportedException ex) {
        }

        return o;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only encoded bytes and no file descriptors.
        return 0;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sMomentId, "sMomentId");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || this.getClass() != o.getClass()) {
            return false;
        }

        GetCloudGameMomentDetailPageReq other = (GetCloudGameMomentDetailPageReq)o;
        // Both the user id and the moment id must be equal for a match.
        return JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.sMomentId, other.sMomentId);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameMomentDetailPageReq";
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // Hashes follow the order used in equals; e.g. field hashes 3 and 4 give 31*(31+3)+4 =
        // 1058.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sMomentId)});
    }

    @Override
    public void readFrom(JceInputStream inputStream) {
        if(GetCloudGameMomentDetailPageReq.cache_tId == null) {
            GetCloudGameMomentDetailPageReq.cache_tId = new UserId();
        }

        // Optional read, so a payload without tag 0 is accepted.
        this.setTId((UserId) inputStream.read(GetCloudGameMomentDetailPageReq.cache_tId, 0, false));
        // Also optional; unlike the int reads in the other request types, no current value is
        // passed as a fallback.
        this.setSMomentId(inputStream.readString(1, false));
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(JceOutputStream outputStream) {
        if(this.tId != null) {
            outputStream.write(this.tId, 0);
        }

        // A null moment id is skipped, leaving tag 1 out of the bytes; the empty default is still
        // written.
        if(this.sMomentId != null) {
            outputStream.write(this.sMomentId, 1);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Same JCE encoding as writeTo, stored as the single byte array that createFromParcel
        // expects.
        JceOutputStream outputStream = new JceOutputStream();
        this.writeTo(outputStream);
        parcel.writeByteArray(outputStream.toByteArray());
    }
}
