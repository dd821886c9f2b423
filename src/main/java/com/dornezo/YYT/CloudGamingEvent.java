/*
 * Holds two ints, ev and code, as a JCE struct that can also be passed in an Android Parcel.
 * writeTo puts ev at tag 0 and code at tag 1. readFrom reads the same tags, passing each field's
 * current value as the default with required set to false. Parcel transport rides on Java
 * serialization: writeToParcel writes the whole object with writeSerializable and CREATOR casts
 * readSerializable back, so the class has to stay Serializable.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;

public class CloudGamingEvent extends JceStruct implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	public int ev = 0;
	public int code = 0;
	public int getEv() {
        return ev;
    }
	public void setEv(int ev) {
		this.ev = ev;
	}

	public int getCode() {
        return code;
    }
	public void setCode(int _code) {
		this.code = _code;
	}
	
	public  int describeContents(){
		return 0;
	}
	
	public  void writeToParcel(Parcel dest, int ss){
		dest.writeSerializable(this);
	}
	
	public static final Parcelable.Creator<CloudGamingEvent> CREATOR = new Parcelable.Creator<CloudGamingEvent>()
	{
		public CloudGamingEvent createFromParcel (Parcel source){
			return (CloudGamingEvent)source.readSerializable();
		}
		
		public CloudGamingEvent[] newArray (int size)   {
			return new CloudGamingEvent[size];
		}
	};

    public CloudGamingEvent(int _ev,int _code)
    {
        setEv(_ev);
        setCode(_code);
    }

    /**
     * Re-applies the field initializers, so a new event starts with ev 0 and code 0.
     */
    public CloudGamingEvent() {
            setEv(ev);
            setCode(code);
    }

    public String className() {
        return "YYT.CloudGamingEvent";
    }

    public String fullClassName() {
        return "com.dornezo.YYT.CloudGamingEvent";
    }

    /**
     * Shallow copy through super.clone; a CloneNotSupportedException is swallowed and null is
     * returned.
     */
    public Object clone() {
        Object o = null;
            try {
                o = super.clone();
            }
            catch (CloneNotSupportedException e) {}	
            return o;
    }

    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        CloudGamingEvent r= (CloudGamingEvent) obj;
        if (!Integer.valueOf(ev).equals(r.ev) ||
            !Integer.valueOf(code).equals(r.code))  return false;
        return true;
    }

    public int hashCode() {
        int[] array = {Integer.valueOf(ev).hashCode(),
            Integer.valueOf(code).hashCode()};
        return Arrays.hashCode(array);
    }

	/**
	 * Tags 0 and 1 fix the wire layout and must match the tags used in readFrom.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(ev, 0);
		_os.write(code, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		setEv(_is.read(ev, 0, false));
		setCode(_is.read(code, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ev, "ev");
		_ds.display(code, "code");
	}
}
