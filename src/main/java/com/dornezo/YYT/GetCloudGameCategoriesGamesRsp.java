/*
 * Holds a response made of a list of CloudGameBaseInfo entries and a more-data flag, in the JCE
 * tagged binary format. The list travels under tag 0 and the flag under tag 1, and writeTo and
 * readFrom must keep those numbers in step. Parceling wraps the same JCE bytes in one byte array.
 * equals and hashCode use the same two fields, so they remain consistent.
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
 * 获取分类游戏回应
 * */
public class GetCloudGameCategoriesGamesRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared by all instances and built lazily on the first readFrom as a one-element list. That
     * element is the template the reader uses to decode each entry of tag 0.
     */
    static ArrayList<CloudGameBaseInfo> cache_vInfo;
    public ArrayList<CloudGameBaseInfo> vInfo = null;// 游戏列表
    public int iHasMore = 0;// 如果值不为0，则表示还有更多数据

    public GetCloudGameCategoriesGamesRsp() {
        setVInfo(null);
        setIHasMore(iHasMore);
    }

    public String className() {
        return "YYT.GetCloudGameCategoriesGamesRsp";
    }

    public Object clone() {
        // The class implements Cloneable, so the catch is not expected to run. If it did, the
        // method would return null.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(vInfo, "vInfo");
        _ds.display(iHasMore, "iHasMore");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetCloudGameCategoriesGamesRsp other = (GetCloudGameCategoriesGamesRsp)o;
        return (JceUtil.equals(this.vInfo, other.vInfo)) &&
                (JceUtil.equals(this.iHasMore, other.iHasMore));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameCategoriesGamesRsp";
    }

    public int getIHasMore() {
        return this.iHasMore;
    }

    public ArrayList<CloudGameBaseInfo> getVInfo() {
        return this.vInfo;
    }

    public int hashCode() {
        int[] res = new int[2];
        res[0] = JceUtil.hashCode(this.vInfo);
        res[1] = JceUtil.hashCode(this.iHasMore);
        return Arrays.hashCode(res);
    }

    public void readFrom(JceInputStream _is) {
        // The null test means the template list is created once. Every later read reuses it.
        if (cache_vInfo == null) {
            cache_vInfo = new ArrayList<>();
            CloudGameBaseInfo info = new CloudGameBaseInfo();
            cache_vInfo.add(info);
        }
        // Tag 0 is not required, which matches writeTo omitting the list when it is null.
        this.setVInfo((ArrayList<CloudGameBaseInfo>)_is.read(cache_vInfo, 0, false));
        // When tag 1 is absent, the reader falls back to the current value, which is 0 on an
        // instance made by the no-argument constructor.
        this.setIHasMore(_is.read(this.iHasMore, 1, false));
    }

    public void setIHasMore(int iHasMore) {
        this.iHasMore = iHasMore;
    }

    public void setVInfo(ArrayList<CloudGameBaseInfo> vInfo) {
        this.vInfo = vInfo;
    }

    public void writeTo(JceOutputStream _os) {
        // A null list is left out of the stream, while the flag under tag 1 is always written.
        if (null != this.vInfo)  {
            _os.write(this.vInfo, 0);
        }
        _os.write(this.iHasMore, 1);
    }

    public static final Creator<GetCloudGameCategoriesGamesRsp> CREATOR
            = new Creator<GetCloudGameCategoriesGamesRsp>() {
        @Override
        public GetCloudGameCategoriesGamesRsp createFromParcel(Parcel parcel) {
            // Decodes the byte array that writeToParcel stored, so both sides must keep the
            // single-array layout.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameCategoriesGamesRsp result = new GetCloudGameCategoriesGamesRsp();
            result.readFrom(stream);
            return result;
        }

        @Override
        public GetCloudGameCategoriesGamesRsp[] newArray(int size) {
            return new GetCloudGameCategoriesGamesRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Reuses writeTo, so the parcel and the JCE wire form are always the same bytes.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        byte[] bytes = stream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Constructor.
     *
     * @param vInfo __vInfo 游戏列表
     * @param iHasMore __iHasMore 如果值不为0，则表示还有更多数据
     */
    public GetCloudGameCategoriesGamesRsp(ArrayList<CloudGameBaseInfo> vInfo, int iHasMore) {
        this.setVInfo(vInfo);
        this.setIHasMore(iHasMore);
    }

}
