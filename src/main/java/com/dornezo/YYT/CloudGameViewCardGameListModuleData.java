/*
 * Wraps a single nested game-module struct so it can be sent as a tagged JCE record and also
 * passed as an Android Parcel. writeTo and readFrom set the wire layout: one optional struct at
 * tag 0. writeToParcel and CREATOR reuse those two methods by packing the whole JCE encoding into
 * one byte array, so any change to the tags also changes the parcel format. Every readFrom call on
 * any instance shares one static template object.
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

public class CloudGameViewCardGameListModuleData extends JceStruct implements Cloneable, Parcelable {

    public CloudGameViewCardGameModuleDataBase tGameModuleBase = null;

    /**
     * The no-arg constructor passes the field's own default back through the setter, so the nested
     * struct stays null until it is set or read.
     */
    public CloudGameViewCardGameListModuleData() {
        setTGameModuleBase(tGameModuleBase);
    }
    public CloudGameViewCardGameListModuleData(CloudGameViewCardGameModuleDataBase tGameModuleBase) {
        setTGameModuleBase(tGameModuleBase);
    }
    public String className() {
        return "YYT.CloudGameViewCardGameListModuleData";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardGameListModuleData";
    }

    public void setTGameModuleBase(CloudGameViewCardGameModuleDataBase tGameModuleBase) {
        this.tGameModuleBase = tGameModuleBase;
    }
    public CloudGameViewCardGameModuleDataBase getTGameModuleBase() {
        return this.tGameModuleBase;
    }
    /**
     * Returns null instead of throwing when the superclass refuses to clone, so callers must check
     * the result.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
    /**
     * Requires the exact same runtime class, so a subclass instance never equals this one; the
     * nested struct is then compared through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CloudGameViewCardGameListModuleData d = (CloudGameViewCardGameListModuleData) obj;
        return JceUtil.equals(this.tGameModuleBase, d.tGameModuleBase);
    }
    /**
     * The hash is built from the same single field that equals compares, so equal objects hash
     * alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {JceUtil.hashCode(tGameModuleBase)});
    }
    /**
     * A null nested struct is left out of the stream rather than written, so a reader sees tag 0
     * as absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (tGameModuleBase != null) {
            _os.write(tGameModuleBase, 0);
        }
    }
    /**
     * Shared by all instances and created on the first read; it tells the stream which struct type
     * to decode at tag 0.
     */
    static CloudGameViewCardGameModuleDataBase cache_tGameModuleBase;
    public void readFrom(JceInputStream _is) {
        if (cache_tGameModuleBase == null) {
            cache_tGameModuleBase = new CloudGameViewCardGameModuleDataBase();
        }
        // Passing false as the required flag lets a stream with no tag 0 decode without error.
        setTGameModuleBase((CloudGameViewCardGameModuleDataBase) _is.read(cache_tGameModuleBase, 0, false));
    }

    /**
     * Appends the field under its name to the builder at the given indent level, for debug output.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tGameModuleBase, "tGameModuleBase");
    }
    public static final Creator<CloudGameViewCardGameListModuleData> CREATOR = new Creator<CloudGameViewCardGameListModuleData>() {
        @Override
        public CloudGameViewCardGameListModuleData createFromParcel(final Parcel source) {
            // The parcel holds the byte array written by writeToParcel, so this decodes it into a
            // fresh instance with the same readFrom used for JCE streams.
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            CloudGameViewCardGameListModuleData _t = new CloudGameViewCardGameListModuleData();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public CloudGameViewCardGameListModuleData[] newArray(final int size) {
            return new CloudGameViewCardGameListModuleData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The struct is encoded to JCE bytes first and written as one blob; createFromParcel
        // reverses this.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
