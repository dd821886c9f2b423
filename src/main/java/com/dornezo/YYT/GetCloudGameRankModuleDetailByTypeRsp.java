/*
 * Holds a single CloudGameRankModuleDetail as a value object that can be compared, hashed,
 * shallow-copied and parceled. Parceling serializes the whole object with Java serialization, and
 * CREATOR reads it back and casts it to this type. equals and hashCode both depend only on
 * tModuleDetail.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameRankModuleDetailByTypeRsp implements Serializable , Cloneable, Parcelable{


	/**
	 * Returns the name without the package prefix; fullClassName returns the prefixed one.
	 */
	public String className() {
		return "YYT.GetCloudGameRankModuleDetailByTypeRsp";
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

	 public static final Parcelable.Creator<GetCloudGameRankModuleDetailByTypeRsp> CREATOR =
			 new Parcelable.Creator<GetCloudGameRankModuleDetailByTypeRsp>() {

				 @Override
				 public GetCloudGameRankModuleDetailByTypeRsp createFromParcel(Parcel in) {
					 return (GetCloudGameRankModuleDetailByTypeRsp)in.readSerializable();
				 }

				 @Override
				 public GetCloudGameRankModuleDetailByTypeRsp[] newArray(int size) {
					 return new GetCloudGameRankModuleDetailByTypeRsp[size];
				 }
			 };
	 
	 /**
	  * Object.clone copies the reference, so both objects share one CloudGameRankModuleDetail; the
	  * catch is not reached because the class implements Cloneable.
	  */
	 @Override
	 public Object clone() 
	 {
		 Object o = null;
		 try 
		 {
			 o = (GetCloudGameRankModuleDetailByTypeRsp)super.clone();
		 } 
		 catch(CloneNotSupportedException e) 
		 {

		 }
		 return o;
	 }

	@Override
	public boolean equals(Object other) {
		if (this == other)
			  return true;
			if (other == null || getClass()!= other.getClass())
			  return false;

			GetCloudGameRankModuleDetailByTypeRsp t = (GetCloudGameRankModuleDetailByTypeRsp) other;
			return (
				 java.util.Objects.equals(this.tModuleDetail, t.tModuleDetail)
			);
	}

	/**
	 * A null tModuleDetail gives 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{Objects.hashCode(tModuleDetail)});
	}

	
	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameRankModuleDetailByTypeRsp";
	}

	/**
	 * Null until set; equals delegates to CloudGameRankModuleDetail's equals when the field is
	 * non-null.
	 */
	public CloudGameRankModuleDetail tModuleDetail = null;

	public void setTModuleDetail(CloudGameRankModuleDetail tModuleDetail)
	{
		this.tModuleDetail = tModuleDetail;
	}
	
	public CloudGameRankModuleDetail getTModuleDetail()
	{
		return tModuleDetail;
	}
	
	
	public GetCloudGameRankModuleDetailByTypeRsp(CloudGameRankModuleDetail tModuleDetail)
	{
		setTModuleDetail(tModuleDetail);
	}
	
	public GetCloudGameRankModuleDetailByTypeRsp()
	{
		setTModuleDetail(null);
	}
	

}
