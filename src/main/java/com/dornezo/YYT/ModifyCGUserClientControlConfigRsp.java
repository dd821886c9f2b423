/*
 * Holds one integer code and supports equality, hashing, cloning and Android parcel transfer. It
 * does not extend JceStruct, so it has no JCE stream methods. Parceling writes the whole object
 * with Java serialization, and CREATOR reads it back with readSerializable, so the two must stay
 * paired.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public class ModifyCGUserClientControlConfigRsp implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	public int iCode=0;
	public ModifyCGUserClientControlConfigRsp()
	{
		this.setICode(0);
	}
	/**
	* This constructor is used to initialize all parameters
	* @param iCode
	*
	*/
	public ModifyCGUserClientControlConfigRsp(int iCode)
	{
		this.setICode(iCode);
	}
	public String className()
	{
		return "YYT.ModifyCGUserClientControlConfigRsp";
	}
	public int getICode()
	{
		return iCode;
	}
	public void setICode(int _Code)
	{
		this.iCode=_Code;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			// super.clone here is Object.clone, which copies the int field into a new instance;
			// the class implements Cloneable, as Object.clone requires.
			o = (ModifyCGUserClientControlConfigRsp)super.clone();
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
		ModifyCGUserClientControlConfigRsp other = (ModifyCGUserClientControlConfigRsp)anObject;
		 if(!Objects.equals(Integer.valueOf(this.iCode), Integer.valueOf(other.iCode)))
		 	return false;
		return true;
	}
	public byte[] toByteArray()
	{
		return new byte[0];
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.ModifyCGUserClientControlConfigRsp";
	}
	@Override
	public int hashCode()
	{
		 // The code is its own Integer hash, so iCode 0 hashes to 31.
		 return Arrays.hashCode(new int[]{
		 Integer.valueOf(this.iCode).hashCode()
		 });
	}
	@Override
	public int describeContents()
	{
		// Zero tells Android that the parcel holds no file descriptors.
		return 0;
	}
	public static final Parcelable.Creator<ModifyCGUserClientControlConfigRsp> CREATOR = new Parcelable.Creator<ModifyCGUserClientControlConfigRsp>()
	{
		@Override
		public ModifyCGUserClientControlConfigRsp createFromParcel(Parcel source)
		{
			return (ModifyCGUserClientControlConfigRsp)source.readSerializable();
		}
		@Override
		public ModifyCGUserClientControlConfigRsp[] newArray(int size)
		{
			return new ModifyCGUserClientControlConfigRsp[size];
		}
	};
	@Override
	public void writeToParcel(android.os.Parcel dest,int flags)
	{
		dest.writeSerializable(this);
	}
}
