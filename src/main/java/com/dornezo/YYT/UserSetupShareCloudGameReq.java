/*
 * Carries a request to create a share: a user id, a list of game package names and a share code,
 * held as JCE tags 0, 1 and 2. writeTo writes these tags and skips any null field, and readFrom
 * reads the same tags back as optional fields. writeToParcel and CREATOR call those two methods,
 * so a Parcel holds the JCE encoding as one byte array. readFrom uses the static cache fields as
 * templates that tell the stream which types to build.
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
 * 创建分享
 */
public class UserSetupShareCloudGameReq extends JceStruct implements Cloneable,Parcelable {

    /**
     * 用户ID
     */
    public UserId tId = null;

    /**
     * 分享的游戏包名
     */
    public java.util.ArrayList<String> vGamePackage = null;

    /**
     * 分享的码
     */
    public String sShareCode = "";


    /**
     * Each setter gets the field's own initial value, so a new instance starts with tId and
     * vGamePackage null and sShareCode empty.
     */
    public UserSetupShareCloudGameReq() {
        setTId(this.tId);
        setVGamePackage(this.vGamePackage);
        setSShareCode(this.sShareCode);
    }

    public UserSetupShareCloudGameReq(UserId tId, java.util.ArrayList<String> vGamePackage, String sShareCode) {
        setTId(tId);
        setVGamePackage(vGamePackage);
        setSShareCode(sShareCode);
    }

    public String className() {
        return "YYT.UserSetupShareCloudGameReq";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserSetupShareCloudGameReq";
    }

    /**
     * Returns the result of super.clone(), or null if that throws CloneNotSupportedException.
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

    public void setVGamePackage(java.util.ArrayList<String> vGamePackage) {
        this.vGamePackage = vGamePackage;
    }

    public java.util.ArrayList<String> getVGamePackage() {
        return this.vGamePackage;
    }

    public void setSShareCode(String sShareCode) {
        this.sShareCode = sShareCode;
    }

    public String getSShareCode() {
        return this.sShareCode;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null fields are left out, so their tags are absent from the bytes; readFrom reads every
        // tag as optional to match.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }

        if (null != this.vGamePackage) {
            _os.write(this.vGamePackage, 1);
        }

        if (null != this.sShareCode) {
            _os.write(this.sShareCode, 2);
        }

    }

    static UserId cache_tId;

    /**
     * Shared by all instances; its single empty string gives the reader a sample element, since
     * ArrayList<String> keeps no element type at run time.
     */
    static java.util.ArrayList<String> cache_vGamePackage;

    static {
        if (cache_vGamePackage == null) {
            cache_vGamePackage = new java.util.ArrayList<>();
            cache_vGamePackage.add("");
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Created on first use and then shared across instances as the type template for tag 0.
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // Tags are read in the same ascending order that writeTo writes them, and false marks each
        // one as not required.
        this.setTId((UserId) _is.read(cache_tId, 0, false));

        this.setVGamePackage((java.util.ArrayList<String>) _is.read(cache_vGamePackage, 1, false));

        this.setSShareCode(_is.readString(2, false));

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vGamePackage, "vGamePackage");
        _ds.display(this.sShareCode, "sShareCode");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

		UserSetupShareCloudGameReq t = (UserSetupShareCloudGameReq) o;
        return (JceUtil.equals(this.tId, t.tId))
                && (JceUtil.equals(this.vGamePackage, t.vGamePackage))
                && (JceUtil.equals(this.sShareCode, t.sShareCode));
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds the three field hashes a, b and c as 31*(31*(31+a)+b)+c; it uses
        // the same fields as equals, so equal requests hash alike.
        return Arrays.hashCode(new int[]{
                JceUtil.hashCode(this.tId),
                JceUtil.hashCode(this.vGamePackage),
                JceUtil.hashCode(this.sShareCode)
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
        // The parcel carries the whole struct as one JCE byte array, and flags are not used.
        out.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<UserSetupShareCloudGameReq> CREATOR = new Parcelable.Creator<UserSetupShareCloudGameReq>() {
        public UserSetupShareCloudGameReq createFromParcel (Parcel source) {
            // Reads back the array written by writeToParcel and decodes it into a fresh instance
            // through readFrom.
            byte[] bytes = source.createByteArray();
            JceInputStream ois = new JceInputStream();
            ois.warp(bytes);
            UserSetupShareCloudGameReq r = new UserSetupShareCloudGameReq();
            r.readFrom(ois);
            return r;
        }

        @Override
        public UserSetupShareCloudGameReq[] newArray(int size) {
            return new UserSetupShareCloudGameReq[size];
        }
    };
}
