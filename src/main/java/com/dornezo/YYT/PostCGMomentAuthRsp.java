/*
 * Holds the reply to an auth request as a text message and an integer auth code. The fields are
 * written to and read from JCE streams under tags 0 and 1, and compared and hashed on both fields.
 * To cross an Android Parcel, the whole object is serialized in one step, so createFromParcel must
 * read exactly what writeToParcel wrote.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class PostCGMomentAuthRsp extends JceStruct implements Serializable, Cloneable, Parcelable {
    public String sMessage = "";
    public int iAuthCode = 0;

    /**
     * Runs the setters with the field defaults, so a new instance holds an empty message and code
     * 0.
     */
    public PostCGMomentAuthRsp() {
        setSMessage("");
        setIAuthCode(this.iAuthCode);
    }

    public PostCGMomentAuthRsp(String sMessage, int iAuthCode) {
        setSMessage(sMessage);
        setIAuthCode(iAuthCode);
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setIAuthCode(int iAuthCode) {
        this.iAuthCode = iAuthCode;
    }

    public int getIAuthCode() {
        return this.iAuthCode;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.PostCGMomentAuthRsp";
    }

    public String className() {
        return "YYT.PostCGMomentAuthRsp";
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    /**
     * Makes a shallow copy through the superclass; if that throws CloneNotSupportedException, the
     * exception is dropped and null is returned, so a caller gets either a copy or null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException unused) {
        }
        return o;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PostCGMomentAuthRsp postCGMomentAuthRsp = (PostCGMomentAuthRsp) obj;
        // Equal only when the message (compared null-safely) and the code both match; the ternary
        // yields false as soon as either differs.
        return !Objects.equals(this.sMessage, postCGMomentAuthRsp.sMessage) || !Integer.valueOf(this.iAuthCode).equals(Integer.valueOf(postCGMomentAuthRsp.iAuthCode)) ? false : true;
    }

    public int hashCode() {
        // Feeds the two field hashes to Arrays.hashCode: a null message hashes to 0, so with code
        // 5 the result is 31*(31*1+0)+5 = 966.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.sMessage), Integer.valueOf(this.iAuthCode).hashCode()});
    }

    /** The answer of the WUP auth call: the message at tag 0, the auth code at tag 1. */
    public void writeTo(JceOutputStream os) {
        // A null message is left out of the stream, so a reader keeps its own value for tag 0; the
        // int code is written every time.
        if (this.sMessage != null) {
            os.write(this.sMessage, 0);
        }
        os.write(this.iAuthCode, 1);
    }

    public void readFrom(JceInputStream is) {
        // Both tags are read as not required, and the current field value is passed in as the
        // value to keep when a tag is absent.
        setSMessage(is.read(this.sMessage, 0, false));
        setIAuthCode(is.read(this.iAuthCode, 1, false));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Ignores flags and writes the object as one Serializable, which CREATOR reads back and
        // casts.
        dest.writeSerializable(this);
    }

    public static final Creator<PostCGMomentAuthRsp> CREATOR = new Creator<PostCGMomentAuthRsp>() {
        public PostCGMomentAuthRsp createFromParcel(Parcel in) {
            return (PostCGMomentAuthRsp) in.readSerializable();
        }

        public PostCGMomentAuthRsp[] newArray(int size) {
            return new PostCGMomentAuthRsp[size];
        }
    };
}
