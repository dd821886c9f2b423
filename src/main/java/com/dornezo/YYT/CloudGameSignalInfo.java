/*
 * Describes a signalling server endpoint by IP string, port, domain and location, and converts it
 * both ways through the JCE tagged binary format. writeTo emits the fields under tags 0 to 3, and
 * readFrom reads the same tags back into the same fields, so a value written by one can be
 * restored by the other. display renders the fields with their names into a StringBuilder.
 * Separately, equals and hashCode cover all four fields, and Android parcelling uses Java
 * serialization of the whole object rather than the JCE encoding.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameSignalInfo extends JceStruct implements Serializable,Cloneable, Parcelable
{
    public String sServerIP = "";
    public int iServerPort = 0;
    public String sServerDomain = "";
    public String sLocation = "";

    public CloudGameSignalInfo()
    {
        // Each setter gets the field's already-initialised default, so the strings stay empty and
        // the port stays 0.
        setSServerIP(sServerIP);
        setIServerPort(iServerPort);
        setSServerDomain(sServerDomain);
        setSLocation(sLocation);
    }

    public CloudGameSignalInfo(
            String sServerIP ,
            int iServerPort,
            String sServerDomain,
            String sLocation
    )
    {
        setSServerIP(sServerIP);
        setIServerPort(iServerPort);
        setSServerDomain(sServerDomain);
        setSLocation(sLocation);
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;

        if (null == o || this.getClass() != o.getClass())
            return false;

        CloudGameSignalInfo other = (CloudGameSignalInfo)o;

        // Strings compare with null allowed, and the port compares by value through boxing.
        return  Objects.equals(sServerIP, other.sServerIP)
                && Integer.valueOf(iServerPort).equals(Integer.valueOf(other.iServerPort))
                && Objects.equals(sServerDomain, other.sServerDomain)
                && Objects.equals(sLocation, other.sLocation)
                ;
    }

    @Override
    public int hashCode()
    {
        // The port hashes to its own value; with all three strings null and port 80, the fold
        // gives 31, then 31 * 31 + 80 = 1041, then 32271, then 1000401.
        return Arrays.hashCode(new int[] {
                Objects.hashCode(sServerIP),
                Integer.valueOf(iServerPort).hashCode(),
                Objects.hashCode(sServerDomain),
                Objects.hashCode(sLocation)
        });
    }

    @Override
    public Object clone()
    {
        Object o = null;

        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {}

        return o;
    }


    public String className() { return "YYT.CloudGameSignalInfo"; }

    public String fullClassName() { return "com.dornezo.YYT.CloudGameSignalInfo"; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeSerializable(this);
    }


    public static final Parcelable.Creator<CloudGameSignalInfo> CREATOR = new Parcelable.Creator<CloudGameSignalInfo>() {
        @Override
        public CloudGameSignalInfo createFromParcel(Parcel in) {
            return (CloudGameSignalInfo) in.readSerializable();
        }

        @Override
        public CloudGameSignalInfo[] newArray(int size) {
            return new CloudGameSignalInfo[size];
        }
    };
    public String getSServerIP()
    {
        return sServerIP;
    }


    public void setSServerIP(String _sServerIP)
    {
        this.sServerIP = _sServerIP;
    }

    public int getIServerPort()
    {
        return iServerPort;
    }


    public void setIServerPort(int _iServerPort)
    {
        this.iServerPort = _iServerPort;
    }

    public String getSServerDomain()
    {
        return sServerDomain;
    }


    public void setSServerDomain(String _sServerDomain)
    {
        this.sServerDomain = _sServerDomain;
    }

    public String getSLocation()
    {
        return sLocation;
    }


    public void setSLocation(String _sLocation)
    {
        this.sLocation = _sLocation;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // A null string is skipped, so its tag is left out of the output; the port is a primitive
        // and is written on every call.
        if (sServerIP != null)
        {
            _os.write(sServerIP, 0);
        }
        _os.write(iServerPort, 1);
        if (sServerDomain != null)
        {
            _os.write(sServerDomain, 2);
        }
        if (sLocation != null)
        {
            _os.write(sLocation, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // These tag numbers must match the ones in writeTo; changing one side alone would put a
        // value into the wrong field.
        setSServerIP(_is.readString(0, false));
        // The port read passes the field's current value as the default argument, and false marks
        // the tag as not required, as it does for every read here.
        setIServerPort(_is.read(iServerPort, 1, false));
        setSServerDomain(_is.readString(2, false));
        setSLocation(_is.readString(3, false));
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Fields are rendered in the same order as their tags, each labelled with its field name.
        _ds.display(sServerIP, "sServerIP");
        _ds.display(iServerPort, "iServerPort");
        _ds.display(sServerDomain, "sServerDomain");
        _ds.display(sLocation, "sLocation");
    }
};
