/*
 * Holds an integer code and a message string as a JCE struct that can also travel through an
 * Android Parcel. writeTo and readFrom place iCode under tag 0 and sMsg under tag 1. writeToParcel
 * and CREATOR reuse them by passing the encoded form as one byte array. It keeps no static
 * prototype, since neither field is a nested struct.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class CGRemoveMomentRsp extends JceStruct implements Cloneable, Parcelable {

    public int iCode = 0;
    public String sMsg = "";

    public CGRemoveMomentRsp() {
        this.setICode(iCode);
        this.setSMsg(sMsg);
    }

    public CGRemoveMomentRsp(int iCode, String sMsg) {
        this.setICode(iCode);
        this.setSMsg(sMsg);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CGRemoveMomentRsp that = (CGRemoveMomentRsp) o;

        if (!JceUtil.equals(iCode, that.iCode)) return false;
        return JceUtil.equals(sMsg, that.sMsg);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with Arrays.hashCode, giving 31*(31+a)+b; for a=0 and b=5
        // that is 961+5 = 966.
        int[] h = new int[] {JceUtil.hashCode(iCode), JceUtil.hashCode(sMsg)};
        return Arrays.hashCode(h);
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(iCode, "iCode");
        _ds.display(sMsg, "sMsg");
    }

    public String className() {
        return "YYT.CGRemoveMomentRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGRemoveMomentRsp";
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing the current iCode as the default keeps its value when the optional tag 0 is
        // absent.
        this.setICode(_is.read(iCode, 0, false));
        this.setSMsg(_is.readString(1, false));
    }

    public int getICode() {
        return iCode;
    }

    public String getSMsg() {
        return sMsg;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // iCode is written unconditionally, while sMsg is written under tag 1 only when it is not
        // null.
        _os.write(iCode, 0);
        if(null!=sMsg)
        _os.write(sMsg, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        byte[] bytes = os.toByteArray();
        // The whole struct goes into the Parcel as one length-prefixed byte array, which
        // createFromParcel reads back with createByteArray.
        dest.writeByteArray(bytes);
    }

    public static final Creator<CGRemoveMomentRsp> CREATOR = new Creator<CGRemoveMomentRsp>() {
        @Override
        public CGRemoveMomentRsp createFromParcel(Parcel source) {
            JceInputStream jceInputStream = new JceInputStream();
            byte[] bytes = source.createByteArray();
            jceInputStream.warp(bytes);
            CGRemoveMomentRsp _f = new CGRemoveMomentRsp();
            _f.readFrom(jceInputStream);
            return _f;
        }

        @Override
        public CGRemoveMomentRsp[] newArray(int size) {
            return new CGRemoveMomentRsp[size];
        }
    };

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

}
