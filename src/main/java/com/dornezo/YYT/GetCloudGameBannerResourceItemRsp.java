/*
 * Holds one list of CloudGameBannerResourceItem objects as a value object that can be compared,
 * hashed, shallow-copied and passed through an Android Parcel. Parceling goes through Java
 * serialization of the whole object, so writeToParcel and CREATOR stay paired: what
 * writeSerializable writes, readSerializable reads back and CREATOR casts to this type. equals and
 * hashCode both depend only on vBannerInfo, which keeps the two consistent.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameBannerResourceItemRsp implements Serializable , Cloneable, Parcelable{


	/**
	 * Returns the name without the package prefix; fullClassName gives the prefixed form.
	 */
	public String className() {
		return "YYT.GetCloudGameBannerResourceItemRsp";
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

	 public static final Parcelable.Creator<GetCloudGameBannerResourceItemRsp> CREATOR =
			 new Parcelable.Creator<GetCloudGameBannerResourceItemRsp>() {

				 @Override
				 public GetCloudGameBannerResourceItemRsp createFromParcel(Parcel in) {
					 return (GetCloudGameBannerResourceItemRsp)in.readSerializable();
				 }

				 @Override
				 public GetCloudGameBannerResourceItemRsp[] newArray(int size) {
					 return new GetCloudGameBannerResourceItemRsp[size];
				 }
			 };
	 
	 /**
	  * Object.clone copies field by field, so the copy shares the same list instance with the
	  * original; because the class implements Cloneable, the catch is not reached and o holds the
	  * copy.
	  */
	 @Override
	 public Object clone() 
	 {
		 Object o = null;
		 try 
		 {
			 o = (GetCloudGameBannerResourceItemRsp)super.clone();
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

			GetCloudGameBannerResourceItemRsp t = (GetCloudGameBannerResourceItemRsp) other;
			return (
				 java.util.Objects.equals(this.vBannerInfo, t.vBannerInfo)
			);
	}

	/**
	 * Arrays.hashCode starts at 1 and computes 31 * result + element for each entry, so a null
	 * list hashes to 31 * 1 + 0 = 31.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{Objects.hashCode(vBannerInfo)});
	}

	
	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameBannerResourceItemRsp";
	}

	/**
	 * Stays null until set; equals treats two null lists as equal.
	 */
	public ArrayList<CloudGameBannerResourceItem> vBannerInfo = null;

	public void setVBannerInfo(ArrayList<CloudGameBannerResourceItem> vBannerInfo)
	{
		this.vBannerInfo = vBannerInfo;
	}

	public ArrayList<CloudGameBannerResourceItem> getVBannerInfo()
	{
		return vBannerInfo;
	}
	
	
	public GetCloudGameBannerResourceItemRsp(ArrayList<CloudGameBannerResourceItem> vBannerInfo)
	{
		setVBannerInfo(vBannerInfo);
	}
	
	public GetCloudGameBannerResourceItemRsp()
	{
		setVBannerInfo(null);
	}
	

}
