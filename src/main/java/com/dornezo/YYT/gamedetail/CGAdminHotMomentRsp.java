/*
 * Response message carrying an integer code and a text message, encoded in JCE tagged form with
 * iCode at tag 0 and sMsg at tag 1. readFrom and writeTo mirror each other. The Parcel path writes
 * the encoded bytes as one array, and createFromParcel decodes that array back into a fresh
 * instance. equals and hashCode are built on the same two fields.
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

public class CGAdminHotMomentRsp extends JceStruct implements Cloneable, Parcelable {

    public int iCode = 0;
    public String sMsg = "";


    /**
     * Applies the defaults through the setters: iCode 0 and an empty sMsg.
     */
    public CGAdminHotMomentRsp() {
        setICode(iCode);
        setSMsg(sMsg);
    }

    public String className() {
        return "YYT.CGAdminHotMomentRsp";
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        ;

        return o;
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iCode, "iCode");
        displayer.display(this.sMsg, "sMsg");
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        if (getClass() != other.getClass()) return false;
        CGAdminHotMomentRsp rsp = (CGAdminHotMomentRsp) other;
        if (!JceUtil.equals(this.iCode, rsp.iCode)) return false;
        if (!JceUtil.equals(this.sMsg, rsp.sMsg)) return false;
        return true;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGAdminHotMomentRsp";
    }

    public int getICode() {
        return this.iCode;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    /**
     * Hashes the fields in the same order equals compares them, so responses that compare equal
     * also hash equal.
     */
    public int hashCode() {
        int[] iarray = new int[2];
        iarray[0] = JceUtil.hashCode(this.iCode);
        iarray[1] = JceUtil.hashCode(this.sMsg);
        return Arrays.hashCode(iarray);
    }

    /**
     * Field tags here must match writeTo: iCode is tag 0 and sMsg is tag 1. Each is read as
     * optional.
     */
    public void readFrom(JceInputStream stream) {
        // The current iCode serves as the fallback value, so a response whose bytes lack tag 0
        // keeps iCode at whatever it held before, zero when freshly built.
        setICode(this.iCode = stream.read(this.iCode, 0, false));
        setSMsg(stream.readString(1, false));
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    /**
     * iCode is always emitted, while a null sMsg is skipped entirely, leaving tag 1 out of the
     * encoded bytes.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.iCode, 0);
        if (this.sMsg != null)
            stream.write(this.sMsg, 1);
    }

    public CGAdminHotMomentRsp(int iCode1, String sMsg1) {
        setICode(iCode1);
        setSMsg(sMsg1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Carries the JCE encoding rather than the individual fields, so the Parcel holds exactly
        // one byte array for this object.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<CGAdminHotMomentRsp> CREATOR = new Parcelable.Creator<CGAdminHotMomentRsp>() {
        @Override
        public CGAdminHotMomentRsp createFromParcel(Parcel parcel) {
            // Reads back the single array written by writeToParcel and decodes it into a new
            // default-initialised response.
            byte[] data = parcel.createByteArray();
            JceInputStream inputStream = new JceInputStream();
            inputStream.warp(data);
            CGAdminHotMomentRsp result = new CGAdminHotMomentRsp();
            result.readFrom(inputStream);
            return result;
        }

        @Override
        public CGAdminHotMomentRsp[] newArray(int size) {
            return new CGAdminHotMomentRsp[size];
        }
    };
}
