/*
 * Holds a string under tag 0 and a raw byte array under tag 1, and converts them to and from the
 * JCE binary form. The Parcel path reuses those bytes as a single byte array. writeTo skips either
 * field when it is null. readFrom reads tag 0 and then tag 1, and replaces both fields with the
 * results. CREATOR builds a default instance and fills it through readFrom. The static cache_vData
 * is shared by all instances and created on the first read.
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

public class CloudGameInteractDataNotify extends JceStruct implements Cloneable, Parcelable {

    public String sMachineId = "";
    public byte[] vData = null;

    /**
     * This sets an empty machine id and leaves vData null, the same values the field initializers
     * gave.
     */
    public CloudGameInteractDataNotify() {
        this.setSMachineId("");
        this.setVData(vData);
    }

    public CloudGameInteractDataNotify(String sMachineId, byte[] vData) {
        this.setSMachineId(sMachineId);
        this.setVData(vData);
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameInteractDataNotify";
    }

    public String className() {
        return "YYT.CloudGameInteractDataNotify";
    }

    /**
     * The clone shares this object's vData array, so writing into its bytes through one object
     * changes them for the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sMachineId, "sMachineId");
        displayer.display(this.vData, "vData");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            CloudGameInteractDataNotify other = (CloudGameInteractDataNotify) o;
            // The check needs the exact same class, then compares sMachineId first and vData
            // second with JceUtil.equals.
            return !JceUtil.equals(this.sMachineId, other.sMachineId) || !JceUtil.equals(this.vData, other.vData) ? false : true;
        } else {
            return false;
        }
    }

    /**
     * The string hash and byte-array hash are folded in field order as 31*(31+h0)+h1.
     */
    public int hashCode() {
        int[] hashes = new int[]{JceUtil.hashCode(this.sMachineId), JceUtil.hashCode(this.vData)};
        return Arrays.hashCode(hashes);
    }

    public void readFrom(JceInputStream stream) {
        // The string read takes no fallback value. The result replaces the "" default.
        this.setSMachineId(stream.readString(0, false));
        if (cache_vData == null) {
            // This one-byte array is built once, shared by all instances, and passed as the sample
            // argument of the byte-array read below.
            cache_vData = new byte[]{0};
        }

        this.setVData(stream.read(cache_vData, 1, false));
    }

    public void writeTo(JceOutputStream stream) {
        // A null field writes no tag, so the corresponding tag is absent for a reader.
        if (this.sMachineId != null) {
            stream.write(this.sMachineId, 0);
        }

        if (this.vData != null) {
            stream.write(this.vData, 1);
        }

    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags has no effect. The JCE bytes are stored as one byte array for createFromParcel to read
     * back.
     */
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream stream = new JceOutputStream();
        this.writeTo(stream);
        dest.writeByteArray(stream.toByteArray());
    }

    static byte[] cache_vData;
    public static final Creator<CloudGameInteractDataNotify> CREATOR = new Creator() {
        public CloudGameInteractDataNotify[] newArray(int size) {
            return new CloudGameInteractDataNotify[size];
        }

        // createByteArray returns the bytes written by writeToParcel, which are wrapped in a new
        // stream and decoded into a fresh default instance.
        public CloudGameInteractDataNotify createFromParcel(Parcel source) {
            byte[] bytes = source.createByteArray();
            JceInputStream stream = new JceInputStream();
            stream.warp(bytes);
            CloudGameInteractDataNotify struct = new CloudGameInteractDataNotify();
            struct.readFrom(stream);
            return struct;
        }
    };

    public String getSMachineId() {
        return this.sMachineId;
    }

    public void setSMachineId(String _sMachineId) {
        this.sMachineId = _sMachineId;
    }

    public byte[] getVData() {
        return this.vData;
    }

    public void setVData(byte[] _vData) {
        this.vData = _vData;
    }
}
