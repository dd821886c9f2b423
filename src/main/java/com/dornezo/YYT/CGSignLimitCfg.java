/*
 * Holds three integer settings under tags 0 to 2 and converts them between the JCE tagged encoding
 * and an Android Parcel. All three are primitives, so writeTo always writes every tag, and
 * readFrom passes the current value as the default for any tag missing from the input. The Parcel
 * form is just the JCE bytes, so writeToParcel and CREATOR depend on writeTo and readFrom agreeing
 * on tags.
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
 * 签到限制配置
 */

public class CGSignLimitCfg extends JceStruct implements Cloneable, Parcelable {

    /**
     * @brief 道具类型
     */
    public int iItemType = 0;

    public void setIItemType(final int value) {
        this.iItemType = value;
    }

    /**
     * @brief 限制类型
     */
    public int eLimitType = 0;

    /**
     * Stores the limit code as a plain int under tag 1; no set or range of allowed values is
     * enforced here.
     */
    public void setELimitType(final int value) {
        this.eLimitType = value;
    }

    /**
     * @brief 最大限制个数
     */
    public int iMaxNum = 0;

    public void setIMaxNum(final int value) {
        this.iMaxNum = value;
    }

    /**
     * Runs the zero defaults through the setters; the cast on iItemType changes nothing because
     * the field is already an int.
     */
    public CGSignLimitCfg() {
        setIItemType((int) this.iItemType);
        setELimitType(this.eLimitType);
        setIMaxNum(this.iMaxNum);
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
        _ds.display(this.iItemType, "iItemType");
        _ds.display(this.eLimitType, "eLimitType");
        _ds.display(this.iMaxNum, "iMaxNum");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (CGSignLimitCfg.class != obj.getClass()) {
            return false;
        }

        final CGSignLimitCfg other = (CGSignLimitCfg) obj;

        // Two configs are equal when all three ints match, and hashCode combines the same three
        // fields, so equal objects hash alike.
        return JceUtil.equals(this.iItemType, other.iItemType) && JceUtil.equals(this.eLimitType, other.eLimitType)
                && JceUtil.equals(this.iMaxNum, other.iMaxNum);
    }

    @Override
    public int hashCode() {
        final int[] a = {JceUtil.hashCode(this.iItemType), JceUtil.hashCode(this.eLimitType),
                JceUtil.hashCode(this.iMaxNum)};
        return Arrays.hashCode(a);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // Tags must match those in writeTo; renumbering them on one side only would put values
        // into the wrong fields when decoding.
        setIItemType(_is.read(this.iItemType, 0, false));
        setELimitType(_is.read(this.eLimitType, 1, false));
        setIMaxNum(_is.read(this.iMaxNum, 2, false));
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // Written in tag order with no null checks, since none of the fields can be null.
        _os.write(this.iItemType, 0);
        _os.write(this.eLimitType, 1);
        _os.write(this.iMaxNum, 2);
    }

    public static final Parcelable.Creator<CGSignLimitCfg> CREATOR = new Parcelable.Creator<CGSignLimitCfg>() {
        @Override
        public CGSignLimitCfg createFromParcel(final Parcel _is) {
            // Example: a config with all three values at zero still yields three tagged entries in
            // this array, and readFrom restores them as zeros.
            final byte[] v = _is.createByteArray();

            final JceInputStream _jis = new JceInputStream();

            _jis.warp(v);

            final CGSignLimitCfg _result = new CGSignLimitCfg();

            _result.readFrom(_jis);

            return _result;
        }

        @Override
        public CGSignLimitCfg[] newArray(final int size) {
            return new CGSignLimitCfg[size];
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
