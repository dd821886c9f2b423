/*
 * Login record for a local host: user id, machine id and token. It is encoded as a JCE struct with
 * the uid at tag 0, the machine id at 1 and the token at 2, and printed through JceDisplayer. It
 * passes through Android Parcels as one serialized object.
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

public class LocalLogin extends JceStruct implements Serializable, Cloneable, Parcelable {

	
	public long lUid = 0L;
	/**
	 * 本地主机id
	 */
	public String sMachineId = "";
	public String sToken = "";

	public long getLUid()
	{
		return lUid;
	}

	public void setLUid(long _lUid)
	{
		lUid = _lUid;
	}

	public String getSMachineId()
	{
		return sMachineId;
	}

	public void setSMachineId(String _sMachineId)
	{
		sMachineId = _sMachineId;
	}

	public String getSToken()
	{
		return sToken;
	}

	public void setSToken(String _sToken)
	{
		sToken = _sToken;
	}

	/**
	 * Starts with uid 0 and empty machine id and token.
	 */
	public LocalLogin()
	{
		setLUid(0L);

		setSMachineId(sMachineId);

		setSToken(sToken);
	}

	public LocalLogin(
						long _lUid,String _sMachineId,String _sToken) 
	{
		setLUid(_lUid);

		setSMachineId(_sMachineId);

		setSToken(_sToken);

	}

	public String className()
	{
		return "CloudGame.LocalLogin";
	}

	public String fullClassName()
	{
		return "com.dornezo.CloudGame.LocalLogin";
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

		LocalLogin tp = (LocalLogin) o;
		// Equal only when the uid, machine id and token all match; two null strings count as
		// equal.
		return 
			 !Long.valueOf(lUid).equals(tp.lUid)  || !Objects.equals( sMachineId, tp.sMachineId )  || !Objects.equals( sToken, tp.sToken )  ? false : true;
	}

	public int hashCode()
	{

		// Mixes the long's hash with the two string hashes, the same fields that equals compares.
		return Arrays.hashCode( new int[]{
				Long.valueOf(lUid).hashCode(),   Objects.hashCode(sMachineId),   Objects.hashCode(sToken)  });
	}

	public int describeContents() {
	return 0;
}
public void writeToParcel(Parcel parcel, int flags) {
parcel.writeSerializable(this);
}
public static final Parcelable.Creator<LocalLogin> CREATOR
= new Parcelable.Creator<LocalLogin>() {
public LocalLogin createFromParcel(Parcel in) {
return (LocalLogin) in.readSerializable();
}

public LocalLogin[] newArray(int size) {
return new LocalLogin[size];
}
};

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// The uid is always written; a null machine id or token is left out, so its tag is absent.
		_os.write(lUid, 0);
		if (sMachineId != null)
		{
			_os.write(sMachineId, 1);
		}
		if (sToken != null)
		{
			_os.write(sToken, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The current uid is passed as the fallback, so a stream without tag 0 leaves the existing
		// value in place.
		setLUid(_is.read(lUid, 0, false));
		setSMachineId(_is.readString(1, false));
		setSToken(_is.readString(2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		// Appends each field with its label to _os, indented by _level.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lUid, "lUid");
		_ds.display(sMachineId, "sMachineId");
		_ds.display(sToken, "sToken");
	}
}
