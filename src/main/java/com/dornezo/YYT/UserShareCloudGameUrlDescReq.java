/*
 * Carries a request for descriptions of one or more share URLs: a user id at tag 0 and a list of
 * URL strings at tag 1. writeTo skips null fields and readFrom reads both tags as optional, using
 * static caches as type templates for the user id and the list. writeToParcel and CREATOR store
 * the JCE encoding as one byte array.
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
 * 获取该url的介绍信息
 */
public class UserShareCloudGameUrlDescReq extends JceStruct implements Cloneable,Parcelable {

    /**
     * 用户ID
     */
    public UserId tId = null;

    /**
     * 分享的URL地址
     */
    public java.util.ArrayList<String> vShareUrl = null;


    /**
     * A new request has both tId and vShareUrl null, so writeTo emits nothing until they are set.
     */
    public UserShareCloudGameUrlDescReq() {
        setTId(this.tId);
        setVShareUrl(this.vShareUrl);
    }

    public UserShareCloudGameUrlDescReq(UserId tId, java.util.ArrayList<String> vShareUrl) {
        setTId(tId);
        setVShareUrl(vShareUrl);
    }

    public String className() {
        return "YYT.UserShareCloudGameUrlDescReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserShareCloudGameUrlDescReq";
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

    /**
     * Stores the caller's list itself, so later changes to that list show up in this request.
     */
    public void setVShareUrl(java.util.ArrayList<String> vShareUrl) {
        this.vShareUrl = vShareUrl;
    }

    public java.util.ArrayList<String> getVShareUrl() {
        return this.vShareUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        // A null list is left out, but an empty list is still written at tag 1.
        if (null != this.vShareUrl) {
            _os.write(this.vShareUrl, 1);
        }

    }

    static UserId cache_tId;

    /**
     * Holds one empty string as a sample element so the reader knows to build String entries,
     * since ArrayList<String> keeps no element type at run time.
     */
    static java.util.ArrayList<String> cache_vShareUrl;

    static {
        if (cache_vShareUrl == null) {
            cache_vShareUrl = new java.util.ArrayList<>();
            cache_vShareUrl.add("");
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // cache_tId is created just before this read, so tag 0 always has a template; tag 1 is
        // read after it in ascending order.
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        this.setVShareUrl((java.util.ArrayList<String>) _is.read(cache_vShareUrl, 1, false));

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vShareUrl, "vShareUrl");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

		UserShareCloudGameUrlDescReq t = (UserShareCloudGameUrlDescReq) o;
        // Lists compare through JceUtil.equals, and both fields must match for two requests to be
        // equal.
        return (JceUtil.equals(this.tId, t.tId))
                && (JceUtil.equals(this.vShareUrl, t.vShareUrl));
    }

    @Override
    public int hashCode() {
        // Combines the hashes a and b as 31*(31+a)+b, using the same fields as equals.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.vShareUrl)
        });
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream oos = new JceOutputStream();
        this.writeTo(oos);
        out.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<UserShareCloudGameUrlDescReq> CREATOR = new Parcelable.Creator<UserShareCloudGameUrlDescReq>() {
        // Decodes the parcel's byte array into a new instance through readFrom.
        public UserShareCloudGameUrlDescReq createFromParcel (Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream ois = new JceInputStream();
            ois.warp(bytes);
            UserShareCloudGameUrlDescReq r = new UserShareCloudGameUrlDescReq();
            r.readFrom(ois);
            return r;
        }

        @Override
        public UserShareCloudGameUrlDescReq[] newArray(int size) {
            return new UserShareCloudGameUrlDescReq[size];
        }
    };
}
