package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * User record holding an id, nickname, avatar address, gender code and an optional privilege
 * object that starts as null.
 */
public class CGMomUserInfo implements Serializable, Cloneable, Parcelable {
    public String className() {
        return "YYT.CGMomUserInfo";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CGMomUserInfo";
    }

    public long lUid = 0L;

    public String sNickName = "";

    public String sAvatarUrl = "";

    public int iGender = 0;

    /**
     * May be null; equals and hashCode go through Objects, so a null here never throws.
     */
    public CGMomUserPrivilegeInfo tUserPrivilege = null;

    /**
     * Only tUserPrivilege is left null by default; the strings start empty and the numbers start
     * at 0.
     */
    public CGMomUserInfo() {
        setLUid(lUid);
        setSNickName(sNickName);
        setSAvatarUrl(sAvatarUrl);
        setIGender(iGender);
        setTUserPrivilege(tUserPrivilege);
    }

    public CGMomUserInfo(long lUid, String sNickName, String sAvatarUrl, int iGender, CGMomUserPrivilegeInfo tUserPrivilege) {
        setLUid(lUid);
        setSNickName(sNickName);
        setSAvatarUrl(sAvatarUrl);
        setIGender(iGender);
        setTUserPrivilege(tUserPrivilege);
    }

    /**
     * The nested privilege object contributes its own hashCode, so a change to it after insertion
     * moves this user's hash too.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            Long.valueOf(lUid).hashCode(), 
            Objects.hashCode(sNickName), 
            Objects.hashCode(sAvatarUrl), 
            Integer.valueOf(iGender).hashCode(), 
            Objects.hashCode(tUserPrivilege),
        });
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CGMomUserInfo that = (CGMomUserInfo)obj;
        return (Long.valueOf(lUid).equals(Long.valueOf(that.lUid)))
        	&& (Objects.equals(sNickName, that.sNickName))
        	&& (Objects.equals(sAvatarUrl, that.sAvatarUrl))
        	&& (Integer.valueOf(iGender).equals(Integer.valueOf(that.iGender)))
        	&& (Objects.equals(tUserPrivilege, that.tUserPrivilege));
    }

    /**
     * Shallow copy: the clone shares the same CGMomUserPrivilegeInfo instance, so editing it
     * through one copy changes the other.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        	return null;
        }
    }

    public byte[] toByteArray() {
        return new byte[]{};
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public int getIGender() {
        return iGender;
    }

    public void setIGender(int iGender) {
        this.iGender = iGender;
    }

    public CGMomUserPrivilegeInfo getTUserPrivilege() {
        return tUserPrivilege;
    }

    public void setTUserPrivilege(CGMomUserPrivilegeInfo tUserPrivilege) {
        this.tUserPrivilege = tUserPrivilege;
    }

    /**
     * Serialization also writes the nested privilege object, so that class has to stay
     * Serializable for parceling to work.
     */
    public static final Creator<CGMomUserInfo> CREATOR = new Creator<CGMomUserInfo>() {
        public CGMomUserInfo createFromParcel(Parcel source) {
            return (CGMomUserInfo) source.readSerializable();
        }

        public CGMomUserInfo[] newArray(int size) {
            return new CGMomUserInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
