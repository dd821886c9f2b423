/*
 * A plain value object with five string fields and one int field; it is not a Jce struct and has
 * no writeTo or readFrom. Its Parcelable support hands the whole object to Java serialization
 * through writeSerializable, and CREATOR reads it back with readSerializable and a cast. equals
 * and hashCode compare all six fields in a null-safe way.
 */
package com.dornezo.YYT;

import java.util.Arrays;
import java.util.Objects;

public class CGLiveEntranceItem implements java.io.Serializable, Cloneable, android.os.Parcelable
{
    /*直播游戏ID*/
    public String sGameId;
    /*图标类型*/
    public int iIconType;
    /*配置入口活动icon Url*/
    public String sIcon;
    /*主title*/
    public String sTitle;
    /*副标题*/
    public String sSubTitle;
    /*跳转地址*/
    public String sUrl;
    
    public CGLiveEntranceItem()
    {
        // Each field is set to its default and then passed through its setter again, which leaves
        // the same value.
        this.sGameId = "";
        setSGameId(sGameId);
        this.iIconType = 0;
        setIIconType(iIconType);
        this.sIcon = "";
        setSIcon(sIcon);
        this.sTitle = "";
        setSTitle(sTitle);
        this.sSubTitle = "";
        setSSubTitle(sSubTitle);
        this.sUrl = "";
        setSUrl(sUrl);
    }
    
    /**
     * Stores each argument as given. Null strings are allowed, and equals and hashCode handle them
     * through Objects.
     */
    public  CGLiveEntranceItem(        String _sGameId,
                                       int _iIconType,
                                       String _sIcon,
                                       String _sTitle,
                                       String _sSubTitle,
                                       String _sUrl    )
    {
        setSGameId(_sGameId);
        setIIconType(_iIconType);
        setSIcon(_sIcon);
        setSTitle(_sTitle);
        setSSubTitle(_sSubTitle);
        setSUrl(_sUrl);
    }
    
    public boolean equals(final Object _that)
    {
        if (this == _that) {
            return true;
        }
        if (_that == null || getClass() != _that.getClass()) {
            return false;
        }
        final CGLiveEntranceItem _o = (CGLiveEntranceItem)_that;
        // Objects.equals treats two nulls as equal, and iIconType is boxed and compared by value.
        // Example: two items equal in everything but sUrl are unequal.
        return ( Objects.equals(sGameId, _o.sGameId) &&
Integer.valueOf(iIconType).equals(_o.iIconType) &&
Objects.equals(sIcon, _o.sIcon) &&
Objects.equals(sTitle, _o.sTitle) &&
Objects.equals(sSubTitle, _o.sSubTitle) &&
Objects.equals(sUrl, _o.sUrl) );
    }
    
    public int hashCode()
    {
        // Six per-field hashes in declaration order are folded by Arrays.hashCode. Null strings
        // contribute 0 through Objects.hashCode, which keeps this consistent with equals.
        return Arrays.hashCode(new int[] {(int)Objects.hashCode(sGameId),
 (int)Integer.valueOf(iIconType).hashCode(),
 (int)Objects.hashCode(sIcon),
 (int)Objects.hashCode(sTitle),
 (int)Objects.hashCode(sSubTitle),
 (int)Objects.hashCode(sUrl)} );
    }
    
    public Object clone()
    {
        Object o = null;
        try {
            // Strings are immutable and the int is copied, so the shallow copy from super.clone
            // shares nothing that can change.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex) {}
        return o;
    }
    
    /**
     * Returns the short module-qualified name; fullClassName below returns the Java package path.
     */
    public String className()
    {
        return "YYT.CGLiveEntranceItem";
    }
    
    public String fullClassName()
    {
        return "com.dornezo.YYT.CGLiveEntranceItem";
    }
    
    /**
     * 直播游戏ID
     */
    public void setSGameId(String value)
    {
        this.sGameId = value;
    }
    
    public String getSGameId()
    {
        return this.sGameId;
    }
    
    /**
     * 图标类型
     */
    public void setIIconType(int value)
    {
        this.iIconType = value;
    }
    
    public int getIIconType()
    {
        return this.iIconType;
    }
    
    /**
     * 配置入口活动icon Url
     */
    public void setSIcon(String value)
    {
        this.sIcon = value;
    }
    
    public String getSIcon()
    {
        return this.sIcon;
    }
    
    /**
     * 主title
     */
    public void setSTitle(String value)
    {
        this.sTitle = value;
    }
    
    public String getSTitle()
    {
        return this.sTitle;
    }
    
    /**
     * 副标题
     */
    public void setSSubTitle(String value)
    {
        this.sSubTitle = value;
    }
    
    public String getSSubTitle()
    {
        return this.sSubTitle;
    }
    
    /**
     * 跳转地址
     */
    public void setSUrl(String value)
    {
        this.sUrl = value;
    }
    
    public String getSUrl()
    {
        return this.sUrl;
    }
    
    public static final android.os.Parcelable.Creator<CGLiveEntranceItem> CREATOR = new android.os.Parcelable.Creator<CGLiveEntranceItem>()
    {
        public CGLiveEntranceItem createFromParcel(android.os.Parcel in)
        {
            // Expects the Parcel to hold a serialized CGLiveEntranceItem from writeToParcel;
            // anything else fails the cast.
            return (CGLiveEntranceItem) in.readSerializable();
        }
        
        public CGLiveEntranceItem[] newArray(int size)
        {
            return new CGLiveEntranceItem[size];
        }
    };
    
    public int describeContents()
    {
        return 0;
    }
    
    public void writeToParcel(android.os.Parcel out, int parcelableFlags)
    {
        // Writes this object with Java serialization; all six fields are String or int, which
        // serialize directly.
        out.writeSerializable(this);
    }
    
    public byte[] toByteArray()
    {
        byte[] b = new byte[0];
        return b;
    }
}
