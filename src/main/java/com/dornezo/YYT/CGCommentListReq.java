/*
 * Holds a paged request made of a user id, two string ids and a page number, and converts it to
 * and from the tagged Jce form with tId, sParentId, sMomId and iPage at tags 0 to 3. writeToParcel
 * and CREATOR carry that encoding through an Android Parcel as one byte array. Any change to a
 * field must be made alike in writeTo, readFrom, equals, hashCode and display.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CGCommentListReq extends com.duowan.taf.jce.JceStruct
        implements Cloneable, Parcelable {
    public UserId tId = null;
    public String sParentId = "";
    public String sMomId = "";
    public int iPage = 0;

    /**
     * Keeps the defaults: tId null, empty strings and iPage 0. createFromParcel relies on this
     * state before it calls readFrom.
     */
    public CGCommentListReq() {
        setTId(tId);
        setSParentId(sParentId);
        setSMomId(sMomId);
        setIPage(iPage);
    }

    public CGCommentListReq(UserId tId, String sParentId, String sMomId, int iPage) {
        setTId(tId);
        setSParentId(sParentId);
        setSMomId(sMomId);
        setIPage(iPage);
    }

    public String className() {
        return "YYT.CGCommentListReq";
    }

    @Override
    public Object clone() {
        // Object.clone makes a shallow copy, so the UserId reference is shared. Null is returned
        // if the catch is reached.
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
        _ds.display(sParentId, "sParentId");
        _ds.display(sMomId, "sMomId");
        _ds.display(iPage, "iPage");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (null == o || getClass() != o.getClass())
            return false;

        CGCommentListReq t = (CGCommentListReq) o;
        return (JceUtil.equals(tId, t.tId))
                && (JceUtil.equals(sParentId, t.sParentId))
                && (JceUtil.equals(sMomId, t.sMomId))
                && (JceUtil.equals(iPage, t.iPage));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGCommentListReq";
    }

    public int getIPage() {
        return iPage;
    }

    public String getSMomId() {
        return sMomId;
    }

    public String getSParentId() {
        return sParentId;
    }

    public UserId getTId() {
        return tId;
    }

    @Override
    public int hashCode() {
        // Combines the four per-field hashes in the same order that equals compares them, so equal
        // requests get the same hash.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sParentId), JceUtil.hashCode(sMomId),
                JceUtil.hashCode(iPage)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // Tags are read in the order they were written. The shared static cache_tId, made on first
        // use, tells the stream which struct type tag 0 holds. iPage passes its current value as
        // the read argument.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSParentId(_is.readString(1, false));
        setSMomId(_is.readString(2, false));
        setIPage(_is.read(iPage, 3, false));
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public void setSMomId(String sMomId) {
        this.sMomId = sMomId;
    }

    public void setSParentId(String sParentId) {
        this.sParentId = sParentId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Each non-null reference is written under its tag and skipped otherwise, while iPage is
        // always written. For example, sParentId null, sMomId set and iPage 2 gives tags 2 and 3,
        // plus tag 0 if tId is set.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sParentId) {
            _os.write(this.sParentId, 1);
        }
        if (null != this.sMomId) {
            _os.write(this.sMomId, 2);
        }
        _os.write(this.iPage, 3);
    }

    static UserId cache_tId;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<CGCommentListReq> CREATOR = new Creator<CGCommentListReq>() {
        public CGCommentListReq createFromParcel(Parcel p) {
            byte[] bb = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bb);
            CGCommentListReq jt = new CGCommentListReq();
            jt.readFrom(jis);
            return jt;
        }

        public CGCommentListReq[] newArray(int size) {
            return new CGCommentListReq[size];
        }
    };
}
