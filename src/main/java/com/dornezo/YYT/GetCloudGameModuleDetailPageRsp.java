/*
 * Holds a list of CloudGameModuleDetailPageInfo and an int iHasMore as a value object that can be
 * compared, hashed, shallow-copied and parceled. Parceling serializes the whole object with Java
 * serialization, and CREATOR reads it back and casts it. equals and hashCode cover the same two
 * fields in the same order, so a new field belongs in both and in the two-argument constructor.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameModuleDetailPageRsp implements Serializable , Cloneable, Parcelable{


	public String className() {
		return "YYT.GetCloudGameModuleDetailPageRsp";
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

	 public static final Parcelable.Creator<GetCloudGameModuleDetailPageRsp> CREATOR =
			 new Parcelable.Creator<GetCloudGameModuleDetailPageRsp>() {

				 @Override
				 public GetCloudGameModuleDetailPageRsp createFromParcel(Parcel in) {
					 return (GetCloudGameModuleDetailPageRsp)in.readSerializable();
				 }

				 @Override
				 public GetCloudGameModuleDetailPageRsp[] newArray(int size) {
					 return new GetCloudGameModuleDetailPageRsp[size];
				 }
			 };
	 
	 /**
	  * The shallow copy shares the vPageInfo list, while iHasMore is copied by value.
	  */
	 @Override
	 public Object clone() 
	 {
		 Object o = null;
		 try 
		 {
			 o = (GetCloudGameModuleDetailPageRsp)super.clone();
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

			GetCloudGameModuleDetailPageRsp t = (GetCloudGameModuleDetailPageRsp) other;
			return (
				 java.util.Objects.equals(this.vPageInfo, t.vPageInfo) &&
				 java.util.Objects.equals(this.iHasMore, t.iHasMore)
			);
	}

	/**
	 * With a null list, the steps are 31 * 1 + 0 = 31 and then 31 * 31 + iHasMore, so iHasMore 0
	 * gives 961 and iHasMore 2 gives 963.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{Objects.hashCode(vPageInfo), Objects.hashCode(iHasMore)});
	}

	
	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameModuleDetailPageRsp";
	}

	public ArrayList<CloudGameModuleDetailPageInfo> vPageInfo = null;

	public void setVPageInfo(ArrayList<CloudGameModuleDetailPageInfo> vPageInfo)
	{
		this.vPageInfo = vPageInfo;
	}
	
	public ArrayList<CloudGameModuleDetailPageInfo> getVPageInfo()
	{
		return vPageInfo;
	}
	
	
	
	/**
	 * Defaults to 0; equals compares it boxed, by value.
	 */
	public int iHasMore = 0;

	public void setIHasMore(int iHasMore)
	{
		this.iHasMore = iHasMore;
	}
	
	public int getIHasMore()
	{
		return iHasMore;
	}
	
	
	public GetCloudGameModuleDetailPageRsp(ArrayList<CloudGameModuleDetailPageInfo> vPageInfo, int iHasMore)
	{
		setVPageInfo(vPageInfo);
		setIHasMore(iHasMore);
	}
	
	/**
	 * Passing iHasMore to its own setter leaves it at its initial 0.
	 */
	public GetCloudGameModuleDetailPageRsp()
	{
		setVPageInfo(null);
		setIHasMore(iHasMore);
	}
	

}
