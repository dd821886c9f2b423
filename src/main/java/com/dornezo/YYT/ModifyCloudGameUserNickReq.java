/*
 * Carries a request to change a cloud-game user's nickname, holding the user at JCE tag 0 and the
 * nickname at tag 1. writeTo and readFrom must use the same tags, and the Parcelable methods move
 * that JCE byte encoding through an Android Parcel.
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
 * 修改云游戏用户昵称
 */
public class ModifyCloudGameUserNickReq extends JceStruct
        implements Cloneable, Parcelable {

    /**
     * Shared by all instances and built once by the first readFrom, which passes it to the stream
     * when reading tag 0.
     */
    static UserId cache_tId;

    /**
     * 用户ID
     */
    public UserId tId = null;

    /**
     * 用户昵称
     */
    public String sNick = "";


    /**
     * Re-stores the field defaults, leaving tId null and sNick empty.
     */
    public ModifyCloudGameUserNickReq() {
        setTId(tId);
        setSNick(sNick);
    }

    public ModifyCloudGameUserNickReq(UserId tId, String sNick) {
        setTId(tId);
        setSNick(sNick);
    }

    public String className() {
        return "YYT.ModifyCloudGameUserNickReq";
    }

    /**
     * Returns null rather than throwing if super.clone raises CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e1) {
        }
        return o;
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sNick, "sNick");
    }

    /**
     * Two requests are equal only when both tId and sNick match under JceUtil.equals and the
     * classes are exactly the same.
     */
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }

        if (this == o) {
            return true;
        }

        if (getClass() != o.getClass()) {
            return false;
        }

        ModifyCloudGameUserNickReq _o = (ModifyCloudGameUserNickReq) o;
        return JceUtil.equals(tId, _o.tId) && JceUtil.equals(sNick, _o.sNick);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ModifyCloudGameUserNickReq";
    }

    /**
     * 用户昵称
     */
    public String getSNick() {
        return sNick;
    }

    /**
     * 用户ID
     */
    public UserId getTId() {
        return tId;
    }

    public int hashCode() {
        int[] result = {JceUtil.hashCode(tId), JceUtil.hashCode(sNick)};
        return Arrays.hashCode(result);
    }

    /**
     * Both tags are read as optional, so an empty stream still produces a request instead of
     * failing on a missing tag.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setSNick(_is.readString(1, false));
    }

    /**
     * 用户昵称
     */
    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    /**
     * 用户ID
     */
    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Skips any null field, so a request with only sNick set writes tag 1 alone.
     */
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        String nick = this.sNick;
        if (nick != null) {
            _os.write(nick, 1);
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Serializes through writeTo and puts the result into the parcel as one byte array; flag is
     * ignored.
     */
    public void writeToParcel(Parcel out, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<ModifyCloudGameUserNickReq> CREATOR = new Parcelable.Creator<ModifyCloudGameUserNickReq>() {
        // Rebuilds a request from the byte array written by writeToParcel by decoding it with
        // readFrom.
        public ModifyCloudGameUserNickReq createFromParcel(Parcel in) {
            byte[] _data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            ModifyCloudGameUserNickReq _jceStruct = new ModifyCloudGameUserNickReq();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        public ModifyCloudGameUserNickReq[] newArray(int size) {
            return new ModifyCloudGameUserNickReq[size];
        }
    };
}
