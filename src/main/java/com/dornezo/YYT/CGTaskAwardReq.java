/*
 * Builds a task-award request from a user id struct and a task id string, encoded as JCE tags 0
 * and 1. It is carried through Android Parcels as a Parcelable. The Parcel path serializes through
 * writeTo and rebuilds through readFrom, so a tag change must be made in both.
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
 * 领取任务奖励
 */
public class CGTaskAwardReq extends JceStruct implements Cloneable, Parcelable {
    public CGTaskAwardReq() {
        // These calls reassign the declared defaults: tId null and sTaskId empty.
        setTId(this.tId);
        setSTaskId(this.sTaskId);
    }

    public static final Parcelable.Creator<CGTaskAwardReq> CREATOR = new Parcelable.Creator<CGTaskAwardReq>() {
        public CGTaskAwardReq createFromParcel(Parcel _os) {
            final byte[] _b = _os.createByteArray();
            final JceInputStream _is = new JceInputStream();
            // warp points the input stream at the bytes that writeToParcel produced, before
            // readFrom decodes them.
            _is.warp(_b);
            CGTaskAwardReq _jce = new CGTaskAwardReq();
            _jce.readFrom(_is);
            return _jce;
        }

        public CGTaskAwardReq[] newArray(int size) {
            return new CGTaskAwardReq[size];
        }
    };

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public void setSTaskId(String sTaskId) {
        this.sTaskId = sTaskId;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public UserId tId = null;
    public String sTaskId = "";

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || CGTaskAwardReq.class != o.getClass())
            return false;
        CGTaskAwardReq t = (CGTaskAwardReq) o;
        // Compares the user id and the task id; the exact class check excludes subclasses.
        return (JceUtil.equals(tId, t.tId) && JceUtil.equals(sTaskId, t.sTaskId));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sTaskId)});
    }

    public void readFrom(JceInputStream _is) {
        // The static defaultUserId is built lazily on the first read. It is then shared by every
        // instance as the prototype for the struct at tag 0.
        if (null == defaultUserId) {
            defaultUserId = new UserId();
        }
        this.setTId((UserId) _is.read(defaultUserId, 0, false));
        this.setSTaskId(_is.readString(1, false));
    }

    public void writeTo(JceOutputStream _os) {
        // Null members are skipped, so a request built without tId carries only tag 1 on the wire.
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (sTaskId != null) {
            _os.write(sTaskId, 1);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(tId, "tId");
        jd.display(sTaskId, "sTaskId");
    }

    public static UserId defaultUserId;

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        final JceOutputStream _os = new JceOutputStream();
        this.writeTo(_os);
        final byte[] _b = _os.toByteArray();
        out.writeByteArray(_b);
    }
}
