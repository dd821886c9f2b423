/*
 * Wraps a single CloudGameViewCardGameModuleDataBase for a game module, with the same shape as the
 * banner module type: equality and hashing rest on that one field. It is Serializable and
 * Cloneable, with no Jce or Parcel methods.
 */
package com.dornezo.YYT;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
  * GameModule数据结构
  **/
public class CloudGameViewCardGameModuleData implements Serializable,Cloneable {
    public CloudGameViewCardGameModuleDataBase tGameModuleBase;

    /**
     * Leaves the base null until the setter or the one-argument constructor provides it.
     */
    public CloudGameViewCardGameModuleData()
    {
        setTGameModuleBase(null);
    }
    public CloudGameViewCardGameModuleDataBase getTGameModuleBase()
    {
        return tGameModuleBase;
    }
    public void setTGameModuleBase(CloudGameViewCardGameModuleDataBase tGameModuleBase)
    {
        this.tGameModuleBase = tGameModuleBase;
    }

    public String className() {
        return "YYT.CloudGameViewCardGameModuleData";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardGameModuleData";
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException, because the catch block is
     * empty.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CloudGameViewCardGameModuleData)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Equal only for the same runtime class with bases equal under their own equals, or both null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudGameViewCardGameModuleData that = (CloudGameViewCardGameModuleData) o;
        return
                Objects.equals(this.tGameModuleBase,that.tGameModuleBase);
    }

    /**
     * Hashes just the one field, so any two objects that are equal under equals hash alike.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode((new Object[] {
                Objects.hashCode(this.tGameModuleBase)
        }));
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public CloudGameViewCardGameModuleData(CloudGameViewCardGameModuleDataBase tGameModuleBase)
    {
        setTGameModuleBase(tGameModuleBase);
    }

}
