/*
 * Wraps a single user identity as a JCE struct under tag 0. It supports Parcelable by carrying its
 * JCE bytes as one byte array: writeToParcel encodes through writeTo, and CREATOR decodes through
 * readFrom on a new instance.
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

public class GetCloudGameUserGamePrivilegeReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type prototype that tells the stream which struct to decode for tag 0. It is created on the
     * first readFrom and then shared by all instances.
     */
    static UserId cache_tId;
    public static final Creator<GetCloudGameUserGamePrivilegeReq> CREATOR = new Creator<GetCloudGameUserGamePrivilegeReq>() {
        public GetCloudGameUserGamePrivilegeReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameUserGamePrivilegeReq req = new GetCloudGameUserGamePrivilegeReq();
            req.readFrom(stream);
            return req;
        }

        public GetCloudGameUserGamePrivilegeReq[] newArray(int size) {
            return new GetCloudGameUserGamePrivilegeReq[size];
        }
    };
    public UserId tId = null;

    /**
     * A default request has no identity set.
     */
    public GetCloudGameUserGamePrivilegeReq() {
        this.setTId((UserId)null);
    }

    public GetCloudGameUserGamePrivilegeReq(UserId tId) {
        this.setTId(tId);
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "YYT.GetCloudGameUserGamePrivilegeReq";
    }

    /**
     * Shallow copy: the clone shares the same UserId object.
     */
    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return copy;
    }

    public void display(StringBuilder builder, int level) {
        (new JceDisplayer(builder, level)).display(this.tId, "tId");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            GetCloudGameUserGamePrivilegeReq other = (GetCloudGameUserGamePrivilegeReq)o;
            // Equality rests only on tId.
            return JceUtil.equals(this.tId, other.tId);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserGamePrivilegeReq";
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode() {
        // Hashes the single field that equals uses.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId)});
    }

    public void readFrom(JceInputStream stream) {
        if(cache_tId == null) {
            cache_tId = new UserId();
        }

        // Tag 0 is optional, so a stream lacking it does not throw.
        this.setTId((UserId)stream.read(cache_tId, 0, false));
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream stream) {
        // With tId null, writeTo emits no bytes at all.
        if(this.tId != null) {
            stream.write(this.tId, 0);
        }

    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
