/*
 * Holds a user identity and a numeric user id as a JCE struct, with tId under tag 0 and lUid under
 * tag 1, and passes it across Android processes as a Parcelable. The Parcel form wraps the JCE
 * encoding. writeToParcel stores the bytes from writeTo as one byte array, and CREATOR feeds that
 * array back through readFrom on a new instance. Equality, hashing and display all walk the same
 * two fields.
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

public class GetCloudGameUserBackgroundPictureReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Type prototype for decoding tag 0. It is shared by all instances and created lazily on the
     * first readFrom.
     */
    static UserId cache_tId;
    public static final Creator<GetCloudGameUserBackgroundPictureReq> CREATOR = new Creator<GetCloudGameUserBackgroundPictureReq>() {
        // Rebuilds the object from the byte array that writeToParcel stored, going through the
        // same readFrom used for network streams.
        public GetCloudGameUserBackgroundPictureReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameUserBackgroundPictureReq req = new GetCloudGameUserBackgroundPictureReq();
            req.readFrom(stream);
            return req;
        }

        public GetCloudGameUserBackgroundPictureReq[] newArray(int size) {
            return new GetCloudGameUserBackgroundPictureReq[size];
        }
    };
    public UserId tId = null;
    public long lUid = 0L;

    /**
     * Defaults are tId null and lUid 0.
     */
    public GetCloudGameUserBackgroundPictureReq() {
        this.setTId((UserId)null);
        this.setLUid(this.lUid);
    }

    public GetCloudGameUserBackgroundPictureReq(UserId tId, long lUid) {
        this.setTId(tId);
        this.setLUid(lUid);
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "YYT.GetCloudGameUserBackgroundPictureReq";
    }

    /**
     * Shallow copy: the clone and this instance point at the same UserId.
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
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            GetCloudGameUserBackgroundPictureReq other = (GetCloudGameUserBackgroundPictureReq)o;
            // tId is compared first; lUid is checked only when the identities match.
            return !JceUtil.equals(this.tId, other.tId)?false:JceUtil.equals(this.lUid, other.lUid);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserBackgroundPictureReq";
    }

    public long getLUid() {
        return this.lUid;
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode() {
        // Uses the same fields as equals, so equal requests hash alike.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid)});
    }

    public void readFrom(JceInputStream stream) {
        if(cache_tId == null) {
            cache_tId = new UserId();
        }

        this.setTId((UserId)stream.read(cache_tId, 0, false));
        // The current lUid, 0 on a fresh instance, is passed as the value kept when tag 1 is
        // absent from the stream.
        this.setLUid(stream.read(this.lUid, 1, false));
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream stream) {
        if(this.tId != null) {
            stream.write(this.tId, 0);
        }

        // lUid is a primitive and is always written, even when it is 0. Only tId can be skipped,
        // when it is null.
        stream.write(this.lUid, 1);
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
