/*
 * Carries a single integer result and moves it through JCE tagged streams, Android parcels and
 * indented text. The value occupies tag 0 in both writeTo and readFrom. Because an int cannot be
 * null, it is always written.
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

public class ManualSaveArchiveResponse extends JceStruct implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	/**
	 * Defaults to 0, both here and in the no-argument constructor.
	 */
	public int success=0;
	public ManualSaveArchiveResponse()
	{
		this.setSuccess(0);
	}
	/**
	* This constructor is used to initialize all parameters
	* @param success
	*
	*/
	public ManualSaveArchiveResponse(int success)
	{
		this.setSuccess(success);
	}
	public String className()
	{
		return "YYT.ManualSaveArchiveResponse";
	}
	public int getSuccess()
	{
		return success;
	}
	public void setSuccess(int _success)
	{
		this.success=_success;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = (ManualSaveArchiveResponse)super.clone();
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
		ManualSaveArchiveResponse other = (ManualSaveArchiveResponse)anObject;
		 // Boxing both sides and comparing with Objects.equals gives the same result as comparing
		 // the two ints directly.
		 if(!Objects.equals(Integer.valueOf(this.success), Integer.valueOf(other.success)))
		 	return false;
		return true;
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.ManualSaveArchiveResponse";
	}
	@Override
	public int hashCode()
	{
		 // An Integer hash is the value itself, so success 5 gives 31 + 5 = 36.
		 return Arrays.hashCode(new int[]{
		 Integer.valueOf(this.success).hashCode()
		 });
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<ManualSaveArchiveResponse> CREATOR = new Parcelable.Creator<ManualSaveArchiveResponse>()
	{
		@Override
		public ManualSaveArchiveResponse createFromParcel(Parcel source)
		{
			// Reverses writeToParcel, which stores the object with writeSerializable.
			return (ManualSaveArchiveResponse)source.readSerializable();
		}
		@Override
		public ManualSaveArchiveResponse[] newArray(int size)
		{
			return new ManualSaveArchiveResponse[size];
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
		_os.write(success, 0);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The current field value is handed to the reader as the default for tag 0, and false
		// marks that tag as optional.
		setSuccess(_is.read(success, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(success, "success");
	}
}
