package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class CloudGameViewCardListContext implements Serializable,Cloneable,Parcelable
{
    public Map<String, String> mpContext = null;

    public CloudGameViewCardListContext ()
    {
        setMpContext(null);
    }

    public CloudGameViewCardListContext (final Map<String, String> mpContext)
    {
        setMpContext(mpContext);
    }

    public int describeContents ()
    {
        return 0;
    }

    @Override
    public void writeToParcel (final Parcel parcel, final int flags)
    {
        parcel.writeSerializable(this);
    }

    public static final Parcelable.Creator<CloudGameViewCardListContext> CREATOR = new Parcelable.Creator<CloudGameViewCardListContext>()
    {
        public CloudGameViewCardListContext createFromParcel (final Parcel parcel)
        {
            return (CloudGameViewCardListContext)parcel.readSerializable();
        }

        public CloudGameViewCardListContext[] newArray (final int size)
        {
            return new CloudGameViewCardListContext[size];
        }
    };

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
        return "YYT.CloudGameViewCardListContext";
    }

    public String fullClassName ()
    {
        return "com.dornezo.YYT.CloudGameViewCardListContext";
    }

    @Override
    public boolean equals (final Object o)
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        final CloudGameViewCardListContext that = (CloudGameViewCardListContext)o;
        return  Objects.equals(mpContext, that.mpContext);
    }

    @Override
    public int hashCode ()
    {
        return Arrays.hashCode(new int[]{Objects.hashCode(mpContext)});
    }

    public Map<String, String> getMpContext ()
    {
        return mpContext;
    }

    public void setMpContext (final Map<String, String> mpContext)
    {
        this.mpContext = mpContext;
    }

    public byte[] toByteArray ()
    {
        return new byte[0];
    }
}
