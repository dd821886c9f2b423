/*
 * Carries a request to fetch the shared game list: a user id, a page number and a sort type at JCE
 * tags 0, 1 and 2. writeTo skips tId when it is null but always writes both ints, and readFrom
 * reads the three tags back in the same order. writeToParcel and CREATOR keep the JCE bytes in a
 * Parcel as one array.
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
 * 拉取所有的共享游戏列表
 */
public class UserShareCloudGameListReq extends JceStruct implements Cloneable,Parcelable {

    /**
     * 用户ID
     */
    public UserId tId = null;

    /**
     * 分享游戏，第几页
     */
    public int iPage = 0;

    /**
     * 排序方式
     */
    public int iSortType = 0;


    /**
     * A new request has tId null and both iPage and iSortType at 0.
     */
    public UserShareCloudGameListReq() {
        setTId(this.tId);
        setIPage(this.iPage);
        setISortType(this.iSortType);
    }

    public UserShareCloudGameListReq(UserId tId, int iPage, int iSortType) {
        setTId(tId);
        setIPage(iPage);
        setISortType(iSortType);
    }

    public String className() {
        return "YYT.UserShareCloudGameListReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserShareCloudGameListReq";
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {

        }
        return o;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    public int getIPage() {
        return this.iPage;
    }

    public void setISortType(int iSortType) {
        this.iSortType = iSortType;
    }

    public int getISortType() {
        return this.iSortType;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        // Both ints are written even when they are 0, so tags 1 and 2 are present in every
        // encoding.
        _os.write(this.iPage, 1);

        _os.write(this.iSortType, 2);

    }

    /**
     * Shared across instances and created on the first readFrom, as the UserId template for tag 0.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        // Each int read passes the field's current value as the fallback for a missing tag, so a
        // new instance that decodes a stream without tags 1 and 2 keeps 0 for both.
        this.setIPage(_is.read(this.iPage, 1, false));

        this.setISortType(_is.read(this.iSortType, 2, false));

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iPage, "iPage");
        _ds.display(this.iSortType, "iSortType");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

		UserShareCloudGameListReq t = (UserShareCloudGameListReq) o;
        return (JceUtil.equals(this.tId, t.tId))
                && (JceUtil.equals(this.iPage, t.iPage))
                && (JceUtil.equals(this.iSortType, t.iSortType));
    }

    @Override
    public int hashCode() {
        // For field hashes a, b and c this is 29791 + 961a + 31b + c, which is Arrays.hashCode
        // expanded from its start value of 1.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.iPage),
                JceUtil.hashCode(this.iSortType)
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Encodes through writeTo, so the parcel payload is exactly the JCE bytes.
        JceOutputStream oos = new JceOutputStream();
        this.writeTo(oos);
        out.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<UserShareCloudGameListReq> CREATOR = new Parcelable.Creator<UserShareCloudGameListReq>() {
        // Reverses writeToParcel: it reads the byte array, hands it to the stream with warp and
        // decodes a new instance.
        public UserShareCloudGameListReq createFromParcel (Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream ois = new JceInputStream();
            ois.warp(bytes);
            UserShareCloudGameListReq r = new UserShareCloudGameListReq();
            r.readFrom(ois);
            return r;
        }

        @Override
        public UserShareCloudGameListReq[] newArray(int size) {
            return new UserShareCloudGameListReq[size];
        }
    };
}
