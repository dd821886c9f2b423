/*
 * Wraps one game sub-module detail for a vote module's detail page. With JCE the detail is written
 * as a nested struct at tag 0 when present. readFrom decodes it by passing in a shared instance
 * held in a static field. The Android parcel path writes the whole object with Java serialization,
 * and because static fields are not serialized, that shared instance never travels with it.
 * Equality and hashing depend on the wrapped detail alone.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameVoteModuleDetailPageInfo extends JceStruct implements Serializable, Cloneable, Parcelable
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
	
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		CloudGameVoteModuleDetailPageInfo info = (CloudGameVoteModuleDetailPageInfo) obj;
		return Objects.equals(tSubModuleDetail, info.tSubModuleDetail);
	}

	@Override
	public int hashCode()
	{
		// A single element folds as 31 + h, so a null detail hashes to 31.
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
		dest.writeSerializable(this);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null detail writes nothing, so tag 0 is absent from the output and has to be read as
		// optional.
		if (tSubModuleDetail != null)
		{
			_os.write(tSubModuleDetail, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The shared instance is created on the first read and then reused by every later read on
		// any instance of this class.
		if (cache_tSubModuleDetail == null)
		{
			cache_tSubModuleDetail = new CloudGameViewCardGameSubModuleDetail();
		}
		// The cached instance is handed to the stream as the struct argument for tag 0. The
		// returned value is cast back to the detail type before it is stored.
		setTSubModuleDetail((CloudGameViewCardGameSubModuleDetail) _is.read(cache_tSubModuleDetail, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tSubModuleDetail, "tSubModuleDetail");
	}

	/**
	 * Static and package-visible, and null until the first readFrom. It is separate from the
	 * instance field and plays no part in equality or hashing.
	 */
	static CloudGameViewCardGameSubModuleDetail cache_tSubModuleDetail;
}
