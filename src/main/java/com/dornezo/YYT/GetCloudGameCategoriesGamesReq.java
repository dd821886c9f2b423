/*
 * Holds a request for the games under one category name, for a given user and page, encoded in the
 * JCE tagged binary format. Tag 0 holds the user, tag 1 the category name and tag 2 the page
 * number. writeTo and readFrom must agree on these tags, and the Parcelable methods carry the same
 * encoding as one byte array. equals, hashCode and display each cover all three fields, so adding
 * or removing a field means updating every one of them.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 根据分类名获取其下游戏列表
 * */
public class GetCloudGameCategoriesGamesReq extends JceStruct implements Cloneable, Parcelable {

    /**
     * Template UserId shared by all instances. It is created lazily on the first readFrom and
     * passed to the reader so it knows which struct type tag 0 holds.
     */
    static UserId cache_tId;
    public UserId tId = null;// 用户信息
    /**
     * Starts as an empty string rather than null, so writeTo includes tag 1 unless a caller sets
     * the name to null.
     */
    public String sCategoryName = "";// 分类名
    public int iPage = 0;// 翻页

    public GetCloudGameCategoriesGamesReq() {
        setTId(null);
        setSCategoryName(sCategoryName);
        setIPage(iPage);
    }

    public String className() {
        return "YYT.GetCloudGameCategoriesGamesReq";
    }

    public Object clone() {
        // Because the class implements Cloneable, the catch should not run. If it did, the method
        // would return null.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(tId, "tId");
        _ds.display(sCategoryName, "sCategoryName");
        _ds.display(iPage, "iPage");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }

        GetCloudGameCategoriesGamesReq other = (GetCloudGameCategoriesGamesReq)o;
        return (JceUtil.equals(this.tId, other.tId)) &&
                (JceUtil.equals(this.sCategoryName, other.sCategoryName)) &&
                (JceUtil.equals(this.iPage, other.iPage));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.GetCloudGameCategoriesGamesReq";
    }

    public int getIPage() {
        return this.iPage;
    }

    public String getSCategoryName() {
        return this.sCategoryName;
    }

    public UserId getTId() {
        return this.tId;
    }

    public int hashCode() {
        int[] res = new int[3];
        res[0] = JceUtil.hashCode(this.tId);
        res[1] = JceUtil.hashCode(this.sCategoryName);
        res[2] = JceUtil.hashCode(this.iPage);
        return Arrays.hashCode(res);
    }

    public void readFrom(JceInputStream _is) {
        // Built once per process. Later reads reuse the same template object instead of allocating
        // a new one.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Tag 0 is optional because writeTo leaves it out when tId is null.
        this.setTId((UserId)_is.read(cache_tId, 0, false));
        // Read as not required. writeTo skips tag 1 only when the name is null.
        this.setSCategoryName(_is.readString(1, false));
        // The current iPage is the fallback when tag 2 is absent, so a fresh instance reads 0.
        this.setIPage(_is.read(this.iPage, 2, false));
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public void setSCategoryName(String sCategoryName) {
        this.sCategoryName = sCategoryName;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void writeTo(JceOutputStream _os) {
        // Only the two object fields are null-checked. The int page number below is always
        // written, including a value of 0.
        if (null != this.tId)  {
            _os.write(this.tId, 0);
        }
        if (null != this.sCategoryName)  {
            _os.write(this.sCategoryName, 1);
        }
        _os.write(this.iPage, 2);
    }

    public static final Creator<GetCloudGameCategoriesGamesReq> CREATOR
            = new Creator<GetCloudGameCategoriesGamesReq>() {
        @Override
        public GetCloudGameCategoriesGamesReq createFromParcel(Parcel parcel) {
            // Decodes the single byte array written by writeToParcel, using the same tag layout as
            // readFrom.
            byte[] bytes = parcel.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            GetCloudGameCategoriesGamesReq result = new GetCloudGameCategoriesGamesReq();
            result.readFrom(stream);
            return result;
        }

        @Override
        public GetCloudGameCategoriesGamesReq[] newArray(int size) {
            return new GetCloudGameCategoriesGamesReq[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Serializes through writeTo into a fresh JCE stream and stores the result as one byte
        // array, which createFromParcel expects.
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        byte[] bytes = stream.toByteArray();
        parcel.writeByteArray(bytes);
    }

    /**
     * Constructor.
     *
     * @param tId __tId 用户信息
     * @param sCategoryName __sCategoryName 分类名
     * @param iPage __iPage 翻页
     */
    public GetCloudGameCategoriesGamesReq(UserId tId, String sCategoryName, int iPage) {
        this.setTId(tId);
        this.setSCategoryName(sCategoryName);
        this.setIPage(iPage);
    }

}
