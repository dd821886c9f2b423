/*
 * Records a long time value, a nickname and an award string as a JCE struct under tags 0, 1 and 2.
 * Parcelable support carries the same JCE encoding in a Parcel byte array. writeTo always emits
 * the long and emits each string only when it is not null. readFrom reads the three tags back in
 * the same order.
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

public class CGSignCommLog extends JceStruct implements Cloneable, Parcelable {
    /**
     * Tag 0, a 64-bit value written on every encode.
     */
    public long lTime = 0;
    public String sNick = "";
    public String sAward = "";

    /**
     * Re-applies the defaults through the setters: time 0 with empty nickname and award.
     */
    public CGSignCommLog() {
        setLTime(this.lTime);
        setSNick(this.sNick);
        setSAward(this.sAward);
    }

    public void setLTime(long lTime) {
        this.lTime = lTime;
    }

    public void setSAward(String sAward) {
        this.sAward = sAward;
    }

    public void setSNick(String sNick) {
        this.sNick = sNick;
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lTime, "lTime");
        jceDisplayer.display(this.sNick, "sNick");
        jceDisplayer.display(this.sAward, "sAward");
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so subclass instances never compare equal.
        if (obj == null || CGSignCommLog.class != obj.getClass()) {
            return false;
        }
        CGSignCommLog cGSignCommLog = (CGSignCommLog) obj;
        // Every field must match. Two logs with the same nickname and award but different times
        // are unequal.
        return JceUtil.equals(this.lTime, cGSignCommLog.lTime) && JceUtil.equals(this.sNick, cGSignCommLog.sNick) && JceUtil.equals(this.sAward, cGSignCommLog.sAward);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Hashes the same three fields that equals compares, in the same order.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lTime), JceUtil.hashCode(this.sNick), JceUtil.hashCode(this.sAward)});
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // The current lTime (0 on a fresh instance) is supplied as the fallback when tag 0 is
        // absent.
        setLTime(jceInputStream.read(this.lTime, 0, false));
        setSNick(jceInputStream.readString(1, false));
        setSAward(jceInputStream.readString(2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // The long is written unconditionally, while each string is skipped if it is null.
        jceOutputStream.write(this.lTime, 0);
        String sNick = this.sNick;
        if (sNick != null) {
            jceOutputStream.write(sNick, 1);
        }
        String sAward = this.sAward;
        if (sAward != null) {
            jceOutputStream.write(sAward, 2);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        // Only the JCE bytes are written to the parcel, and the flags argument is ignored.
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Parcelable.Creator<CGSignCommLog> CREATOR = new Parcelable.Creator<CGSignCommLog>() {
        @Override // android.os.Parcelable.Creator
        public CGSignCommLog createFromParcel(Parcel parcel) {
            // Wraps the stored bytes in a stream and decodes them into a new default instance.
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            CGSignCommLog cGSignCommLog = new CGSignCommLog();
            cGSignCommLog.readFrom(jceInputStream);
            return cGSignCommLog;
        }

        @Override // android.os.Parcelable.Creator
        public CGSignCommLog[] newArray(int size) {
            return new CGSignCommLog[size];
        }
    };

    @Override // android.os.Parcelable
    public int describeContents() {
        // The parcel content holds no file descriptors, so the flags are 0.
        return 0;
    }
}
