/*
 * Holds an int status and four long values of a VIP user record, including a user id and
 * time-related values. It encodes them with JCE at tags 0 to 4 and writes every field
 * unconditionally, because primitives cannot be null. The Android parcel path uses Java
 * serialization of the whole object instead. Equality compares every field by value, and hashing
 * folds their boxed hashes in the same order.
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

public class CloudGameVipUserInfo extends JceStruct implements Serializable, Cloneable, Parcelable
{
	public int iStatus = 0;
	public long lExpireTimestamp = 0;
	public long lUid = 0;
	public long lRemainTime = 0;
	public long lExpireTime = 0;
	
	public CloudGameVipUserInfo()
	{
		setIStatus(iStatus);
		setLExpireTimestamp(lExpireTimestamp);
		setLUid(lUid);
		setLRemainTime(lRemainTime);
		setLExpireTime(lExpireTime);
	}
	
	public CloudGameVipUserInfo(final int iStatus, final long lExpireTimestamp, final long lUid, final long lRemainTime, final long lExpireTime)
	{
		setIStatus(iStatus);
		setLExpireTimestamp(lExpireTimestamp);
		setLUid(lUid);
		setLRemainTime(lRemainTime);
		setLExpireTime(lExpireTime);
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
	
	public int getIStatus() {
		return iStatus;
	}

	public void setIStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	public long getLExpireTimestamp() {
		return lExpireTimestamp;
	}
	public void setLExpireTimestamp(long lExpireTimestamp) {
		this.lExpireTimestamp = lExpireTimestamp;
	}
	
	public long getLUid() {
		return lUid;
	}
	public void setLUid(long lUid) {
		this.lUid = lUid;
	}
	
	public long getLRemainTime() {
		return lRemainTime;
	}
	public void setLRemainTime(long lRemainTime) {
		this.lRemainTime = lRemainTime;
	}
	
	public long getLExpireTime() {
		return lExpireTime;
	}
	public void setLExpireTime(long lExpireTime) {
		this.lExpireTime = lExpireTime;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		CloudGameVipUserInfo info = (CloudGameVipUserInfo) obj;
		// Boxing each value and calling equals gives the same result as comparing the primitives
		// with ==.
		return Integer.valueOf(iStatus).equals(Integer.valueOf(info.iStatus)) &&
			Long.valueOf(lExpireTimestamp).equals(Long.valueOf(info.lExpireTimestamp)) &&
			Long.valueOf(lUid).equals(Long.valueOf(info.lUid)) &&
			Long.valueOf(lRemainTime).equals(Long.valueOf(info.lRemainTime)) &&
			Long.valueOf(lExpireTime).equals(Long.valueOf(info.lExpireTime));
	}

	@Override
	public int hashCode()
	{
		// Long.hashCode XORs the high and low 32-bit halves. So lUid 4294967297 (2^32 + 1) hashes
		// to 1 ^ 1 = 0, the same as lUid 0, while equals still tells the two apart.
		return Arrays.hashCode(new int[] { Integer.valueOf(iStatus).hashCode(),
			Long.valueOf(lExpireTimestamp).hashCode(),
			Long.valueOf(lUid).hashCode(),
			Long.valueOf(lRemainTime).hashCode(),
			Long.valueOf(lExpireTime).hashCode() });
	}

	public String className()
	{
		return "YYT.CloudGameVipUserInfo";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.CloudGameVipUserInfo";
	}

	/**
	 * readSerializable returns the whole object, so CREATOR restores all five fields at once
	 * without reading them one by one.
	 */
	public static final Parcelable.Creator<CloudGameVipUserInfo> CREATOR = new Parcelable.Creator<CloudGameVipUserInfo>()
	{
		@Override
		public CloudGameVipUserInfo createFromParcel(Parcel source)
		{
			return (CloudGameVipUserInfo) source.readSerializable();
		}

		@Override
		public CloudGameVipUserInfo[] newArray(int size)
		{
			return new CloudGameVipUserInfo[size];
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
		// Fields are written in ascending tag order from 0 to 4, and readFrom asks for the same
		// tags. A changed tag would put values into the wrong fields.
		_os.write(iStatus, 0);
		_os.write(lExpireTimestamp, 1);
		_os.write(lUid, 2);
		_os.write(lRemainTime, 3);
		_os.write(lExpireTime, 4);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The current field value is passed as the first argument, which selects the int or long
		// overload of read. Every tag is read as optional.
		setIStatus(_is.read(iStatus, 0, false));
		setLExpireTimestamp(_is.read(lExpireTimestamp, 1, false));
		setLUid(_is.read(lUid, 2, false));
		setLRemainTime(_is.read(lRemainTime, 3, false));
		setLExpireTime(_is.read(lExpireTime, 4, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iStatus, "iStatus");
		_ds.display(lExpireTimestamp, "lExpireTimestamp");
		_ds.display(lUid, "lUid");
		_ds.display(lRemainTime, "lRemainTime");
		_ds.display(lExpireTime, "lExpireTime");
	}
}
