/*
 * Holds a response made of an int code and an optional CGCommentInfo, and converts it to and from
 * the tagged Jce form with iCode at tag 0 and tComment at tag 1. writeToParcel and CREATOR carry
 * that same encoding through an Android Parcel as a byte array, so the tag order in writeTo and
 * readFrom governs both paths. equals, hashCode and display cover the same two fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CGCommentContentRsp extends com.duowan.taf.jce.JceStruct
        implements Cloneable, Parcelable {
    public int iCode = 0;
    public CGCommentInfo tComment = null;

    public CGCommentContentRsp() {
        setICode(iCode);
        setTComment(tComment);
    }

    public CGCommentContentRsp(int iCode, CGCommentInfo tComment) {
        setICode(iCode);
        setTComment(tComment);
    }

    public String className() {
        return "YYT.CGCommentContentRsp";
    }

    @Override
    public Object clone() {
        // The copy is shallow, so the clone and the original share one CGCommentInfo. Null is
        // returned only if the catch runs.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(tComment, "tComment");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (null == o || getClass() != o.getClass())
            return false;

        CGCommentContentRsp t = (CGCommentContentRsp) o;
        return (JceUtil.equals(iCode, t.iCode))
                && (JceUtil.equals(tComment, t.tComment));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGCommentContentRsp";
    }

    public int getICode() {
        return iCode;
    }

    public CGCommentInfo getTComment() {
        return tComment;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCode), JceUtil.hashCode(tComment)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // iCode is read first, and its current value (0 on a fresh object) is passed to the
        // stream. tComment then uses the static cache_tComment as its type template; that template
        // is created on the first read and shared by all instances.
        setICode(_is.read(iCode, 0, false));
        if (null == cache_tComment) {
            cache_tComment = new CGCommentInfo();
        }
        setTComment((CGCommentInfo) _is.read(cache_tComment, 1, false));
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public void setTComment(CGCommentInfo tComment) {
        this.tComment = tComment;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iCode is an int and is always written, while a null tComment leaves tag 1 out. A
        // response with code 0 and no comment still encodes tag 0.
        _os.write(this.iCode, 0);
        if (null != this.tComment) {
            _os.write(this.tComment, 1);
        }
    }

    static CGCommentInfo cache_tComment;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jos = new JceOutputStream();
        writeTo(jos);
        parcel.writeByteArray(jos.toByteArray());
    }

    public static final Creator<CGCommentContentRsp> CREATOR = new Creator<CGCommentContentRsp>() {
        public CGCommentContentRsp createFromParcel(Parcel p) {
            byte[] bb = p.createByteArray();
            JceInputStream jis = new JceInputStream();
            jis.warp(bb);
            CGCommentContentRsp jt = new CGCommentContentRsp();
            jt.readFrom(jis);
            return jt;
        }

        public CGCommentContentRsp[] newArray(int size) {
            return new CGCommentContentRsp[size];
        }
    };
}
