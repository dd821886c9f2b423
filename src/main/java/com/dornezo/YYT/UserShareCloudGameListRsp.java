/*
 * Carries one page of shared games, a list plus an iHasMore number, and converts it to and from a
 * JCE tag stream and an Android parcel. The list uses tag 0 and iHasMore tag 1 in both writeTo and
 * readFrom. readFrom reads the list through a static one-element template list that is built on
 * its first call and shared by all instances.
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

public class UserShareCloudGameListRsp extends JceStruct implements Serializable, Cloneable, Parcelable {
    public ArrayList<UserShareCloudGameInfo> vGameInfo = null;    //游戏列表
    public int iHasMore = 0;    //是否还有数据

    /**
     * vGameInfo stays null until set, so callers must handle a null list.
     */
    public UserShareCloudGameListRsp() {
        setVGameInfo(this.vGameInfo);
        setIHasMore(this.iHasMore);
    }

    public UserShareCloudGameListRsp(ArrayList<UserShareCloudGameInfo> gameInfo, int hasMore) {
        setVGameInfo(gameInfo);
        setIHasMore(hasMore);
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

        UserShareCloudGameListRsp other = (UserShareCloudGameListRsp) that;
        // Lists compare element by element in order, so the same games in a different order are
        // unequal.
        return Objects.equals(vGameInfo, other.vGameInfo) && Objects.equals(iHasMore, other.iHasMore);
    }

    public String className() {
        return "YYT.UserShareCloudGameListRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserShareCloudGameListRsp";
    }

    public int getIHasMore() {
        return iHasMore;
    }

    public ArrayList<UserShareCloudGameInfo> getVGameInfo() {
        return vGameInfo;
    }

    public int hashCode() {
        // An empty list hashes as 1 and a null list as 0, so with an iHasMore of 0 the results are
        // 31*(31+1) = 992 and 31*31 = 961.
        return Arrays.hashCode(new int[]{Objects.hashCode(vGameInfo), Integer.valueOf(iHasMore).hashCode()});
    }

    public void setIHasMore(int value) {
        this.iHasMore = value;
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

    public static final Parcelable.Creator<UserShareCloudGameListRsp> CREATOR = new Parcelable.Creator<UserShareCloudGameListRsp>() {
        public UserShareCloudGameListRsp createFromParcel(Parcel source) {
            return (UserShareCloudGameListRsp) source.readSerializable();
        }

        public UserShareCloudGameListRsp[] newArray(int size) {
            return new UserShareCloudGameListRsp[size];
        }
    };

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null list is left out of the stream, while iHasMore is always written.
        if (vGameInfo != null) {
            _os.write(vGameInfo, 0);
        }
        _os.write(iHasMore, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Only the first call builds the template, which holds one blank UserShareCloudGameInfo.
        // read gets it with tag 0, and its result is cast unchecked and stored as vGameInfo.
        if (cache_vGameInfo == null) {
            cache_vGameInfo = new ArrayList<>();
            cache_vGameInfo.add(new UserShareCloudGameInfo());
        }
        setVGameInfo((ArrayList<UserShareCloudGameInfo>) _is.read(cache_vGameInfo, 0, false));
        setIHasMore(_is.read(iHasMore, 1, false));
    }

    static ArrayList<UserShareCloudGameInfo> cache_vGameInfo;
}
