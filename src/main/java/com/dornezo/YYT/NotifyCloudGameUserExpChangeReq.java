/*
 * Carries a notice that a cloud-game user's experience value has changed: the user at JCE tag 0
 * and a long experience value at tag 1. writeTo and readFrom must keep those tag numbers in step.
 * The Parcelable methods carry the JCE bytes through an Android Parcel.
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
 * 告知云游戏用户经验发生变化
 */
public class NotifyCloudGameUserExpChangeReq extends JceStruct
        implements Cloneable, Parcelable {

    /**
     * Shared by every instance and created lazily by readFrom, which passes it to the stream when
     * reading tag 0.
     */
    static UserId cache_tId;

    /**
     * 用户ID
     */
    public UserId tId = null;

    /**
     * 经验修改
     */
    public long lExp = 0L;


    /**
     * Re-stores the defaults: a null user and lExp 0.
     */
    public NotifyCloudGameUserExpChangeReq() {
        setTId(tId);
        setLExp(lExp);
    }

    public NotifyCloudGameUserExpChangeReq(UserId tId, long lExp) {
        setTId(tId);
        setLExp(lExp);
    }

    public String className() {
        return "YYT.NotifyCloudGameUserExpChangeReq";
    }

    /**
     * Returns null if super.clone throws CloneNotSupportedException, because the catch is empty.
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
        _ds.display(lExp, "lExp");
    }

    /**
     * Equal only for the exact same class with matching tId and lExp; subclasses fail the getClass
     * test.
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

        NotifyCloudGameUserExpChangeReq _o = (NotifyCloudGameUserExpChangeReq) o;
        return JceUtil.equals(tId, _o.tId) && JceUtil.equals(lExp, _o.lExp);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.NotifyCloudGameUserExpChangeReq";
    }

    /**
     * 经验修改
     */
    public long getLExp() {
        return lExp;
    }

    /**
     * 用户ID
     */
    public UserId getTId() {
        return tId;
    }

    public int hashCode() {
        int[] result = {JceUtil.hashCode(tId), JceUtil.hashCode(lExp)};
        return Arrays.hashCode(result);
    }

    /**
     * Both tags are optional; lExp passes its current value in as the default for tag 1.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        setLExp(_is.read(lExp, 1, false));
    }

    /**
     * 经验修改
     */
    public void setLExp(long lExp) {
        this.lExp = lExp;
    }

    /**
     * 用户ID
     */
    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * tId is left out when null, but lExp is always written; a notice with no user and lExp 0
     * still encodes tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        UserId userId = this.tId;
        if (userId != null) {
            _os.write(userId, 0);
        }
        _os.write(this.lExp, 1);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Wraps the writeTo output in one parcel byte array; flag is not used.
     */
    public void writeToParcel(Parcel out, int flag) {
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        out.writeByteArray(_os.toByteArray());
    }

    public static final Parcelable.Creator<NotifyCloudGameUserExpChangeReq> CREATOR = new Parcelable.Creator<NotifyCloudGameUserExpChangeReq>() {
        // Reverses writeToParcel by decoding the stored byte array into a fresh notice with
        // readFrom.
        public NotifyCloudGameUserExpChangeReq createFromParcel(Parcel in) {
            byte[] _data = in.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(_data);
            NotifyCloudGameUserExpChangeReq _jceStruct = new NotifyCloudGameUserExpChangeReq();
            _jceStruct.readFrom(_is);
            return _jceStruct;
        }

        public NotifyCloudGameUserExpChangeReq[] newArray(int size) {
            return new NotifyCloudGameUserExpChangeReq[size];
        }
    };
}
