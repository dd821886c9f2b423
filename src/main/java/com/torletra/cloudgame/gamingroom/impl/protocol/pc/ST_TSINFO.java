/*
 * Holds a pair of int values, id and ts, as a data object that can be copied, compared, hashed and
 * passed between Android components. Crossing a Parcel, it travels as one Java-serialized object:
 * writeToParcel writes the whole instance and CREATOR reads it back with readSerializable.
 * Equality and hash both use exactly these two fields, so they stay consistent for map keys and
 * list comparisons.
 */
package com.torletra.cloudgame.gamingroom.impl.protocol.pc;

import android.os.Parcel;
import android.os.Parcelable;

public class ST_TSINFO implements java.io.Serializable, java.lang.Cloneable, android.os.Parcelable {
    public static final Parcelable.Creator<ST_TSINFO> CREATOR = new Parcelable.Creator<ST_TSINFO>() {

        // android.os.Parcelable.Creator
        @Override
        public ST_TSINFO createFromParcel(Parcel p_Parcel) {
            // The cast expects the parcel to hold an instance written by writeToParcel; any other
            // serialized type here throws ClassCastException.
            return (ST_TSINFO) p_Parcel.readSerializable();
        }

        // android.os.Parcelable.Creator
        @Override
        public ST_TSINFO[] newArray(int p_Size) {
            return new ST_TSINFO[p_Size];
        }
    };
    public String className() {
        return "YYT.ST_TSINFO";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.ST_TSINFO";
    }
    public int id = 0;
    public void setId(int p_Id) {
        id = p_Id;
    }
    public int getId() {
        return id;
    }

    public int ts = 0;
    public void setTs(int p_Ts) {
        ts = p_Ts;
    }
    public int getTs() {
        return ts;
    }

    //clone at least shallow
    @Override
    public Object clone() {
        Object v = null;
        try {
            v = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return v;
    }

    // operator==
    @Override
    public boolean equals(Object obj) {
        if( this == obj ) {
            return true;
        }
        // This checks for the exact class rather than using instanceof, so a subclass instance
        // never equals a base instance.
        if( obj == null || getClass() != obj.getClass() ) {
            return false;
        }
        ST_TSINFO cmp = (ST_TSINFO) obj;
        if( !((Integer)id).equals(cmp.id) ) return false;
        if( !((Integer)ts).equals(cmp.ts) ) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Each step multiplies by 31 and adds the next field; for id 1 and ts 2 the result is
        // 31*(31+1)+2 = 994.
        result = 31 * result + ((Integer)id).hashCode();
        result = 31 * result + ((Integer)ts).hashCode();
        return result;
    }

    public byte[] toByteArray() {
        return new byte[]{};
    }

    public ST_TSINFO () {
        // Each field is passed to its own setter, so both stay at their initial zero.
        setId(id);
        setTs(ts);
	}

    public ST_TSINFO (int p_id, int p_ts) {
        setId(p_id);
        setTs(p_ts);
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
