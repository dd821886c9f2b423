/*
 * Groups labels under one label type, as an int type, a type name string and a list of
 * CloudGameClassifiedGameLibLabel entries. Unlike the label class, it has no JCE methods, so it
 * moves between components only through Java serialization in writeToParcel and CREATOR. That
 * serialization also carries each label in the list. equals and hashCode include the list, so they
 * depend on each label's own equals and hashCode and on list order.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameClassifiedGameLibLabelInfo implements Serializable, Cloneable, Parcelable
{
    public int iLabelType;
    public String sLabelTypeName;
    public ArrayList<CloudGameClassifiedGameLibLabel> vLabel;

    /**
     * The default constructor leaves vLabel null rather than an empty list, so callers of
     * getVLabel must handle null.
     */
    public CloudGameClassifiedGameLibLabelInfo() {
        this.iLabelType = 0;
        this.sLabelTypeName = "";
        this.vLabel = null;
        this.setILabelType(0);
        this.setSLabelTypeName(this.sLabelTypeName);
        this.setVLabel(this.vLabel);
    }

    /**
     * setVLabel keeps the caller's list itself, so later changes to that list show up in this
     * object.
     */
    public CloudGameClassifiedGameLibLabelInfo(final int iLabelType, final String sLabelTypeName, final ArrayList<CloudGameClassifiedGameLibLabel> vLabel) {
        this.iLabelType = 0;
        this.sLabelTypeName = "";
        this.vLabel = null;
        this.setILabelType(iLabelType);
        this.setSLabelTypeName(sLabelTypeName);
        this.setVLabel(vLabel);
    }

    /**
     * The copy is shallow: the clone shares the same ArrayList, so a label added through one is
     * seen by the other.
     */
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
        final CloudGameClassifiedGameLibLabelInfo cloudGameClassifiedGameLibLabelInfo = (CloudGameClassifiedGameLibLabelInfo)o;
        // Lists compare by size and by each pair of labels in order, so the same labels in a
        // different order are not equal.
        return Integer.valueOf(this.iLabelType).equals(Integer.valueOf(cloudGameClassifiedGameLibLabelInfo.iLabelType)) && Objects.equals(this.sLabelTypeName, cloudGameClassifiedGameLibLabelInfo.sLabelTypeName) && Objects.equals(this.vLabel, cloudGameClassifiedGameLibLabelInfo.vLabel);
    }

    public String className() {
        return "YYT.CloudGameClassifiedGameLibLabelInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameClassifiedGameLibLabelInfo";
    }

    public int getILabelType() {
        return this.iLabelType;
    }

    public String getSLabelTypeName() {
        return this.sLabelTypeName;
    }

    public ArrayList<CloudGameClassifiedGameLibLabel> getVLabel() {
        return this.vLabel;
    }

    /**
     * For type 2 with a null name and a null list, Arrays.hashCode([2, 0, 0]) is (31 + 2) * 31 *
     * 31 = 31713. Changing vLabel changes the hash, so an instance used as a hash key should not
     * have its list changed while stored.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { Integer.valueOf(this.iLabelType).hashCode(), Objects.hashCode(this.sLabelTypeName), Objects.hashCode(this.vLabel) });
    }

    public void setILabelType(final int iLabelType) {
        this.iLabelType = iLabelType;
    }

    public void setSLabelTypeName(final String sLabelTypeName) {
        this.sLabelTypeName = sLabelTypeName;
    }

    public void setVLabel(final ArrayList<CloudGameClassifiedGameLibLabel> vLabel) {
        this.vLabel = vLabel;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameClassifiedGameLibLabelInfo> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<CloudGameClassifiedGameLibLabelInfo>() {
            public CloudGameClassifiedGameLibLabelInfo createFromParcel(final Parcel parcel) {
                return (CloudGameClassifiedGameLibLabelInfo)parcel.readSerializable();
            }

            public CloudGameClassifiedGameLibLabelInfo[] newArray(final int n) {
                return new CloudGameClassifiedGameLibLabelInfo[n];
            }
        };
    }

}
