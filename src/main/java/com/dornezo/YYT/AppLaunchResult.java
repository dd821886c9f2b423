/*
 * Reports the outcome of launching an application as an error code plus a nested HostApplication
 * record. The code is written at tag 0 every time, and the nested record at tag 1 only when
 * present. readFrom decodes tag 1 using a static prototype, cache_app, that tells the stream which
 * structure type to build. Parceling bypasses all of this by Java-serializing the object, which
 * requires a non-null nested record to be serializable too.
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
 * 应用启动结果
 */

public class AppLaunchResult extends JceStruct implements Serializable, Cloneable, android.os.Parcelable
{
	public String className()
	{
		return "YYT.AppLaunchResult";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.AppLaunchResult";
	}

	public AppLaunchResult()
	{
		setErrorCode(0);
		// app starts as null, so a default instance has no nested record until one is set or read.
		setApp(this.app);
	}

	public AppLaunchResult(int errorCode, HostApplication app)
	{
		setErrorCode(errorCode);
		setApp(app);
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
		AppLaunchResult _o = (AppLaunchResult) other;
		// When both records are non-null, Objects.equals delegates to HostApplication.equals, so
		// equality depends on how that class defines it.
		return ((!Integer.valueOf(this.errorCode).equals(Integer.valueOf(_o.errorCode))) || (!java.util.Objects.equals(this.app, _o.app))) ? false : true;
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(new int[]
		{ Integer.valueOf(this.errorCode).hashCode(), java.util.Objects.hashCode(this.app) });
	}

	/**
	 * 设置错误代码
	 */
	public void setErrorCode(int errorCode)
	{
		this.errorCode = errorCode;
	}

	/**
	 * 获取错误代码
	 */
	public int getErrorCode()
	{
		return this.errorCode;
	}

	/**
	 * 设置应用信息
	 */
	public void setApp(HostApplication app)
	{
		this.app = app;
	}

	/**
	 * 获取应用信息
	 */
	public HostApplication getApp()
	{
		return this.app;
	}

	// 错误代码
	public int errorCode = 0;
	// 应用信息
	public HostApplication app = null;

	static public final Parcelable.Creator<AppLaunchResult> CREATOR = new Parcelable.Creator<AppLaunchResult>()
	{
		public AppLaunchResult createFromParcel(Parcel in)
		{
			return (AppLaunchResult) in.readSerializable();
		}

		public AppLaunchResult[] newArray(int size)
		{
			return new AppLaunchResult[size];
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
		_os.write(errorCode, 0);
		if (app != null)
		{
			// A null app leaves tag 1 out of the stream, and readFrom accepts its absence because
			// the tag is not required.
			_os.write(app, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		setErrorCode(_is.read(errorCode, 0, false));
		// The prototype is created on the first read and then reused by every later read on any
		// instance.
		if (cache_app == null)
		{
			cache_app = new HostApplication();
		}
		// The decoded value is cast back to HostApplication. Passing false for required lets a
		// stream without tag 1 be read without failing.
		setApp((HostApplication) _is.read(cache_app, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errorCode, "errorCode");
		_ds.display(app, "app");
	}

	/**
	 * This field is static and package-private, so one prototype is shared by all instances. It
	 * serves only as a type template for decoding, not as stored data.
	 */
	static HostApplication cache_app;
}
