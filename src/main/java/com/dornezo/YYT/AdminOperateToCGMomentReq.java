/*
 * Holds an admin request about a moment as three JCE-tagged fields: a user identifier at tag 0, a
 * moment id string at tag 1 and an integer operation type at tag 2. Serialization, equality,
 * hashing and display all cover the same three fields. Parceling reuses the JCE encoding through
 * writeToParcel and CREATOR.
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

public class AdminOperateToCGMomentReq extends JceStruct implements Cloneable, Parcelable {
    /**
     * Shared by all instances and created on the first readFrom. It serves only as the reader's
     * template for tag 0.
     */
    static UserId cache_tId;
    public int iOptType;
    public String sMomentId;
    public UserId tId;

    /**
     * Passes the defaults back through the setters: no user, an empty moment id and operation type
     * 0.
     */
    public AdminOperateToCGMomentReq() {
        this.tId = null;
        this.sMomentId = "";
        this.iOptType = 0;
        setTId(this.tId);
        setSMomentId(this.sMomentId);
        setIOptType(this.iOptType);
    }

    /**
     * Resets the defaults, then applies the arguments. A null userId or sMomentId is kept and is
     * left out of the encoding.
     */
    public AdminOperateToCGMomentReq(UserId userId, String sMomentId, int iOptType) {
        this.tId = null;
        this.sMomentId = "";
        this.iOptType = 0;
        setTId(userId);
        setSMomentId(sMomentId);
        setIOptType(iOptType);
    }

    public String className() {
        return "YYT.AdminOperateToCGMomentReq";
    }

    public Object clone() {
        try {
            return (AdminOperateToCGMomentReq) super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sMomentId, "sMomentId");
        jceDisplayer.display(this.iOptType, "iOptType");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class matching means instances of a subclass never compare equal to this type.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AdminOperateToCGMomentReq adminOperateToCGMomentReq = (AdminOperateToCGMomentReq) obj;
        return JceUtil.equals(this.tId, adminOperateToCGMomentReq.tId) && JceUtil.equals(this.sMomentId, adminOperateToCGMomentReq.sMomentId) && JceUtil.equals(this.iOptType, adminOperateToCGMomentReq.iOptType);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AdminOperateToCGMomentReq";
    }

    public int getIOptType() {
        return this.iOptType;
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode() {
        // Hashes the same three fields that equals compares.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sMomentId), JceUtil.hashCode(this.iOptType)});
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSMomentId(jceInputStream.readString(1, false));
        // The current iOptType is the fallback, so when tag 2 is absent the object keeps its
        // value, 0 if freshly constructed.
        setIOptType(jceInputStream.read(this.iOptType, 2, false));
    }

    public void setIOptType(int iOptType) {
        this.iOptType = iOptType;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    /**
     * Reference fields are written only when non-null, while iOptType is always written. A request
     * with only iOptType 3 set encodes tag 2 alone.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        String momentId = this.sMomentId;
        if (momentId != null) {
            jceOutputStream.write(momentId, 1);
        }
        jceOutputStream.write(this.iOptType, 2);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not consulted; the parcel holds one byte array with the full encoding.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<AdminOperateToCGMomentReq> CREATOR = new Creator<AdminOperateToCGMomentReq>() {
        @Override
        public AdminOperateToCGMomentReq createFromParcel(Parcel parcel) {
            // Decodes the byte array written by writeToParcel into a new instance through
            // readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            AdminOperateToCGMomentReq adminOperateToCGMomentReq = new AdminOperateToCGMomentReq();
            adminOperateToCGMomentReq.readFrom(jceInputStream);
            return adminOperateToCGMomentReq;
        }

        public AdminOperateToCGMomentReq[] newArray(int size) {
            return new AdminOperateToCGMomentReq[size];
        }
    };
}
