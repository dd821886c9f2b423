/*
 * Holds the reply to a share-URL description request: a list of ShareCloudGameUrlDesc entries at
 * JCE tag 0. writeTo writes the list only when it is non-null, and readFrom reads it back using a
 * static one-element list as the template. writeToParcel and CREATOR move that encoding through a
 * Parcel as one byte array.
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
public class UserShareCloudGameUrlDescRsp extends JceStruct implements Cloneable,Parcelable {

    /**
     * 该url列表的每条的描述
     */
    public java.util.ArrayList<ShareCloudGameUrlDesc> vUrlDesc = null;


    /**
     * Starts with vUrlDesc null, so an unset response encodes no tags.
     */
    public UserShareCloudGameUrlDescRsp() {
        setVUrlDesc(this.vUrlDesc);
    }

    public UserShareCloudGameUrlDescRsp(java.util.ArrayList<ShareCloudGameUrlDesc> vUrlDesc) {
        setVUrlDesc(vUrlDesc);
    }

    public String className() {
        return "YYT.UserShareCloudGameUrlDescRsp";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.UserShareCloudGameUrlDescRsp";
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

    public void setVUrlDesc(java.util.ArrayList<ShareCloudGameUrlDesc> vUrlDesc) {
        this.vUrlDesc = vUrlDesc;
    }

    public java.util.ArrayList<ShareCloudGameUrlDesc> getVUrlDesc() {
        return this.vUrlDesc;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // An empty list is still written; only null is skipped.
        if (null != this.vUrlDesc) {
            _os.write(this.vUrlDesc, 0);
        }

    }

    /**
     * Filled once in the static block with a single default ShareCloudGameUrlDesc, which tells the
     * reader what element type to build for tag 0.
     */
    static java.util.ArrayList<ShareCloudGameUrlDesc> cache_vUrlDesc;

    static {
        if (cache_vUrlDesc == null) {
            cache_vUrlDesc = new java.util.ArrayList<>();
            ShareCloudGameUrlDesc desc = new ShareCloudGameUrlDesc();
            cache_vUrlDesc.add(desc);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // No lazy cache setup is needed before this read, because the static block has already
        // filled cache_vUrlDesc.
        this.setVUrlDesc((java.util.ArrayList<ShareCloudGameUrlDesc>) _is.read(cache_vUrlDesc, 0, false));

    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vUrlDesc, "vUrlDesc");
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

		UserShareCloudGameUrlDescRsp t = (UserShareCloudGameUrlDescRsp) o;
        // Equality rests only on the list, compared through JceUtil.equals.
        return (JceUtil.equals(this.vUrlDesc, t.vUrlDesc));
    }

    @Override
    public int hashCode() {
        // With one field the result is 31 + JceUtil.hashCode(vUrlDesc).
        return Arrays
                .hashCode(new int[]{JceUtil.hashCode(this.vUrlDesc)});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream oos = new JceOutputStream();
        this.writeTo(oos);
        // The parcel gets the JCE encoding as a single byte array, which CREATOR reads back with
        // createByteArray.
        out.writeByteArray(oos.toByteArray());
    }

    public static final Parcelable.Creator<UserShareCloudGameUrlDescRsp> CREATOR = new Parcelable.Creator<UserShareCloudGameUrlDescRsp>() {
        public UserShareCloudGameUrlDescRsp createFromParcel (Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream ois = new JceInputStream();
            ois.warp(bytes);
            // Decodes into a fresh instance, so vUrlDesc reflects only what the stream held at tag
            // 0.
            UserShareCloudGameUrlDescRsp r = new UserShareCloudGameUrlDescRsp();
            r.readFrom(ois);
            return r;
        }

        @Override
        public UserShareCloudGameUrlDescRsp[] newArray(int size) {
            return new UserShareCloudGameUrlDescRsp[size];
        }
    };
}
