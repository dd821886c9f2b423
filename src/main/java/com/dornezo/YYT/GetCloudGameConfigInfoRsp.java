/*
 * Holds a single CloudGameConfigInfo object as a value object that can be compared, hashed,
 * shallow-copied and parceled. Parceling serializes the whole object with Java serialization, and
 * CREATOR reads it back and casts it. equals and hashCode both depend only on tConfigInfo.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameConfigInfoRsp implements Serializable , Cloneable, Parcelable{


	public String className() {
		return "YYT.GetCloudGameConfigInfoRsp";
	}

	public byte[] toByteArray() {
		return new byte[0];
	}
	
	 @Override
	 public int describeContents() {
		 return 0;
	 }

	 @Override
	 public void writeToParcel(Parcel out, int flag) {
		 out.writeSerializable(this);
	 }

	 public static final Parcelable.Creator<GetCloudGameConfigInfoRsp> CREATOR =
			 new Parcelable.Creator<GetCloudGameConfigInfoRsp>() {

				 @Override
				 public GetCloudGameConfigInfoRsp createFromParcel(Parcel in) {
					 return (GetCloudGameConfigInfoRsp)in.readSerializable();
				 }

				 @Override
				 public GetCloudGameConfigInfoRsp[] newArray(int size) {
					 return new GetCloudGameConfigInfoRsp[size];
				 }
			 };
	 
	 /**
	  * Object.clone copies the reference, so original and clone point at the same
	  * CloudGameConfigInfo.
	  */
	 @Override
	 public Object clone() 
	 {
		 Object o = null;
		 try 
		 {
			 o = (GetCloudGameConfigInfoRsp)super.clone();
		 } 
		 catch(CloneNotSupportedException e) 
		 {

		 }
		 return o;
	 }

	/**
	 * Delegates to CloudGameConfigInfo's own equals through Objects.equals; this is true when both
	 * fields are null.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			  return true;
			if (other == null || getClass()!= other.getClass())
			  return false;

			GetCloudGameConfigInfoRsp t = (GetCloudGameConfigInfoRsp) other;
			return (
				 java.util.Objects.equals(this.tConfigInfo, t.tConfigInfo)
			);
	}

	/**
	 * A null tConfigInfo contributes 0, so the result is 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{Objects.hashCode(tConfigInfo)});
	}

	
	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameConfigInfoRsp";
	}

	/**
	 * Null until set, either by the one-argument constructor or by the setter.
	 */
	public CloudGameConfigInfo tConfigInfo = null;

	public void setTConfigInfo(CloudGameConfigInfo tConfigInfo)
	{
		this.tConfigInfo = tConfigInfo;
	}
	
	public CloudGameConfigInfo getTConfigInfo()
	{
		return tConfigInfo;
	}
	
	
	public GetCloudGameConfigInfoRsp(CloudGameConfigInfo tConfigInfo)
	{
		setTConfigInfo(tConfigInfo);
	}
	
	public GetCloudGameConfigInfoRsp()
	{
		setTConfigInfo(null);
	}
	

}
