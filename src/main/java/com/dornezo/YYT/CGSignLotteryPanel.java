/*
 * Groups three lists of records under tags 0, 1 and 2 and converts them between the JCE encoding
 * and an Android Parcel. Each list may be null, and writeTo then leaves its tag out. Reading needs
 * a sample list per tag so the stream knows the element type; these samples are built once in
 * static fields and shared by every instance. The Parcel path stores the writeTo bytes and
 * rebuilds the object through readFrom.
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

public class CGSignLotteryPanel extends JceStruct implements Cloneable, Parcelable {

    /**
     * 奖励
     */
    public ArrayList<CGSignAward> vAward = null;

    /**
     * The award list is null until set or decoded, and a null list is skipped by writeTo.
     */
    public void setVAward(final ArrayList<CGSignAward> value) {
        this.vAward = value;
    }

    /**
     * Tag 1 list; on read its element type comes from the defaultCommLogs sample.
     */
    public ArrayList<CGSignCommLog> vCommLog = null;

    public void setVCommLog(final ArrayList<CGSignCommLog> value) {
        this.vCommLog = value;
    }

    public ArrayList<CGSignLog> vLog = null;

    public void setVLog(final ArrayList<CGSignLog> value) {
        this.vLog = value;
    }

    public CGSignLotteryPanel() {
        setVAward(this.vAward);
        setVCommLog(this.vCommLog);
        setVLog(this.vLog);
    }

    /**
     * The copy is shallow, so the clone and the original share the same list objects.
     */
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
        _ds.display(this.vAward, "vAward");
        _ds.display(this.vCommLog, "vCommLog");
        _ds.display(this.vLog, "vLog");
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (null == obj) {
            return false;
        }

        if (CGSignLotteryPanel.class != obj.getClass()) {
            return false;
        }

        final CGSignLotteryPanel other = (CGSignLotteryPanel) obj;

        // Each list is compared through JceUtil.equals, and all three must match for the panels to
        // be equal.
        return JceUtil.equals(this.vAward, other.vAward) && JceUtil.equals(this.vCommLog, other.vCommLog)
                && JceUtil.equals(this.vLog, other.vLog);
    }

    @Override
    public int hashCode() {
        final int[] a = {JceUtil.hashCode(this.vAward), JceUtil.hashCode(this.vCommLog), JceUtil.hashCode(this.vLog)};
        return Arrays.hashCode(a);
    }

    /**
     * Static sample lists, each holding one default element; readFrom passes them only as
     * templates and creates each one lazily on first use.
     */
    public static ArrayList<CGSignAward> defaultAwards;

    public static ArrayList<CGSignCommLog> defaultCommLogs;

    public static ArrayList<CGSignLog> defaultLogs;

    @Override
    public void readFrom(final JceInputStream _is) {
        // Builds the tag 0 template only once; its single element marks the list's element type
        // for the JCE reader.
        if (defaultAwards == null) {
            defaultAwards = new ArrayList<CGSignAward>();
            final CGSignAward award = new CGSignAward();
            defaultAwards.add(award);
        }
        // The cast matches the template's type, since the stream returns an object built after it,
        // here a list of CGSignAward.
        setVAward((ArrayList<CGSignAward>) _is.read(
                defaultAwards, 0, false));
        if (defaultCommLogs == null) {
            defaultCommLogs = new ArrayList<CGSignCommLog>();
            final CGSignCommLog commLog = new CGSignCommLog();
            defaultCommLogs.add(commLog);
        }
        setVCommLog((ArrayList<CGSignCommLog>) _is.read(
                defaultCommLogs, 1, false));
        if (defaultLogs == null) {
            defaultLogs = new ArrayList<CGSignLog>();
            final CGSignLog log = new CGSignLog();
            defaultLogs.add(log);
        }
        // Same pattern for tag 2: a one-element CGSignLog list is the template for decoding the
        // log list.
        setVLog((ArrayList<CGSignLog>) _is.read(defaultLogs, 2, false));
    }

    @Override
    public void writeTo(final JceOutputStream _os) {
        // Example: with only vLog set, the encoding holds tag 2 alone and tags 0 and 1 are
        // omitted.
        if (null != this.vAward) {
            _os.write(this.vAward, 0);
        }
        if (null != this.vCommLog) {
            _os.write(this.vCommLog, 1);
        }
        if (null != this.vLog) {
            _os.write(this.vLog, 2);
        }
    }

    public static final Parcelable.Creator<CGSignLotteryPanel> CREATOR = new Parcelable.Creator<CGSignLotteryPanel>() {
        @Override
        public CGSignLotteryPanel createFromParcel(final Parcel _is) {
            final byte[] v = _is.createByteArray();

            final JceInputStream _jis = new JceInputStream();

            _jis.warp(v);

            final CGSignLotteryPanel _result = new CGSignLotteryPanel();

            _result.readFrom(_jis);

            return _result;
        }

        @Override
        public CGSignLotteryPanel[] newArray(final int size) {
            return new CGSignLotteryPanel[size];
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
