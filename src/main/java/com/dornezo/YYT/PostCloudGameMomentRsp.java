/*
 * Holds the reply to a moment post: a message string and the id of the created moment. It writes
 * them to JCE streams under tags 0 and 1 and reads them back from there. A string that is null is
 * skipped on write. Both fields drive equals and hashCode. Parcel transport serializes the whole
 * object, and CREATOR casts it back on read.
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

public class PostCloudGameMomentRsp extends JceStruct implements Serializable, Cloneable, Parcelable {
    public String sMessage = "";
    public String sMomentId = "";

    public PostCloudGameMomentRsp() {
        setSMessage("");
        setSMomentId(this.sMomentId);
    }

    /**
     * Argument order is message then moment id, the opposite of the field declarations; both are
     * Strings, so a swap is not caught at compile time.
     */
    public PostCloudGameMomentRsp(String sMessage, String sMomentId) {
        setSMessage(sMessage);
        setSMomentId(sMomentId);
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMomentId(String sMomentId) {
        this.sMomentId = sMomentId;
    }

    public String getSMomentId() {
        return this.sMomentId;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.PostCloudGameMomentRsp";
    }

    public String className() {
        return "YYT.PostCloudGameMomentRsp";
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    /**
     * Makes a shallow copy through the superclass. If CloneNotSupportedException is thrown, it is
     * dropped and null is returned instead.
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
        PostCloudGameMomentRsp postCloudGameMomentRsp = (PostCloudGameMomentRsp) obj;
        // Both strings must match under null-safe Objects.equals; a mismatch in either makes the
        // ternary return false.
        return !Objects.equals(this.sMessage, postCloudGameMomentRsp.sMessage) || !Objects.equals(this.sMomentId, postCloudGameMomentRsp.sMomentId) ? false : true;
    }

    public int hashCode() {
        // Hash of the two strings through Arrays.hashCode: a null message and a null id give
        // 31*(31*1+0)+0 = 961.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.sMessage), Objects.hashCode(this.sMomentId)});
    }

    /** The answer of a WUP post call: the message at tag 0, the new id at tag 1. */
    public void writeTo(JceOutputStream os) {
        // Null strings are left out, so only non-null fields reach the stream.
        if (this.sMessage != null) {
            os.write(this.sMessage, 0);
        }
        if (this.sMomentId != null) {
            os.write(this.sMomentId, 1);
        }
    }

    public void readFrom(JceInputStream is) {
        // Both tags are read as not required, and the current field value is passed in as the
        // value to keep when a tag is absent.
        setSMessage(is.read(this.sMessage, 0, false));
        setSMomentId(is.read(this.sMomentId, 1, false));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The object crosses the Parcel as one Serializable and is restored by the matching
        // readSerializable in CREATOR.
        dest.writeSerializable(this);
    }

    public static final Creator<PostCloudGameMomentRsp> CREATOR = new Creator<PostCloudGameMomentRsp>() {
        public PostCloudGameMomentRsp createFromParcel(Parcel in) {
            return (PostCloudGameMomentRsp) in.readSerializable();
        }

        public PostCloudGameMomentRsp[] newArray(int size) {
            return new PostCloudGameMomentRsp[size];
        }
    };
}
