/*
 * Wraps a list of ST_TSINFO entries so the whole list can be copied, compared, hashed and passed
 * through an Android Parcel as a single value. Parceling Java-serializes the wrapper, which also
 * writes the list and each entry through their own Serializable support. The list reference is
 * stored and returned exactly as given, so a caller who changes the list it passed in or got back
 * also changes this object.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public class ST_TSINFO_VEC implements java.io.Serializable, java.lang.Cloneable, android.os.Parcelable {
    public static final Parcelable.Creator<ST_TSINFO_VEC> CREATOR = new Parcelable.Creator<ST_TSINFO_VEC>() {

        // android.os.Parcelable.Creator
        @Override
        public ST_TSINFO_VEC createFromParcel(Parcel p_Parcel) {
            return (ST_TSINFO_VEC) p_Parcel.readSerializable();
        }

        // android.os.Parcelable.Creator
        @Override
        public ST_TSINFO_VEC[] newArray(int p_Size) {
            return new ST_TSINFO_VEC[p_Size];
        }
    };
    public String className() {
        return "YYT.ST_TSINFO_VEC";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.ST_TSINFO_VEC";
    }
    /**
     * Starts as null; equals and hashCode both accept null, counting two null lists as equal and
     * hashing null as zero, so a default instance hashes to 31.
     */
    public ArrayList<ST_TSINFO> infos = null;
    public void setInfos(ArrayList<ST_TSINFO> value) {
        infos = value;
    }
    public ArrayList<ST_TSINFO> getInfos() {
        return infos;
    }

    @Override
    public Object clone() {
        Object v = null;
        try {
            // Object.clone copies only the list reference, so the clone and the original share one
            // list.
            v = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }
        if(null != v) {
            ST_TSINFO_VEC t = (ST_TSINFO_VEC)v;
            return t;
        }
        return v;
    }

    @Override
    public boolean equals(Object obj) {
        if( this == obj ) {
            return true;
        }
        if( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        ST_TSINFO_VEC cmp = (ST_TSINFO_VEC) obj;
        // ArrayList equality compares sizes and then each pair of entries in order with
        // ST_TSINFO.equals, so the same entries in another order are unequal.
        if( !Objects.equals(infos, cmp.infos) ) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + Objects.hashCode(infos);
        return result;
    }

    public byte[] toByteArray() {
        return new byte[]{};
    }


    public ST_TSINFO_VEC () {
        setInfos(infos);
    }

    public ST_TSINFO_VEC (ArrayList<ST_TSINFO> p_infos) {
        setInfos(p_infos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

	@Override
	public void writeToParcel(Parcel x, int flag) {
	    x.writeSerializable(this);
	}
}
