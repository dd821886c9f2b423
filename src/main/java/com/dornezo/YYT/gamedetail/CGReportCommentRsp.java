/*
 * Holds the result of a comment report as a status code and a message, encoded to JCE with the
 * code under tag 0 and the message under tag 1. writeTo and readFrom fix that layout.
 * writeToParcel and CREATOR move the encoded bytes through a Parcel, and equals and hashCode are
 * built on the same two fields.
 */
package com.dornezo.YYT.gamedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CGReportCommentRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * The field initializers have run before this body, so sMsg is reassigned its own empty string
     * default.
     */
    public CGReportCommentRsp()
    {
        setICode(0);
        setSMsg(sMsg);
    }

    public CGReportCommentRsp( int iCode, String sMsg)
    {
        setICode(iCode);
        setSMsg(sMsg);
    }

    /**
     * Always written under tag 0, whether or not it is zero.
     */
    public int iCode = 0;
    public int getICode(){
        return iCode;
    }
    public void setICode(int iCode){
        this.iCode = iCode;
    }

    public String sMsg = "";
    public String getSMsg(){
        return sMsg;
    }
    public void setSMsg(String sMsg){
        this.sMsg = sMsg;
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGReportCommentRsp";
    }

    public String className()
    {
        return "YYT.CGReportCommentRsp";
    }

    /**
     * Object.clone gives a shallow copy, which is enough here because the fields are an int and an
     * immutable String. The result is null only if super.clone throws.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Passing the current iCode as the fallback means that a missing tag 0 leaves the code at 0
     * for a fresh instance.
     */
    public void readFrom(JceInputStream _is) {
        setICode(_is.read(iCode, 0, false));
        setSMsg(_is.readString(1, false));
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
        // A null message is omitted, so tag 1 is absent in the encoded form.
        if (null != sMsg) {
            _os.write(sMsg, 1);
        }
    }

    /**
     * Writes both labelled fields at the given indent level, for debug output.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(sMsg, "sMsg");
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;

        CGReportCommentRsp t = (CGReportCommentRsp)o;
        return (JceUtil.equals(iCode, t.iCode) && JceUtil.equals(sMsg, t.sMsg));
    }

    public int hashCode()
    {
        int[] hc = { JceUtil.hashCode(iCode), JceUtil.hashCode(sMsg) };
        // With field hashes h0 and h1, the result is 31 * (31 + h0) + h1, the same formula
        // Arrays.hashCode applies to any two-element array.
        return Arrays.hashCode(hc);
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        // Encodes with writeTo, then stores the bytes as a single array for CREATOR to read back.
        dest.writeByteArray(_os.toByteArray());

    }

    public static final Parcelable.Creator<CGReportCommentRsp> CREATOR = new  Parcelable.Creator<CGReportCommentRsp>() {
        public CGReportCommentRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            CGReportCommentRsp jceStruct = new CGReportCommentRsp();
            // Decoding reuses readFrom, so the tags match writeTo.
            jceStruct.readFrom(_is);
            return jceStruct;
        }

        @Override
        public CGReportCommentRsp[] newArray(int size) {
            return new CGReportCommentRsp[size];
        }
    };

}
