/*
 * Holds a response made of a list of CloudGameBaseInfo entries and an integer flag, and converts
 * it to and from the JCE tagged binary format. writeTo puts the list under tag 0, but only when it
 * is non-null, and the flag under tag 1. readFrom reads the same tags back, so the two methods
 * must keep matching tag numbers. The Parcelable support reuses this encoding: writeToParcel
 * stores the JCE bytes as one byte array, and CREATOR decodes them through readFrom. equals and
 * hashCode compare the same two fields, so they stay consistent.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 获取云游戏基础信息回应
 * **/
public class GetCloudGameBaseInfoRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared by every instance. On the first readFrom it gets one element, which tells the reader
     * what element type to decode for tag 0.
     */
    static ArrayList<CloudGameBaseInfo> cache_vCloudGame = new ArrayList<>();
    public ArrayList<CloudGameBaseInfo> vCloudGame = null;
    /**
     * A nonzero value means more data remain beyond this list. A fresh instance holds 0.
     */
    public int iHasMore = 0;

    public GetCloudGameBaseInfoRsp() {
        setVCloudGame(null);
        setIHasMore(iHasMore);
    }

    public String className() {
        return "YYT.GetCloudGameBaseInfoRsp";
    }

    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, so the catch is not expected to run. If it did, the
            // method would return null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(vCloudGame, "vCloudGame");
        _ds.display(iHasMore, "iHasMore");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetCloudGameBaseInfoRsp other = (GetCloudGameBaseInfoRsp)o;
        return (JceUtil.equals(this.vCloudGame, other.vCloudGame)) &&
                (JceUtil.equals(this.iHasMore, other.iHasMore));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameBaseInfoRsp";
    }

    public int getIHasMore() {
        return this.iHasMore;
    }

    public ArrayList<CloudGameBaseInfo> getVCloudGame() {
        return this.vCloudGame;
    }

    public int hashCode() {
        int[] res = new int[2];
        res[0] = JceUtil.hashCode(this.vCloudGame);
        res[1] = JceUtil.hashCode(this.iHasMore);
        return Arrays.hashCode(res);
    }

    public void readFrom(JceInputStream _is) {
        // The template element is added only once. After the first call the list keeps its single
        // element and this check is skipped.
        if (cache_vCloudGame.size() == 0) {
            CloudGameBaseInfo info = new CloudGameBaseInfo();
            cache_vCloudGame.add(info);
        }
        // Tag 0 is read as not required, which matches writeTo leaving out a null list.
        this.setVCloudGame((ArrayList<CloudGameBaseInfo>)_is.read(cache_vCloudGame, 0, false));
        // The current value is passed as the fallback, so a missing tag 1 leaves iHasMore as it
        // was, for example 0 on a fresh instance.
        this.setIHasMore(_is.read(this.iHasMore, 1, false));
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public void setVCloudGame(ArrayList<CloudGameBaseInfo> vCloudGame) {
        this.vCloudGame = vCloudGame;
    }

    public void writeTo(JceOutputStream _os) {
        // When the list is null, tag 0 is left out of the stream entirely, while the flag is
        // always written.
        if (null != this.vCloudGame)  {
            _os.write(this.vCloudGame, 0);
        }
        _os.write(this.iHasMore, 1);
    }

    public static final Creator<GetCloudGameBaseInfoRsp> CREATOR
            = new Creator<GetCloudGameBaseInfoRsp>() {
        @Override
        public GetCloudGameBaseInfoRsp createFromParcel(Parcel parcel) {
            // Reads the single byte array that writeToParcel wrote, so both sides must keep this
            // one-array layout.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameBaseInfoRsp result = new GetCloudGameBaseInfoRsp();
            result.readFrom(stream);
            return result;
        }

        @Override
        public GetCloudGameBaseInfoRsp[] newArray(int size) {
            return new GetCloudGameBaseInfoRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The parcel carries exactly the bytes that writeTo produces, and createFromParcel later
        // parses them with readFrom.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        byte[] bytes = stream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Constructor.
     *
     * @param vCloudGame __vCloudGame CloudGameBaseInfo vector
     * @param iHasMore __iHasMore 如果值不为0，则表示还有更多数据
     */
    public GetCloudGameBaseInfoRsp(ArrayList<CloudGameBaseInfo> vCloudGame, int iHasMore) {
        this.setVCloudGame(vCloudGame);
        this.setIHasMore(iHasMore);
    }

}
