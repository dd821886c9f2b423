/*
 * Pairs one game sub-module entry with its integer rank, and is the element type held in the rank
 * module's list. Besides Java serialization it supports Android parcels, but the parcel form is
 * simply the object's Java-serialized bytes. writeToParcel writes the whole object with
 * writeSerializable, and CREATOR reads it back with readSerializable and a cast. Equality and
 * hashing cover both fields.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameViewCardRankSubModuleData implements Serializable, Cloneable, Parcelable
{
	public CloudGameViewCardGameSubModuleDataBase tGameModuleBase = null;
	public int iRank = 0;
	
	public CloudGameViewCardRankSubModuleData()
	{
		setTGameModuleBase(tGameModuleBase);
		setIRank(iRank);
	}
	
	public CloudGameViewCardRankSubModuleData(final CloudGameViewCardGameSubModuleDataBase tGameModuleBase,
			final int iRank)
	{
		setTGameModuleBase(tGameModuleBase);
		setIRank(iRank);
	}
	
	@Override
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
	
	public CloudGameViewCardGameSubModuleDataBase getTGameModuleBase() {
		return tGameModuleBase;
	}
	public void setTGameModuleBase(
			CloudGameViewCardGameSubModuleDataBase tGameModuleBase) {
		this.tGameModuleBase = tGameModuleBase;
	}
	public int getIRank() {
		return iRank;
	}
	public void setIRank(int iRank) {
		this.iRank = iRank;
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
		CloudGameViewCardRankSubModuleData data = (CloudGameViewCardRankSubModuleData) obj;
		// Objects.equals treats two null game entries as equal, so default instances with the same
		// rank compare equal.
		return Objects.equals(tGameModuleBase, data.tGameModuleBase) &&
			Integer.valueOf(iRank).equals(Integer.valueOf(data.iRank));
	}

	@Override
	public int hashCode()
	{
		// Two elements fold as 31 * (31 * 1 + h0) + h1, so a default instance with a null entry
		// and rank 0 hashes to 961.
		return Arrays.hashCode(new int[] { Objects.hashCode(tGameModuleBase), Integer.valueOf(iRank).hashCode() });
	}

	public String className()
	{
		return "YYT.CloudGameViewCardRankSubModuleData";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.CloudGameViewCardRankSubModuleData";
	}

	public static final Parcelable.Creator<CloudGameViewCardRankSubModuleData> CREATOR = new Parcelable.Creator<CloudGameViewCardRankSubModuleData>()
	{
		@Override
		public CloudGameViewCardRankSubModuleData createFromParcel(Parcel source)
		{
			return (CloudGameViewCardRankSubModuleData) source.readSerializable();
		}

		@Override
		public CloudGameViewCardRankSubModuleData[] newArray(int size)
		{
			return new CloudGameViewCardRankSubModuleData[size];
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
		// The flags argument is ignored. Whatever object tGameModuleBase holds must itself be
		// serializable, or this write fails.
		dest.writeSerializable(this);
	}
}
