/*
 * Holds the outcome of a moment removal as a status code and a message, and converts it to and
 * from a JCE byte stream, with the code under tag 0 and the message under tag 1. writeTo and
 * readFrom fix the tags. The Parcelable part wraps the same encoded bytes in a parcel byte array,
 * and equals and hashCode work on the same two fields.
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

public class CGRemoveMomentRsp extends JceStruct implements Cloneable, Parcelable
{
    /**
     * sMsg already holds its initializer value here, so the default message stays the empty
     * string.
     */
    public CGRemoveMomentRsp()
    {
        setICode(0);
        setSMsg(sMsg);
    }

    public CGRemoveMomentRsp( int iCode, String sMsg)
    {
        setICode(iCode);
        setSMsg(sMsg);
    }

    /**
     * Written on every writeTo, even when it is zero.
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
        return "com.dornezo.YYT.CGRemoveMomentRsp";
    }

    public String className()
    {
        return "YYT.CGRemoveMomentRsp";
    }

    /**
     * The fields are an int and an immutable String, so the shallow copy from Object.clone shares
     * nothing that can change. Null comes back only if super.clone throws.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void readFrom(JceInputStream _is) {
        // The current code is the fallback used when tag 0 is missing, so a default-constructed
        // response keeps 0.
        setICode(_is.read(iCode, 0, false));
        setSMsg(_is.readString(1, false));
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
        // A null message produces no tag 1 in the output.
        if (null != sMsg) {
            _os.write(sMsg, 1);
        }
    }

    /**
     * Appends each field with its label at the given indent level, for debug output.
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

        CGRemoveMomentRsp t = (CGRemoveMomentRsp)o;
        return (JceUtil.equals(iCode, t.iCode) && JceUtil.equals(sMsg, t.sMsg));
    }

    public int hashCode()
    {
        int[] hc = { JceUtil.hashCode(iCode), JceUtil.hashCode(sMsg) };
        // Arrays.hashCode combines the two field hashes as 31 * (31 + h0) + h1, which matches the
        // fields that equals compares.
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
        // Serialized with writeTo first, then stored as one byte array that CREATOR reads back in
        // the same order.
        dest.writeByteArray(_os.toByteArray());

    }

    public static final Parcelable.Creator<CGRemoveMomentRsp> CREATOR = new  Parcelable.Creator<CGRemoveMomentRsp>() {
        public CGRemoveMomentRsp createFromParcel(Parcel source) {
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            CGRemoveMomentRsp jceStruct = new CGRemoveMomentRsp();
            // Fills a default-constructed instance through readFrom, using the same tags as
            // writeTo.
            jceStruct.readFrom(_is);
            return jceStruct;
        }

        @Override
        public CGRemoveMomentRsp[] newArray(int size) {
            return new CGRemoveMomentRsp[size];
        }
    };

}
