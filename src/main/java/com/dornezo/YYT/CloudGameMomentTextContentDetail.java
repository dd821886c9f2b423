/*
 * Wraps a single String, sContent, as a Jce struct whose only tag is 0. writeTo and readFrom carry
 * it over the Jce binary stream, and display prints it. For Parcel, CREATOR and writeToParcel use
 * Java serialization instead. equals, hashCode and clone each depend on sContent alone.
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

public class CloudGameMomentTextContentDetail extends JceStruct implements Serializable, Cloneable, Parcelable {
    public String sContent;

    /**
     * Starts sContent as "" so that a struct read from a stream with no tag 0 ends up with "" and
     * not null.
     */
    public CloudGameMomentTextContentDetail()
    {
        this.sContent = "";
    }


    public String getSContent() {
        return sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    @Override
    public boolean equals (Object o) {
        if (this == o) return true ;
        if (o == null || getClass() != o.getClass()) return false ;

        CloudGameMomentTextContentDetail other = (CloudGameMomentTextContentDetail) o;
        return Objects.equals(sContent,other.sContent);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode gives 31 * 1 + hash(sContent); for example, a null sContent hashes to
        // 31.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.sContent)});
    }

    public CloudGameMomentTextContentDetail(String sContent) {
        this.sContent = sContent;

    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException err)
        {
            return o;
        }
        return o;
    }

    public static final Parcelable.Creator<CloudGameMomentTextContentDetail> CREATOR = new Parcelable.Creator<CloudGameMomentTextContentDetail>() {
        @Override
        public CloudGameMomentTextContentDetail createFromParcel(Parcel in) {
            // Returns whatever object Java serialization restored, cast to this type; the Jce
            // stream is not used on this path.
            return (CloudGameMomentTextContentDetail) in.readSerializable();
        }

        @Override
        public CloudGameMomentTextContentDetail[] newArray(int size) {
            return new CloudGameMomentTextContentDetail[size];
        }
    };



    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }

    public String className() {
        return "YYT.CloudGameMomentTextContentDetail";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMomentTextContentDetail";
    }
    /** Tags in the order of the constructor that takes every field. */
    @Override
    public void writeTo(JceOutputStream os) {
        // The tag is skipped when sContent is null, so the receiver falls back to its own current
        // value.
        if (sContent != null) {
            os.write(sContent, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Reads tag 0 as optional, passing the current sContent as the value to return when the
        // tag is missing.
        sContent = is.read(sContent, 0, false);
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer ds = new JceDisplayer(sb, level);
        // Appends sContent under its field name, indented by level, for a readable dump.
        ds.display(sContent, "sContent");
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
