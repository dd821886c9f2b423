/*
 * Wraps a single String, sUrl, as a Jce struct whose only tag is 0. writeTo and readFrom carry it
 * over the Jce binary stream, and display prints it for debugging. For Parcel, the same object
 * goes through Java serialization instead. Equality, hashing and clone depend on that one field
 * alone.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameMomentPicContentDetail extends JceStruct implements Serializable, Cloneable, Parcelable {
    public String sUrl;

    /**
     * Starts sUrl as "", which readFrom keeps when tag 0 is absent.
     */
    public CloudGameMomentPicContentDetail()
    {
        this.sUrl = "";
    }


    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    @Override
    public boolean equals (Object o) {
        if (this == o) return true ;
        if (o == null || getClass() != o.getClass()) return false ;

        CloudGameMomentPicContentDetail other = (CloudGameMomentPicContentDetail) o;
        return Objects.equals(sUrl,other.sUrl);
    }

    @Override
    public int hashCode() {
        // A one-element array hashes to 31 + hash(sUrl), so a null sUrl gives 31.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.sUrl)});
    }

    public CloudGameMomentPicContentDetail(String sUrl) {
        this.sUrl = sUrl;

    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Copies the one String reference, which is immutable, so the copy and the original
            // can change apart.
            o = super.clone();
        } catch(CloneNotSupportedException err)
        {
            return o;
        }
        return o;
    }

    public static final Parcelable.Creator<CloudGameMomentPicContentDetail> CREATOR = new Parcelable.Creator<CloudGameMomentPicContentDetail>() {
        @Override
        public CloudGameMomentPicContentDetail createFromParcel(Parcel in) {
            return (CloudGameMomentPicContentDetail) in.readSerializable();
        }

        @Override
        public CloudGameMomentPicContentDetail[] newArray(int size) {
            return new CloudGameMomentPicContentDetail[size];
        }
    };



    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }

    public String className() {
        return "YYT.CloudGameMomentPicContentDetail";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMomentPicContentDetail";
    }
    /** Tags in the order of the constructor that takes every field. */
    @Override
    public void writeTo(JceOutputStream os) {
        // A null sUrl writes nothing. A default-constructed reader then finds no tag 0 and keeps
        // "", so null comes back as "".
        if (sUrl != null) {
            os.write(sUrl, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The current sUrl is passed as the fallback, and false marks the tag as optional, so a
        // missing tag leaves the field as it is.
        sUrl = is.read(sUrl, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        // JceDisplayer appends the value with the label "sUrl" at the indent for level.
        ds.display(sUrl, "sUrl");
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
