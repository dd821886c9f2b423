/*
 * Holds an ordered list of rank sub-module entries and makes it comparable, hashable, cloneable
 * and transferable through an Android Parcel. Equality and hashing follow the list contents.
 * Parcelling writes the whole object as one Java serialized value, and the CREATOR reverses it by
 * reading that value back and casting it.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameRankModuleDetail implements Serializable,Cloneable, Parcelable
{
    /**
     * May be null, and the no-argument constructor leaves it null; equals, hashCode and the getter
     * all accept that.
     */
    public ArrayList<CloudGameRankSubModuleDetail> vModuleDetail = null;

    public CloudGameRankModuleDetail()
    {
        setVModuleDetail(null);
    }

    public CloudGameRankModuleDetail(
            ArrayList<CloudGameRankSubModuleDetail> vModuleDetail
    )
    {
        setVModuleDetail(vModuleDetail);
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

        CloudGameRankModuleDetail other = (CloudGameRankModuleDetail)o;

        // ArrayList equality compares the sizes and then each pair of elements in order with
        // CloudGameRankSubModuleDetail.equals, so the same entries in a different order are not
        // equal.
        return  Objects.equals(vModuleDetail, other.vModuleDetail)

                ;
    }

    @Override
    public int hashCode()
    {
        // The array has one element, so for a null list the element hash is 0 and Arrays.hashCode
        // gives 31 * 1 + 0 = 31.
        return Arrays.hashCode(new int[] {
                Objects.hashCode(vModuleDetail)
        });
    }

    @Override
    public Object clone()
    {
        Object o = null;

        try
        {
            // Object.clone copies the field reference, so the copy and the original share one
            // list, and adding to it through either is seen by both.
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {}

        return o;
    }


    public String className() { return "YYT.CloudGameRankModuleDetail"; }

    public String fullClassName() { return "com.dornezo.YYT.CloudGameRankModuleDetail"; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeSerializable(this);
    }


    public static final Parcelable.Creator<CloudGameRankModuleDetail> CREATOR = new Parcelable.Creator<CloudGameRankModuleDetail>() {
        @Override
        public CloudGameRankModuleDetail createFromParcel(Parcel in) {
            // readSerializable returns Object, so this cast relies on the parcel holding a value
            // that writeToParcel wrote for this class.
            return (CloudGameRankModuleDetail) in.readSerializable();
        }

        @Override
        public CloudGameRankModuleDetail[] newArray(int size) {
            return new CloudGameRankModuleDetail[size];
        }
    };
    public ArrayList<CloudGameRankSubModuleDetail> getVModuleDetail()
    {
        return vModuleDetail;
    }


    public void setVModuleDetail(ArrayList<CloudGameRankSubModuleDetail> _vModuleDetail)
    {
        this.vModuleDetail = _vModuleDetail;
    }





};
