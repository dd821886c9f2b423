/*
 * Holds an integer result code and a message string as a JCE struct, with iCode under tag 0 and
 * sMsg under tag 1. writeTo and readFrom must use the same tag numbers. The Parcelable methods
 * reuse that same JCE encoding, wrapped as one byte array, so the parcel form and the stream form
 * always match. equals and hashCode cover the same two fields.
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

public class FreezeCloudGameUserProfileRsp extends JceStruct implements Cloneable, Parcelable {
    public int iCode;

    public String sMsg;

    /**
     * Fields start at 0 and the empty string, so a default instance encodes both tags; sMsg is
     * non-null and is not skipped.
     */
    public FreezeCloudGameUserProfileRsp() {
        this.iCode = 0;
        setICode(this.iCode);
        this.sMsg = "";
        setSMsg(this.sMsg);
    }

    /**
     * Arguments pass through the setters unchecked; a null sMsg is accepted and makes writeTo omit
     * tag 1.
     */
    public FreezeCloudGameUserProfileRsp(int iCode, String sMsg) {
        this.iCode = 0;
        setICode(iCode);
        this.sMsg = "";
        setSMsg(sMsg);
    }

    public String className() {
        return "YYT.FreezeCloudGameUserProfileRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.FreezeCloudGameUserProfileRsp";
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        // The int is written every time, but a null message is skipped, so on the wire an absent
        // message is just a missing tag 1.
        jceOutputStream.write(this.iCode, 0);
        String msg = this.sMsg;
        if (msg != null) {
            jceOutputStream.write(msg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current iCode is passed in as the default, so input lacking tag 0 leaves it
        // unchanged. The false flag makes both tags optional, so their absence does not throw.
        setICode(jceInputStream.read(this.iCode, 0, false));
        setSMsg(jceInputStream.readString(1, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iCode, "iCode");
        jceDisplayer.display(this.sMsg, "sMsg");
    }

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FreezeCloudGameUserProfileRsp freezeCloudGameUserProfileRsp = (FreezeCloudGameUserProfileRsp) obj;
        if (!JceUtil.equals(this.iCode, freezeCloudGameUserProfileRsp.iCode) || !JceUtil.equals(this.sMsg, freezeCloudGameUserProfileRsp.sMsg)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode over [h1, h2] gives 31*(31+h1)+h2 = 961+31*h1+h2. It is built from the
        // same fields that equals compares, so equal objects get equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.sMsg)});
    }

    @Override
    public Object clone() {
        try {
            // If the clone is refused, the result is null rather than an exception, so callers
            // must check it.
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // The whole struct travels as a single byte array; createFromParcel reads it back with
        // createByteArray, so the two sides must stay paired.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<FreezeCloudGameUserProfileRsp> CREATOR = new Parcelable.Creator<FreezeCloudGameUserProfileRsp>() {

        @Override
        public FreezeCloudGameUserProfileRsp[] newArray(int size) {
            return new FreezeCloudGameUserProfileRsp[size];
        }

        @Override
        public FreezeCloudGameUserProfileRsp createFromParcel(Parcel parcel) {
            // The bytes are decoded into a fresh default instance, so an int tag missing from the
            // array keeps its constructor value of 0.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            FreezeCloudGameUserProfileRsp freezeCloudGameUserProfileRsp = new FreezeCloudGameUserProfileRsp();
            freezeCloudGameUserProfileRsp.readFrom(jceInputStream);
            return freezeCloudGameUserProfileRsp;
        }
    };
}
