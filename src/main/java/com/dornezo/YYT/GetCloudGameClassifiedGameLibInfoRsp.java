/*
 * Holds a list of CloudGameClassifiedGameLibInfo, a list of CloudGameClassifiedGameLibLabelInfo,
 * an int iHasMore and a list of Integer vGameType as a value object that can be compared, hashed,
 * shallow-copied and parceled. All four fields take part in equals and hashCode in the same order,
 * so a new field has to be added to both methods and to the full constructor. Parceling serializes
 * the whole object through Java serialization, and CREATOR casts the result back.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameClassifiedGameLibInfoRsp implements Serializable , Cloneable, Parcelable{


	public String className() {
		return "YYT.GetCloudGameClassifiedGameLibInfoRsp";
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

	 public static final Parcelable.Creator<GetCloudGameClassifiedGameLibInfoRsp> CREATOR =
			 new Parcelable.Creator<GetCloudGameClassifiedGameLibInfoRsp>() {

				 @Override
				 public GetCloudGameClassifiedGameLibInfoRsp createFromParcel(Parcel in) {
					 return (GetCloudGameClassifiedGameLibInfoRsp)in.readSerializable();
				 }

				 @Override
				 public GetCloudGameClassifiedGameLibInfoRsp[] newArray(int size) {
					 return new GetCloudGameClassifiedGameLibInfoRsp[size];
				 }
			 };
	 
	 /**
	  * The copy is shallow: the three lists are shared between original and clone, while iHasMore
	  * is copied by value.
	  */
	 @Override
	 public Object clone() 
	 {
		 Object o = null;
		 try 
		 {
			 o = (GetCloudGameClassifiedGameLibInfoRsp)super.clone();
		 } 
		 catch(CloneNotSupportedException e) 
		 {

		 }
		 return o;
	 }

	/**
	 * Objects.equals boxes iHasMore to Integer, so the int is compared by value, not by identity.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other)
			  return true;
			if (other == null || getClass()!= other.getClass())
			  return false;

			GetCloudGameClassifiedGameLibInfoRsp t = (GetCloudGameClassifiedGameLibInfoRsp) other;
			return (
				 java.util.Objects.equals(this.vInfo, t.vInfo) &&
				 java.util.Objects.equals(this.vLabelInfo, t.vLabelInfo) &&
				 java.util.Objects.equals(this.iHasMore, t.iHasMore) &&
				 java.util.Objects.equals(this.vGameType, t.vGameType)
			);
	}

	/**
	 * With every field at its default (three null lists, iHasMore 0), each element is 0 and the
	 * result is 31^4 = 923521. With iHasMore 1 instead, the steps are 31, 961, 31 * 961 + 1 =
	 * 29792, then 31 * 29792 = 923552.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{Objects.hashCode(vInfo), Objects.hashCode(vLabelInfo),
				Objects.hashCode(iHasMore), Objects.hashCode(vGameType)});
	}

	
	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameClassifiedGameLibInfoRsp";
	}

	public ArrayList<CloudGameClassifiedGameLibInfo> vInfo = null;

	public void setVInfo(ArrayList<CloudGameClassifiedGameLibInfo> vInfo)
	{
		this.vInfo = vInfo;
	}

	public ArrayList<CloudGameClassifiedGameLibInfo> getVInfo()
	{
		return vInfo;
	}



	public ArrayList<CloudGameClassifiedGameLibLabelInfo> vLabelInfo = null;

	public void setVLabelInfo(ArrayList<CloudGameClassifiedGameLibLabelInfo> vLabelInfo)
	{
		this.vLabelInfo = vLabelInfo;
	}

	public ArrayList<CloudGameClassifiedGameLibLabelInfo> getVLabelInfo()
	{
		return vLabelInfo;
	}

	
	
	/**
	 * Defaults to 0; equals and hashCode include it.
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
	
	public ArrayList<Integer> vGameType = null;

	public void setVGameType(ArrayList<Integer> vGameType)
	{
		this.vGameType = vGameType;
	}
	
	public ArrayList<Integer> getVGameType()
	{
		return vGameType;
	}
	
	
	public GetCloudGameClassifiedGameLibInfoRsp(ArrayList<CloudGameClassifiedGameLibInfo> vInfo, ArrayList<CloudGameClassifiedGameLibLabelInfo> vLabelInfo, int iHasMore, ArrayList<Integer> vGameType)
	{
		setVInfo(vInfo);
		setVLabelInfo(vLabelInfo);
		setIHasMore(iHasMore);
		setVGameType(vGameType);
	}
	
	/**
	 * Only vInfo is set to null explicitly; the other setters receive the fields' own initial
	 * values (null, 0, null), so every field ends at its default.
	 */
	public GetCloudGameClassifiedGameLibInfoRsp()
	{
		setVInfo(null);
		setVLabelInfo(vLabelInfo);
		setIHasMore(iHasMore);
		setVGameType(vGameType);
	}
	

}
