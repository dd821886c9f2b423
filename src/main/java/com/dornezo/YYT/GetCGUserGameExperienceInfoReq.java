/*
 * Asks for a user's cloud game experience information by sending an optional user identifier at
 * JCE tag 0 and a numeric lUid at tag 1. writeTo omits a null tId but always writes lUid. readFrom
 * decodes both fields as optional and falls back to the current lUid when tag 1 is absent. The
 * Parcelable methods carry the same JCE bytes and rebuild an instance through the default
 * constructor and readFrom.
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

public class GetCGUserGameExperienceInfoReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Created on the first decode and shared by all instances afterwards.
     */
    static UserId cache_tId;
    public long lUid = 0;
    public UserId tId = null;

    /**
     * A default instance has tId null and lUid 0.
     */
    public GetCGUserGameExperienceInfoReq() {
        setTId(null);
        setLUid(this.lUid);
    }

    public String className() {
        return "YYT.GetCGUserGameExperienceInfoReq";
    }

    @Override
    public Object clone() {
        Object obj = null;
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return obj;
        }
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer displayer = new JceDisplayer(sb, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.lUid, "lUid");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        GetCGUserGameExperienceInfoReq other = (GetCGUserGameExperienceInfoReq) object;
        // Both the identifier and lUid must match for equality.
        if (JceUtil.equals(this.tId, other.tId) && JceUtil.equals(this.lUid, other.lUid)) {
            return true;
        }
        return false;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCGUserGameExperienceInfoReq";
    }

    public long getLUid() {
        return this.lUid;
    }

    public UserId getTId() {
        return this.tId;
    }

    @Override
    public int hashCode() {
        // A two-element fold: 31 * (31 + hash of tId) + hash of lUid.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // The current lUid is passed in as the value to keep if tag 1 is missing, so a fresh
        // instance stays at 0.
        setLUid(jceInputStream.read(this.lUid, 1, false));
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setTId(UserId iId) {
        this.tId = iId;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        // Written unconditionally, so even a zero lUid appears at tag 1 in the output.
        jceOutputStream.write(this.lUid, 1);
    }

    public GetCGUserGameExperienceInfoReq(UserId iId, long lUid) {
        setTId(iId);
        setLUid(lUid);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<GetCGUserGameExperienceInfoReq> CREATOR = new Creator<GetCGUserGameExperienceInfoReq>() {

        // Decodes exactly the byte array produced by writeToParcel into a new default instance.
        public GetCGUserGameExperienceInfoReq createFromParcel(Parcel parcel) {
            byte[] buffer = parcel.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(buffer);
            GetCGUserGameExperienceInfoReq result = new GetCGUserGameExperienceInfoReq();
            result.readFrom(jis);
            return result;
        }

        public GetCGUserGameExperienceInfoReq[] newArray(int size) {
            return new GetCGUserGameExperienceInfoReq[size];
        }
    };
}
