/*
 * Wraps a single byte array so it can be compared, hashed, cloned and carried across Android
 * parcels. Equality and hashing both use the array's contents. Clone copies only the field
 * reference, so a clone and its source share one array. To cross a parcel, writeToParcel writes
 * the whole object with Java serialization, and the CREATOR reads it back by casting the result of
 * readSerializable.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CGUserControlConfig implements Serializable, Cloneable, Parcelable {
    /**
     * May be null, which is what the no-argument constructor leaves; equals and hashCode both
     * accept a null array.
     */
    public byte[] tCGControlData;
    public String className() {
        return "YYT.CGUserControlConfig";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CGUserControlConfig";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CGUserControlConfig)super.clone();
        } catch(CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CGUserControlConfig other = (CGUserControlConfig) o;
        // Arrays are compared by contents, so two configs holding equal but distinct arrays are
        // equal.
        return Arrays.equals(tCGControlData, other.tCGControlData);
    }

    /**
     * The result is 31 plus the array's content hash, wrapping on int overflow; with a null array
     * the inner hash is 0, giving 31.
     */
    @Override
    public int hashCode() {
        // Uses the array's content hash, which keeps it consistent with the content comparison
        // in equals.
        return Arrays.hashCode(new int[]{Arrays.hashCode(tCGControlData)});
    }

    // Byte serialization is not supported; always empty.
    public byte[] toByteArray() {
        return new byte[0];
    }

    public static final Creator<CGUserControlConfig> CREATOR = new Creator<CGUserControlConfig>() {
        // Expects the parcel to hold an object written by writeToParcel; any other serializable
        // type at that position fails the cast with ClassCastException.
        @Override
        public CGUserControlConfig createFromParcel(Parcel source) {
            return (CGUserControlConfig) source.readSerializable();
        }

        @Override
        public CGUserControlConfig[] newArray(int size) {
            return new CGUserControlConfig[size];
        }
    };

    /**
     * Starts with no array, a state that equals, hashCode and the getter all handle.
     */
    public CGUserControlConfig() {
        tCGControlData = null;
        setTCGControlData(tCGControlData);
    };

    public CGUserControlConfig(byte[] tCGControlData) {
        setTCGControlData(tCGControlData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public byte[] getTCGControlData() {
        return tCGControlData;
    }

    public void setTCGControlData(byte[] tCGControlData) {
        this.tCGControlData = tCGControlData;
    }
}
