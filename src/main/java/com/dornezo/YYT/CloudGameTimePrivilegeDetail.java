/*
 * Holds a time-based privilege as an available-time amount, a type code and an expiry time, stored
 * as long, int and long. writeTo encodes them under JCE tags 0, 1 and 2, and readFrom decodes the
 * same tags into the same fields, so the pair carries all three numbers through the byte stream.
 * equals and hashCode cover the same three fields. Android parcelling does not use the JCE
 * encoding and serializes the whole object instead.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;

public class CloudGameTimePrivilegeDetail extends JceStruct implements Serializable,Cloneable, Parcelable
{
    public long lAvailableTime = 0;
    public int iType = 0;
    public long lExpireTime = 0;

    public CloudGameTimePrivilegeDetail()
    {
        // The literal 0 and the already-initialised fields leave all three values at 0, the same
        // as the field initializers.
        setLAvailableTime(0);
        setIType(iType);
        setLExpireTime(lExpireTime);
    }

    public CloudGameTimePrivilegeDetail(
            long lAvailableTime ,
            int iType,
            long lExpireTime
    )
    {
        // Values are stored as given; nothing checks that the expiry or the available time is
        // non-negative.
        setLAvailableTime(lAvailableTime);
        setIType(iType);
        setLExpireTime(lExpireTime);
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (null == o || this.getClass() != o.getClass())
            return false;

        CloudGameTimePrivilegeDetail other = (CloudGameTimePrivilegeDetail)o;

        // Boxed values compare by value, so each test matches ==; both sides are boxed to the same
        // type, which equals needs in order to return true.
        return  Long.valueOf(lAvailableTime).equals(Long.valueOf(other.lAvailableTime))
                && Integer.valueOf(iType).equals(Integer.valueOf(other.iType))
                && Long.valueOf(lExpireTime).equals(Long.valueOf(other.lExpireTime))
                ;
    }

    @Override
    public int hashCode()
    {
        // Long.hashCode XORs the high and low 32 bits, so an expiry of 1L << 32 hashes to 1, the
        // same as an expiry of 1; such objects are unequal but their hashes collide.
        return Arrays.hashCode(new int[] {
                Long.valueOf(lAvailableTime).hashCode(),
                Integer.valueOf(iType).hashCode(),
                Long.valueOf(lExpireTime).hashCode()
        });
    }

    @Override
    public Object clone()
    {
        Object o = null;

        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {}

        return o;
    }


    public String className() { return "YYT.CloudGameTimePrivilegeDetail"; }

    public String fullClassName() { return "com.dornezo.YYT.CloudGameTimePrivilegeDetail"; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeSerializable(this);
    }


    public static final Parcelable.Creator<CloudGameTimePrivilegeDetail> CREATOR = new Parcelable.Creator<CloudGameTimePrivilegeDetail>() {
        @Override
        public CloudGameTimePrivilegeDetail createFromParcel(Parcel in) {
            return (CloudGameTimePrivilegeDetail) in.readSerializable();
        }

        @Override
        public CloudGameTimePrivilegeDetail[] newArray(int size) {
            return new CloudGameTimePrivilegeDetail[size];
        }
    };
    public long getLAvailableTime()
    {
        return lAvailableTime;
    }


    public void setLAvailableTime(long _lAvailableTime)
    {
        this.lAvailableTime = _lAvailableTime;
    }

    public int getIType()
    {
        return iType;
    }


    public void setIType(int _iType)
    {
        this.iType = _iType;
    }

    public long getLExpireTime()
    {
        return lExpireTime;
    }


    public void setLExpireTime(long _lExpireTime)
    {
        this.lExpireTime = _lExpireTime;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // All three fields are primitives, so unlike the string-bearing structs there are no null
        // checks and every tag is written on every call.
        _os.write(lAvailableTime, 0);
        _os.write(iType, 1);
        _os.write(lExpireTime, 2);
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Each read passes the field's current value as the default argument and false marks the
        // tag as not required; tags 0 to 2 must stay in step with writeTo.
        setLAvailableTime(_is.read(lAvailableTime, 0, false));
        setIType(_is.read(iType, 1, false));
        setLExpireTime(_is.read(lExpireTime, 2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Fields are rendered in tag order, each labelled with its field name.
        _ds.display(lAvailableTime, "lAvailableTime");
        _ds.display(iType, "iType");
        _ds.display(lExpireTime, "lExpireTime");
    }
};
