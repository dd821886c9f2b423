/*
 * Represents a label as an int id and a string name, with two encodings. Java serialization is
 * used for Android parcels, and the JCE tagged stream is used through writeTo and readFrom, with
 * the id at tag 0 and the name at tag 1. equals and hashCode use the same two fields, so they stay
 * consistent. The label lists in CloudGameClassifiedGameLibLabelInfo compare element by element
 * through this equals. display writes the same two fields, with their names, into a builder.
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

public class CloudGameClassifiedGameLibLabel extends JceStruct implements Serializable, Cloneable, Parcelable
{
    public int iLabelId;
    public String sLabelName;

    public CloudGameClassifiedGameLibLabel() {
        this.iLabelId = 0;
        this.sLabelName = "";
        this.setILabelId(0);
        this.setSLabelName(this.sLabelName);
    }

    /**
     * Fields get defaults first and then the setters run, so a null name argument replaces the
     * empty default and is stored as null.
     */
    public CloudGameClassifiedGameLibLabel(final int iLabelId, final String sLabelName) {
        this.iLabelId = 0;
        this.sLabelName = "";
        this.setILabelId(iLabelId);
        this.setSLabelName(sLabelName);
    }

    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return clone;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final CloudGameClassifiedGameLibLabel cloudGameClassifiedGameLibLabel = (CloudGameClassifiedGameLibLabel)o;
        // Integer.valueOf(...).equals(...) gives the same result as comparing the two ints with
        // ==.
        return Integer.valueOf(this.iLabelId).equals(Integer.valueOf(cloudGameClassifiedGameLibLabel.iLabelId)) && Objects.equals(this.sLabelName, cloudGameClassifiedGameLibLabel.sLabelName);
    }

    public String className() {
        return "YYT.CloudGameClassifiedGameLibLabel";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameClassifiedGameLibLabel";
    }

    public int getILabelId() {
        return this.iLabelId;
    }

    public String getSLabelName() {
        return this.sLabelName;
    }

    /**
     * For id 5 and a null name, Arrays.hashCode([5, 0]) is 31 * (31 + 5) + 0 = 1116.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { Integer.valueOf(this.iLabelId).hashCode(), Objects.hashCode(this.sLabelName) });
    }

    public void setILabelId(final int iLabelId) {
        this.iLabelId = iLabelId;
    }

    public void setSLabelName(final String sLabelName) {
        this.sLabelName = sLabelName;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameClassifiedGameLibLabel> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<CloudGameClassifiedGameLibLabel>() {
            public CloudGameClassifiedGameLibLabel createFromParcel(final Parcel parcel) {
                return (CloudGameClassifiedGameLibLabel)parcel.readSerializable();
            }

            public CloudGameClassifiedGameLibLabel[] newArray(final int n) {
                return new CloudGameClassifiedGameLibLabel[n];
            }
        };
    }

    /**
     * A null name is skipped, so the stream then carries only the id at tag 0. The tag numbers
     * here must match those in readFrom.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iLabelId, 0);
        if (sLabelName != null) {
            _os.write(sLabelName, 1);
        }
    }

    /**
     * Reads tags 0 and 1, the same numbers writeTo uses. Changing one side alone would put the id
     * or name under a tag the other side does not look for.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        setILabelId(_is.read(iLabelId, 0, false));
        setSLabelName(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Both fields are printed at the level given, each labelled by its field name.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iLabelId, "iLabelId");
        _ds.display(sLabelName, "sLabelName");
    }
}
