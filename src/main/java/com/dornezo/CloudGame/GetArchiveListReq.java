/*
 * Holds a request for a game's archive list: the user's identity at Jce tag 1 and the game id at
 * tag 2, with tag 0 unused. writeTo and readFrom define the binary form, and parcelling carries
 * that same binary as one byte array. readFrom decodes the nested UserId against a static template
 * object that every instance shares and that is created on the first decode.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dornezo.YYT.UserId;

import java.util.Arrays;

// 获取存档请求
public class GetArchiveListReq extends JceStruct
        implements Cloneable, Parcelable {
    public UserId tId = null;// 用户标识
    public String sGameId = "";// 游戏ID

    /**
     * After this constructor, tId is null and sGameId is empty, so writeTo emits only tag 2 for a
     * default object.
     */
    public GetArchiveListReq() {
        setTId(this.tId);
        setSGameId(this.sGameId);
    }

    public GetArchiveListReq(UserId tId, String sGameId) {
        setTId(tId);
        setSGameId(sGameId);
    }

    public String className() {
        return "CloudGame.GetArchiveListReq";
    }

    /**
     * A CloneNotSupportedException from the superclass is swallowed, so this returns null in that
     * case instead of throwing.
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
        GetArchiveListReq t = (GetArchiveListReq) o;
        return (JceUtil.equals(this.tId, t.tId)) && (JceUtil.equals(this.sGameId, t.sGameId));
    }

    public String fullClassName() {
        return "com.dornezo.CloudGame.GetArchiveListReq";
    }

    public String getSGameId() {
        return this.sGameId;
    }

    public UserId getTId() {
        return this.tId;
    }

    /**
     * Combines the hashes of the same two fields that equals compares, so equal requests hash
     * alike.
     */
    public int hashCode() {
        int[] a = new int[2];
        a[0] = JceUtil.hashCode(this.tId);
        a[1] = JceUtil.hashCode(this.sGameId);
        return Arrays.hashCode(a);
    }

    /**
     * cache_tId is handed to the stream as the UserId template for tag 1; it is created on the
     * first call and then shared by every later readFrom on any instance.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 1, false));
        // Tag numbers here must match writeTo's 1 and 2, or parcelled and wire data will not
        // decode into the right fields.
        setSGameId(_is.readString(2, false));
    }

    public void setSGameId(String sGameId) {
        this.sGameId = sGameId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Null fields are skipped rather than written, so a request with a null sGameId carries no tag
     * 2 at all.
     */
    public void writeTo(JceOutputStream _os) {
        if (this.tId != null) {
            _os.write(this.tId, 1);
        }
        if (this.sGameId != null) {
            _os.write(this.sGameId, 2);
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
     * Static, so every instance shares it; it is assigned only inside readFrom.
     */
    static UserId cache_tId;

    public static final Parcelable.Creator<GetArchiveListReq> CREATOR = new Parcelable.Creator<GetArchiveListReq>() {
        public GetArchiveListReq createFromParcel(Parcel in) {
            // Expects exactly the byte array that writeToParcel wrote; a fresh default object is
            // then filled through readFrom.
            byte[] bytes = in.createByteArray();
            JceInputStream is = new JceInputStream();
            is.warp(bytes);
            GetArchiveListReq temp = new GetArchiveListReq();
            temp.readFrom(is);
            return temp;
        }

        public GetArchiveListReq[] newArray(int size) {
            return new GetArchiveListReq[size];
        }
    };
}
