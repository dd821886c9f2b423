/*
 * Records an exit code and a message describing an abnormal exit. The code is written under tag 0
 * on every call, and the message under tag 1 only when it is non-null. readFrom mirrors those tags
 * and treats both as optional. Parcel transport goes through Java serialization instead of the JCE
 * encoding. Equality covers both fields.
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
 * 异常退出错误信息
 */

public class AbnormalExitInfo extends JceStruct implements Serializable, Cloneable, android.os.Parcelable
{
	public String className()
	{
		return "YYT.AbnormalExitInfo";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.AbnormalExitInfo";
	}

	public AbnormalExitInfo()
	{
		setExitCode(0);
		// Reassigning the initializer keeps the message an empty string rather than null on a
		// default instance.
		setMessage(this.message);
	}

	public AbnormalExitInfo(int exitCode, String message)
	{
		setExitCode(exitCode);
		setMessage(message);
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
		AbnormalExitInfo _o = (AbnormalExitInfo) other;
		// Two instances are equal only when both the exit code and the message match, with null
		// messages matching each other.
		return ((!Integer.valueOf(this.exitCode).equals(Integer.valueOf(_o.exitCode))) || (!java.util.Objects.equals(this.message, _o.message))) ? false
				: true;
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(new int[]
		{ Integer.valueOf(this.exitCode).hashCode(), java.util.Objects.hashCode(this.message) });
	}

	public void setExitCode(int exitCode)
	{
		this.exitCode = exitCode;
	}

	public int getExitCode()
	{
		return this.exitCode;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public String getMessage()
	{
		return this.message;
	}

	public int exitCode = 0;
	public String message = "";

	static public final Parcelable.Creator<AbnormalExitInfo> CREATOR = new Parcelable.Creator<AbnormalExitInfo>()
	{
		public AbnormalExitInfo createFromParcel(Parcel in)
		{
			return (AbnormalExitInfo) in.readSerializable();
		}

		public AbnormalExitInfo[] newArray(int size)
		{
			return new AbnormalExitInfo[size];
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
		// The exit code is written even when it is 0, so readers always find tag 0 from this
		// writer.
		_os.write(exitCode, 0);
		if (message != null)
		{
			_os.write(message, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The current exit code is the fallback when tag 0 is missing, and a missing message does
		// not fail the read.
		setExitCode(_is.read(exitCode, 0, false));
		setMessage(_is.readString(1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(exitCode, "exitCode");
		_ds.display(message, "message");
	}
}
