/*
 * Carries one string-to-string map, encoded under tag 0 and decoded back in readFrom. display,
 * equality and hashing are all based on that map alone. A null map is left out of the encoding
 * entirely, and parcels transport the object through Java serialization instead of the tagged
 * form.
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
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class CloudGameViewCardListContext extends JceStruct implements Serializable,Cloneable,Parcelable
{
    /**
     * Held by reference: the constructor, setter and getter share the caller's map without copying
     * it.
     */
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

    /**
     * Makes a shallow copy in which both objects share one map instance; returns null if
     * super.clone throws.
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
        // Wraps the single map hash in Arrays.hashCode, giving 31 plus the map's hash; for a null
        // map the result is 31.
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

    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (mpContext != null)
        {
            _os.write(mpContext, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // A static template map with one "" -> "" entry is built on the first readFrom and shared;
        // it only marks keys and values as String for tag 0.
        if (cache_mpContext == null)
        {
            cache_mpContext = new HashMap<String, String>();
            cache_mpContext.put("", "");
        }
        setMpContext((Map<String, String>) _is.read(cache_mpContext, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mpContext, "mpContext");
    }

    static Map<String, String> cache_mpContext;
}
