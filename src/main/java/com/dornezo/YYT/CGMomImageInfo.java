package com.dornezo.YYT;

import java.util.Arrays;
import java.util.Objects;

/**
 * Wraps a single image download address.
 */
public class CGMomImageInfo implements java.io.Serializable, Cloneable, android.os.Parcelable
{
    /*图片下载地址*/
    public String sImageUrl;
    
    public CGMomImageInfo()
    {
        // The address defaults to "", not null.
        this.sImageUrl = "";
        setSImageUrl(sImageUrl);
    }
    
    public  CGMomImageInfo(        String _sImageUrl    )
    {
        // The value is stored as given, so null is kept.
        setSImageUrl(_sImageUrl);
    }
    
    public boolean equals(final Object _that)
    {
        if (this == _that) {
            return true;
        }
        if (_that == null || getClass() != _that.getClass()) {
            return false;
        }
        final CGMomImageInfo _o = (CGMomImageInfo)_that;
        // Equality rests only on the address string; a null address equals only another null
        // address.
        return ( Objects.equals(sImageUrl, _o.sImageUrl) );
    }
    
    public int hashCode()
    {
        // The single field is wrapped in an array, so the result is 31 plus the string's hash, not
        // the string's hash alone.
        return Arrays.hashCode(new int[] {(int)Objects.hashCode(sImageUrl)} );
    }
    
    public Object clone()
    {
        Object o = null;
        try {
            // The only field is an immutable string, so this copy is independent of the original.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return o;
    }
    
    public String className()
    {
        return "YYT.CGMomImageInfo";
    }
    
    public String fullClassName()
    {
        return "com.dornezo.YYT.CGMomImageInfo";
    }
    
    /**
     * 图片下载地址
     */
    public void setSImageUrl(String value)
    {
        this.sImageUrl = value;
    }
    
    public String getSImageUrl()
    {
        return this.sImageUrl;
    }
    
    public static final android.os.Parcelable.Creator<CGMomImageInfo> CREATOR = new android.os.Parcelable.Creator<CGMomImageInfo>()
    {
        public CGMomImageInfo createFromParcel(android.os.Parcel in)
        {
            // Must stay paired with writeSerializable in writeToParcel.
            return (CGMomImageInfo) in.readSerializable();
        }
        
        public CGMomImageInfo[] newArray(int size)
        {
            return new CGMomImageInfo[size];
        }
    };
    
    public int describeContents()
    {
        return 0;
    }
    
    public void writeToParcel(android.os.Parcel out, int parcelableFlags)
    {
        out.writeSerializable(this);
    }
    
    public byte[] toByteArray()
    {
        // Always returns a new zero-length array; the address is not encoded.
        byte[] b = new byte[0];
        return b;
    }
}
