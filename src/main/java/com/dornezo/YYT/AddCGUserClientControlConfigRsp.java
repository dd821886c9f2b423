/*
 * Holds a result code and a configuration id returned after adding a client control configuration.
 * Unlike the other structures it does not extend JceStruct, so it has no tagged read or write. The
 * only transport it defines is Android parceling through Java serialization. Equality and hashing
 * cover both fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 添加控制配置返回
 */

public class AddCGUserClientControlConfigRsp implements Serializable, Cloneable, android.os.Parcelable
{
	public String className()
	{
		return "YYT.AddCGUserClientControlConfigRsp";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.AddCGUserClientControlConfigRsp";
	}

	public AddCGUserClientControlConfigRsp()
	{
		setICode(0);
		setLConfigId(this.lConfigId);
	}

	public AddCGUserClientControlConfigRsp(int iCode, long lConfigId)
	{
		setICode(iCode);
		setLConfigId(lConfigId);
	}

	public byte[] toByteArray()
	{
		// Produces a fresh zero-length array on every call, whatever the field values are.
		return (new byte[0]);
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			// Both fields are primitives, so the shallow copy made by Object.clone duplicates the
			// whole state.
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
		AddCGUserClientControlConfigRsp _o = (AddCGUserClientControlConfigRsp) other;
		// The code is compared through Integer boxing and the config id through Long boxing, both
		// by value. Either one differing returns false.
		return ((!Integer.valueOf(this.iCode).equals(Integer.valueOf(_o.iCode))) || (!Long.valueOf(this.lConfigId).equals(Long.valueOf(_o.lConfigId)))) ? false
				: true;
	}

	public int hashCode()
	{
		// Long.hashCode folds the high and low 32 bits together, so config ids that differ only in
		// their upper bits still change the hash.
		return java.util.Arrays.hashCode(new int[]
		{ Integer.valueOf(this.iCode).hashCode(), Long.valueOf(this.lConfigId).hashCode() });
	}

	public void setICode(int iCode)
	{
		this.iCode = iCode;
	}

	public int getICode()
	{
		return this.iCode;
	}

	public void setLConfigId(long lConfigId)
	{
		this.lConfigId = lConfigId;
	}

	public long getLConfigId()
	{
		return this.lConfigId;
	}

	public int iCode = 0;
	public long lConfigId = 0;

	static public final Parcelable.Creator<AddCGUserClientControlConfigRsp> CREATOR = new Parcelable.Creator<AddCGUserClientControlConfigRsp>()
	{
		public AddCGUserClientControlConfigRsp createFromParcel(Parcel in)
		{
			// The parcel must have been written by writeToParcel below, since both sides use
			// serializable form.
			return (AddCGUserClientControlConfigRsp) in.readSerializable();
		}

		public AddCGUserClientControlConfigRsp[] newArray(int size)
		{
			return new AddCGUserClientControlConfigRsp[size];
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
}
