/*
 * Holds a request made of a user id, two string ids and two int values, iOp and iUserType, and
 * converts it to and from the tagged Jce form at tags 0 through 4 in that order. writeToParcel and
 * CREATOR pass the same encoding through an Android Parcel as a byte array, so writeTo and
 * readFrom must stay aligned tag for tag. equals, hashCode and display walk the five fields in the
 * same order.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CGFavorCommentReq extends com.duowan.taf.jce.JceStruct
        implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sComId = "";
    public String sMomId = "";
    public int iOp = 0;
    public int iUserType = 0;

    /**
     * Keeps the defaults: tId null, empty strings and both ints 0. CREATOR then fills the object
     * with readFrom.
     */
    public CGFavorCommentReq() {
        setTId(tId);
        setSComId(sComId);
        setSMomId(sMomId);
        setIOp(iOp);
        setIUserType(iUserType);
    }

    public CGFavorCommentReq(UserId tId, String sComId, String sMomId, int iOp, int iUserType) {
        setTId(tId);
        setSComId(sComId);
        setSMomId(sMomId);
        setIOp(iOp);
        setIUserType(iUserType);
    }

    public String className() {
        return "YYT.CGFavorCommentReq";
    }

    @Override
    public Object clone() {
        // Object.clone gives a shallow copy that shares the UserId. o stays null if the exception
        // is caught.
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
        _ds.display(sComId, "sComId");
        _ds.display(sMomId, "sMomId");
        _ds.display(iOp, "iOp");
        _ds.display(iUserType, "iUserType");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (null == o || getClass() != o.getClass())
            return false;

        CGFavorCommentReq t = (CGFavorCommentReq) o;
        // Compares all five fields with JceUtil.equals. Because the check above uses getClass
        // rather than instanceof, a subclass instance never equals this one.
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(sComId, t.sComId))
                && (JceUtil.equals(sMomId, t.sMomId))
                && (JceUtil.equals(iOp, t.iOp))
                && (JceUtil.equals(iUserType, t.iUserType));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGFavorCommentReq";
    }

    public int getIOp() {
        return iOp;
    }

    public int getIUserType() {
        return iUserType;
    }

    public String getSComId() {
        return sComId;
    }

    public String getSMomId() {
        return sMomId;
    }

    public UserId getTId() {
        return tId;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sComId), JceUtil.hashCode(sMomId),
                JceUtil.hashCode(iOp), JceUtil.hashCode(iUserType)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // cache_tId is a static UserId shared by every instance; it is made on the first read and
        // passed as the type template for tag 0. The ints read at tags 3 and 4 pass their current
        // values to the stream, which are 0 on a fresh object.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSComId(_is.readString(1, false));
        setSMomId(_is.readString(2, false));
        setIOp(_is.read(iOp, 3, false));
        setIUserType(_is.read(iUserType, 4, false));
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

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // A null reference drops its tag from the output. iOp and iUserType are always written, so
        // even a request whose references are all null encodes tags 3 and 4.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sComId) {
            _os.write(this.sComId, 1);
        }
        if (null != this.sMomId) {
            _os.write(this.sMomId, 2);
        }
        _os.write(this.iOp, 3);
        _os.write(this.iUserType, 4);
    }

    static UserId cache_tId;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The byte array written here is what createFromParcel reads back with createByteArray.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<CGFavorCommentReq> CREATOR = new Creator<CGFavorCommentReq>() {
        public CGFavorCommentReq createFromParcel(Parcel p) {
            byte[] bb = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bb);
            CGFavorCommentReq jt = new CGFavorCommentReq();
            jt.readFrom(jis);
            return jt;
        }

        public CGFavorCommentReq[] newArray(int size) {
            return new CGFavorCommentReq[size];
        }
    };
}
