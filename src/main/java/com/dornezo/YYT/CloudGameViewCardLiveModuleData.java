/*
 * Wraps a single live-module struct so it can travel as a tagged JCE record or as an Android
 * Parcel. The JCE layout is one optional struct at tag 0. writeToParcel and CREATOR reuse writeTo
 * and readFrom by storing the whole encoding as one byte array, so a tag change also changes the
 * parcel format. A static template instance guides decoding and is shared by all instances.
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

public class CloudGameViewCardLiveModuleData extends JceStruct implements Cloneable, Parcelable {

    public CloudGameViewCardLiveModuleDataBase tLiveModuleBase = null;

    /**
     * The no-arg constructor sends the field's null default back through the setter, so the nested
     * struct starts out null.
     */
    public CloudGameViewCardLiveModuleData() {
        setTLiveModuleBase(tLiveModuleBase);
    }
    public CloudGameViewCardLiveModuleData(CloudGameViewCardLiveModuleDataBase tLiveModuleBase) {
        setTLiveModuleBase(tLiveModuleBase);
    }
    public String className() {
        return "YYT.CloudGameViewCardLiveModuleData";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameViewCardLiveModuleData";
    }

    public void setTLiveModuleBase(CloudGameViewCardLiveModuleDataBase tLiveModuleBase) {
        this.tLiveModuleBase = tLiveModuleBase;
    }
    public CloudGameViewCardLiveModuleDataBase getTLiveModuleBase() {
        return this.tLiveModuleBase;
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
     * Needs the exact same runtime class, then compares the nested struct through JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CloudGameViewCardLiveModuleData d = (CloudGameViewCardLiveModuleData) obj;
        return JceUtil.equals(this.tLiveModuleBase, d.tLiveModuleBase);
    }
    /**
     * The hash is taken from the same single field that equals uses, which keeps equal objects
     * hashing alike.
     */
    public int hashCode() {
        return Arrays.hashCode(new int[] {JceUtil.hashCode(tLiveModuleBase)});
    }
    /**
     * A null struct is skipped, so a reader finds tag 0 absent.
     */
    public void writeTo(JceOutputStream _os) {
        if (tLiveModuleBase != null) {
            _os.write(tLiveModuleBase, 0);
        }
    }
    /**
     * Shared by all instances and created on the first read; it tells the stream what struct type
     * tag 0 holds.
     */
    static CloudGameViewCardLiveModuleDataBase cache_tLiveModuleBase;
    public void readFrom(JceInputStream _is) {
        if (cache_tLiveModuleBase == null) {
            cache_tLiveModuleBase = new CloudGameViewCardLiveModuleDataBase();
        }
        // The false required flag lets a stream with no tag 0 decode without failing.
        setTLiveModuleBase((CloudGameViewCardLiveModuleDataBase) _is.read(cache_tLiveModuleBase, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tLiveModuleBase, "tLiveModuleBase");
    }
    public static final Creator<CloudGameViewCardLiveModuleData> CREATOR = new Creator<CloudGameViewCardLiveModuleData>() {
        @Override
        public CloudGameViewCardLiveModuleData createFromParcel(final Parcel source) {
            // Reads back the byte array written by writeToParcel and decodes it into a fresh
            // instance through readFrom.
            byte[] data = source.createByteArray();
            JceInputStream _is = new JceInputStream();
            _is.warp(data);
            CloudGameViewCardLiveModuleData _t = new CloudGameViewCardLiveModuleData();
            _t.readFrom(_is);
            return _t;
        }

        @Override
        public CloudGameViewCardLiveModuleData[] newArray(final int size) {
            return new CloudGameViewCardLiveModuleData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // Serializes to JCE bytes first, then writes them as one parcel blob that createFromParcel
        // expects.
        JceOutputStream _os = new JceOutputStream();
        writeTo(_os);
        parcel.writeByteArray(_os.toByteArray());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
