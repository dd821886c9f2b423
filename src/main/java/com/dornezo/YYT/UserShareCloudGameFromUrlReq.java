/*
 * Carries a request to add a share from an external share link: a user id at tag 0 and the link at
 * tag 1. writeTo skips null fields and readFrom reads both tags as optional, while the Parcel
 * methods store the JCE encoding as one byte array.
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
 * 通过外部的分享链接增加对应的分享
 */
public class UserShareCloudGameFromUrlReq extends JceStruct implements Cloneable,Parcelable {

    /**
     * 用户ID
     */
    public UserId tId = null;

    /**
     * 分享链接
     */
    public String sShareUrl = "";


    /**
     * Starts with tId null and sShareUrl empty, and the setters store these same values.
     */
    public UserShareCloudGameFromUrlReq() {
        setTId(this.tId);
        setSShareUrl(this.sShareUrl);
    }

    public UserShareCloudGameFromUrlReq(UserId tId, String sShareUrl) {
        setTId(tId);
        setSShareUrl(sShareUrl);
    }

    public String className() {
        return "YYT.UserShareCloudGameFromUrlReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserShareCloudGameFromUrlReq";
    }

    /**
     * Returns null if super.clone() throws CloneNotSupportedException.
     */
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

    public void setSShareUrl(String sShareUrl) {
        this.sShareUrl = sShareUrl;
    }

    public String getSShareUrl() {
        return this.sShareUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // An empty sShareUrl is still written, because only null is skipped; a null tId leaves tag
        // 0 out entirely.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        if (null != this.sShareUrl) {
            _os.write(this.sShareUrl, 1);
        }

    }

    /**
     * Static and created lazily in readFrom, so every read of this class shares one UserId
     * instance as the tag 0 template.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        // Tag 1 is read after tag 0, which matches the order writeTo uses.
        this.setSShareUrl(_is.readString(1, false));

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.sShareUrl, "sShareUrl");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

		UserShareCloudGameFromUrlReq t = (UserShareCloudGameFromUrlReq) o;
        // Two requests are equal only when both the user id and the link compare equal under
        // JceUtil.equals.
        return (JceUtil.equals(this.tId, t.tId))
                && (JceUtil.equals(this.sShareUrl, t.sShareUrl));
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes a and b as 31*(31+a)+b.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.sShareUrl)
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

    /**
     * Rebuilds a request by reading the byte array from the parcel and decoding it with readFrom
     * into a new instance.
     */
    public static final Parcelable.Creator<UserShareCloudGameFromUrlReq> CREATOR = new Parcelable.Creator<UserShareCloudGameFromUrlReq>() {
        public UserShareCloudGameFromUrlReq createFromParcel (Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream ois = new JceInputStream();
            ois.warp(bytes);
            UserShareCloudGameFromUrlReq r = new UserShareCloudGameFromUrlReq();
            r.readFrom(ois);
            return r;
        }

        @Override
        public UserShareCloudGameFromUrlReq[] newArray(int size) {
            return new UserShareCloudGameFromUrlReq[size];
        }
    };
}
