/*
 * Holds a request made of a user id and two string ids, and converts it to and from the tagged Jce
 * binary form with tId at tag 0, sComId at tag 1 and sMomId at tag 2. writeTo and readFrom must
 * use the same tags in the same way. writeToParcel and CREATOR wrap that same encoding in a byte
 * array so the object can pass through an Android Parcel. equals, hashCode and display all walk
 * the same three fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CGCommentContentReq extends com.duowan.taf.jce.JceStruct
        implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sComId = "";
    public String sMomId = "";


    /**
     * Keeps the field defaults, so tId is null and both strings are empty. CREATOR builds through
     * this constructor and then overwrites the fields with readFrom.
     */
    public CGCommentContentReq() {
        setTId(tId);
        setSComId(sComId);
        setSMomId(sMomId);
    }

    public CGCommentContentReq(UserId tId, String sComId, String sMomId) {
        setTId(tId);
        setSComId(sComId);
        setSMomId(sMomId);
    }

    public String className() {
        return "YYT.CGCommentContentReq";
    }

    @Override
    public Object clone() {
        // Object.clone makes a shallow copy, so the clone shares the same UserId instance. If the
        // catch runs, o stays null and null is returned.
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
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (null == o || getClass() != o.getClass())
            return false;

        CGCommentContentReq t = (CGCommentContentReq) o;
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(sComId, t.sComId))
                && (JceUtil.equals(sMomId, t.sMomId));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGCommentContentReq";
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
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sComId), JceUtil.hashCode(sMomId)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // The static cache_tId is created once and then reused by every readFrom call as the
        // UserId template passed to the stream. Reading with false makes each tag optional.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSComId(_is.readString(1, false));
        setSMomId(_is.readString(2, false));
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
        // A null reference is skipped, so its tag is absent from the output. For example, tId null
        // with both strings set writes only tags 1 and 2.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sComId) {
            _os.write(this.sComId, 1);
        }
        if (null != this.sMomId) {
            _os.write(this.sMomId, 2);
        }
    }

    static UserId cache_tId;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The parcel carries one byte array that holds the Jce encoding. The flags argument is not
        // used.
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<CGCommentContentReq> CREATOR = new Creator<CGCommentContentReq>() {
        public CGCommentContentReq createFromParcel(Parcel p) {
            byte[] bb = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bb);
            CGCommentContentReq jt = new CGCommentContentReq();
            jt.readFrom(jis);
            return jt;
        }

        public CGCommentContentReq[] newArray(int size) {
            return new CGCommentContentReq[size];
        }
    };
}
