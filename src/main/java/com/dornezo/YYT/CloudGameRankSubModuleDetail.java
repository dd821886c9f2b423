/*
 * Pairs one view-card sub-module detail with an integer rank, and is the element type of the rank
 * module list. Two entries are equal only when both the nested detail and the rank match, and
 * hashCode mixes the same two values so that equal entries hash alike. Parcelling writes the whole
 * object, nested detail included, as one Java serialized value, so a non-null detail must itself
 * be serializable for the write to work.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameRankSubModuleDetail implements Serializable,Cloneable, Parcelable
{
    public CloudGameViewCardGameSubModuleDetail tSubModuleDetail = null;
    public int iRank = 0;

    public CloudGameRankSubModuleDetail()
    {
        setTSubModuleDetail(null);
        // Field initializers run before the constructor body, so this hands the already-set
        // default 0 back to its own setter and iRank stays 0.
        setIRank(iRank);
    }

    public CloudGameRankSubModuleDetail(
            CloudGameViewCardGameSubModuleDetail tSubModuleDetail ,
            int iRank
    )
    {
        setTSubModuleDetail(tSubModuleDetail);
        setIRank(iRank);
    }


    public byte[] toByteArray()
    {
        return new byte [0];
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (null == o || this.getClass() != o.getClass())
            return false;

        CloudGameRankSubModuleDetail other = (CloudGameRankSubModuleDetail)o;

        // The nested detail is compared with Objects.equals, so two null details match, while a
        // null detail and a non-null one do not.
        return  Objects.equals(tSubModuleDetail, other.tSubModuleDetail)
                && Integer.valueOf(iRank).equals(Integer.valueOf(other.iRank))

                ;
    }

    @Override
    public int hashCode()
    {
        // With a null detail and rank 3 the array is {0, 3}, and Arrays.hashCode gives (31 * 1 +
        // 0) * 31 + 3 = 964.
        return Arrays.hashCode(new int[] {
                Objects.hashCode(tSubModuleDetail),
                Integer.valueOf(iRank).hashCode()
        });
    }

    @Override
    public Object clone()
    {
        Object o = null;

        try
        {
            // Object.clone copies the reference to the nested detail, so the copy and the original
            // point at the same detail object.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {}

        return o;
    }


    public String className() { return "YYT.CloudGameRankSubModuleDetail"; }

    public String fullClassName() { return "com.dornezo.YYT.CloudGameRankSubModuleDetail"; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeSerializable(this);
    }


    public static final Parcelable.Creator<CloudGameRankSubModuleDetail> CREATOR = new Parcelable.Creator<CloudGameRankSubModuleDetail>() {
        @Override
        public CloudGameRankSubModuleDetail createFromParcel(Parcel in) {
            return (CloudGameRankSubModuleDetail) in.readSerializable();
        }

        @Override
        public CloudGameRankSubModuleDetail[] newArray(int size) {
            return new CloudGameRankSubModuleDetail[size];
        }
    };
    public CloudGameViewCardGameSubModuleDetail getTSubModuleDetail()
    {
        return tSubModuleDetail;
    }


    public void setTSubModuleDetail(CloudGameViewCardGameSubModuleDetail _tSubModuleDetail)
    {
        this.tSubModuleDetail = _tSubModuleDetail;
    }

    public int getIRank()
    {
        return iRank;
    }


    public void setIRank(int _iRank)
    {
        this.iRank = _iRank;
    }





};
