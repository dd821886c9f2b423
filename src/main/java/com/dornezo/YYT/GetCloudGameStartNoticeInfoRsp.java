/*
 * Wraps one notice description string in a reply object that Android can pass in a Parcel by
 * serializing the entire instance. Equality and hashing depend on that string alone, and the
 * no-argument constructor keeps the value set by the field initializer.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameStartNoticeInfoRsp implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<GetCloudGameStartNoticeInfoRsp> CREATOR = new Parcelable.Creator<GetCloudGameStartNoticeInfoRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetCloudGameStartNoticeInfoRsp createFromParcel(Parcel source) {
            return (GetCloudGameStartNoticeInfoRsp) source.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public GetCloudGameStartNoticeInfoRsp[] newArray(int size) {
            return new GetCloudGameStartNoticeInfoRsp[size];
        }
    };
    /**
     * Starts non-null, but the setter and the constructor accept null, and equals and hashCode
     * both handle a null value.
     */
    public String sNoticeDesc = "";

    public String className() {
        return "YYT.GetCloudGameStartNoticeInfoRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameStartNoticeInfoRsp";
    }

    public GetCloudGameStartNoticeInfoRsp() {
        setSNoticeDesc(this.sNoticeDesc);
    }

    public GetCloudGameStartNoticeInfoRsp(String sNoticeDesc) {
        setSNoticeDesc(sNoticeDesc);
    }

    /**
     * The shallow copy shares the same String, which cannot change because Java strings are
     * immutable.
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
        if (!Objects.equals(this.sNoticeDesc, ((GetCloudGameStartNoticeInfoRsp) o).sNoticeDesc)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Arrays.hashCode over a one-element array returns 31 plus the element hash, so a null
        // description hashes to 31.
        return Arrays.hashCode(new int[]{this.sNoticeDesc == null ? 0 : Objects.hashCode(this.sNoticeDesc)});
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public String getSNoticeDesc() {
        return this.sNoticeDesc;
    }

    public void setSNoticeDesc(String sNoticeDesc) {
        this.sNoticeDesc = sNoticeDesc;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel holds the serialized object, which CREATOR turns back into an instance with
     * readSerializable.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
