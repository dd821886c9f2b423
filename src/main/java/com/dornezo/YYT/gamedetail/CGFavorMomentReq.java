/*
 * A JCE struct with a UserId, one moment id string and two int codes, encoded by writeTo under
 * tags 0 to 3 and decoded by readFrom from the same tags. Parceling carries the writeTo bytes as a
 * single byte array, which CREATOR turns back into an object through readFrom. equals, hashCode
 * and display all work over these four fields.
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

public class CGFavorMomentReq extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * These setter calls only rewrite the initial values: null tId, empty sMomentId and zero for
     * both ints.
     */
    public CGFavorMomentReq() {
        this.setTId(this.tId);
        this.setSMomentId(this.sMomentId);
        this.setIOp(this.iOp);
        this.setIUserType(this.iUserType);
    }

    public CGFavorMomentReq(UserId id, String momentId, int op, int userType) {
        this.setTId(id);
        this.setSMomentId(momentId);
        this.setIOp(op);
        this.setIUserType(userType);
    }

    public String className() {
        return "YYT.CGFavorMomentReq";
    }

    /**
     * The copy comes from super.clone; if that throws, the caller gets null.
     */
    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            ;
        }

        return copy;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.sMomentId, "sMomentId");
        displayer.display(this.iOp, "iOp");
        displayer.display(this.iUserType, "iUserType");
    }

    /**
     * Returns false when the other object is null, of another class, or differs in any of the four
     * fields under JceUtil.equals.
     */
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CGFavorMomentReq other = (CGFavorMomentReq) o;
            return !JceUtil.equals(this.tId, other.tId)
                    || !JceUtil.equals(this.sMomentId, other.sMomentId)
                    || !JceUtil.equals(this.iOp, other.iOp)
                    || !JceUtil.equals(this.iUserType, other.iUserType)
                    ? false
                    : result;
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGFavorMomentReq";
    }

    public int getIOp() {
        return this.iOp;
    }

    public int getIUserType() {
        return this.iUserType;
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Each field's JceUtil hash goes into a four-slot array in field order, and Arrays.hashCode
     * combines them, matching the fields equals compares.
     */
    public int hashCode() {
        int[] hashes = new int[4];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.sMomentId);
        hashes[2] = JceUtil.hashCode(this.iOp);
        hashes[3] = JceUtil.hashCode(this.iUserType);
        return Arrays.hashCode(hashes);
    }

    /**
     * Tags here must mirror writeTo: 0 tId, 1 sMomentId, 2 iOp, 3 iUserType. iOp sits at tag 2 in
     * this struct, not tag 3 as in CGFavorCommentReq.
     */
    public void readFrom(JceInputStream stream) {
        // The shared static is created lazily on the first decode and reused by later calls.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        this.setTId((UserId) stream.read(cache_tId, 0, false));
        this.setSMomentId(stream.readString(1, false));
        // Passing the current field as the default keeps its value when tag 2 or 3 is missing.
        this.setIOp(stream.read(this.iOp, 2, false));
        this.setIUserType(stream.read(this.iUserType, 3, false));
    }

    public void setIOp(int iOp) {
        this.iOp = iOp;
    }

    public void setIUserType(int iUserType) {
        this.iUserType = iUserType;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Null tId or sMomentId is skipped rather than written, while iOp and iUserType are always
     * written.
     */
    public void writeTo(JceOutputStream stream) {
        UserId id = this.tId;
        if (id != null) {
            stream.write(id, 0);
        }

        String momentId = this.sMomentId;
        if (momentId != null) {
            stream.write(momentId, 1);
        }

        stream.write(this.iOp, 2);
        stream.write(this.iUserType, 3);
    }

    /**
     * The writeTo bytes go into the parcel as one byte array, so createFromParcel must read them
     * back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public UserId tId = null;
    public String sMomentId = "";
    public int iOp = 0;
    public int iUserType = 0;
    static UserId cache_tId;
    public static final Creator<CGFavorMomentReq> CREATOR = new Creator<CGFavorMomentReq>() {
        // Reverses writeToParcel: the array is wrapped in a JceInputStream and decoded by readFrom
        // into a default-constructed request.
        public CGFavorMomentReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CGFavorMomentReq req = new CGFavorMomentReq();
            req.readFrom(stream);
            return req;
        }

        public CGFavorMomentReq[] newArray(int size) {
            return new CGFavorMomentReq[size];
        }
    };
}
