/*
 * Wraps an optional privacy policy update entry as a response object. equals, hashCode and clone
 * all treat the entry as a single field. Parceling serializes the wrapper together with the nested
 * entry, which works because the entry type is Serializable too.
 */
package com.dornezo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

/** 获取更新 隐私政策回包 */

public class GetCloudGamePrivacyPolicyRsp implements Serializable, Cloneable,android.os.Parcelable
{
	/**
	 * Starts with no entry, so getTCloudGamePrivacyPolicyUpdate returns null until one is set.
	 */
	public GetCloudGamePrivacyPolicyRsp(){
		this.setTCloudGamePrivacyPolicyUpdate(null);
	}
	public String className() {
		return "YYT.GetCloudGamePrivacyPolicyRsp";
	}
	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGamePrivacyPolicyRsp";
	}
	public GetCloudGamePrivacyPolicyRsp(
			CloudGamePrivacyPolicyUpdateItem tCloudGamePrivacyPolicyUpdate)
	{
		this.setTCloudGamePrivacyPolicyUpdate(tCloudGamePrivacyPolicyUpdate);
	}
	public CloudGamePrivacyPolicyUpdateItem tCloudGamePrivacyPolicyUpdate = null;		// 更新数据

	public CloudGamePrivacyPolicyUpdateItem getTCloudGamePrivacyPolicyUpdate() {
		return tCloudGamePrivacyPolicyUpdate;
	}

	public byte[] toByteArray() {
		return new byte[0];
	}

	/**
	 * Shallow copy: the clone refers to the same entry object, so a setter called on that entry is
	 * seen through both wrappers.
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

		GetCloudGamePrivacyPolicyRsp temp = (GetCloudGamePrivacyPolicyRsp) obj;
		// Equal when both entries are null, or when both are non-null and equal under the entry's
		// field-by-field equals.
		if (!Objects.equals(this.tCloudGamePrivacyPolicyUpdate, temp.tCloudGamePrivacyPolicyUpdate)) {
			return false;
		}
		return true;
	}

	/**
	 * A null entry contributes 0, so an empty response hashes to 31; an entry with hash h gives 31
	 * + h.
	 */
	public int hashCode() {
		int[] ret = new int[1];
		ret[0] = Objects.hashCode(this.tCloudGamePrivacyPolicyUpdate);
		return Arrays.hashCode(ret);
	}

	public void setTCloudGamePrivacyPolicyUpdate(CloudGamePrivacyPolicyUpdateItem tCloudGamePrivacyPolicyUpdate) {
		this.tCloudGamePrivacyPolicyUpdate = tCloudGamePrivacyPolicyUpdate;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the wrapper and its entry as one serialized object; CREATOR reads both back
		// together as new objects.
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<GetCloudGamePrivacyPolicyRsp> CREATOR = new Parcelable.Creator<GetCloudGamePrivacyPolicyRsp>() {

		@Override
		public GetCloudGamePrivacyPolicyRsp createFromParcel(Parcel source) {
			return (GetCloudGamePrivacyPolicyRsp) source.readSerializable();
		}

		@Override
		public GetCloudGamePrivacyPolicyRsp[] newArray(int size) {
			return new GetCloudGamePrivacyPolicyRsp[size];
		}
	};
}
