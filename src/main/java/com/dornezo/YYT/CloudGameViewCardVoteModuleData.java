/*
 * Wraps a single game module entry for a vote card. The parcel form is the Java-serialized object:
 * writeToParcel writes it with writeSerializable and CREATOR restores it with readSerializable and
 * a cast, so the wrapped entry must be serializable too. Equality and hashing depend on the
 * wrapped entry alone.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameViewCardVoteModuleData implements Serializable, Cloneable, Parcelable
{
	/**
	 * Typed as the game module base, not the sub-module base that the rank and category classes
	 * use.
	 */
	public CloudGameViewCardGameModuleDataBase tGameModuleBase = null;
	
	public CloudGameViewCardVoteModuleData()
	{
		setTGameModuleBase(tGameModuleBase);
	}
	
	public CloudGameViewCardVoteModuleData(final CloudGameViewCardGameModuleDataBase tGameModuleBase)
	{
		setTGameModuleBase(tGameModuleBase);
	}
	
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// The clone is shallow, so it refers to the same wrapped entry object as the original.
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			
		}
		return o;
	}
	
	public CloudGameViewCardGameModuleDataBase getTGameModuleBase() {
		return tGameModuleBase;
	}
	public void setTGameModuleBase(
			CloudGameViewCardGameModuleDataBase tGameModuleBase) {
		this.tGameModuleBase = tGameModuleBase;
	}
	
	public byte[] toByteArray()
	{
		return new byte[0];
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		CloudGameViewCardVoteModuleData data = (CloudGameViewCardVoteModuleData) obj;
		return Objects.equals(tGameModuleBase, data.tGameModuleBase);
	}

	@Override
	public int hashCode()
	{
		// A single element folds as 31 + h, so an instance with a null entry hashes to 31.
		return Arrays.hashCode(new int[] { Objects.hashCode(tGameModuleBase) });
	}

	public String className()
	{
		return "YYT.CloudGameViewCardVoteModuleData";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.CloudGameViewCardVoteModuleData";
	}

	public static final Parcelable.Creator<CloudGameViewCardVoteModuleData> CREATOR = new Parcelable.Creator<CloudGameViewCardVoteModuleData>()
	{
		@Override
		public CloudGameViewCardVoteModuleData createFromParcel(Parcel source)
		{
			// The cast must match the class written by writeToParcel. A parcel holding another
			// serialized type fails here with a ClassCastException.
			return (CloudGameViewCardVoteModuleData) source.readSerializable();
		}

		@Override
		public CloudGameViewCardVoteModuleData[] newArray(int size)
		{
			return new CloudGameViewCardVoteModuleData[size];
		}
	};

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeSerializable(this);
	}
}
