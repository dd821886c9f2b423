/*
 * Holds one piece of post content, an int type plus a string, and encodes it in the JCE tagged
 * binary format at tags 0 and 1. writeTo and readFrom must keep the same tag numbers. The
 * Parcelable methods reuse that encoding by carrying the encoded bytes as a single array.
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

public class CloudGameMomentPostContent extends JceStruct implements Cloneable, Parcelable {
    public int iType = 0;
    public String sContent = "";

    /**
     * Runs the field defaults through the setters, which leaves iType at 0 and sContent empty.
     */
    public CloudGameMomentPostContent() {
        setIType(this.iType);
        setSContent(this.sContent);
    }

    public CloudGameMomentPostContent(int iType, String sContent) {
        setIType(iType);
        setSContent(sContent);
    }

    /**
     * Returns the superclass clone, or null if CloneNotSupportedException is thrown and swallowed.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * iType is always written at tag 0. sContent is written at tag 1 only when it is not null, so
     * a null string reaches the reader as a missing tag.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.iType, 0);
        String sContent = this.sContent;
        if (sContent != null) {
            jceOutputStream.write(sContent, 1);
        }
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iType, "iType");
        jceDisplayer.display(this.sContent, "sContent");
    }

    /**
     * Equality requires the exact same class and equal iType and sContent under JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CloudGameMomentPostContent cloudGameMomentPostContent = (CloudGameMomentPostContent) obj;
        if (!JceUtil.equals(this.iType, cloudGameMomentPostContent.iType) || !JceUtil.equals(this.sContent, cloudGameMomentPostContent.sContent)) {
            return false;
        }
        return true;
    }

    /**
     * Arrays.hashCode over the two field hashes h0 and h1 gives 31*(31+h0)+h1. This agrees with
     * equals because both methods use the same two fields.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.iType), JceUtil.hashCode(this.sContent)});
    }

    /**
     * Both tags are optional. iType falls back to its current value when tag 0 is absent.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setIType(jceInputStream.read(this.iType, 0, false));
        setSContent(jceInputStream.readString(1, false));
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSContent() {
        return this.sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public String className() {
        return "YYT.CloudGameMomentPostContent";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMomentPostContent";
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The struct travels as one JCE byte array, which CREATOR reads back with createByteArray.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    /**
     * Decodes into a fresh default instance, so iType stays 0 when tag 0 is missing from the
     * bytes.
     */
    public static final Parcelable.Creator<CloudGameMomentPostContent> CREATOR = new Parcelable.Creator<CloudGameMomentPostContent>() {
        public CloudGameMomentPostContent createFromParcel(Parcel parcel) {
            byte[] bytes = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(bytes);
            CloudGameMomentPostContent cloudGameMomentPostContent = new CloudGameMomentPostContent();
            cloudGameMomentPostContent.readFrom(jceInputStream);
            return cloudGameMomentPostContent;
        }

        public CloudGameMomentPostContent[] newArray(int size) {
            return new CloudGameMomentPostContent[size];
        }
    };
}
