/*
 * Carries a single UserId as JCE tag 0. writeTo and readFrom agree on that tag. The Parcelable
 * side ships the same JCE bytes as one byte array. Decoding relies on a static template object
 * that is shared by every instance of the class.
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

public class GetAllAdminShareCloudGameUrlReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Template handed to the stream in readFrom so it knows which struct type to decode at tag 0.
     * It is created lazily once and is shared across all instances.
     */
    static UserId cache_tId;
    public UserId tId;

    /**
     * tId starts null, so a default request encodes with no tag 0 at all.
     */
    public GetAllAdminShareCloudGameUrlReq() {
        this.tId = null;
        setTId(this.tId);
    }

    public GetAllAdminShareCloudGameUrlReq(UserId userId) {
        this.tId = null;
        setTId(userId);
    }

    public String className() {
        return "YYT.GetAllAdminShareCloudGameUrlReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetAllAdminShareCloudGameUrlReq";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // A null id is skipped rather than written, which leaves tag 0 absent from the output.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The template is created only on the first decode; later calls reuse the same object.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is optional here, so input without it does not throw.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        new JceDisplayer(sb, level).display(this.tId, "tId");
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality depends only on tId, and hashCode uses the same single field, so the two stay
        // consistent.
        return JceUtil.equals(this.tId, ((GetAllAdminShareCloudGameUrlReq) obj).tId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The encoded JCE bytes become one parcel byte array, which createFromParcel must read
        // back with createByteArray.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<GetAllAdminShareCloudGameUrlReq> CREATOR = new Parcelable.Creator<GetAllAdminShareCloudGameUrlReq>() {

        @Override
        public GetAllAdminShareCloudGameUrlReq[] newArray(int size) {
            return new GetAllAdminShareCloudGameUrlReq[size];
        }

        @Override
        public GetAllAdminShareCloudGameUrlReq createFromParcel(Parcel parcel) {
            // The parcel bytes are wrapped in a new stream and decoded into a fresh default
            // instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            GetAllAdminShareCloudGameUrlReq getAllAdminShareCloudGameUrlReq = new GetAllAdminShareCloudGameUrlReq();
            getAllAdminShareCloudGameUrlReq.readFrom(jceInputStream);
            return getAllAdminShareCloudGameUrlReq;
        }
    };
}
