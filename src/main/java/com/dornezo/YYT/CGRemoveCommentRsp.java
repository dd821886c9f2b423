/*
 * Holds a status code at JCE tag 0 and a message at tag 1 for the reply to a comment removal,
 * encoding them with writeTo and decoding them with readFrom. writeToParcel stores the encoded
 * bytes as one array, and CREATOR feeds them back through readFrom, so both paths share one tag
 * layout.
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

public class CGRemoveCommentRsp extends JceStruct implements Cloneable, Parcelable {
    public int iCode = 0;
    public String sMsg = "";

    /**
     * Starts with code 0 and an empty message.
     */
    public CGRemoveCommentRsp() {
        setICode(this.iCode);
        setSMsg(this.sMsg);
    }

    public CGRemoveCommentRsp(int iCode2, String sMsg2) {
        setICode(iCode2);
        setSMsg(sMsg2);
    }

    public String className() {
        return "YYT.CGRemoveCommentRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGRemoveCommentRsp";
    }

    /**
     * The int is always emitted, but the message only when it is non-null, so a null sMsg is
     * absent from the bytes rather than written as empty.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.sMsg) {
            _os.write(this.sMsg, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iCode, "iCode");
        _ds.display(this.sMsg, "sMsg");
    }

    /**
     * Returns null instead of throwing when cloning is refused.
     */
    public Object clone() {
        try {
            return (CGRemoveCommentRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    /**
     * Both tags are optional; when tag 0 is missing, the current iCode serves as the fallback
     * value.
     */
    public void readFrom(JceInputStream _is) {
        setICode(_is.read(this.iCode, 0, false));
        setSMsg(_is.readString(1, false));
    }

    public static final Parcelable.Creator<CGRemoveCommentRsp> CREATOR = new Parcelable.Creator<CGRemoveCommentRsp>() {
        public CGRemoveCommentRsp createFromParcel(Parcel in) {
            byte[] buf = in.createByteArray();
            JceInputStream jceStream = new JceInputStream();
            jceStream.warp(buf);
            CGRemoveCommentRsp result = new CGRemoveCommentRsp();
            result.readFrom(jceStream);
            return result;
        }

        public CGRemoveCommentRsp[] newArray(int size) {
            return new CGRemoveCommentRsp[size];
        }
    };

    /**
     * Equal only to an object of the same class with the same code and message; hashCode mixes the
     * same two fields.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CGRemoveCommentRsp t = (CGRemoveCommentRsp) o;
        if (JceUtil.equals(this.iCode, t.iCode) && JceUtil.equals(this.sMsg, t.sMsg)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iCode), JceUtil.hashCode(this.sMsg)});
    }

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int iCode2) {
        this.iCode = iCode2;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String sMsg2) {
        this.sMsg = sMsg2;
    }
}
