/*
 * Wraps one CloudGameUserViewCardInfo as a reply and lets Android pass it in a Parcel by
 * serializing the instance. Equality and hashing depend only on that info object, compared with
 * its own equals and hashCode.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameUserViewCardRsp implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<GetCloudGameUserViewCardRsp> CREATOR = new Parcelable.Creator<GetCloudGameUserViewCardRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetCloudGameUserViewCardRsp createFromParcel(Parcel source) {
            return (GetCloudGameUserViewCardRsp) source.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public GetCloudGameUserViewCardRsp[] newArray(int size) {
            return new GetCloudGameUserViewCardRsp[size];
        }
    };
    /**
     * Stays null until a caller supplies info; equals, hashCode and the getter all handle the null
     * case.
     */
    public CloudGameUserViewCardInfo tViewCardInfo = null;

    public String className() {
        return "YYT.GetCloudGameUserViewCardRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameUserViewCardRsp";
    }

    public GetCloudGameUserViewCardRsp() {
        setTViewCardInfo(this.tViewCardInfo);
    }

    public GetCloudGameUserViewCardRsp(CloudGameUserViewCardInfo tViewCardInfo) {
        setTViewCardInfo(tViewCardInfo);
    }

    /**
     * The clone shares the same info object with the original, as Object.clone copies references.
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
        if (!Objects.equals(this.tViewCardInfo, ((GetCloudGameUserViewCardRsp) o).tViewCardInfo)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // A missing info object yields 31, the one-element Arrays.hashCode of 0.
        return Arrays.hashCode(new int[]{this.tViewCardInfo == null ? 0 : Objects.hashCode(this.tViewCardInfo)});
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public CloudGameUserViewCardInfo getTViewCardInfo() {
        return this.tViewCardInfo;
    }

    public void setTViewCardInfo(CloudGameUserViewCardInfo tViewCardInfo) {
        this.tViewCardInfo = tViewCardInfo;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The info object is written as part of this reply, so the write succeeds only if it is
     * Serializable.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
