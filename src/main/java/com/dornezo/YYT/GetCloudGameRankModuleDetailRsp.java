/*
 * Holds a reply made of one module detail object and an int flag, and moves it between Android
 * components by serializing the whole object into a Parcel. Both fields are public and also
 * reachable through plain getters and setters, and the constructors route values through those
 * setters. Equality and hashing cover the two fields, so two replies with equal detail objects and
 * the same iHasMore compare equal and hash alike.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameRankModuleDetailRsp implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<GetCloudGameRankModuleDetailRsp> CREATOR = new Parcelable.Creator<GetCloudGameRankModuleDetailRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetCloudGameRankModuleDetailRsp createFromParcel(Parcel source) {
            // Reading back relies on writeToParcel having stored this object with
            // writeSerializable; a Parcel holding another serialized type fails at this cast.
            return (GetCloudGameRankModuleDetailRsp) source.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public GetCloudGameRankModuleDetailRsp[] newArray(int size) {
            return new GetCloudGameRankModuleDetailRsp[size];
        }
    };
    public CloudGameRankModuleDetail tModuleDetail = null;
    public int iHasMore = 0;

    public String className() {
        return "YYT.GetCloudGameRankModuleDetailRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameRankModuleDetailRsp";
    }

    /**
     * Field initializers have already run, so these setter calls store the same defaults again:
     * iHasMore 0 and no detail.
     */
    public GetCloudGameRankModuleDetailRsp() {
        setIHasMore(this.iHasMore);
        setTModuleDetail(this.tModuleDetail);
    }

    public GetCloudGameRankModuleDetailRsp(int iHasMore, CloudGameRankModuleDetail tModuleDetail) {
        setIHasMore(iHasMore);
        setTModuleDetail(tModuleDetail);
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same detail object; the class
     * is Cloneable, so Object.clone does not take the null branch.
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
        GetCloudGameRankModuleDetailRsp t = (GetCloudGameRankModuleDetailRsp) o;
        if (!Integer.valueOf(this.iHasMore).equals(Integer.valueOf(t.iHasMore)) || !Objects.equals(this.tModuleDetail, t.tModuleDetail)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int[] values = new int[2];
        values[0] = Integer.valueOf(this.iHasMore).hashCode();
        // Worked example: iHasMore 1 and no detail give values {1, 0}, and Arrays.hashCode yields
        // 31 * (31 * 1 + 1) + 0 = 992.
        values[1] = this.tModuleDetail == null ? 0 : Objects.hashCode(this.tModuleDetail);
        return Arrays.hashCode(values);
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int getIHasMore() {
        return this.iHasMore;
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public CloudGameRankModuleDetail getTModuleDetail() {
        return this.tModuleDetail;
    }

    public void setTModuleDetail(CloudGameRankModuleDetail tModuleDetail) {
        this.tModuleDetail = tModuleDetail;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The nested detail object is serialized together with this reply, so it must itself be
     * Serializable or the Parcel write fails.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
