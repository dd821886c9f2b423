/*
 * A result code and message pair exchanged as a Jce struct, with iCode at tag 0 and sMsg at tag 1.
 * The Parcelable path wraps writeTo and readFrom: writeToParcel stores the Jce bytes as one byte
 * array, and CREATOR decodes that array into a fresh default instance through readFrom.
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

public class CGFavorCommentRsp extends JceStruct
        implements Cloneable, Parcelable {
    public CGFavorCommentRsp() {
        // Field initializers run before this body, so both setters store back the initial values
        // declared below.
        this.setICode(this.iCode);
        this.setSMsg(this.sMsg);
    }

    public CGFavorCommentRsp(int code, String msg) {
        this.setICode(code);
        this.setSMsg(msg);
    }

    public String className() {
        return "YYT.CGFavorCommentRsp";
    }

    public Object clone() {
        Object copy = null;

        try {
            copy = super.clone();
        } catch (CloneNotSupportedException ex) {
            ;
        }

        return copy;
    }

    public int describeContents() {
        return 0;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iCode, "iCode");
        displayer.display(this.sMsg, "sMsg");
    }

    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CGFavorCommentRsp other = (CGFavorCommentRsp) o;
            // Returns false as soon as either field differs. Only when both match does it return
            // result, which stays true.
            return !JceUtil.equals(this.iCode, other.iCode)
                    || !JceUtil.equals(this.sMsg, other.sMsg)
                    ? false
                    : result;
        } else {
            return false;
        }
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGFavorCommentRsp";
    }

    public int getICode() {
        return this.iCode;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public int hashCode() {
        // Two slots in tag order are combined with Arrays.hashCode, matching the two fields that
        // equals compares.
        int[] hashes = new int[2];
        hashes[0] = JceUtil.hashCode(this.iCode);
        hashes[1] = JceUtil.hashCode(this.sMsg);
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // The current iCode is the fallback if tag 0 is missing, so a default instance reads 0.
        this.setICode(stream.read(this.iCode, 0, false));
        this.setSMsg(stream.readString(1, false));
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public void writeTo(JceOutputStream stream) {
        // iCode is always written. sMsg is written only when non-null, so a null message leaves
        // tag 1 out entirely.
        stream.write(this.iCode, 0);
        String msg = this.sMsg;
        if (msg != null) {
            stream.write(msg, 1);
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        parcel.writeByteArray(stream.toByteArray());
    }

    public int iCode = 0;
    public String sMsg = "";
    public static final Creator<CGFavorCommentRsp> CREATOR = new Creator<CGFavorCommentRsp>() {
        public CGFavorCommentRsp createFromParcel(Parcel parcel) {
            // Reads back the single byte array that writeToParcel wrote, then decodes it with
            // readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CGFavorCommentRsp rsp = new CGFavorCommentRsp();
            rsp.readFrom(stream);
            return rsp;
        }

        public CGFavorCommentRsp[] newArray(int size) {
            return new CGFavorCommentRsp[size];
        }
    };
}
