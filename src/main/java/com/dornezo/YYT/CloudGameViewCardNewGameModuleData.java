/*
 * Holds one CloudGameViewCardGameModuleDataBase reference, with constructors, a getter and setter,
 * a shallow clone, and equals and hashCode based on that field. It does not extend JceStruct or
 * implement Parcelable, so it has no tagged encoding or display; only Java serialization applies
 * to it.
 */
package com.dornezo.YYT;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameViewCardNewGameModuleData implements Serializable,Cloneable
{
    public CloudGameViewCardGameModuleDataBase tGameModuleBase = null;

    public CloudGameViewCardNewGameModuleData ()
    {
        setTGameModuleBase(null);
    }

    public CloudGameViewCardNewGameModuleData (final CloudGameViewCardGameModuleDataBase tGameModuleBase)
    {
        setTGameModuleBase(tGameModuleBase);
    }

    /**
     * Makes a shallow copy that shares the same nested object; returns null if super.clone throws.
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
        return "YYT.CloudGameViewCardNewGameModuleData";
    }

    public String fullClassName ()
    {
        return "com.dornezo.YYT.CloudGameViewCardNewGameModuleData";
    }

    @Override
    public boolean equals (final Object o)
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        final CloudGameViewCardNewGameModuleData that = (CloudGameViewCardNewGameModuleData)o;
        // Equality rests entirely on the nested object's equals, with two null references counting
        // as equal.
        return  Objects.equals(tGameModuleBase, that.tGameModuleBase);
    }

    @Override
    public int hashCode ()
    {
        return Arrays.hashCode(new int[]{Objects.hashCode(tGameModuleBase)});
    }

    public CloudGameViewCardGameModuleDataBase getTGameModuleBase ()
    {
        return tGameModuleBase;
    }

    public void setTGameModuleBase (final CloudGameViewCardGameModuleDataBase tGameModuleBase)
    {
        this.tGameModuleBase = tGameModuleBase;
    }

    public byte[] toByteArray ()
    {
        return new byte[0];
    }
}
