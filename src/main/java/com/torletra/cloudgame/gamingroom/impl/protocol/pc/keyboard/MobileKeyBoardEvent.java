/*
 * Carries two ints, ev and context, as a JCE struct that can also be passed through an Android
 * Parcel. writeTo and readFrom use tag 0 for ev and tag 1 for context. The Parcel path reuses
 * them: writeToParcel serialises into a byte array, and CREATOR rebuilds a fresh instance from
 * that array, so both sides must keep the same tags. equals and hashCode compare both fields.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc.keyboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class MobileKeyBoardEvent extends JceStruct implements Cloneable , Parcelable {
    public int ev = 0;
    public int context = 0;

    public void setEv(int ev) {
        this.ev = ev;
    }

    public int getEv() {
        return this.ev;
    }

    public void setContext(int context) {
        this.context = context;
    }

    public int getContext() {
        return this.context;
    }

    /**
     * Both fields start at 0, and these setter calls only reassign those same values.
     */
    public MobileKeyBoardEvent() {
        setEv(this.ev);
        setContext(this.context);
    }

    public MobileKeyBoardEvent(int ev, int context) {
        setEv(ev);
        setContext(context);
    }

    public String className() {
        return "YYT.MobileKeyBoardEvent";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.MobileKeyBoardEvent";
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.ev, 0);
        _os.write(this.context, 1);
    }

    static int cache_ev = 0;

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value as its default and false as the required flag,
        // so a missing tag keeps that value and a default-constructed target ends up with 0.
        this.setEv(_is.read(this.ev, 0, false));
        this.setContext(_is.read(this.context, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ev, "ev");
        _ds.display(this.context, "context");

    }

    @Override
    public boolean equals(Object o) {
        if(this == o) {
            return true;
        }

        if(o == null || getClass() != o.getClass()) {
            return false;
        }

        MobileKeyBoardEvent t = (MobileKeyBoardEvent) o;

        return (JceUtil.equals(this.ev, t.ev)) &&
                (JceUtil.equals(this.context, t.context));

    }

    @Override
    public int hashCode() {

        // Hashes both fields in the same order that equals compares them, so equal events give
        // equal hashes.
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.ev), JceUtil.hashCode(this.context)});
    }

    @Override
    public Object clone() {
        Object o = null;
        try{
            o = super.clone();
        }catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    public static final Parcelable.Creator<MobileKeyBoardEvent> CREATOR = new Parcelable.Creator<MobileKeyBoardEvent>() {

        @Override
        public MobileKeyBoardEvent createFromParcel(Parcel source) {
            // Reads back the array written by writeToParcel and decodes it into a new default
            // instance.
            byte[] srcByte = source.createByteArray();
            JceInputStream ins = new JceInputStream();
            ins.warp(srcByte);
            MobileKeyBoardEvent ret = new MobileKeyBoardEvent();
            ret.readFrom(ins);
            return ret;
        }

        public MobileKeyBoardEvent[] newArray(int limit) {
            return new MobileKeyBoardEvent[limit];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream os = new JceOutputStream();
        this.writeTo(os);
        // The whole struct goes into the Parcel as one byte array, which matches createByteArray
        // in CREATOR.
        dest.writeByteArray(os.toByteArray());
    }
}
