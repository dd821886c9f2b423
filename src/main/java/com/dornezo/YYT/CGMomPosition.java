/*
 * Holds a location made of four text fields and two coordinates, and converts it to and from the
 * Jce tagged binary format. writeTo emits the fields under tags 0 to 5, and readFrom reads the
 * same tags back, so the two methods must keep their tag numbers in step. Android Parcel transport
 * reuses that encoding: writeToParcel stores the Jce bytes as one byte array, and CREATOR rebuilds
 * a fresh object by decoding them. equals and hashCode both cover all six fields.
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

/**
 * 动态中的位置信息
 */
public class CGMomPosition extends JceStruct implements Cloneable, Parcelable
{
    /**
     * The strings default to empty, so a new instance encodes all four string tags; a string set
     * to null is left out of the encoding.
     */
    public String sCountry = "";//国家

    public String sProvince = "";//省

    public String sCity = "";//市

    public String sPoint = "";//兴趣点

    public double dLongitude = 0.0;//经度

    public double dLatitude = 0.0;//纬度

    /**
     * Each setter receives the field's own initial value, so the defaults stay as they are: empty
     * strings and 0.0 coordinates.
     */
    public CGMomPosition()
    {
        setSCountry(sCountry);
        setSProvince(sProvince);
        setSCity(sCity);
        setSPoint(sPoint);
        setDLongitude(dLongitude);
        setDLatitude(dLatitude);
    }

    /**
     * Values are stored as given, including null strings, which writeTo then leaves out.
     */
    public CGMomPosition(String sCountry, String sProvince, String sCity, String sPoint, double dLongitude, double dLatitude)
    {
        setSCountry(sCountry);
        setSProvince(sProvince);
        setSCity(sCity);
        setSPoint(sPoint);
        setDLongitude(dLongitude);
        setDLatitude(dLatitude);
    }

    public String className()
    {
        return "YYT.CGMomPosition";
    }

    public String fullClassName()
    {
        return "com.dornezo.YYT.CGMomPosition";
    }

    public void setSCountry(String sCountry)
    {
        this.sCountry = sCountry;
    }

    public String getSCountry()
    {
        return this.sCountry;
    }

    public void setSProvince(String sProvince)
    {
        this.sProvince = sProvince;
    }

    public String getSProvince()
    {
        return this.sProvince;
    }

    public void setSCity(String sCity)
    {
        this.sCity = sCity;
    }

    public String getSCity()
    {
        return this.sCity;
    }

    public void setSPoint(String sPoint)
    {
        this.sPoint = sPoint;
    }

    public String getSPoint()
    {
        return this.sPoint;
    }

    public void setDLongitude(double dLongitude)
    {
        this.dLongitude = dLongitude;
    }

    public double getDLongitude()
    {
        return this.dLongitude;
    }

    public void setDLatitude(double dLatitude)
    {
        this.dLatitude = dLatitude;
    }

    public double getDLatitude()
    {
        return this.dLatitude;
    }

    /**
     * Tags must match readFrom. Null strings are skipped, so their tag is absent from the stream,
     * while both coordinates are always written.
     */
    @Override
    public void writeTo(JceOutputStream _os)
    {
        if (null != sCountry) {
            _os.write(sCountry, 0);
        }
        if (null != sProvince) {
            _os.write(sProvince, 1);
        }
        if (null != sCity) {
            _os.write(sCity, 2);
        }
        if (null != sPoint) {
            _os.write(sPoint, 3);
        }
        _os.write(dLongitude, 4);
        _os.write(dLatitude, 5);
    }

    /**
     * Every tag is read as optional. For the doubles, the current field value is passed as the
     * fallback, so a stream without tag 5 leaves dLatitude at its present value, which is 0.0 on a
     * fresh instance.
     */
    @Override
    public void readFrom(JceInputStream _is)
    {
        this.setSCountry(_is.readString(0, false));
        this.setSProvince(_is.readString(1, false));
        this.setSCity(_is.readString(2, false));
        this.setSPoint(_is.readString(3, false));
        this.setDLongitude(_is.read(dLongitude, 4, false));
        this.setDLatitude(_is.read(dLatitude, 5, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sCountry, "sCountry");
        _ds.display(sProvince, "sProvince");
        _ds.display(sCity, "sCity");
        _ds.display(sPoint, "sPoint");
        _ds.display(dLongitude, "dLongitude");
        _ds.display(dLatitude, "dLatitude");
    }

    @Override
    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        if (this == o) {
            return true;
        }
        // Comparing exact runtime classes means a subclass instance is never equal to a plain
        // CGMomPosition.
        if (getClass() != o.getClass()) {
            return false;
        }
        CGMomPosition _o = (CGMomPosition) o;
        return JceUtil.equals(sCountry, _o.sCountry) && 
            JceUtil.equals(sProvince, _o.sProvince) && 
            JceUtil.equals(sCity, _o.sCity) && 
            JceUtil.equals(sPoint, _o.sPoint) && 
            JceUtil.equals(dLongitude, _o.dLongitude) && 
            JceUtil.equals(dLatitude, _o.dLatitude);
    }

    @Override
    public int hashCode()
    {
        // The six per-field hashes, in field order, are combined by Arrays.hashCode. They cover
        // the same fields as equals, so equal objects hash alike.
        int[] _h = new int[6];
        _h[0]= JceUtil.hashCode(sCountry);
        _h[1]= JceUtil.hashCode(sProvince);
        _h[2]= JceUtil.hashCode(sCity);
        _h[3]= JceUtil.hashCode(sPoint);
        _h[4]= JceUtil.hashCode(dLongitude);
        _h[5]= JceUtil.hashCode(dLatitude);
        return Arrays.hashCode(_h);
    }

    @Override
    public Object clone()
    {
        Object o = null;
        try {
            // Object-level cloning copies field values, so the copy shares the same String
            // references. On CloneNotSupportedException the method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream stream = new JceOutputStream();
		writeTo(stream);
		// The whole struct goes into the Parcel as a single byte array, which createFromParcel
		// reads back with createByteArray.
		dest.writeByteArray(stream.toByteArray());
	}
	
	public static final Parcelable.Creator<CGMomPosition> CREATOR = new Parcelable.Creator<CGMomPosition>() {

		@Override
		public CGMomPosition createFromParcel(Parcel source) {
			byte[] temp = source.createByteArray();
			JceInputStream stream = new JceInputStream();
			stream.warp(temp);
			// A default instance is filled by readFrom, so a coordinate tag that is absent from
			// the bytes stays at 0.0.
			CGMomPosition req = new CGMomPosition();
			req.readFrom(stream);
			return req;
		}

		@Override
		public CGMomPosition[] newArray(int size) {
			return new CGMomPosition[size];
		}
	};
}
