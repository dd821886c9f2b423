/*
 * Holds one list-view content piece: an integer type and a string. writeTo and readFrom map them
 * to JCE tags 0 and 1, display prints both, and parceling sends the whole object through Java
 * serialization. equals and hashCode compare both fields.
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

public class CloudGameMomentListContent extends JceStruct implements Serializable, Cloneable, Parcelable {
    public int iType = 0;
    /**
     * Starts empty, not null, so a new instance writes tag 1; setting it to null makes writeTo
     * leave the tag out.
     */
    public String sContent = "";

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public String className() {
        return "YYT.CloudGameMomentListContent";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameMomentListContent";
    }

    /**
     * Routes the initializer values through the setters, so a new instance has type 0 and an empty
     * string.
     */
    public CloudGameMomentListContent() {
        setIType(this.iType);
        setSContent(this.sContent);
    }

    public CloudGameMomentListContent(int iType, String sContent) {
        setIType(iType);
        setSContent(sContent);
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int getIType() {
        return this.iType;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public String getSContent() {
        return this.sContent;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes the whole object with Java serialization, and CREATOR reads it back with a single
        // cast.
        parcel.writeSerializable(this);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CloudGameMomentListContent cloudGameMomentListContent = (CloudGameMomentListContent) obj;
        // Compares iType by value and sContent with Objects.equals, so two null strings match.
        return Objects.equals(Integer.valueOf(this.iType), Integer.valueOf(cloudGameMomentListContent.iType)) && Objects.equals(this.sContent, cloudGameMomentListContent.sContent);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Worked example: iType 2 with a null sContent gives (1*31+2)*31+0 = 1023.
        return Arrays.hashCode(new int[]{Integer.valueOf(this.iType).hashCode(), Objects.hashCode(this.sContent)});
    }

    public static final Parcelable.Creator<CloudGameMomentListContent> CREATOR = new Parcelable.Creator<CloudGameMomentListContent>() {
        public CloudGameMomentListContent createFromParcel(Parcel parcel) {
            // The parcel must hold an object written by this class's writeToParcel, or the cast
            // fails.
            return (CloudGameMomentListContent) parcel.readSerializable();
        }

        public CloudGameMomentListContent[] newArray(int size) {
            return new CloudGameMomentListContent[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // iType is always written, even when 0, while sContent is written only when non-null.
        _os.write(iType, 0);
        if (sContent != null) {
            _os.write(sContent, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        setIType(_is.read(iType, 0, false));
        // Reads tag 1 with readString, which, unlike the tag 0 read just above, is not given the
        // current value as a fallback.
        setSContent(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints iType and then sContent, each under its name, at the given indent level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(sContent, "sContent");
    }
}
