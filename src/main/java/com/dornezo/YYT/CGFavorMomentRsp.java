package com.dornezo.YYT;

import java.util.Arrays;
import java.util.Objects;

/**
 * Result of a like action on a moment. It adds the moment's total like count to the code and
 * message.
 */
public class CGFavorMomentRsp implements java.io.Serializable, Cloneable, android.os.Parcelable
{
    /*错误码*/
    public int iCode;
    /*错误消息*/
    public String sMsg;
    /*该动态总被赞数*/
    public int iCount;
    
    public CGFavorMomentRsp()
    {
        // All fields start at 0 or "", so a default instance reads as code 0 with no likes.
        this.iCode = 0;
        setICode(iCode);
        this.sMsg = "";
        setSMsg(sMsg);
        this.iCount = 0;
        setICount(iCount);
    }
    
    public  CGFavorMomentRsp(int _iCode,String _sMsg,int _iCount)
    {
        // Arguments are stored unchecked; a negative count or a null message is kept as given.
        setICode(_iCode);
        setSMsg(_sMsg);
        setICount(_iCount);
    }
    
    public boolean equals(final Object _that)
    {
        if (this == _that) {
            return true;
        }
        if (_that == null || getClass() != _that.getClass()) {
            return false;
        }
        final CGFavorMomentRsp _o = (CGFavorMomentRsp)_that;
        // The count takes part in equality, so two replies for the same action with different
        // totals are not equal.
        return ( Integer.valueOf(iCode).equals(_o.iCode) &&
Objects.equals(sMsg, _o.sMsg) &&
Integer.valueOf(iCount).equals(_o.iCount) );
    }
    
    public int hashCode()
    {
        // The hash uses the same three fields in the same order as equals.
        return Arrays.hashCode(new int[] {(int)Integer.valueOf(iCode).hashCode(),
 (int)Objects.hashCode(sMsg),
 (int)Integer.valueOf(iCount).hashCode()} );
    }
    
    public Object clone()
    {
        Object o = null;
        try {
            // All fields are immutable values, so the copy is independent of the original.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return o;
    }
    
    public String className()
    {
        return "YYT.CGFavorMomentRsp";
    }
    
    public String fullClassName()
    {
        return "com.dornezo.YYT.CGFavorMomentRsp";
    }
    
    /**
     * 错误码
     */
    public void setICode(int value)
    {
        this.iCode = value;
    }
    
    public int getICode()
    {
        return this.iCode;
    }
    
    /**
     * 错误消息
     */
    public void setSMsg(String value)
    {
        this.sMsg = value;
    }
    
    public String getSMsg()
    {
        return this.sMsg;
    }
    
    /**
     * 该动态总被赞数
     */
    public void setICount(int value)
    {
        this.iCount = value;
    }
    
    public int getICount()
    {
        return this.iCount;
    }
    
    public static final android.os.Parcelable.Creator<CGFavorMomentRsp> CREATOR = new android.os.Parcelable.Creator<CGFavorMomentRsp>()
    {
        public CGFavorMomentRsp createFromParcel(android.os.Parcel in)
        {
            // Must stay paired with writeSerializable in writeToParcel.
            return (CGFavorMomentRsp) in.readSerializable();
        }
        
        public CGFavorMomentRsp[] newArray(int size)
        {
            return new CGFavorMomentRsp[size];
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
