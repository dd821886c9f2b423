/*
 * Represents a task-award reply as JCE tags 0 to 2: a result code, an order string and a message.
 * It travels through Android Parcels by storing the JCE encoding as one byte array. readFrom and
 * writeTo must keep the same tag numbers, because the Parcel path and any JCE peer rely on them.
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

public class CGTaskAwardRsp extends JceStruct implements Cloneable, Parcelable {
    public CGTaskAwardRsp() {
        // Each setter stores the value its field initializer already gave, so a new reply starts
        // with iCode 0 and both strings empty.
        setICode(this.iCode);
        setSOrder(this.sOrder);
        setSMsg(this.sMsg);
    }

    public static final Parcelable.Creator<CGTaskAwardRsp> CREATOR = new Parcelable.Creator<CGTaskAwardRsp>() {
        public CGTaskAwardRsp createFromParcel(Parcel _os) {
            final byte[] _b = _os.createByteArray();
            final JceInputStream _is = new JceInputStream();
            _is.warp(_b);
            CGTaskAwardRsp _jce = new CGTaskAwardRsp();
            _jce.readFrom(_is);
            return _jce;
        }

        public CGTaskAwardRsp[] newArray(int size) {
            return new CGTaskAwardRsp[size];
        }
    };

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public void setSOrder(String sOrder) {
        this.sOrder = sOrder;
    }

    public void setSMsg(String sMsg) {
        this.sMsg = sMsg;
    }

    @Override
    public Object clone() {
        Object o = null;
        // A CloneNotSupportedException is caught and ignored, so the method returns null in that
        // case.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public int iCode = 0;
    public String sOrder = "";
    public String sMsg = "";

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || CGTaskAwardRsp.class != o.getClass())
            return false;
        CGTaskAwardRsp t = (CGTaskAwardRsp) o;
        // All three fields take part in the comparison, matching the hashCode below.
        return (JceUtil.equals(iCode, t.iCode) && JceUtil.equals(sOrder, t.sOrder) && JceUtil.equals(sMsg, t.sMsg));
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCode), JceUtil.hashCode(sOrder), JceUtil.hashCode(sMsg)});
    }

    public void readFrom(JceInputStream _is) {
        // When tag 0 is missing, iCode falls back to its current value, so a reply decoded from an
        // empty buffer reports 0.
        this.setICode(_is.read(this.iCode, 0, false));
        this.setSOrder(_is.readString(1, false));
        this.setSMsg(_is.readString(2, false));
    }

    public void writeTo(JceOutputStream _os) {
        // iCode is always written while null strings are omitted, so a decoded reply may lack tags
        // 1 and 2.
        _os.write(iCode, 0);
        if (sOrder != null) {
            _os.write(sOrder, 1);
        }
        if (sMsg != null) {
            _os.write(sMsg, 2);
        }
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer jd = new JceDisplayer(_os, _level);
        jd.display(iCode, "iCode");
        jd.display(sOrder, "sOrder");
        jd.display(sMsg, "sMsg");
    }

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
