/*
 * Holds a latitude and longitude pair as doubles, both starting at -1.0, and converts it to and
 * from the JCE tagged format under tags 0 and 1. Parcel transport reuses that encoding:
 * writeToParcel stores the writeTo bytes and CREATOR decodes them with readFrom. compareTo orders
 * positions by latitude first and uses longitude only to break a tie, while equals and hashCode
 * use both coordinates.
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

public class LocationPos extends JceStruct implements Comparable<LocationPos>, Cloneable, Parcelable {

    /**
     * -1.0 is the default for both coordinates and is also the fallback that readFrom passes for a
     * missing tag on a fresh instance.
     */
    public double lat = -1.0d;
    public double lng = -1.0d;

    public LocationPos() {
        setLat(this.lat);
        setLng(this.lng);
    }

    public LocationPos(double lat, double lng) {
        setLat(lat);
        setLng(lng);
    }

    public String className() {
        return "YYT.LocationPos";
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException unused) {
            return null;
        }
    }

    /**
     * Example: (10.0, 5.0) against (10.0, 7.0) ties on lat, so the result comes from lng and is
     * negative; against (12.0, 0.0) it is negative from lat alone. Passing null throws a
     * NullPointerException when locationPos.lat is read.
     */
    public int compareTo(LocationPos locationPos) {
        int compareTo = JceUtil.compareTo(this.lat, locationPos.lat);
        if (compareTo != 0) {
            return compareTo;
        }
        int compareTo2 = JceUtil.compareTo(this.lng, locationPos.lng);
        if (compareTo2 != 0) {
            return compareTo2;
        }
        return 0;
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.lat, "lat");
        jceDisplayer.display(this.lng, "lng");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LocationPos locationPos = (LocationPos) obj;
        if (!JceUtil.equals(this.lat, locationPos.lat) || !JceUtil.equals(this.lng, locationPos.lng)) {
            return false;
        }
        return true;
    }

    public String fullClassName() {
        return "com.dornezo.YYT.LocationPos";
    }

    public double getLat() {
        return this.lat;
    }

    public double getLng() {
        return this.lng;
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.lat), JceUtil.hashCode(this.lng)});
    }

    /**
     * The current values are passed as fallbacks, so an instance already holding coordinates keeps
     * them for any tag the stream lacks.
     */
    public void readFrom(JceInputStream jceInputStream) {
        setLat(jceInputStream.read(this.lat, 0, false));
        setLng(jceInputStream.read(this.lng, 1, false));
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    /**
     * Both doubles are written unconditionally, so every encoding carries tags 0 and 1.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.lat, 0);
        jceOutputStream.write(this.lng, 1);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // flags is unused; the parcel holds only the byte array produced by writeTo.
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<LocationPos> CREATOR = new Creator<LocationPos>() {
        // Wraps the parcel's byte array in a JceInputStream and decodes it into a new instance
        // that starts at (-1.0, -1.0).
        public LocationPos createFromParcel(Parcel parcel) {
            byte[] createByteArray = parcel.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(createByteArray);
            LocationPos locationPos = new LocationPos();
            locationPos.readFrom(jceInputStream);
            return locationPos;
        }

        public LocationPos[] newArray(int size) {
            return new LocationPos[size];
        }
    };
}
