/*
 * Pairs a game's base information with a status number and converts the pair to and from a JCE tag
 * stream, an Android parcel and a readable dump. tInfo uses tag 0 and iStatus tag 1 in both
 * writeTo and readFrom. readFrom reads tInfo through a static CloudGameBaseInfo template that is
 * created on its first call and shared by all instances.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class UserShareCloudGameInfo extends JceStruct implements Serializable, Cloneable, Parcelable {
    public CloudGameBaseInfo tInfo = null;    //游戏信息
    public int iStatus = 0;    //云游资格

    /**
     * tInfo starts as null, so writeTo skips tag 0 until a value is set.
     */
    public UserShareCloudGameInfo() {
        setTInfo(this.tInfo);
        setIStatus(this.iStatus);
    }

    public UserShareCloudGameInfo(CloudGameBaseInfo cloudGameBaseInfo, int status) {
        setTInfo(cloudGameBaseInfo);
        setIStatus(status);
    }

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

        UserShareCloudGameInfo other = (UserShareCloudGameInfo) that;
        // tInfo is compared with its own equals method, so equality of the nested info depends on
        // CloudGameBaseInfo.
        return Objects.equals(tInfo, other.tInfo) && Objects.equals(iStatus, other.iStatus);
    }

    public String className() {
        return "YYT.UserShareCloudGameInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserShareCloudGameInfo";
    }

    public int getIStatus() {
        return iStatus;
    }

    public CloudGameBaseInfo getTInfo() {
        return tInfo;
    }

    public int hashCode() {
        // With tInfo null and an iStatus of 2, the hash is 31*(31*1+0)+2 = 963.
        return Arrays.hashCode(new int[]{Objects.hashCode(tInfo), Integer.valueOf(iStatus).hashCode()});
    }

    public void setIStatus(int value) {
        this.iStatus = value;
    }

    public void setTInfo(CloudGameBaseInfo value) {
        this.tInfo = value;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Serializing this object also serializes tInfo, so writing fails if the CloudGameBaseInfo
        // held there cannot be serialized.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<UserShareCloudGameInfo> CREATOR = new Parcelable.Creator<UserShareCloudGameInfo>() {
        public UserShareCloudGameInfo createFromParcel(Parcel source) {
            return (UserShareCloudGameInfo) source.readSerializable();
        }

        public UserShareCloudGameInfo[] newArray(int size) {
            return new UserShareCloudGameInfo[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tInfo != null) {
            _os.write(tInfo, 0);
        }
        _os.write(iStatus, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The template is built once and kept in the static field; read is given it with tag 0,
        // and the object that read returns is cast and stored as tInfo.
        if (cache_tInfo == null) {
            cache_tInfo = new CloudGameBaseInfo();
        }
        setTInfo((CloudGameBaseInfo) _is.read(cache_tInfo, 0, false));
        setIStatus(_is.read(iStatus, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tInfo, "tInfo");
        _ds.display(iStatus, "iStatus");
    }

    static CloudGameBaseInfo cache_tInfo;
}
