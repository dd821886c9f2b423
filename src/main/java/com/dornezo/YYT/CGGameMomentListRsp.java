package com.dornezo.YYT;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * One page of game moments. The seed is the start point for requesting the next page.
 */
public class CGGameMomentListRsp implements java.io.Serializable, Cloneable, android.os.Parcelable
{
    /*动态列表*/
    public ArrayList<CGMomentInfo> vMoments;
    /*下一页起始seed*/
    public long lSeed;
    
    public CGGameMomentListRsp()
    {
        // The list defaults to null and the seed to 0, so a default instance holds no page data.
        this.vMoments = null;
        setVMoments(vMoments);
        this.lSeed = 0;
        setLSeed(lSeed);
    }
    
    public  CGGameMomentListRsp(ArrayList<CGMomentInfo> _vMoments,long _lSeed)
    {
        // The caller's list is stored by reference, so later changes to it show up in this object.
        setVMoments(_vMoments);
        setLSeed(_lSeed);
    }
    
    public boolean equals(final Object _that)
    {
        if (this == _that) {
            return true;
        }
        if (_that == null || getClass() != _that.getClass()) {
            return false;
        }
        final CGGameMomentListRsp _o = (CGGameMomentListRsp)_that;
        // List equality is ordered and element-wise, and the seed must also match.
        return ( Objects.equals(vMoments, _o.vMoments) &&
Long.valueOf(lSeed).equals(_o.lSeed) );
    }
    
    public int hashCode()
    {
        // A null list contributes 0; the seed long is folded to an int by Long.hashCode.
        return Arrays.hashCode(new int[] {(int)Objects.hashCode(vMoments),
 (int)Long.valueOf(lSeed).hashCode()} );
    }
    
    public Object clone()
    {
        Object o = null;
        try {
            // The clone shares the same moment list with the original.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return o;
    }
    
    public String className()
    {
        return "YYT.CGGameMomentListRsp";
    }
    
    public String fullClassName()
    {
        return "com.dornezo.YYT.CGGameMomentListRsp";
    }
    
    /**
     * 动态列表
     */
    public void setVMoments(ArrayList<CGMomentInfo> value)
    {
        this.vMoments = value;
    }
    
    public ArrayList<CGMomentInfo> getVMoments()
    {
        return this.vMoments;
    }
    
    /**
     * 下一页起始seed
     */
    public void setLSeed(long value)
    {
        this.lSeed = value;
    }
    
    public long getLSeed()
    {
        return this.lSeed;
    }
    
    public static final android.os.Parcelable.Creator<CGGameMomentListRsp> CREATOR = new android.os.Parcelable.Creator<CGGameMomentListRsp>()
    {
        public CGGameMomentListRsp createFromParcel(android.os.Parcel in)
        {
            // Must stay paired with writeSerializable in writeToParcel.
            return (CGGameMomentListRsp) in.readSerializable();
        }
        
        public CGGameMomentListRsp[] newArray(int size)
        {
            return new CGGameMomentListRsp[size];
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
        // Always returns a new zero-length array; no field is encoded here.
        byte[] b = new byte[0];
        return b;
    }
}
