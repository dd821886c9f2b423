/*
 * Holds the result of a comment removal call as a status code and a message, and converts it to
 * and from a JCE byte stream, with the code under tag 0 and the message under tag 1. writeTo and
 * readFrom define that layout. writeToParcel and CREATOR pass the same bytes through a Parcel, so
 * a parcel round trip behaves like a JCE round trip. equals and hashCode use the same two fields.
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

public class CGRemoveCommentRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * Field initializers have already run here, so passing sMsg back to its own setter keeps the
     * empty string default.
     */
    public CGRemoveCommentRsp()
    {
        setICode(0);
        setSMsg(sMsg);
    }

    public CGRemoveCommentRsp( int iCode, String sMsg)
    {
        setICode(iCode);
        setSMsg(sMsg);
    }

    /**
     * Always written under tag 0, even when it is zero, unlike the message, which can be left out.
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
        return "com.dornezo.YYT.CGRemoveCommentRsp";
    }

    public String className()
    {
        return "YYT.CGRemoveCommentRsp";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Tags must match writeTo. The current iCode is passed as the value to fall back on when tag 0
     * is absent, so a fresh instance keeps 0.
     */
    public void readFrom(JceInputStream _is) {
        setICode(_is.read(iCode, 0, false));
        setSMsg(_is.readString(1, false));
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
        // A null message is not written, so readers find tag 1 missing rather than an empty
        // string.
        if (null != sMsg) {
            _os.write(sMsg, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(sMsg, "sMsg");
    }

    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null) return false;
        // Exact class comparison means an instance of a subclass is never equal to one of this
        // class.
        if (getClass() != o.getClass()) return false;

        CGRemoveCommentRsp t = (CGRemoveCommentRsp)o;
        return (JceUtil.equals(iCode, t.iCode) && JceUtil.equals(sMsg, t.sMsg));
    }

    public int hashCode()
    {
        int[] hc = { JceUtil.hashCode(iCode), JceUtil.hashCode(sMsg) };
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
        // The whole struct travels as one byte array, and createFromParcel must read it back with
        // createByteArray at the same parcel position.
        dest.writeByteArray(_os.toByteArray());

    }

    public static final Parcelable.Creator<CGRemoveCommentRsp> CREATOR = new  Parcelable.Creator<CGRemoveCommentRsp>() {
        public CGRemoveCommentRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            CGRemoveCommentRsp jceStruct = new CGRemoveCommentRsp();
            // Decoding goes through readFrom, so the parcel form and the JCE form share one
            // layout.
            jceStruct.readFrom(_is);
            return jceStruct;
        }

        @Override
        public CGRemoveCommentRsp[] newArray(int size) {
            return new CGRemoveCommentRsp[size];
        }
    };

}
