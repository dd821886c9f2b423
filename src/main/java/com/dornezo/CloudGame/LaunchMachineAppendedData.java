/*
 * Carries a session id, a client device id and an int compatibility flag. It is written and read
 * as a JCE struct at tags 0, 1 and 2 and printed through JceDisplayer. Across Android Parcels it
 * travels as one serialized object. writeTo and readFrom must use the same tag for each field, or
 * data written by one cannot be decoded by the other.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class LaunchMachineAppendedData extends JceStruct implements Serializable, Cloneable, Parcelable {

	
	/**
	 * SessionId返回
	 */
	public String sSessionId = "";
	/**
	 * 客户端id，多端互斥
	 */
	public String clientDevId = "";
	/**
	 * 兼容模式（scf）1：兼容，0：不兼容
	 */
	public int compatibility = 0;

	public String getSSessionId()
	{
		return sSessionId;
	}

	public void setSSessionId(String _sSessionId)
	{
		sSessionId = _sSessionId;
	}

	public String getClientDevId()
	{
		return clientDevId;
	}

	public void setClientDevId(String _clientDevId)
	{
		clientDevId = _clientDevId;
	}

	public int getCompatibility()
	{
		return compatibility;
	}

	public void setCompatibility(int _compatibility)
	{
		compatibility = _compatibility;
	}

	/**
	 * Leaves both strings empty and compatibility at 0; the later setters only store the
	 * initializers again.
	 */
	public LaunchMachineAppendedData()
	{
		setSSessionId("");

		setClientDevId(clientDevId);

		setCompatibility(compatibility);
	}

	public LaunchMachineAppendedData(
						String _sSessionId,String _clientDevId,int _compatibility) 
	{
		setSSessionId(_sSessionId);

		setClientDevId(_clientDevId);

		setCompatibility(_compatibility);

	}

	public String className()
	{
		return "CloudGame.LaunchMachineAppendedData";
	}

	public String fullClassName()
	{
		return "com.dornezo.CloudGame.LaunchMachineAppendedData";
	}

	/**
	 * Shallow copy; the clone shares the string references with the original.
	 */
	public Object clone()
	{
		Object o = null;

		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ce)
		{
		}

		return o;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		LaunchMachineAppendedData tp = (LaunchMachineAppendedData) o;
		// True only when both ids match, with null equal to null, and the compatibility values are
		// equal.
		return 
			 !Objects.equals( sSessionId, tp.sSessionId )  || !Objects.equals( clientDevId, tp.clientDevId )  || !Integer.valueOf(compatibility).equals(tp.compatibility)  ? false : true;
	}

	public int hashCode()
	{

		return Arrays.hashCode( new int[]{
				Objects.hashCode(sSessionId),   Objects.hashCode(clientDevId),   Integer.valueOf(compatibility).hashCode()  });
	}

	public int describeContents() {
	return 0;
}
public void writeToParcel(Parcel parcel, int flags) {
parcel.writeSerializable(this);
}
public static final Parcelable.Creator<LaunchMachineAppendedData> CREATOR
= new Parcelable.Creator<LaunchMachineAppendedData>() {
public LaunchMachineAppendedData createFromParcel(Parcel in) {
return (LaunchMachineAppendedData) in.readSerializable();
}

public LaunchMachineAppendedData[] newArray(int size) {
return new LaunchMachineAppendedData[size];
}
};

	@Override
	public void writeTo(JceOutputStream _os) {
		if (sSessionId != null) _os.write(sSessionId, 0);
		if (clientDevId != null) _os.write(clientDevId, 1);
		_os.write(compatibility, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// All three tags are read as optional. The current compatibility value is passed as the
		// fallback, so a stream without tag 2 keeps what the object held, which is 0 on a new
		// instance.
		setSSessionId(_is.readString(0, false));
		setClientDevId(_is.readString(1, false));
		setCompatibility(_is.read(compatibility, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Appends each field with its label to _os, indented by _level.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sSessionId, "sSessionId");
		_ds.display(clientDevId, "clientDevId");
		_ds.display(compatibility, "compatibility");
	}
}
