/*
 * Represents one log record made of a long time value, a string and an int state, under tags 0, 1
 * and 2, and converts it between the JCE encoding and an Android Parcel. writeToParcel encodes
 * through writeTo and CREATOR decodes through readFrom, so both must keep the same tag for each
 * field.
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
 * 签到日志
 */

public class CGSignLog extends JceStruct implements Cloneable, Parcelable {

    /**
     * @brief 日志时间
     */
    public long lTime = 0L;

    /**
     * Takes the time as a 64-bit long, which is written under tag 0; the code gives it no unit.
     */
    public void setLTime(final long value) {
        this.lTime = value;
    }

    /**
     * @brief 奖项描述
     */
    public String sAward = "";

    public void setSAward(final String value) {
        this.sAward = value;
    }

    /**
     * @brief 签到状态
     */
    public int iState = 0;

    public void setIState(final int value) {
        this.iState = value;
    }

    /**
     * Routes the defaults of 0, an empty string and 0 through the setters, leaving them unchanged.
     */
    public CGSignLog() {
        setLTime(this.lTime);
        setSAward(this.sAward);
        setIState((int) this.iState);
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
        _ds.display(this.lTime, "lTime");
        _ds.display(this.sAward, "sAward");
        _ds.display(this.iState, "iState");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (CGSignLog.class != obj.getClass()) {
            return false;
        }

        final CGSignLog other = (CGSignLog) obj;

        // Fields are compared in tag order; any difference in time, award text or state makes two
        // records unequal.
        return JceUtil.equals(this.lTime, other.lTime) && JceUtil.equals(this.sAward, other.sAward)
                && JceUtil.equals(this.iState, other.iState);
    }

    @Override
    public int hashCode() {
        final int[] a = {JceUtil.hashCode(this.lTime), JceUtil.hashCode(this.sAward), JceUtil.hashCode(this.iState)};
        return Arrays.hashCode(a);
    }

    @Override
    public void readFrom(final JceInputStream _is) {
        // The long and int reads pass their current values as defaults, so on a new instance a
        // missing tag leaves 0 in place.
        setLTime(_is.read(this.lTime, 0, false));
        setSAward(_is.readString(1, false));
        setIState(_is.read(this.iState, 2, false));
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        _os.write(this.lTime, 0);
        // The award text is written only when non-null, so a null value leaves tag 1 out of the
        // encoding.
        if (null != this.sAward) {
            _os.write(this.sAward, 1);
        }
        _os.write(this.iState, 2);
    }

    public static final Parcelable.Creator<CGSignLog> CREATOR = new Parcelable.Creator<CGSignLog>() {
        @Override
        public CGSignLog createFromParcel(final Parcel _is) {
            // This byte array is the exact JCE output that writeToParcel stored.
            final byte[] v = _is.createByteArray();

            final JceInputStream _jis = new JceInputStream();

            _jis.warp(v);

            final CGSignLog _result = new CGSignLog();

            _result.readFrom(_jis);

            return _result;
        }

        @Override
        public CGSignLog[] newArray(final int size) {
            return new CGSignLog[size];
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
