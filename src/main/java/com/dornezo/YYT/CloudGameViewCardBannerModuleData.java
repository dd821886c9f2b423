/*
 * Wraps one CloudGameViewCardGameModuleDataBase reference for a banner module and gives it value
 * semantics: equals and hashCode both rest on that single field, and clone goes through
 * super.clone. It has no Jce or Parcel support, only Java serialization through its Serializable
 * marker.
 */
package com.dornezo.YYT;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
  * BannerModule数据结构
  **/
public class CloudGameViewCardBannerModuleData implements Serializable,Cloneable {
    public CloudGameViewCardGameModuleDataBase tGameModuleBase;//Base数据结构

    public CloudGameViewCardBannerModuleData()
    {
        // The base starts null until the setter or the one-argument constructor supplies one.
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
        return "YYT.CloudGameViewCardBannerModuleData";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardBannerModuleData";
    }

    /**
     * Swallows CloneNotSupportedException and returns null in that case.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CloudGameViewCardBannerModuleData)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Two banners match when they have the same runtime class and their bases are equal or both
     * null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudGameViewCardBannerModuleData that = (CloudGameViewCardBannerModuleData) o;
        return
                Objects.equals(this.tGameModuleBase,that.tGameModuleBase);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode((new Object[] {
                Objects.hashCode(this.tGameModuleBase)
        }));
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public CloudGameViewCardBannerModuleData(CloudGameViewCardGameModuleDataBase tGameModuleBase)
    {
        setTGameModuleBase(tGameModuleBase);
    }

}
