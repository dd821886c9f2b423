/*
 * Carries one room identifier as a tagged JCE structure and also moves it between Android
 * components through plain Java serialization. writeTo and readFrom both use tag 0 for the
 * identifier, so both ends must agree on that tag. display prints the identifier for debugging.
 * Equality and hashing depend on the identifier alone.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;

/**
 * 房间信息
 */

public class RoomInfo extends JceStruct implements Serializable, Cloneable, android.os.Parcelable
{
	public String className()
	{
		return "CloudGame.RoomInfo";
	}

	public String fullClassName()
	{
		return "com.dornezo.CloudGame.RoomInfo";
	}

	public RoomInfo()
	{
		// The empty string matches the field initializer, so a default instance never starts with
		// a null identifier.
		setSRoomId("");
	}

	public RoomInfo(String sRoomId)
	{
		setSRoomId(sRoomId);
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	public boolean equals(Object other)
	{
		if (this == other)
			return true;
		if ((null == other) || (getClass() != other.getClass()))
			return false;
		RoomInfo _o = (RoomInfo) other;
		// Objects.equals treats two null identifiers as equal and does not throw on null.
		return (java.util.Objects.equals(this.sRoomId, _o.sRoomId));
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(new int[]
		{ java.util.Objects.hashCode(this.sRoomId) });
	}

	public void setSRoomId(String sRoomId)
	{
		this.sRoomId = sRoomId;
	}

	public String getSRoomId()
	{
		return this.sRoomId;
	}

	public String sRoomId = "";

	static public final Parcelable.Creator<RoomInfo> CREATOR = new Parcelable.Creator<RoomInfo>()
	{
		public RoomInfo createFromParcel(Parcel in)
		{
			// Parceling relies on Java serialization rather than per-field writes, so this
			// readSerializable call must stay paired with writeSerializable in writeToParcel.
			return (RoomInfo) in.readSerializable();
		}

		public RoomInfo[] newArray(int size)
		{
			return new RoomInfo[size];
		}

	};

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeSerializable(this);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (sRoomId != null)
		{
			// A null identifier leaves tag 0 out of the stream, and readFrom passes false for
			// required, so a missing tag does not fail the read.
			_os.write(sRoomId, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		setSRoomId(_is.readString(0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sRoomId, "sRoomId");
	}
}
