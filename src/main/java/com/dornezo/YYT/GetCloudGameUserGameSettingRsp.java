/*
 * Pairs an int result code with a CloudGameUserGameSettingInfo object and moves the pair through
 * Android Parcels as a single serialized object. Constructors fill both fields through their
 * setters, equals compares both, and hashCode mixes both in the same order, code first.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameUserGameSettingRsp implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<GetCloudGameUserGameSettingRsp> CREATOR = new Parcelable.Creator<GetCloudGameUserGameSettingRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetCloudGameUserGameSettingRsp createFromParcel(Parcel source) {
            return (GetCloudGameUserGameSettingRsp) source.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public GetCloudGameUserGameSettingRsp[] newArray(int size) {
            return new GetCloudGameUserGameSettingRsp[size];
        }
    };
    /**
     * Stored exactly as supplied; no range or meaning is checked by this class.
     */
    public int iCode = 0;
    public CloudGameUserGameSettingInfo tSettingInfo = null;

    public String className() {
        return "YYT.GetCloudGameUserGameSettingRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserGameSettingRsp";
    }

    public GetCloudGameUserGameSettingRsp() {
        setICode(this.iCode);
        setTSettingInfo(this.tSettingInfo);
    }

    /**
     * The settings object is stored by reference, not copied, so the caller and this reply share
     * it.
     */
    public GetCloudGameUserGameSettingRsp(int iCode, CloudGameUserGameSettingInfo tSettingInfo) {
        setICode(iCode);
        setTSettingInfo(tSettingInfo);
    }

    /**
     * Fields are copied shallowly, so the clone refers to the same settings object as the
     * original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCloudGameUserGameSettingRsp t = (GetCloudGameUserGameSettingRsp) o;
        // Comparing boxed Integers with equals gives the same result as comparing the two ints
        // with ==.
        if (!Integer.valueOf(this.iCode).equals(Integer.valueOf(t.iCode)) || !Objects.equals(this.tSettingInfo, t.tSettingInfo)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int[] values = new int[2];
        values[0] = Integer.valueOf(this.iCode).hashCode();
        values[1] = this.tSettingInfo == null ? 0 : Objects.hashCode(this.tSettingInfo);
        // Worked example: iCode 3 and no settings give values {3, 0}, hashed to 31 * (31 + 3) + 0
        // = 1054.
        return Arrays.hashCode(values);
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public CloudGameUserGameSettingInfo getTSettingInfo() {
        return this.tSettingInfo;
    }

    public void setTSettingInfo(CloudGameUserGameSettingInfo tSettingInfo) {
        this.tSettingInfo = tSettingInfo;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The settings object is written as part of this reply, so it must be Serializable as well or
     * the Parcel write fails.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
