/*
 * Carries two long values and encodes them as JCE tags 0 and 1, or, for Android parcels, as one
 * Java-serialized object. equals and hashCode both use the two fields, and readFrom keeps the same
 * tag-to-field pairing that writeTo uses.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.mobile;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

public class CloudGameTsInfo extends JceStruct implements Serializable, Cloneable, Parcelable {
    public long lSigCap = 0;

    public long lSigSend = 0;

    public long getLSigCap() {
        return lSigCap;
    }

    public long getLSigSend() {
        return lSigSend;
    }

    public void setLSigCap(long lSigCap) {
        this.lSigCap = lSigCap;
    }

    public void setLSigSend(long lSigSend) {
        this.lSigSend = lSigSend;
    }

    public CloudGameTsInfo(){
        // Sets lSigCap to 0 and writes lSigSend's declared 0 back into itself, so a fresh instance
        // is all zeros.
        this.setLSigCap(0L);
        this.setLSigSend(this.lSigSend);
    }

    public CloudGameTsInfo(long _lSigCap,long _lSigSend){
        this.setLSigCap(_lSigCap);
        this.setLSigSend(_lSigSend);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String className() {
        return "YYT.CloudGameTsInfo";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGameTsInfo";
    }

    public static final Creator<CloudGameTsInfo> CREATOR = new Creator<CloudGameTsInfo>() {
        @Override
        public CloudGameTsInfo createFromParcel(Parcel in) {
            // Must stay paired with writeToParcel, which writes the whole object with
            // writeSerializable.
            return (CloudGameTsInfo)in.readSerializable();
        }

        @Override
        public CloudGameTsInfo[] newArray(int size) {
            return new CloudGameTsInfo[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public Object clone() {
        Object o = null; try { o =  super.clone();} catch(CloneNotSupportedException e) {} return o; }

    @Override
    public int hashCode() {
        // For two zero fields, Arrays.hashCode of [0, 0] is 31 * (31 * 1 + 0) + 0 = 961.
        return Arrays.hashCode(new int[]{Long.valueOf(lSigCap).hashCode(), Long.valueOf(lSigSend).hashCode()});
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        } else {
            CloudGameTsInfo other = (CloudGameTsInfo)obj;
            return Long.valueOf(this.lSigCap).equals(other.lSigCap) && Long.valueOf(this.lSigSend).equals(other.lSigSend);
        }

    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lSigCap, 0);
        _os.write(lSigSend, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 pairs with lSigCap and tag 1 with lSigSend, matching writeTo. Both reads are
        // marked not required and pass the current value along.
        lSigCap = _is.read(lSigCap, 0, false);
        lSigSend = _is.read(lSigSend, 1, false);
    }
}
