/*
 * Carries a user identity and a game id string as a JCE struct, with tId under tag 0 and sGameId
 * under tag 1, and lets it cross Android process boundaries as a Parcelable. writeToParcel runs
 * writeTo into a JceOutputStream and stores the result as one byte array. CREATOR reads that array
 * back, wraps it in a JceInputStream and rebuilds the object through readFrom. The tag numbers in
 * writeTo and readFrom must stay matched, or a round trip drops or misplaces fields.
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

public class GetCloudGameStartNoticeInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared prototype handed to the stream so it knows which struct type to decode for tag 0. It
     * is built once, on the first readFrom of any instance, and then reused.
     */
    static UserId cache_tId;
    public static final Creator<GetCloudGameStartNoticeInfoReq> CREATOR = new Creator<GetCloudGameStartNoticeInfoReq>() {
        public GetCloudGameStartNoticeInfoReq createFromParcel(Parcel parcel) {
            // Reverses writeToParcel: the parcel holds only the JCE bytes, so the object is
            // rebuilt from a fresh default instance through readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameStartNoticeInfoReq req = new GetCloudGameStartNoticeInfoReq();
            req.readFrom(stream);
            return req;
        }

        public GetCloudGameStartNoticeInfoReq[] newArray(int size) {
            return new GetCloudGameStartNoticeInfoReq[size];
        }
    };
    public UserId tId = null;
    public String sGameId = "";

    /**
     * A default instance has tId null and sGameId empty; the setter call only reassigns the
     * initializer value.
     */
    public GetCloudGameStartNoticeInfoReq() {
        this.setTId((UserId)null);
        this.setSGameId(this.sGameId);
    }

    public GetCloudGameStartNoticeInfoReq(UserId tId, String sGameId) {
        this.setTId(tId);
        this.setSGameId(sGameId);
    }

    public int describeContents() {
        return 0;
    }

    public String className() {
        return "YYT.GetCloudGameStartNoticeInfoReq";
    }

    /**
     * Shallow copy from Object.clone, so the copy shares the same UserId object as this one.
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
        displayer.display(this.sGameId, "sGameId");
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            GetCloudGameStartNoticeInfoReq other = (GetCloudGameStartNoticeInfoReq)o;
            // Both fields must match; tId is checked first, and a mismatch there ends the test.
            return !JceUtil.equals(this.tId, other.tId)?false:JceUtil.equals(this.sGameId, other.sGameId);
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameStartNoticeInfoReq";
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId)});
    }

    public void readFrom(JceInputStream stream) {
        if(cache_tId == null) {
            cache_tId = new UserId();
        }

        // Both tags are read as optional, so a stream that lacks either one does not throw.
        this.setTId((UserId)stream.read(cache_tId, 0, false));
        this.setSGameId(stream.readString(1, false));
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream stream) {
        // Null fields are left out of the output entirely rather than written as empty tags.
        if(this.tId != null) {
            stream.write(this.tId, 0);
        }

        if(this.sGameId != null) {
            stream.write(this.sGameId, 1);
        }

    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }
}
