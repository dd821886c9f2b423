/*
 * Carries the reply to a game start: a room identifier plus the address and port of a control
 * endpoint. Fields go out under tags 0, 1 and 2 and are read back from the same tags. The port is
 * written every time, and the two strings only when they are non-null. Android parceling uses Java
 * serialization of the whole object instead of the tagged encoding. Equality and hashing use all
 * three fields.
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
 * 启动游戏返回
 */

public class StartGameRes extends JceStruct implements Serializable, Cloneable, android.os.Parcelable
{
	public String className()
	{
		return "CloudGame.StartGameRes";
	}

	public String fullClassName()
	{
		return "com.dornezo.CloudGame.StartGameRes";
	}

	public StartGameRes()
	{
		setSRoomId("");
		// Reapplying the initializers leaves an empty control IP and port 0 until a reply is read
		// into the instance.
		setSControlIP(this.sControlIP);
		setIControlPort(this.iControlPort);
	}

	public StartGameRes(String sRoomId, String sControlIP, int iControlPort)
	{
		setSRoomId(sRoomId);
		setSControlIP(sControlIP);
		setIControlPort(iControlPort);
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
		StartGameRes _o = (StartGameRes) other;
		// The port is compared by value through Integer boxing, and the strings through
		// Objects.equals, so null strings on both sides count as equal.
		return ((!java.util.Objects.equals(this.sRoomId, _o.sRoomId)) || (!java.util.Objects.equals(this.sControlIP, _o.sControlIP))
				|| (!Integer.valueOf(this.iControlPort).equals(Integer.valueOf(_o.iControlPort)))) ? false : true;
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(new int[]
		{ java.util.Objects.hashCode(this.sRoomId), java.util.Objects.hashCode(this.sControlIP), Integer.valueOf(this.iControlPort).hashCode() });
	}

	public void setSRoomId(String sRoomId)
	{
		this.sRoomId = sRoomId;
	}

	public String getSRoomId()
	{
		return this.sRoomId;
	}

	public void setSControlIP(String sControlIP)
	{
		this.sControlIP = sControlIP;
	}

	public String getSControlIP()
	{
		return this.sControlIP;
	}

	public void setIControlPort(int iControlPort)
	{
		this.iControlPort = iControlPort;
	}

	public int getIControlPort()
	{
		return this.iControlPort;
	}

	public String sRoomId = "";
	public String sControlIP = "";
	public int iControlPort = 0;

	static public final Parcelable.Creator<StartGameRes> CREATOR = new Parcelable.Creator<StartGameRes>()
	{
		public StartGameRes createFromParcel(Parcel in)
		{
			return (StartGameRes) in.readSerializable();
		}

		public StartGameRes[] newArray(int size)
		{
			return new StartGameRes[size];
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
			_os.write(sRoomId, 0);
		}
		if (sControlIP != null)
		{
			_os.write(sControlIP, 1);
		}
		// The port is written even when it is 0, so any stream produced here always contains tag
		// 2.
		_os.write(iControlPort, 2);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		setSRoomId(_is.readString(0, false));
		setSControlIP(_is.readString(1, false));
		// The current port is the fallback when tag 2 is absent. For example, a freshly built
		// reply read from a stream without tag 2 keeps port 0.
		setIControlPort(_is.read(iControlPort, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sRoomId, "sRoomId");
		_ds.display(sControlIP, "sControlIP");
		_ds.display(iControlPort, "iControlPort");
	}
}
