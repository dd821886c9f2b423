/*
 * Holds a reply with one CloudGameProjectModuleDetail and an int flag, and passes it through
 * Android Parcels by writing the complete object with Java serialization. Getters and setters are
 * plain field access, and both constructors set the two fields through those setters, flag first.
 * equals and hashCode are built over the same two fields in the same order.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudProjectModuleDetailRsp implements Serializable, Cloneable, Parcelable {
    public static final Parcelable.Creator<GetCloudProjectModuleDetailRsp> CREATOR = new Parcelable.Creator<GetCloudProjectModuleDetailRsp>() {

        @Override // android.os.Parcelable.Creator
        public GetCloudProjectModuleDetailRsp createFromParcel(Parcel source) {
            // The Parcel must contain an object written by writeToParcel; any other serialized
            // type causes a ClassCastException at this cast.
            return (GetCloudProjectModuleDetailRsp) source.readSerializable();
        }

        @Override // android.os.Parcelable.Creator
        public GetCloudProjectModuleDetailRsp[] newArray(int size) {
            return new GetCloudProjectModuleDetailRsp[size];
        }
    };
    public CloudGameProjectModuleDetail tModuleDetail = null;
    public int iHasMore = 0;

    public String className() {
        return "YYT.GetCloudProjectModuleDetailRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudProjectModuleDetailRsp";
    }

    /**
     * Re-applies the initializer defaults, leaving iHasMore at 0 and the detail null.
     */
    public GetCloudProjectModuleDetailRsp() {
        setIHasMore(this.iHasMore);
        setTModuleDetail(this.tModuleDetail);
    }

    public GetCloudProjectModuleDetailRsp(int iHasMore, CloudGameProjectModuleDetail tModuleDetail) {
        setIHasMore(iHasMore);
        setTModuleDetail(tModuleDetail);
    }

    /**
     * A shallow copy: both instances then point to one detail object, so changing it through
     * either shows in both.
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
        GetCloudProjectModuleDetailRsp t = (GetCloudProjectModuleDetailRsp) o;
        // The flag is checked before the detail, so the detail's equals runs only when both flags
        // match.
        if (!Integer.valueOf(this.iHasMore).equals(Integer.valueOf(t.iHasMore)) || !Objects.equals(this.tModuleDetail, t.tModuleDetail)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int[] values = new int[2];
        values[0] = Integer.valueOf(this.iHasMore).hashCode();
        // Example: iHasMore 0 with a detail whose hash is 5 gives values {0, 5}, and
        // Arrays.hashCode gives 31 * 31 + 5 = 966.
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

    public CloudGameProjectModuleDetail getTModuleDetail() {
        return this.tModuleDetail;
    }

    public void setTModuleDetail(CloudGameProjectModuleDetail tModuleDetail) {
        this.tModuleDetail = tModuleDetail;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The detail object is serialized with this reply, so it must be Serializable for the write to
     * succeed.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
