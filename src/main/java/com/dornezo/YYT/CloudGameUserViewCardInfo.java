/*
 * Holds the fields of a user profile card: numeric IDs and times, strings such as avatar, area and
 * nickname, and a nested VIP info object. Unlike the Jce types beside it, it does not extend
 * JceStruct and has no tagged read or write. It moves between Android components only as a
 * Parcelable, by Java-serializing the whole object. equals and hashCode cover the same thirteen
 * fields, so equal cards hash alike.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
  * 查看用户信息名片结构
  **/
public class CloudGameUserViewCardInfo implements Serializable,Cloneable,Parcelable {
    public long lUid;//用户UID
    public String sAvatar;//用户头像
    public int iGender;//用户性别
    public String sSign;//用户简介
    /**
     * Null in the no-argument constructor; equals compares it through that type's own equals.
     */
    public CloudGameVipUserInfo tVipUserInfo;//用户VIP结构
    /**
     * A plain int with zero as the default; nothing here checks its range or format.
     */
    public int iBirthday;//用户生日
    public String sArea;//用户大区或省份
    public String sLocation;//用户地区
    /**
     * Zero by default, and the code gives no meaning to particular values.
     */
    public int iUserStatus;//用户状态
    public String sBackgroundPictureUrl;//用户具体信息界面背景图片链接地址
    public String sNickName;//昵称
    public String sPassport;//通行证
    /**
     * Zero by default, like lUid; nothing here interprets its unit.
     */
    public long lOnlineTime;//最后一次在线时间

    /**
     * Sets every string to the empty string and every number to zero, but leaves tVipUserInfo
     * null.
     */
    public CloudGameUserViewCardInfo()
    {
        setLUid((long)0);
        setSAvatar("");
        setIGender(0);
        setSSign("");
        setTVipUserInfo(null);
        setIBirthday(0);
        setSArea("");
        setSLocation("");
        setIUserStatus(0);
        setSBackgroundPictureUrl("");
        setSNickName("");
        setSPassport("");
        setLOnlineTime((long)0);
    }
    public long getLUid()
    {
        return lUid;
    }
    public void setLUid(long lUid)
    {
        this.lUid = lUid;
    }
    public String getSAvatar()
    {
        return sAvatar;
    }
    public void setSAvatar(String sAvatar)
    {
        this.sAvatar = sAvatar;
    }
    public int getIGender()
    {
        return iGender;
    }
    public void setIGender(int iGender)
    {
        this.iGender = iGender;
    }
    public String getSSign()
    {
        return sSign;
    }
    public void setSSign(String sSign)
    {
        this.sSign = sSign;
    }
    public CloudGameVipUserInfo getTVipUserInfo()
    {
        return tVipUserInfo;
    }
    public void setTVipUserInfo(CloudGameVipUserInfo tVipUserInfo)
    {
        this.tVipUserInfo = tVipUserInfo;
    }
    public int getIBirthday()
    {
        return iBirthday;
    }
    public void setIBirthday(int iBirthday)
    {
        this.iBirthday = iBirthday;
    }
    public String getSArea()
    {
        return sArea;
    }
    public void setSArea(String sArea)
    {
        this.sArea = sArea;
    }
    public String getSLocation()
    {
        return sLocation;
    }
    public void setSLocation(String sLocation)
    {
        this.sLocation = sLocation;
    }
    public int getIUserStatus()
    {
        return iUserStatus;
    }
    public void setIUserStatus(int iUserStatus)
    {
        this.iUserStatus = iUserStatus;
    }
    public String getSBackgroundPictureUrl()
    {
        return sBackgroundPictureUrl;
    }
    public void setSBackgroundPictureUrl(String sBackgroundPictureUrl)
    {
        this.sBackgroundPictureUrl = sBackgroundPictureUrl;
    }
    public String getSNickName()
    {
        return sNickName;
    }
    public void setSNickName(String sNickName)
    {
        this.sNickName = sNickName;
    }
    public String getSPassport()
    {
        return sPassport;
    }
    public void setSPassport(String sPassport)
    {
        this.sPassport = sPassport;
    }
    public long getLOnlineTime()
    {
        return lOnlineTime;
    }
    public void setLOnlineTime(long lOnlineTime)
    {
        this.lOnlineTime = lOnlineTime;
    }

    public String className() {
        return "YYT.CloudGameUserViewCardInfo";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameUserViewCardInfo";
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException, because the catch block is
     * empty.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = (CloudGameUserViewCardInfo)super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Needs the exact same runtime class. The int and long fields are boxed for Objects.equals,
     * and two cards with a null tVipUserInfo on both sides still count as equal on that field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CloudGameUserViewCardInfo that = (CloudGameUserViewCardInfo) o;
        return
                Objects.equals(this.lUid, that.lUid) &&
                        Objects.equals(this.sAvatar, that.sAvatar) &&
                        Objects.equals(this.iGender, that.iGender) &&
                        Objects.equals(this.sSign, that.sSign) &&
                        Objects.equals(this.tVipUserInfo, that.tVipUserInfo) &&
                        Objects.equals(this.iBirthday, that.iBirthday) &&
                        Objects.equals(this.sArea, that.sArea) &&
                        Objects.equals(this.sLocation, that.sLocation) &&
                        Objects.equals(this.iUserStatus, that.iUserStatus) &&
                        Objects.equals(this.sBackgroundPictureUrl, that.sBackgroundPictureUrl) &&
                        Objects.equals(this.sNickName, that.sNickName) &&
                        Objects.equals(this.sPassport, that.sPassport) &&
                        Objects.equals(this.lOnlineTime, that.lOnlineTime);
    }

    /**
     * Hashes the same thirteen fields equals uses, in declaration order, so equal cards give equal
     * hashes; a null string or VIP object adds 0.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode((new Object[] {
                Objects.hashCode(this.lUid),
                Objects.hashCode(this.sAvatar),
                Objects.hashCode(this.iGender),
                Objects.hashCode(this.sSign),
                Objects.hashCode(this.tVipUserInfo),
                Objects.hashCode(this.iBirthday),
                Objects.hashCode(this.sArea),
                Objects.hashCode(this.sLocation),
                Objects.hashCode(this.iUserStatus),
                Objects.hashCode(this.sBackgroundPictureUrl),
                Objects.hashCode(this.sNickName),
                Objects.hashCode(this.sPassport),
                Objects.hashCode(this.lOnlineTime)
        }));
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    /**
     * Passes each argument through its setter unchanged; nothing is checked, so nulls are stored
     * as given.
     */
    public CloudGameUserViewCardInfo(long lUid,String sAvatar,int iGender,String sSign,CloudGameVipUserInfo tVipUserInfo,int iBirthday,String sArea,String sLocation,int iUserStatus,String sBackgroundPictureUrl,String sNickName,String sPassport,long lOnlineTime)
    {
        setLUid(lUid);
        setSAvatar(sAvatar);
        setIGender(iGender);
        setSSign(sSign);
        setTVipUserInfo(tVipUserInfo);
        setIBirthday(iBirthday);
        setSArea(sArea);
        setSLocation(sLocation);
        setIUserStatus(iUserStatus);
        setSBackgroundPictureUrl(sBackgroundPictureUrl);
        setSNickName(sNickName);
        setSPassport(sPassport);
        setLOnlineTime(lOnlineTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Serializes the whole card, nested VIP object included, so the write succeeds only if every
     * referenced object is serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Reads the serialized card back and casts it; newArray just allocates an empty typed array of
     * the requested size.
     */
    public static final Creator<CloudGameUserViewCardInfo> CREATOR = new Creator<CloudGameUserViewCardInfo>() {
        @Override
        public CloudGameUserViewCardInfo createFromParcel(Parcel source) {
            return (CloudGameUserViewCardInfo) source.readSerializable();
        }

        @Override
        public CloudGameUserViewCardInfo[] newArray(int size) {
            return new CloudGameUserViewCardInfo[size];
        }
    };


}
