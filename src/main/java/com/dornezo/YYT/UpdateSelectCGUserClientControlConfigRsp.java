/*
 * Holds one int, iCode, default 0, and moves across Parcels by Java serialization of the whole
 * object, restored through CREATOR. It has no Jce encoding, and toByteArray yields an empty array.
 * equals and hashCode depend only on iCode.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class UpdateSelectCGUserClientControlConfigRsp implements Serializable, Cloneable, Parcelable {
    public static final Creator<UpdateSelectCGUserClientControlConfigRsp> CREATOR = new Creator<UpdateSelectCGUserClientControlConfigRsp>() {
        public UpdateSelectCGUserClientControlConfigRsp createFromParcel(Parcel in) {
            // Must stay paired with writeToParcel's writeSerializable. Reading the Parcel any
            // other way would not restore iCode.
            return (UpdateSelectCGUserClientControlConfigRsp) in.readSerializable();
        }

        public UpdateSelectCGUserClientControlConfigRsp[] newArray(int size) {
            return new UpdateSelectCGUserClientControlConfigRsp[size];
        }
    };
    public int iCode = 0;

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int iCode2) {
        this.iCode = iCode2;
    }

    public UpdateSelectCGUserClientControlConfigRsp() {
        setICode(0);
    }

    public String className() {
        return "YYT.UpdateSelectCGUserClientControlConfigRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UpdateSelectCGUserClientControlConfigRsp";
    }

    public UpdateSelectCGUserClientControlConfigRsp(int ioCode) {
        setICode(ioCode);
    }

    public Object clone() {
        try {
            // Shallow copy through Object.clone. With a single int field, the clone shares nothing
            // with the original.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        // Compares the boxed values, which is the same as iCode == other.iCode.
        return Integer.valueOf(this.iCode).equals(Integer.valueOf(((UpdateSelectCGUserClientControlConfigRsp) that).iCode));
    }

    /**
     * Computes 31 + iCode with int wraparound, so an iCode of Integer.MAX_VALUE gives
     * Integer.MIN_VALUE + 30.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[]{Integer.valueOf(this.iCode).hashCode()});
    }

    /**
     * Returns a fresh empty array every time, and iCode is not included in it.
     */
    public byte[] toByteArray() {
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
