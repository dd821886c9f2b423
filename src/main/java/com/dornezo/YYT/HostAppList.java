/*
 * Wraps a list of HostApplication entries so it can travel three ways: through JCE tagged binary
 * streams with writeTo and readFrom, through Android parcels by Java serialization, and as
 * readable text through display. The list sits at field tag 0 in both writeTo and readFrom, so
 * those two methods must keep the same tag. A static one-element template list is built on the
 * first readFrom and is then reused by every later read, on any instance.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class HostAppList extends JceStruct implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	/**
	* 应用列表
	*/
	public ArrayList<HostApplication> appList=null;
	public HostAppList()
	{
		this.setAppList(null);
	}
	/**
	* This constructor is used to initialize all parameters
	* @param appList
	*
	*/
	public HostAppList(ArrayList<HostApplication> appList)
	{
		this.setAppList(appList);
	}
	public String className()
	{
		return "YYT.HostAppList";
	}
	public ArrayList<HostApplication> getAppList()
	{
		return appList;
	}
	public void setAppList(ArrayList<HostApplication> _appList)
	{
		this.appList=_appList;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = (HostAppList)super.clone();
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
		HostAppList other = (HostAppList)anObject;
		 // Objects.equals treats two null lists as equal and otherwise compares the lists element
		 // by element, in order, with HostApplication.equals.
		 if(!Objects.equals(this.appList, other.appList))
		 	return false;
		return true;
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.HostAppList";
	}
	@Override
	public int hashCode()
	{
		 // Folding one field hash through Arrays.hashCode gives 31 + h, so a null list hashes to
		 // 31 and equal lists give equal hashes, matching equals.
		 return Arrays.hashCode(new int[]{
		 Objects.hashCode(this.appList)
		 });
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<HostAppList> CREATOR = new Parcelable.Creator<HostAppList>()
	{
		@Override
		public HostAppList createFromParcel(Parcel source)
		{
			// Reads back the whole object that writeToParcel stored with writeSerializable, so the
			// two sides must stay paired.
			return (HostAppList)source.readSerializable();
		}
		@Override
		public HostAppList[] newArray(int size)
		{
			return new HostAppList[size];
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
		if (appList != null)
		{
			_os.write(appList, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Built only once; its single HostApplication element gives the reader the element type to
		// decode each list item into.
		if (cache_appList == null)
		{
			cache_appList = new ArrayList<HostApplication>();
			cache_appList.add(new HostApplication());
		}
		// The false flag marks tag 0 as optional.
		setAppList((ArrayList<HostApplication>) _is.read(cache_appList, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(appList, "appList");
	}

	/**
	 * Shared by all instances and filled only by readFrom.
	 */
	static ArrayList<HostApplication> cache_appList;
}
