/*
 * Wraps a single popup description so it can be passed between Android components as one
 * serialized value. Both constructors and the setter store the given CloudGameCommPopupWindowInfo
 * reference, null included. equals and hashCode defer entirely to that object, so two wrappers are
 * equal whenever their infos are.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameCommPopupWindowDetail implements Serializable, Cloneable, Parcelable
{
    public CloudGameCommPopupWindowInfo tInfo;

    public CloudGameCommPopupWindowDetail() {
        this.tInfo = null;
        this.setTInfo(null);
    }

    public CloudGameCommPopupWindowDetail(final CloudGameCommPopupWindowInfo tInfo) {
        this.tInfo = null;
        this.setTInfo(tInfo);
    }

    /**
     * The copy is shallow, so the clone shares the same tInfo and thus the same byte array inside
     * it.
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
        final CloudGameCommPopupWindowDetail cloudGameCommPopupWindowDetail = (CloudGameCommPopupWindowDetail)o;
        // Equality delegates to CloudGameCommPopupWindowInfo.equals, which compares vData by
        // contents.
        return Objects.equals(this.tInfo, cloudGameCommPopupWindowDetail.tInfo);
    }

    public String className() {
        return "YYT.CloudGameCommPopupWindowDetail";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameCommPopupWindowDetail";
    }

    public CloudGameCommPopupWindowInfo getTInfo() {
        return this.tInfo;
    }

    @Override
    public int hashCode() {
        // Consistent with equals. It inherits tInfo's content hashing of the byte array.
        return Arrays.hashCode(new int[] { Objects.hashCode(this.tInfo) });
    }

    /**
     * Replacing tInfo changes the hash, so an instance held in a hash-based collection should not
     * get a new info while stored.
     */
    public void setTInfo(final CloudGameCommPopupWindowInfo tInfo) {
        this.tInfo = tInfo;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not read. The nested info travels inside this object's serialized
     * form, not through its own writeToParcel.
     */
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameCommPopupWindowDetail> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<CloudGameCommPopupWindowDetail>() {
            public CloudGameCommPopupWindowDetail createFromParcel(final Parcel parcel) {
                return (CloudGameCommPopupWindowDetail)parcel.readSerializable();
            }

            public CloudGameCommPopupWindowDetail[] newArray(final int n) {
                return new CloudGameCommPopupWindowDetail[n];
            }
        };
    }
}
