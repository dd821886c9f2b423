/*
 * Holds two Strings, sTitle and sAction, as a Jce struct with sTitle at tag 0 and sAction at tag
 * 1. writeTo emits only the tags whose field is non-null, and readFrom reads both tags as optional
 * through the setters. For Parcel, Java serialization carries the object instead. equals and
 * hashCode compare and hash both fields in the same order.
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

public class CloudGameNoticeInfo extends JceStruct implements Serializable, Cloneable, Parcelable {
    public String sTitle;

    public String sAction;

    /**
     * Starts both Strings as "", so a fresh instance has no null field.
     */
    public CloudGameNoticeInfo()
    {
        this.sTitle = "";
        this.sAction = "";
    }


    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSAction() {
        return sAction;
    }

    public void setSAction(String sAction) {
        this.sAction = sAction;
    }

    @Override
    public boolean equals (Object o) {
        if (this == o) return true ;
        if (o == null || getClass() != o.getClass()) return false ;

        CloudGameNoticeInfo other = (CloudGameNoticeInfo) o;
        // Two instances are equal only if both Strings match; null matches only null.
        return Objects.equals(sTitle,other.sTitle)
            && Objects.equals(sAction,other.sAction);
    }

    @Override
    public int hashCode() {
        // For sTitle "a" (hash 97) and a null sAction, Arrays.hashCode gives (31 + 97) * 31 + 0 =
        // 3968.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.sTitle), Objects.hashCode(this.sAction)});
    }

    /**
     * Stores both arguments with no null check.
     */
    public CloudGameNoticeInfo(String sTitle, String sAction) {
        this.sTitle = sTitle;
        this.sAction = sAction;

    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy; both fields are immutable Strings, so the copy is independent.
            o = super.clone();
        } catch(CloneNotSupportedException err)
        {
            return o;
        }
        return o;
    }

    public static final Parcelable.Creator<CloudGameNoticeInfo> CREATOR = new Parcelable.Creator<CloudGameNoticeInfo>() {
        @Override
        public CloudGameNoticeInfo createFromParcel(Parcel in) {
            return (CloudGameNoticeInfo) in.readSerializable();
        }

        @Override
        public CloudGameNoticeInfo[] newArray(int size) {
            return new CloudGameNoticeInfo[size];
        }
    };



    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }

    public String className() {
        return "YYT.CloudGameNoticeInfo";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameNoticeInfo";
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag numbers must stay the same as in readFrom, or the two sides will read each field
        // into the wrong place.
        if (sTitle != null) {
            _os.write(sTitle, 0);
        }
        if (sAction != null) {
            _os.write(sAction, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Uses readString with the required flag false for each tag and assigns the result through
        // the setters, so whatever readString returns for a missing tag replaces the current
        // value.
        setSTitle(_is.readString(0, false));
        setSAction(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints sTitle, then sAction, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(sAction, "sAction");
    }
}
