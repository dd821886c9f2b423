/*
 * Holds a request made of a user id, one string id and two ints, iOp and iUserType, and converts
 * it to and from the tagged Jce form with tId at tag 0, sMomentId at 1, iOp at 2 and iUserType at
 * 3. The same field names sit at different tags than in CGFavorCommentReq, so the two layouts
 * cannot be swapped. writeToParcel and CREATOR carry the encoding through an Android Parcel as one
 * byte array.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CGFavorMomentReq extends com.duowan.taf.jce.JceStruct
        implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sMomentId = "";
    public int iOp = 0;
    public int iUserType = 0;


    /**
     * Keeps the defaults: tId null, sMomentId empty and both ints 0. This leaves the object ready
     * for readFrom in createFromParcel.
     */
    public CGFavorMomentReq() {
        setTId(tId);
        setSMomentId(sMomentId);
        setIOp(iOp);
        setIUserType(iUserType);
    }

    public CGFavorMomentReq(UserId tId, String sMomentId, int iOp, int iUserType) {
        setTId(tId);
        setSMomentId(sMomentId);
        setIOp(iOp);
        setIUserType(iUserType);
    }

    public String className() {
        return "YYT.CGFavorMomentReq";
    }

    @Override
    public Object clone() {
        // The copy is shallow, so the UserId is shared with the original. Null is returned if the
        // catch runs.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sMomentId, "sMomentId");
        _ds.display(iOp, "iOp");
        _ds.display(iUserType, "iUserType");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (null == o || getClass() != o.getClass())
            return false;

        CGFavorMomentReq t = (CGFavorMomentReq) o;
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(sMomentId, t.sMomentId))
                && (JceUtil.equals(iOp, t.iOp))
                && (JceUtil.equals(iUserType, t.iUserType));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGFavorMomentReq";
    }

    public int getIOp() {
        return iOp;
    }

    public int getIUserType() {
        return iUserType;
    }

    public String getSMomentId() {
        return sMomentId;
    }

    public UserId getTId() {
        return tId;
    }

    @Override
    public int hashCode() {
        // Hashes the four fields in the same order equals compares them, so requests that compare
        // equal get the same code.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sMomentId), JceUtil.hashCode(iOp),
                JceUtil.hashCode(iUserType)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // Reads tags 0 to 3 in the order writeTo emits them. The static cache_tId, created once
        // and shared by all instances, names the struct type for tag 0.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSMomentId(_is.readString(1, false));
        setIOp(_is.read(iOp, 2, false));
        setIUserType(_is.read(iUserType, 3, false));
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

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // tId and sMomentId are written only when non-null, while iOp and iUserType are always
        // written. For example, a request with only sMomentId set encodes tags 1, 2 and 3.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sMomentId) {
            _os.write(this.sMomentId, 1);
        }
        _os.write(this.iOp, 2);
        _os.write(this.iUserType, 3);
    }

    static UserId cache_tId;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<CGFavorMomentReq> CREATOR = new Creator<CGFavorMomentReq>() {
        // Unwraps the byte array from the parcel, then decodes it into a fresh default object
        // through readFrom.
        public CGFavorMomentReq createFromParcel(Parcel p) {
            byte[] bb = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bb);
            CGFavorMomentReq jt = new CGFavorMomentReq();
            jt.readFrom(jis);
            return jt;
        }

        public CGFavorMomentReq[] newArray(int size) {
            return new CGFavorMomentReq[size];
        }
    };
}
