/*
 * Holds one game entry reference and carries it between Android components as a single
 * Java-serialized value. Both constructors go through setTGameInfo, and equals and hashCode look
 * only at tGameInfo. Two wrappers are therefore equal when their entries are equal under
 * CloudGameBaseInfo.equals, or when both are null. writeToParcel and CREATOR work as a pair: the
 * whole object goes into the parcel and comes back through a cast.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameClassifiedGameLibInfo implements Serializable, Cloneable, Parcelable
{
    public CloudGameBaseInfo tGameInfo;

    public CloudGameClassifiedGameLibInfo() {
        this.tGameInfo = null;
        this.setTGameInfo(null);
    }

    public CloudGameClassifiedGameLibInfo(final CloudGameBaseInfo tGameInfo) {
        this.tGameInfo = null;
        this.setTGameInfo(tGameInfo);
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original point at the same
     * CloudGameBaseInfo instance. The catch cannot fire here because the class implements
     * Cloneable.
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
        final CloudGameClassifiedGameLibInfo cloudGameClassifiedGameLibInfo = (CloudGameClassifiedGameLibInfo)o;
        return Objects.equals(this.tGameInfo, cloudGameClassifiedGameLibInfo.tGameInfo);
    }

    public String className() {
        return "YYT.CloudGameClassifiedGameLibInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameClassifiedGameLibInfo";
    }

    public CloudGameBaseInfo getTGameInfo() {
        return this.tGameInfo;
    }

    /**
     * Arrays.hashCode over a one-element array gives 31 plus the field's hash, so a null tGameInfo
     * yields 31.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[] { Objects.hashCode(this.tGameInfo) });
    }

    public void setTGameInfo(final CloudGameBaseInfo tGameInfo) {
        this.tGameInfo = tGameInfo;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not read. The parcel holds only the serialized form, which CREATOR
     * reads back.
     */
    public void writeToParcel(final Parcel parcel, final int n) {
        parcel.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameClassifiedGameLibInfo> CREATOR;

    static {
        CREATOR = new Parcelable.Creator<CloudGameClassifiedGameLibInfo>() {
            public CloudGameClassifiedGameLibInfo createFromParcel(final Parcel parcel) {
                return (CloudGameClassifiedGameLibInfo)parcel.readSerializable();
            }

            public CloudGameClassifiedGameLibInfo[] newArray(final int n) {
                return new CloudGameClassifiedGameLibInfo[n];
            }
        };
    }
}
