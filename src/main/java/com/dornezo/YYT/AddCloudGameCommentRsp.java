/*
 * Holds the reply to adding a comment: a message string at Jce tag 0 and the resulting comment
 * record at tag 1. writeTo writes only non-null fields, and readFrom reads the same two tags back.
 * The nested CloudGameCommentInfo is decoded against a static template object that every instance
 * shares. Parcelling carries the Jce encoding as one byte array and rebuilds the reply through a
 * default instance and readFrom.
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

// 添加评论的返回
public class AddCloudGameCommentRsp extends JceStruct implements Cloneable, Parcelable {
    public String sMsg = "";// 返回消息
    public CloudGameCommentInfo tInfo = null;// 评论对象

    /**
     * setSMsg gets the same empty string as the initializer and setTInfo gets null, so a default
     * reply writes only tag 0.
     */
    public AddCloudGameCommentRsp() {
        setSMsg("");
        setTInfo(tInfo);
    }

    public AddCloudGameCommentRsp(String sMsg, CloudGameCommentInfo tInfo) {
        setSMsg(sMsg);
        setTInfo(tInfo);
    }

    public String className() {
        return "YYT.AddCloudGameCommentRsp";
    }

    /**
     * Returns null if the superclass clone throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ignored) {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sMsg, "sMsg");
        _ds.display(this.tInfo, "tInfo");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        AddCloudGameCommentRsp t = (AddCloudGameCommentRsp) o;
        // Both the message and the nested comment record must be equal through JceUtil.equals.
        return (JceUtil.equals(this.sMsg, t.sMsg)) && (JceUtil.equals(this.tInfo, t.tInfo));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AddCloudGameCommentRsp";
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public CloudGameCommentInfo getTInfo() {
        return this.tInfo;
    }

    public int hashCode() {
        int[] a = new int[2];
        a[0] = JceUtil.hashCode(this.sMsg);
        a[1] = JceUtil.hashCode(this.tInfo);
        return Arrays.hashCode(a);
    }

    /**
     * The message at tag 0 is read before the comment record at tag 1, and cache_tInfo is created
     * on the first call and then reused by all instances.
     */
    public void readFrom(JceInputStream _is) {
        setSMsg(_is.readString(0, false));
        if (cache_tInfo == null) {
            cache_tInfo = new CloudGameCommentInfo();
        }
        setTInfo((CloudGameCommentInfo) _is.read(cache_tInfo, 1, false));
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    public void setTInfo(CloudGameCommentInfo tInfo) {
        this.tInfo = tInfo;
    }

    /**
     * A null tInfo produces no tag 1, so a reader sees the comment record as absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.sMsg != null) {
            _os.write(this.sMsg, 0);
        }
        if (this.tInfo != null) {
            _os.write(this.tInfo, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    /**
     * Static template for tag 1, shared by every instance and assigned only in readFrom.
     */
    static CloudGameCommentInfo cache_tInfo;

    public static final Parcelable.Creator<AddCloudGameCommentRsp> CREATOR = new Parcelable.Creator<AddCloudGameCommentRsp>() {
        // Decodes the byte array written by writeToParcel into a freshly constructed reply.
        public AddCloudGameCommentRsp createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            AddCloudGameCommentRsp temp = new AddCloudGameCommentRsp();
            temp.readFrom(is);
            return temp;
        }

        public AddCloudGameCommentRsp[] newArray(int size) {
            return new AddCloudGameCommentRsp[size];
        }
    };
}
