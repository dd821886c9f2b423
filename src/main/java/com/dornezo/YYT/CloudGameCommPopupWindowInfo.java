/*
 * Describes a popup by an integer type and an opaque byte payload that this class never
 * interprets. CloudGameCommPopupWindowDetail wraps this value, and its equality rests on the
 * content-based equals and hashCode here. Data crosses components by Java serialization through
 * writeToParcel and CREATOR.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameCommPopupWindowInfo implements Serializable, Cloneable, Parcelable
{
    public int iPopupWindowType;
    public byte[] vData;

    public CloudGameCommPopupWindowInfo() {
        this.iPopupWindowType = 0;
        this.vData = null;
        this.setIPopupWindowType(0);
        this.setVData(this.vData);
    }

    /**
     * The array is stored by reference. Writing into it after construction changes this object's
     * contents, its equality and its hash.
     */
    public CloudGameCommPopupWindowInfo(final int iPopupWindowType, final byte[] vData) {
        this.iPopupWindowType = 0;
        this.vData = null;
        this.setIPopupWindowType(iPopupWindowType);
        this.setVData(vData);
    }

    /**
     * The copy is shallow, so the clone shares the same vData array. A byte changed through one
     * copy is seen by both, and they stay equal.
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
        final CloudGameCommPopupWindowInfo cloudGameCommPopupWindowInfo = (CloudGameCommPopupWindowInfo)o;
        // The payload is compared by contents, so two infos with equal bytes in separate arrays
        // are equal.
        return Integer.valueOf(this.iPopupWindowType).equals(Integer.valueOf(cloudGameCommPopupWindowInfo.iPopupWindowType)) && Arrays.equals(this.vData, cloudGameCommPopupWindowInfo.vData);
    }

    public String className() {
        return "YYT.CloudGameCommPopupWindowInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameCommPopupWindowInfo";
    }

    public int getIPopupWindowType() {
        return this.iPopupWindowType;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller can change the payload in place.
     */
    public byte[] getVData() {
        return this.vData;
    }

    /**
     * For type 1 and a null payload, Arrays.hashCode(null) is 0, so the result is 31 * (31 + 1) +
     * 0 = 992.
     */
    @Override
    public int hashCode() {
        // The payload's content hash, consistent with the content comparison above.
        return Arrays.hashCode(new int[] { Integer.valueOf(this.iPopupWindowType).hashCode(), Arrays.hashCode(this.vData) });
    }

    public void setIPopupWindowType(final int iPopupWindowType) {
        this.iPopupWindowType = iPopupWindowType;
    }

    public void setVData(final byte[] vData) {
        this.vData = vData;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(final Parcel parcel, final int n) {
        // Java serialization copies the bytes. After createFromParcel the array is a new instance
        // with the same contents, so equals still matches the original.
        parcel.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameCommPopupWindowInfo> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<CloudGameCommPopupWindowInfo>() {
            public CloudGameCommPopupWindowInfo createFromParcel(final Parcel parcel) {
                return (CloudGameCommPopupWindowInfo)parcel.readSerializable();
            }

            public CloudGameCommPopupWindowInfo[] newArray(final int n) {
                return new CloudGameCommPopupWindowInfo[n];
            }
        };
    }
}
