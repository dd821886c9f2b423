/*
 * Holds one privacy policy update entry: a timestamp, the update text and a working time. It is a
 * mutable object with field-by-field equals and hashCode. It travels between Android components as
 * Java serialization inside a parcel, and GetCloudGamePrivacyPolicyRsp nests it as its only field.
 */
package com.dornezo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/** 隐私政策更新信息 */

public class CloudGamePrivacyPolicyUpdateItem implements Serializable, Cloneable,android.os.Parcelable
{
	/**
	 * Leaves both longs at 0 and the content as the empty string.
	 */
	public CloudGamePrivacyPolicyUpdateItem(){
		this.setLTimeStamp(0);
		this.setSUpdateContent(this.sUpdateContent);
		this.setLWorkingTime(this.lWorkingTime);
	}
	public String className() {
		return "YYT.CloudGamePrivacyPolicyUpdateItem";
	}
	public String fullClassName() {
		return "com.dornezo.YYT.CloudGamePrivacyPolicyUpdateItem";
	}
	public CloudGamePrivacyPolicyUpdateItem(
			long lTimeStamp,
			String sUpdateContent,
			long lWorkingTime)
	{
		this.setLTimeStamp(lTimeStamp);
		this.setSUpdateContent(sUpdateContent);
		this.setLWorkingTime(lWorkingTime);
	}
	public long lTimeStamp = 0;			// 时间戳
	public String sUpdateContent = "";		// 更新信息
	public long lWorkingTime = 0;			// 工作时间

	public long getLTimeStamp() {
		return lTimeStamp;
	}

	public String getSUpdateContent() {
		return sUpdateContent;
	}

	public long getLWorkingTime() {
		return lWorkingTime;
	}

	public byte[] toByteArray() {
		return new byte[0];
	}

	/**
	 * Shallow copy; the String is immutable and the other two fields are longs, so the copy shares
	 * nothing that can change.
	 */
	public Object clone(){
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		CloudGamePrivacyPolicyUpdateItem temp = (CloudGamePrivacyPolicyUpdateItem) obj;
		// Compares the longs by value, which is the same as ==.
		if (!Long.valueOf(this.lTimeStamp).equals(Long.valueOf(temp.lTimeStamp))) {
			return false;
		}
		if (!Objects.equals(this.sUpdateContent, temp.sUpdateContent)) {
			return false;
		}
		if (!Long.valueOf(this.lWorkingTime).equals(Long.valueOf(temp.lWorkingTime))) {
			return false;
		}
		return true;
	}

	public int hashCode() {
		int[] ret = new int[3];
		// Long.hashCode folds the two halves as (int)(v ^ (v >>> 32)). For example, a timestamp of
		// 5 contributes 5, and a timestamp of 2^32 contributes 1.
		ret[0] = Long.valueOf(this.lTimeStamp).hashCode();
		ret[1] = Objects.hashCode(this.sUpdateContent);
		ret[2] = Long.valueOf(this.lWorkingTime).hashCode();
		return Arrays.hashCode(ret);
	}

	public void setLTimeStamp(long lTimeStamp) {
		this.lTimeStamp = lTimeStamp;
	}

	public void setSUpdateContent(String sUpdateContent) {
		this.sUpdateContent = sUpdateContent;
	}

	public void setLWorkingTime(long lWorkingTime) {
		this.lWorkingTime = lWorkingTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<CloudGamePrivacyPolicyUpdateItem> CREATOR = new Parcelable.Creator<CloudGamePrivacyPolicyUpdateItem>() {

		@Override
		public CloudGamePrivacyPolicyUpdateItem createFromParcel(Parcel source) {
			return (CloudGamePrivacyPolicyUpdateItem) source.readSerializable();
		}

		@Override
		public CloudGamePrivacyPolicyUpdateItem[] newArray(int size) {
			return new CloudGamePrivacyPolicyUpdateItem[size];
		}
	};
}
