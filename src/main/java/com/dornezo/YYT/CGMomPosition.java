package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * Value holder for a place: four text parts plus a longitude/latitude pair. Parceling goes through
 * Java serialization of the whole object.
 */
public class CGMomPosition implements Serializable, Cloneable, Parcelable {
    public String className() {
        return "YYT.CGMomPosition";
    }
    public String fullClassName() {
        return "com.dornezo.YYT.CGMomPosition";
    }

    public String sCountry = "";

    public String sProvince = "";

    public String sCity = "";

    public String sPoint = "";

    public double dLongitude = 0.0;

    public double dLatitude = 0.0;

    /**
     * Each setter is handed the field's own default, so a new instance keeps empty strings and 0.0
     * coordinates rather than nulls.
     */
    public CGMomPosition() {
        setSCountry(sCountry);
        setSProvince(sProvince);
        setSCity(sCity);
        setSPoint(sPoint);
        setDLongitude(dLongitude);
        setDLatitude(dLatitude);
    }

    public CGMomPosition(String sCountry, String sProvince, String sCity, String sPoint, double dLongitude, double dLatitude) {
        setSCountry(sCountry);
        setSProvince(sProvince);
        setSCity(sCity);
        setSPoint(sPoint);
        setDLongitude(dLongitude);
        setDLatitude(dLatitude);
    }

    /**
     * Must stay in step with equals: every field compared there feeds the hash here, in the same
     * order.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{
            Objects.hashCode(sCountry), 
            Objects.hashCode(sProvince), 
            Objects.hashCode(sCity), 
            Objects.hashCode(sPoint), 
            Double.valueOf(dLongitude).hashCode(), 
            Double.valueOf(dLatitude).hashCode(),
        });
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CGMomPosition that = (CGMomPosition)obj;
        return (Objects.equals(sCountry, that.sCountry))
        	&& (Objects.equals(sProvince, that.sProvince))
        	&& (Objects.equals(sCity, that.sCity))
        	&& (Objects.equals(sPoint, that.sPoint))
        	&& (Double.valueOf(dLongitude).equals(Double.valueOf(that.dLongitude)))
        	&& (Double.valueOf(dLatitude).equals(Double.valueOf(that.dLatitude)));
    }

    /**
     * Shallow copy: the String fields are shared, which is harmless because strings are immutable.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
        	return null;
        }
    }

    public byte[] toByteArray() {
        return new byte[]{};
    }

    public String getSCountry() {
        return sCountry;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    public String getSProvince() {
        return sProvince;
    }

    public void setSProvince(String sProvince) {
        this.sProvince = sProvince;
    }

    public String getSCity() {
        return sCity;
    }

    public void setSCity(String sCity) {
        this.sCity = sCity;
    }

    public String getSPoint() {
        return sPoint;
    }

    public void setSPoint(String sPoint) {
        this.sPoint = sPoint;
    }

    public double getDLongitude() {
        return dLongitude;
    }

    public void setDLongitude(double dLongitude) {
        this.dLongitude = dLongitude;
    }

    public double getDLatitude() {
        return dLatitude;
    }

    public void setDLatitude(double dLatitude) {
        this.dLatitude = dLatitude;
    }

    /**
     * Reads back what writeToParcel stored with writeSerializable; both sides must keep using
     * serialization or the cast fails.
     */
    public static final Creator<CGMomPosition> CREATOR = new Creator<CGMomPosition>() {
        public CGMomPosition createFromParcel(Parcel source) {
            return (CGMomPosition) source.readSerializable();
        }

        public CGMomPosition[] newArray(int size) {
            return new CGMomPosition[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
