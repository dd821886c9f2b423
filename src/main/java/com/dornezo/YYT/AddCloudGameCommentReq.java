/*
 * Holds a request to add a comment to a game: the user's identity at tag 0, the game id at tag 1
 * and the comment text at tag 2. writeTo skips null fields and readFrom reads the same three tags
 * back, so the two must keep the same numbers. Android parcelling stores the Jce encoding as one
 * byte array, and CREATOR rebuilds the request by decoding that array into a default instance. The
 * UserId is decoded against a static template object that is created on the first read and shared
 * by every instance.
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

// 添加评论
public class AddCloudGameCommentReq extends JceStruct implements Cloneable, Parcelable {
    public UserId tId = null;// 用户标示
    public String sGameId = "";// 游戏ID
    public String sContent = "";// 评论的内容

    /**
     * The setters reassign the initializer values, leaving tId null and both strings empty, so
     * only tags 1 and 2 would be written.
     */
    public AddCloudGameCommentReq() {
        setTId(this.tId);
        setSGameId(this.sGameId);
        setSContent(this.sContent);
    }

    public AddCloudGameCommentReq(UserId tId, String sGameId, String sContent) {
        setTId(tId);
        setSGameId(sGameId);
        setSContent(sContent);
    }

    public String className() {
        return "YYT.AddCloudGameCommentReq";
    }

    /**
     * A refused superclass clone ends in a null return, not an exception.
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
        _ds.display(this.tId, "tId");
        _ds.display(this.sGameId, "sGameId");
        _ds.display(this.sContent, "sContent");
    }

    /**
     * Because of the getClass test, a subclass instance is never equal to this type even when its
     * fields match.
     */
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
        AddCloudGameCommentReq t = (AddCloudGameCommentReq) o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.sGameId, t.sGameId)) && (JceUtil.equals(this.sContent, t.sContent));
    }

    public String fullClassName() {
        return "com.dornezo.YYT.AddCloudGameCommentReq";
    }

    public String getSContent() {
        return this.sContent;
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Hashes the same three fields equals compares, keeping hashCode consistent with equals.
     */
    public int hashCode() {
        int[] a = new int[3];
        a[0] = JceUtil.hashCode(this.tId);
        a[1] = JceUtil.hashCode(this.sGameId);
        a[2] = JceUtil.hashCode(this.sContent);
        return Arrays.hashCode(a);
    }

    /**
     * cache_tId is built once and reused as the tag 0 template by every instance; the strings come
     * from tags 1 and 2.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSGameId(_is.readString(1, false));
        setSContent(_is.readString(2, false));
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * A null comment text is simply omitted, so the receiver sees no tag 2 rather than an empty
     * string.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 0);
        }
        if (this.sGameId != null) {
            _os.write(this.sGameId, 1);
        }
        if (this.sContent != null) {
            _os.write(this.sContent, 2);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the parcel holds only the Jce byte array, which CREATOR reads back with
     * createByteArray.
     */
    public void writeToParcel(Parcel out, int flags) {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        out.writeByteArray(os.toByteArray());
    }

    /**
     * Static template shared by all instances; only readFrom assigns it.
     */
    static UserId cache_tId;

    public static final Parcelable.Creator<AddCloudGameCommentReq> CREATOR = new Parcelable.Creator<AddCloudGameCommentReq>() {
        // Wraps the parcel's byte array in a Jce stream and fills a default request from it
        // through readFrom.
        public AddCloudGameCommentReq createFromParcel(Parcel in) {
            byte[] bytes = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            AddCloudGameCommentReq temp = new AddCloudGameCommentReq();
            temp.readFrom(is);
            return temp;
        }

        public AddCloudGameCommentReq[] newArray(int size) {
            return new AddCloudGameCommentReq[size];
        }
    };
}
