/*
 * Wraps a single CloudGameViewCardGameSubModuleDataBase record as its only field, encoded under
 * tag 0. writeTo nests the record's own tagged encoding, and readFrom decodes it back using a
 * static default record as the template. equals, hashCode and display defer to the nested record,
 * and parcels carry the wrapper through Java serialization, which takes the nested record along.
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
import java.util.Objects;

public class CloudGameViewCardGameSubModuleDetail extends JceStruct implements Serializable,Cloneable,Parcelable
{
    /**
     * Starts null; while it is null, writeTo emits nothing and the encoded form is empty.
     */
    public CloudGameViewCardGameSubModuleDataBase tDataBase = null;

    public CloudGameViewCardGameSubModuleDetail ()
    {
        setTDataBase(null);
    }

    public CloudGameViewCardGameSubModuleDetail (final CloudGameViewCardGameSubModuleDataBase tDataBase)
    {
        setTDataBase(tDataBase);
    }

    public int describeContents ()
    {
        return 0;
    }

    /**
     * Java serialization of this wrapper also serializes the whole nested record.
     */
    @Override
    public void writeToParcel (final Parcel parcel, final int flags)
    {
        parcel.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameViewCardGameSubModuleDetail> CREATOR = new Parcelable.Creator<CloudGameViewCardGameSubModuleDetail>()
    {
        public CloudGameViewCardGameSubModuleDetail createFromParcel (final Parcel parcel)
        {
            return (CloudGameViewCardGameSubModuleDetail)parcel.readSerializable();
        }

        public CloudGameViewCardGameSubModuleDetail[] newArray (final int size)
        {
            return new CloudGameViewCardGameSubModuleDetail[size];
        }
    };

    /**
     * Makes a shallow copy: the clone and the original point to the same nested record. Returns
     * null if super.clone throws.
     */
    @Override
    public Object clone ()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch ( CloneNotSupportedException e )
        {
        }
        return o;
    }

    public String className ()
    {
        return "YYT.CloudGameViewCardGameSubModuleDetail";
    }

    public String fullClassName ()
    {
        return "com.dornezo.YYT.CloudGameViewCardGameSubModuleDetail";
    }

    @Override
    public boolean equals (final Object o)
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        final CloudGameViewCardGameSubModuleDetail that = (CloudGameViewCardGameSubModuleDetail)o;
        // Two wrappers are equal when both records are null or when the records' own equals holds.
        return  Objects.equals(tDataBase, that.tDataBase);
    }

    @Override
    public int hashCode ()
    {
        return Arrays.hashCode(new int[]{Objects.hashCode(tDataBase)});
    }

    public CloudGameViewCardGameSubModuleDataBase getTDataBase ()
    {
        return tDataBase;
    }

    public void setTDataBase (final CloudGameViewCardGameSubModuleDataBase tDataBase)
    {
        this.tDataBase = tDataBase;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (tDataBase != null)
        {
            _os.write(tDataBase, 0);
        }
    }

    /**
     * The static template is a default record created on the first call and shared by all
     * instances; it only tells the stream which struct class to decode tag 0 into.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        if (cache_tDataBase == null)
        {
            cache_tDataBase = new CloudGameViewCardGameSubModuleDataBase();
        }
        setTDataBase((CloudGameViewCardGameSubModuleDataBase) _is.read(cache_tDataBase, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tDataBase, "tDataBase");
    }

    static CloudGameViewCardGameSubModuleDataBase cache_tDataBase;
}
