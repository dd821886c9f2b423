/*
 * Carries a request of three fields, a UserId tId, a long lUid and an int iOptType, through JCE
 * encoding and Android Parcels. writeTo assigns tags 0, 1 and 2 in that order, and readFrom reads
 * the same tags back. The tag numbers are therefore the contract between encoder and decoder, and
 * changing one breaks existing encoded data. Decoding tId goes through a static prototype,
 * cache_tId, created on the first readFrom call. The Parcel path reuses writeTo and readFrom by
 * storing the JCE bytes as one byte array.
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

public class AdminOperateToCGMomentUserReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Decodes the byte array written by writeToParcel through readFrom into a new instance, so the
     * Parcel holds exactly one JCE-encoded blob per object.
     */
    public static final Creator<AdminOperateToCGMomentUserReq> CREATOR = new Creator<AdminOperateToCGMomentUserReq>() {
        public AdminOperateToCGMomentUserReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            AdminOperateToCGMomentUserReq adminOperateToCGMomentUserReq = new AdminOperateToCGMomentUserReq();
            adminOperateToCGMomentUserReq.readFrom(jceInputStream);
            return adminOperateToCGMomentUserReq;
        }

        public AdminOperateToCGMomentUserReq[] newArray(int size) {
            return new AdminOperateToCGMomentUserReq[size];
        }
    };
    /**
     * Prototype handed to the JCE reader so it knows which struct type to decode at tag 0. It is
     * static, so every instance of the class shares the same object.
     */
    static UserId cache_tId = null;
    public int iOptType = 0;
    public long lUid = 0;
    public UserId tId = null;

    public String className() {
        return "YYT.AdminOperateToCGMomentUserReq";
    }

    public int describeContents() {
        return 0;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AdminOperateToCGMomentUserReq";
    }

    public int getIOptType() {
        return this.iOptType;
    }

    public long getLUid() {
        return this.lUid;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setIOptType(int iOptType) {
        this.iOptType = iOptType;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Arguments are set in the same order as their tags, 0 for tId, 1 for lUid and 2 for iOptType.
     */
    public AdminOperateToCGMomentUserReq(UserId tId, long lUid, int iOptType) {
        setTId(tId);
        setLUid(lUid);
        setIOptType(iOptType);
    }

    /**
     * Each setter receives the field's initializer value, so a new object starts with tId null,
     * lUid 0 and iOptType 0.
     */
    public AdminOperateToCGMomentUserReq() {
        setTId(this.tId);
        setLUid(this.lUid);
        setIOptType(this.iOptType);
    }

    /**
     * Shallow copy: the clone shares the same UserId object as the original, so changing tId's
     * contents through one is visible through the other.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return obj;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AdminOperateToCGMomentUserReq adminOperateToCGMomentUserReq = (AdminOperateToCGMomentUserReq) obj;
        if (JceUtil.equals(this.tId, adminOperateToCGMomentUserReq.tId) && JceUtil.equals(this.lUid, adminOperateToCGMomentUserReq.lUid) && JceUtil.equals(this.iOptType, adminOperateToCGMomentUserReq.iOptType)) {
            return true;
        }
        return false;
    }

    /**
     * With field hashes a, b and c, the result is ((31 + a) * 31 + b) * 31 + c. The array order
     * therefore matters, and it matches the three fields that equals compares.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.lUid), JceUtil.hashCode(this.iOptType)});
    }

    /**
     * tId is written only when non-null, leaving tag 0 absent otherwise. lUid and iOptType are
     * primitives and are always written.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.lUid, 1);
        jceOutputStream.write(this.iOptType, 2);
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The prototype is built lazily on the first decode and then reused by every later
        // readFrom call.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // The current value is passed as the default, so if tag 1 or 2 is missing, lUid and
        // iOptType keep what they held before readFrom ran.
        setLUid(jceInputStream.read(this.lUid, 1, false));
        setIOptType(jceInputStream.read(this.iOptType, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.iOptType, "iOptType");
    }

    /**
     * Reuses writeTo so the Parcel bytes match the JCE wire layout exactly; CREATOR reverses this
     * step.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }
}
