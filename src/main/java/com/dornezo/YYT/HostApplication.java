/*
 * Holds three text fields of one hosted application and moves them through JCE tagged streams,
 * Android parcels and text display. writeTo and readFrom pair each field with a fixed tag:
 * processPath 0, name 1 and gameId 2. Any change on one side must be mirrored on the other. equals
 * and hashCode both cover all three fields, so two instances with the same strings count as equal.
 * HostAppList.equals depends on this when it compares its lists element by element.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;
import java.util.Objects;

public class HostApplication extends JceStruct implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	/**
	* 服务器的应用路径
	*/
	public String processPath="";
	/**
	* 应用昵称
	*/
	public String name="";
	/**
	* 游戏id号
	*/
	public String gameId="";
	public HostApplication()
	{
		// name and gameId are reassigned their own initial values, so a new instance has all three
		// fields as empty strings.
		this.setProcessPath("");
		this.setName(this.name);
		this.setGameId(this.gameId);
	}
	/**
	* This constructor is used to initialize all parameters
	* @param processPath
	* @param name
	* @param gameId
	*
	*/
	public HostApplication(String processPath,String name,String gameId)
	{
		this.setProcessPath(processPath);
		this.setName(name);
		this.setGameId(gameId);
	}
	public String className()
	{
		return "YYT.HostApplication";
	}
	public String getGameId()
	{
		return gameId;
	}
	public String getName()
	{
		return name;
	}
	public String getProcessPath()
	{
		return processPath;
	}
	public void setGameId(String _gameId)
	{
		this.gameId=_gameId;
	}
	public void setName(String _name)
	{
		this.name=_name;
	}
	public void setProcessPath(String _processPath)
	{
		this.processPath=_processPath;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = (HostApplication)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
		}
		return o;
	}
	@Override
	public boolean equals(Object anObject)
	{
		if (this == anObject)
			return true;
		if (anObject == null || this.getClass() != anObject.getClass())
			return false;
		HostApplication other = (HostApplication)anObject;
		 if(!Objects.equals(this.processPath, other.processPath))
		 	return false;
		 if(!Objects.equals(this.name, other.name))
		 	return false;
		 if(!Objects.equals(this.gameId, other.gameId))
		 	return false;
		return true;
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.HostApplication";
	}
	@Override
	public int hashCode()
	{
		 // Combines the three string hashes as ((31 + a) * 31 + b) * 31 + c, with 0 for any null
		 // string.
		 return Arrays.hashCode(new int[]{
		 Objects.hashCode(this.processPath),
		 Objects.hashCode(this.name),
		 Objects.hashCode(this.gameId)
		 });
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<HostApplication> CREATOR = new Parcelable.Creator<HostApplication>()
	{
		@Override
		public HostApplication createFromParcel(Parcel source)
		{
			return (HostApplication)source.readSerializable();
		}
		@Override
		public HostApplication[] newArray(int size)
		{
			return new HostApplication[size];
		}
	};
	@Override
	public void writeToParcel(android.os.Parcel dest,int flags)
	{
		dest.writeSerializable(this);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null field is skipped entirely rather than written, so its tag is absent from the
		// stream.
		if (processPath != null)
		{
			_os.write(processPath, 0);
		}
		if (name != null)
		{
			_os.write(name, 1);
		}
		if (gameId != null)
		{
			_os.write(gameId, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Reads in the same tag order as writeTo; false marks each tag as optional.
		setProcessPath(_is.readString(0, false));
		setName(_is.readString(1, false));
		setGameId(_is.readString(2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Prints the fields in tag order under their own names at the given indent level.
		_ds.display(processPath, "processPath");
		_ds.display(name, "name");
		_ds.display(gameId, "gameId");
	}
}
