/*
 * Pairs an integer archive state with an archive identifier. writeTo always writes the state under
 * tag 0 and writes the identifier under tag 1 only when it is non-null. readFrom reads both tags
 * back as optional. Parceling uses Java serialization of the whole object instead of the tagged
 * form. Equality and hashing depend on both fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;

/**
 * 归档文件状态
 */

public class ArchiveStatus extends JceStruct implements Serializable, Cloneable, android.os.Parcelable
{
	public String className()
	{
		return "YYT.ArchiveStatus";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.ArchiveStatus";
	}

	public ArchiveStatus()
	{
		setState(0);
		// The identifier setter receives its own initializer, so a default instance has state 0
		// and an empty identifier.
		setArchiveId(this.archiveId);
	}

	public ArchiveStatus(int state, String archiveId)
	{
		setState(state);
		setArchiveId(archiveId);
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
		ArchiveStatus _o = (ArchiveStatus) other;
		// The state is compared by value through Integer boxing, and the identifier through
		// Objects.equals, so two null identifiers compare equal.
		return ((!Integer.valueOf(this.state).equals(Integer.valueOf(_o.state))) || (!java.util.Objects.equals(this.archiveId, _o.archiveId))) ? false : true;
	}

	public int hashCode()
	{
		// The hash combines the two field hashes in the same order that equals compares them.
		return java.util.Arrays.hashCode(new int[]
		{ Integer.valueOf(this.state).hashCode(), java.util.Objects.hashCode(this.archiveId) });
	}

	/**
	 * 设置状态
	 */
	public void setState(int state)
	{
		this.state = state;
	}

	/**
	 * 获取状态
	 */
	public int getState()
	{
		return this.state;
	}

	/**
	 * 设置ID
	 */
	public void setArchiveId(String archiveId)
	{
		this.archiveId = archiveId;
	}

	/**
	 * 获取ID
	 */
	public String getArchiveId()
	{
		return this.archiveId;
	}

	// 状态
	public int state = 0;
	// ID
	public String archiveId = "";

	static public final Parcelable.Creator<ArchiveStatus> CREATOR = new Parcelable.Creator<ArchiveStatus>()
	{
		public ArchiveStatus createFromParcel(Parcel in)
		{
			// The whole object is restored from its serialized form, matching writeToParcel.
			return (ArchiveStatus) in.readSerializable();
		}

		public ArchiveStatus[] newArray(int size)
		{
			return new ArchiveStatus[size];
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
		// The state is a primitive and is written every time, including the default 0.
		_os.write(state, 0);
		if (archiveId != null)
		{
			_os.write(archiveId, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The current state is the fallback when tag 0 is missing from the stream.
		setState(_is.read(state, 0, false));
		setArchiveId(_is.readString(1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(state, "state");
		_ds.display(archiveId, "archiveId");
	}
}
