/*
 * Describes one day entry with five tagged fields, tags 0 to 4 in declaration order, and moves it
 * between the JCE binary form and an Android Parcel. readFrom and writeTo must use the same tag
 * for each field, because the Parcel path only stores the bytes from writeTo and feeds them back
 * through readFrom. The three ints are always written; the two strings only when they are
 * non-null.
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
 * 签到日信息
 */

public class CGSignDayInfo extends JceStruct implements Cloneable, Parcelable {

    /**
     * @brief 签到天数
     */
    public int iNo = 0;

    public void setINo(final int value) {
        this.iNo = value;
    }

    /**
     * @brief 天数描述
     */
    public String sDesc = "";

    public void setSDesc(final String value) {
        this.sDesc = value;
    }

    /**
     * Carried under tag 2 like the other ints, and starts at 0 on a new instance.
     */
    public int iBig = 0;

    public void setIBig(final int value) {
        this.iBig = value;
    }

    /**
     * Tag 3; kept as a string and, like sDesc, left out of the encoding when null.
     */
    public String sIcon = "";

    public void setSIcon(final String value) {
        this.sIcon = value;
    }

    /**
     * @brief 奖项编号
     */
    public int iAwardNo = 0;

    public void setIAwardNo(final int value) {
        this.iAwardNo = value;
    }

    /**
     * Passes each field's initial value through its setter, so a new instance starts with zeros
     * and empty strings.
     */
    public CGSignDayInfo() {
        setINo(this.iNo);
        setSDesc(this.sDesc);
        setIBig(this.iBig);
        setSIcon(this.sIcon);
        setIAwardNo(this.iAwardNo);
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

    @Override
    public void display(final StringBuilder sb, final int level) {
        final JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(this.iNo, "iNo");
        _ds.display(this.sDesc, "sDesc");
        _ds.display(this.iBig, "iBig");
        _ds.display(this.sIcon, "sIcon");
        _ds.display(this.iAwardNo, "iAwardNo");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (CGSignDayInfo.class != obj.getClass()) {
            return false;
        }

        final CGSignDayInfo other = (CGSignDayInfo) obj;

        // JceUtil.equals compares each field in tag order, and the getClass check above means a
        // subclass instance never equals this one.
        return JceUtil.equals(this.iNo, other.iNo) && JceUtil.equals(this.sDesc, other.sDesc)
                && JceUtil.equals(this.iBig, other.iBig) && JceUtil.equals(this.sIcon, other.sIcon)
                && JceUtil.equals(this.iAwardNo, other.iAwardNo);
    }

    @Override
    public int hashCode() {
        final int[] a = {JceUtil.hashCode(this.iNo), JceUtil.hashCode(this.sDesc), JceUtil.hashCode(this.iBig),
                JceUtil.hashCode(this.sIcon), JceUtil.hashCode(this.iAwardNo)};
        return Arrays.hashCode(a);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // For each int the current value is passed in as the default the stream uses when that tag
        // is missing.
        setINo(_is.read(this.iNo, 0, false));
        setSDesc(_is.readString(1, false));
        setIBig(_is.read(this.iBig, 2, false));
        setSIcon(_is.readString(3, false));
        setIAwardNo(_is.read(this.iAwardNo, 4, false));
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.iNo, 0);
        // A null string is skipped rather than written, so tag 1 is then absent from the encoded
        // bytes.
        if (null != this.sDesc) {
            _os.write(this.sDesc, 1);
        }
        _os.write(this.iBig, 2);
        if (null != this.sIcon) {
            _os.write(this.sIcon, 3);
        }
        _os.write(this.iAwardNo, 4);
    }

    public static final Parcelable.Creator<CGSignDayInfo> CREATOR = new Parcelable.Creator<CGSignDayInfo>() {
        @Override
        public CGSignDayInfo createFromParcel(final Parcel _is) {
            // Reads back the byte array that writeToParcel stored; the whole struct travels as one
            // JCE blob.
            final byte[] v = _is.createByteArray();

            final JceInputStream _jis = new JceInputStream();

            _jis.warp(v);

            final CGSignDayInfo _result = new CGSignDayInfo();

            _result.readFrom(_jis);

            return _result;
        }

        @Override
        public CGSignDayInfo[] newArray(final int size) {
            return new CGSignDayInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel _os, final int flag) {
        // Encodes into a fresh JCE buffer, then stores the whole encoding as one byte array in the
        // parcel.
        final JceOutputStream _jos = new JceOutputStream();

        writeTo(_jos);

        _os.writeByteArray(_jos.toByteArray());
    }
}
