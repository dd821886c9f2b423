/*
 * A JCE struct carrying a UserId, two string ids and two int codes. writeTo encodes them under
 * tags 0 to 4, and readFrom decodes the same tags back into the fields. Android parceling reuses
 * that encoding: writeToParcel stores the writeTo bytes as one byte array, and CREATOR decodes
 * that array into a fresh default instance. equals, hashCode and display all cover the same five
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

public class CGFavorCommentReq extends JceStruct
        implements Cloneable, Parcelable {
    /**
     * Field initializers have already run, so these calls just store the defaults back: null tId,
     * empty sComId and sMomId, zero iOp and iUserType.
     */
    public CGFavorCommentReq() {
        this.setTId(this.tId);
        this.setSComId(this.sComId);
        this.setSMomId(this.sMomId);
        this.setIOp(this.iOp);
        this.setIUserType(this.iUserType);
    }

    public CGFavorCommentReq(UserId id, String comId, String momId, int op, int userType) {
        this.setTId(id);
        this.setSComId(comId);
        this.setSMomId(momId);
        this.setIOp(op);
        this.setIUserType(userType);
    }

    public String className() {
        return "YYT.CGFavorCommentReq";
    }

    /**
     * The copy is made by super.clone, and if that throws, null is returned instead.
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
        displayer.display(this.sComId, "sComId");
        displayer.display(this.sMomId, "sMomId");
        displayer.display(this.iOp, "iOp");
        displayer.display(this.iUserType, "iUserType");
    }

    /**
     * The ternary yields false as soon as any of the five fields differs by JceUtil.equals, and
     * true otherwise; comparing getClass keeps subclass instances unequal.
     */
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CGFavorCommentReq other = (CGFavorCommentReq) o;
            return !JceUtil.equals(this.tId, other.tId)
                    || !JceUtil.equals(this.sComId, other.sComId)
                    || !JceUtil.equals(this.sMomId, other.sMomId)
                    || !JceUtil.equals(this.iOp, other.iOp)
                    || !JceUtil.equals(this.iUserType, other.iUserType)
                    ? false
                    : result;
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGFavorCommentReq";
    }

    public int getIOp() {
        return this.iOp;
    }

    public int getIUserType() {
        return this.iUserType;
    }

    public String getSComId() {
        return this.sComId;
    }

    public String getSMomId() {
        return this.sMomId;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Covers exactly the fields equals compares, so equal requests hash alike; Arrays.hashCode is
     * order-sensitive, so swapping values between fields changes the code.
     */
    public int hashCode() {
        int[] hashes = new int[5];
        hashes[0] = JceUtil.hashCode(this.tId);
        hashes[1] = JceUtil.hashCode(this.sComId);
        hashes[2] = JceUtil.hashCode(this.sMomId);
        hashes[3] = JceUtil.hashCode(this.iOp);
        hashes[4] = JceUtil.hashCode(this.iUserType);
        return Arrays.hashCode(hashes);
    }

    /**
     * Tags must match writeTo: 0 tId, 1 sComId, 2 sMomId, 3 iOp, 4 iUserType. Every read passes
     * false for required, so an absent tag does not throw.
     */
    public void readFrom(JceInputStream stream) {
        // cache_tId is static, created once and shared by every instance, and is only handed to
        // read for decoding tag 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        this.setTId((UserId) stream.read(cache_tId, 0, false));
        this.setSComId(stream.readString(1, false));
        this.setSMomId(stream.readString(2, false));
        // The current value is passed as the fallback for an absent tag, so a fresh instance keeps
        // zero.
        this.setIOp(stream.read(this.iOp, 3, false));
        this.setIUserType(stream.read(this.iUserType, 4, false));
    }

    public void setIOp(int iOp) {
        this.iOp = iOp;
    }

    public void setIUserType(int iUserType) {
        this.iUserType = iUserType;
    }

    public void setSComId(String sComId) {
        this.sComId = sComId;
    }

    public void setSMomId(String sMomId) {
        this.sMomId = sMomId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * A null tId, sComId or sMomId is left out of the stream, but both ints are always written.
     */
    public void writeTo(JceOutputStream stream) {
        UserId id = this.tId;
        if (id != null) {
            stream.write(id, 0);
        }

        String text = this.sComId;
        if (text != null) {
            stream.write(text, 1);
        }

        text = this.sMomId;
        if (text != null) {
            stream.write(text, 2);
        }

        stream.write(this.iOp, 3);
        stream.write(this.iUserType, 4);
    }

    /**
     * CREATOR must read this back with createByteArray, in the same order; flags are unused.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public UserId tId = null;
    public String sComId = "";
    public String sMomId = "";
    public int iOp = 0;
    public int iUserType = 0;
    static UserId cache_tId;
    public static final Creator<CGFavorCommentReq> CREATOR = new Creator<CGFavorCommentReq>() {
        // Wraps the parcel's bytes in a JceInputStream and decodes them into a default-constructed
        // instance.
        public CGFavorCommentReq createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CGFavorCommentReq req = new CGFavorCommentReq();
            req.readFrom(stream);
            return req;
        }

        public CGFavorCommentReq[] newArray(int size) {
            return new CGFavorCommentReq[size];
        }
    };
}
