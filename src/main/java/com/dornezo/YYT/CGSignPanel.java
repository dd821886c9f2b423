/*
 * Holds a list of CGSignDayInfo entries plus two ints and a long under tags 0 to 3, and converts
 * them between the JCE encoding and an Android Parcel. The list may be null and is then left out
 * by writeTo, while the three numbers are always written. readFrom needs a one-element template
 * list to know the element type; it is built lazily in a static field and shared by all instances.
 * writeToParcel and CREATOR reuse writeTo and readFrom, so the tags must stay aligned between
 * them.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 签到信息
 */

public class CGSignPanel extends JceStruct implements Cloneable, Parcelable {

    /**
     * @brief 签到日信息
     */
    public ArrayList<CGSignDayInfo> vSignInfo = null;

    /**
     * The day list is null until set or decoded, and a null list is skipped when encoding.
     */
    public void setVSignInfo(final ArrayList<CGSignDayInfo> value) {
        this.vSignInfo = value;
    }

    /**
     * @brief 签到次数
     */
    public int iSignNo = 0;

    public void setISignNo(final int value) {
        this.iSignNo = value;
    }

    /**
     * @brief 最后签到时间
     */
    public long lLastSignTime = 0L;

    /**
     * Kept as a long, so the value keeps its full 64 bits through tag 2.
     */
    public void setLLastSignTime(final long value) {
        this.lLastSignTime = value;
    }

    /**
     * @brief 总天数
     */
    public int iSignNoTotal = 0;

    public void setISignNoTotal(final int value) {
        this.iSignNoTotal = value;
    }

    /**
     * Passes the defaults, a null list and zeros, through the setters; the casts do nothing on
     * types that already match.
     */
    public CGSignPanel() {
        setVSignInfo(this.vSignInfo);
        setISignNo((int) this.iSignNo);
        setLLastSignTime((long) this.lLastSignTime);
        setISignNoTotal((int) this.iSignNoTotal);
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
        _ds.display(this.vSignInfo, "vSignInfo");
        _ds.display(this.iSignNo, "iSignNo");
        _ds.display(this.lLastSignTime, "lLastSignTime");
        _ds.display(this.iSignNoTotal, "iSignNoTotal");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (CGSignPanel.class != obj.getClass()) {
            return false;
        }

        final CGSignPanel other = (CGSignPanel) obj;

        return JceUtil.equals(this.vSignInfo, other.vSignInfo)
                && JceUtil.equals(this.iSignNo, other.iSignNo)
                && JceUtil.equals(this.lLastSignTime, other.lLastSignTime)
                && JceUtil.equals(this.iSignNoTotal, other.iSignNoTotal);
    }

    @Override
    public int hashCode() {
        // Hashes the four field hashes in field order, matching the fields that equals compares.
        final int[] a = {JceUtil.hashCode(this.vSignInfo), JceUtil.hashCode(this.iSignNo),
                JceUtil.hashCode(this.lLastSignTime), JceUtil.hashCode(this.iSignNoTotal)};
        return Arrays.hashCode(a);
    }

    /**
     * One-element template list for tag 0, built on the first readFrom and shared by all
     * instances; here it is only passed as the read template.
     */
    public static ArrayList<CGSignDayInfo> defaultSignInfos;

    @Override
    public void readFrom(final JceInputStream _is) {
        // The single CGSignDayInfo element tells the JCE reader what type to decode each list item
        // into.
        if (defaultSignInfos == null) {
            defaultSignInfos = new ArrayList<CGSignDayInfo>();
            final CGSignDayInfo dayInfo = new CGSignDayInfo();
            defaultSignInfos.add(dayInfo);
        }
        setVSignInfo((ArrayList<CGSignDayInfo>) _is.read(
                defaultSignInfos, 0, false));
        // Each number falls back to its current field value when its tag is missing, so a new
        // panel keeps zeros.
        setISignNo(_is.read(this.iSignNo, 1, false));
        setLLastSignTime(_is.read(this.lLastSignTime, 2, false));
        setISignNoTotal(_is.read(this.iSignNoTotal, 3, false));
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // Example: a panel with vSignInfo null and iSignNo 3 encodes tags 1 to 3 only, with 3
        // under tag 1.
        if (null != this.vSignInfo) {
            _os.write(this.vSignInfo, 0);
        }
        _os.write(this.iSignNo, 1);
        _os.write(this.lLastSignTime, 2);
        _os.write(this.iSignNoTotal, 3);
    }

    public static final Parcelable.Creator<CGSignPanel> CREATOR = new Parcelable.Creator<CGSignPanel>() {
        @Override
        public CGSignPanel createFromParcel(final Parcel _is) {
            final byte[] v = _is.createByteArray();

            final JceInputStream _jis = new JceInputStream();

            _jis.warp(v);

            final CGSignPanel _result = new CGSignPanel();

            _result.readFrom(_jis);

            return _result;
        }

        @Override
        public CGSignPanel[] newArray(final int size) {
            return new CGSignPanel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel _os, final int flag) {
        final JceOutputStream _jos = new JceOutputStream();

        writeTo(_jos);

        _os.writeByteArray(_jos.toByteArray());
    }
}
