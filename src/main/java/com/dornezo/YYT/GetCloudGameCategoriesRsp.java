/*
 * Holds a response made of a list of CloudGameCategoriesInfo entries under JCE tag 0, with no
 * other fields. writeTo omits the list when it is null, and readFrom reads it as optional, so both
 * null and non-null lists round-trip. The Parcelable methods store the JCE bytes as one byte array
 * and decode them with readFrom. equals and hashCode compare only this list.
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
 * 获取云游戏分类回应
 * */
public class GetCloudGameCategoriesRsp extends JceStruct implements Cloneable, Parcelable {

    /**
     * Shared by all instances and filled on the first readFrom with a single template element.
     * That element tells the reader what element type to decode for tag 0.
     */
    static ArrayList<CloudGameCategoriesInfo> cache_vInfo;
    public ArrayList<CloudGameCategoriesInfo> vInfo = null;// 分类列表

    public GetCloudGameCategoriesRsp() {
        setVInfo(null);
    }

    public String className() {
        return "YYT.GetCloudGameCategoriesRsp";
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
        _ds.display(vInfo, "vInfo");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetCloudGameCategoriesRsp other = (GetCloudGameCategoriesRsp)o;
        // Equality depends only on the list, compared through JceUtil, and hashCode hashes the
        // same single field.
        return (JceUtil.equals(this.vInfo, other.vInfo));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameCategoriesRsp";
    }

    public ArrayList<CloudGameCategoriesInfo> getVInfo() {
        return this.vInfo;
    }

    public int hashCode() {
        int[] res = new int[1];
        res[0] = JceUtil.hashCode(this.vInfo);
        return Arrays.hashCode(res);
    }

    public void readFrom(JceInputStream _is) {
        // The null test builds the template list once, and later reads reuse it.
        if (cache_vInfo == null) {
            cache_vInfo = new ArrayList<>();
            CloudGameCategoriesInfo info = new CloudGameCategoriesInfo();
            cache_vInfo.add(info);
        }
        // Tag 0 is not required, which matches writeTo skipping a null list.
        this.setVInfo((ArrayList<CloudGameCategoriesInfo>)_is.read(cache_vInfo, 0, false));
    }

    public void setVInfo(ArrayList<CloudGameCategoriesInfo> vInfo) {
        this.vInfo = vInfo;
    }

    public void writeTo(JceOutputStream _os) {
        // A null list produces an empty encoding with no tag 0.
        if (null != this.vInfo)  {
            _os.write(this.vInfo, 0);
        }
    }

    public static final Creator<GetCloudGameCategoriesRsp> CREATOR
            = new Creator<GetCloudGameCategoriesRsp>() {
        @Override
        public GetCloudGameCategoriesRsp createFromParcel(Parcel parcel) {
            // Decodes the single byte array that writeToParcel stores.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameCategoriesRsp result = new GetCloudGameCategoriesRsp();
            result.readFrom(stream);
            return result;
        }

        @Override
        public GetCloudGameCategoriesRsp[] newArray(int size) {
            return new GetCloudGameCategoriesRsp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Reuses writeTo, so the parcel always carries the same JCE bytes that readFrom parses.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        byte[] bytes = stream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Constructor.
     *
     * @param vInfo __vInfo 分类列表
     */
    public GetCloudGameCategoriesRsp(ArrayList<CloudGameCategoriesInfo> vInfo) {
        this.setVInfo(vInfo);
    }

}
