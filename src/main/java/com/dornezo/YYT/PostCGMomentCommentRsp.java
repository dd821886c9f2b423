/*
 * Holds the reply to a comment post as a message string and the id of the new comment. The fields
 * go to and from JCE streams under tags 0 and 1, with either string skipped on write when null.
 * Equality and hashing use both fields. Parcel transport serializes the whole object, and CREATOR
 * casts it back on read.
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

public class PostCGMomentCommentRsp extends JceStruct implements Serializable, Cloneable, Parcelable {
    public String sCommentId = "";
    public String sMessage = "";

    public PostCGMomentCommentRsp() {
        setSMessage("");
        setSCommentId(this.sCommentId);
    }

    /**
     * Takes the message first and the comment id second, the reverse of the field order; both are
     * Strings, so swapped arguments still compile.
     */
    public PostCGMomentCommentRsp(String sMessage, String sCommentId) {
        setSMessage(sMessage);
        setSCommentId(sCommentId);
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSCommentId(String sCommentId) {
        this.sCommentId = sCommentId;
    }

    public String getSCommentId() {
        return this.sCommentId;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.PostCGMomentCommentRsp";
    }

    public String className() {
        return "YYT.PostCGMomentCommentRsp";
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    /**
     * Makes a shallow copy through the superclass, or returns null if CloneNotSupportedException
     * is thrown, since the catch block drops it.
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
        PostCGMomentCommentRsp postCGMomentCommentRsp = (PostCGMomentCommentRsp) obj;
        // Returns true only when the message and the comment id both match under null-safe
        // Objects.equals.
        return !Objects.equals(this.sMessage, postCGMomentCommentRsp.sMessage) || !Objects.equals(this.sCommentId, postCGMomentCommentRsp.sCommentId) ? false : true;
    }

    public int hashCode() {
        // With both fields null, each hash is 0 and Arrays.hashCode gives 31*(31*1+0)+0 = 961.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.sMessage), Objects.hashCode(this.sCommentId)});
    }

    /** The answer of a WUP post call: the message at tag 0, the new id at tag 1. */
    public void writeTo(JceOutputStream os) {
        // Each string is written only when non-null, so a null field leaves its tag out of the
        // stream entirely.
        if (this.sMessage != null) {
            os.write(this.sMessage, 0);
        }
        if (this.sCommentId != null) {
            os.write(this.sCommentId, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        // Reads both tags as optional, passing the current value as the one to keep when the tag
        // is missing.
        setSMessage(is.read(this.sMessage, 0, false));
        setSCommentId(is.read(this.sCommentId, 1, false));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is not used; the object is written as a single Serializable.
        dest.writeSerializable(this);
    }

    public static final Creator<PostCGMomentCommentRsp> CREATOR = new Creator<PostCGMomentCommentRsp>() {
        public PostCGMomentCommentRsp createFromParcel(Parcel in) {
            return (PostCGMomentCommentRsp) in.readSerializable();
        }

        public PostCGMomentCommentRsp[] newArray(int size) {
            return new PostCGMomentCommentRsp[size];
        }
    };
}
