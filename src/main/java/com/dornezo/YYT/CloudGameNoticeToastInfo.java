/*
 * Holds a title, a description and an int type as a Jce struct at tags 0, 1 and 2. writeTo skips a
 * null String but always writes iType, and readFrom reads all three tags as optional. For Parcel,
 * Java serialization carries the whole object instead. equals and hashCode use all three fields.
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

public class CloudGameNoticeToastInfo extends JceStruct implements Serializable, Cloneable, Parcelable {
    public String sTitle;

    public String sDesc;

    public int iType;

    /**
     * Gives the Strings "" and iType 0 as their starting values; readFrom keeps iType at 0 if tag
     * 2 is missing.
     */
    public CloudGameNoticeToastInfo()
    {
        this.sTitle = "";
        this.sDesc = "";
        this.iType = 0;
    }


    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSDesc() {
        return sDesc;
    }

    public void setSDesc(String sDesc) {
        this.sDesc = sDesc;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    @Override
    public boolean equals (Object o) {
        if (this == o) return true ;
        if (o == null || getClass() != o.getClass()) return false ;

        CloudGameNoticeToastInfo other = (CloudGameNoticeToastInfo) o;
        // iType is boxed by Objects.equals and compared by value.
        return Objects.equals(sTitle,other.sTitle)
            && Objects.equals(sDesc,other.sDesc)
            && Objects.equals(iType,other.iType);
    }

    @Override
    public int hashCode() {
        // iType enters the hash as it is. For example, null sTitle, null sDesc and iType 2 give
        // ((31 + 0) * 31 + 0) * 31 + 2 = 29793.
        return Arrays.hashCode(new int[]{Objects.hashCode(this.sTitle), Objects.hashCode(this.sDesc), this.iType});
    }

    /**
     * Takes all three values in tag order, with no null check on the Strings.
     */
    public CloudGameNoticeToastInfo(String sTitle, String sDesc, int iType) {
        this.sTitle = sTitle;
        this.sDesc = sDesc;
        this.iType = iType;

    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Copies three fields that are immutable or primitive, so the copy and the original
            // can change apart.
            o = super.clone();
        } catch(CloneNotSupportedException err)
        {
            return o;
        }
        return o;
    }

    public static final Parcelable.Creator<CloudGameNoticeToastInfo> CREATOR = new Parcelable.Creator<CloudGameNoticeToastInfo>() {
        @Override
        public CloudGameNoticeToastInfo createFromParcel(Parcel in) {
            // Takes the serialized object back from the parcel; the Jce tags play no part here.
            return (CloudGameNoticeToastInfo) in.readSerializable();
        }

        @Override
        public CloudGameNoticeToastInfo[] newArray(int size) {
            return new CloudGameNoticeToastInfo[size];
        }
    };



    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }

    public String className() {
        return "YYT.CloudGameNoticeToastInfo";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameNoticeToastInfo";
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The Strings are written only when they are non-null, so a reader sees no tag for a null
        // field.
        if (sTitle != null) {
            _os.write(sTitle, 0);
        }
        if (sDesc != null) {
            _os.write(sDesc, 1);
        }
        // iType is a primitive, so it is written on every call, including when it is 0.
        _os.write(iType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The Strings come through readString, which is given no fallback. iType instead passes
        // its current value, so a missing tag 2 leaves it unchanged.
        setSTitle(_is.readString(0, false));
        setSDesc(_is.readString(1, false));
        setIType(_is.read(iType, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Appends the three fields in tag order under their own names.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(sDesc, "sDesc");
        _ds.display(iType, "iType");
    }
}
