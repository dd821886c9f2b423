package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/**
 * tSubModuleDetail starts null and is never replaced with a default.
 */
public class CloudGameVoteModuleDetailPageInfo implements Serializable, Cloneable, Parcelable
{
	public CloudGameViewCardGameSubModuleDetail tSubModuleDetail = null;
	
	public CloudGameVoteModuleDetailPageInfo()
	{
		setTSubModuleDetail(tSubModuleDetail);
	}
	
	public CloudGameVoteModuleDetailPageInfo(final CloudGameViewCardGameSubModuleDetail tSubModuleDetail)
	{
		setTSubModuleDetail(tSubModuleDetail);
	}
	
	@Override
	public Object clone()
	{
		Object o = null;
		try
		{
			// Shallow copy: the clone shares tSubModuleDetail with the original.
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			
		}
		return o;
	}
	
	public CloudGameViewCardGameSubModuleDetail getTSubModuleDetail() {
		return tSubModuleDetail;
	}
	public void setTSubModuleDetail(
			CloudGameViewCardGameSubModuleDetail tSubModuleDetail) {
		this.tSubModuleDetail = tSubModuleDetail;
	}
	
	public byte[] toByteArray()
	{
		// Always returns an empty array.
		return new byte[0];
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		CloudGameVoteModuleDetailPageInfo info = (CloudGameVoteModuleDetailPageInfo) obj;
		// Equality depends only on tSubModuleDetail and its own equals.
		return Objects.equals(tSubModuleDetail, info.tSubModuleDetail);
	}

	@Override
	public int hashCode()
	{
		return Arrays.hashCode(new int[] { Objects.hashCode(tSubModuleDetail) });
	}

	public String className()
	{
		return "YYT.CloudGameVoteModuleDetailPageInfo";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.CloudGameVoteModuleDetailPageInfo";
	}

	public static final Parcelable.Creator<CloudGameVoteModuleDetailPageInfo> CREATOR = new Parcelable.Creator<CloudGameVoteModuleDetailPageInfo>()
	{
		@Override
		public CloudGameVoteModuleDetailPageInfo createFromParcel(Parcel source)
		{
			// Must match writeToParcel, which writes one serialized object.
			return (CloudGameVoteModuleDetailPageInfo) source.readSerializable();
		}

		@Override
		public CloudGameVoteModuleDetailPageInfo[] newArray(int size)
		{
			return new CloudGameVoteModuleDetailPageInfo[size];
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
		// Fails at write time if tSubModuleDetail is not Serializable.
		dest.writeSerializable(this);
	}
}
