/*
 * Carries a reply made of a result code, a nickname, a list of shared game entries and a share
 * code, and converts it to and from a JCE tag stream and an Android parcel. writeTo and readFrom
 * use tags 0 to 3 in declaration order and must agree on them. To read the game list, readFrom
 * relies on a static template list that is created on first use and shared by every instance.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class UserShareCloudGameFromUrlRsp extends JceStruct implements Serializable, Cloneable, Parcelable {
    public int iCode = 0;    //错误码
    public String sNickName = "";    //昵称
    public ArrayList<UserShareCloudGameInfo> vGameInfo = null;    //分享的游戏信息
    public String sShareCode = "";    //分享码

    /**
     * Leaves vGameInfo null rather than an empty list, so callers must check it before iterating.
     */
    public UserShareCloudGameFromUrlRsp() {
        setICode(this.iCode);
        setSNickName(this.sNickName);
        setVGameInfo(this.vGameInfo);
        setSShareCode(this.sShareCode);
    }

    public UserShareCloudGameFromUrlRsp(int code, String nickName, ArrayList<UserShareCloudGameInfo> gameInfo, String shareCode) {
        setICode(code);
        setSNickName(nickName);
        setVGameInfo(gameInfo);
        setSShareCode(shareCode);
    }

    /**
     * Returns whatever super.clone() gives, or null when it throws CloneNotSupportedException.
     */
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return obj;
    }

    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }

        if (that == null) {
            return false;
        }

        if (this.getClass() != that.getClass()) {
            return false;
        }

        UserShareCloudGameFromUrlRsp other = (UserShareCloudGameFromUrlRsp) that;
        // vGameInfo is compared with ArrayList.equals, which checks the size and then each element
        // in order with its own equals.
        return Objects.equals(iCode, other.iCode) && Objects.equals(sNickName, other.sNickName) && Objects.equals(vGameInfo, other.vGameInfo) && Objects.equals(sShareCode, other.sShareCode);
    }

    public String className() {
        return "YYT.UserShareCloudGameFromUrlRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserShareCloudGameFromUrlRsp";
    }

    public int getICode() {
        return iCode;
    }

    public String getSNickName() {
        return sNickName;
    }

    public String getSShareCode() {
        return sShareCode;
    }

    public ArrayList<UserShareCloudGameInfo> getVGameInfo() {
        return vGameInfo;
    }

    public int hashCode() {
        // Folds the four field hashes with Arrays.hashCode in the same order as equals. For an
        // iCode of 0 and every other field null, the result is 31*31*31*(31+0) = 923521.
        return Arrays.hashCode(new int[]{Integer.valueOf(iCode).hashCode(), Objects.hashCode(sNickName), Objects.hashCode(vGameInfo), Objects.hashCode(sShareCode)});
    }

    public void setICode(int value) {
        this.iCode = value;
    }

    public void setSNickName(String value) {
        this.sNickName = value;
    }

    public void setSShareCode(String value) {
        this.sShareCode = value;
    }

    public void setVGameInfo(ArrayList<UserShareCloudGameInfo> value) {
        this.vGameInfo = value;
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<UserShareCloudGameFromUrlRsp> CREATOR = new Parcelable.Creator<UserShareCloudGameFromUrlRsp>() {
        public UserShareCloudGameFromUrlRsp createFromParcel(Parcel source) {
            return (UserShareCloudGameFromUrlRsp) source.readSerializable();
        }

        public UserShareCloudGameFromUrlRsp[] newArray(int size) {
            return new UserShareCloudGameFromUrlRsp[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // iCode is always written; the nickname, list and share code are written only when
        // non-null, so a null list is sent as a missing tag rather than an empty one.
        _os.write(iCode, 0);
        if (sNickName != null) {
            _os.write(sNickName, 1);
        }
        if (vGameInfo != null) {
            _os.write(vGameInfo, 2);
        }
        if (sShareCode != null) {
            _os.write(sShareCode, 3);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        setICode(_is.read(iCode, 0, false));
        setSNickName(_is.readString(1, false));
        // The template list is built once, holding a single blank UserShareCloudGameInfo, and kept
        // in the static field. It is passed to read with tag 2, and the list that read returns,
        // not the template, is stored after an unchecked cast.
        if (cache_vGameInfo == null) {
            cache_vGameInfo = new ArrayList<>();
            cache_vGameInfo.add(new UserShareCloudGameInfo());
        }
        setVGameInfo((ArrayList<UserShareCloudGameInfo>) _is.read(cache_vGameInfo, 2, false));
        setSShareCode(_is.readString(3, false));
    }

    /**
     * Static and created lazily by readFrom, so every instance shares one template.
     */
    static ArrayList<UserShareCloudGameInfo> cache_vGameInfo;
}
