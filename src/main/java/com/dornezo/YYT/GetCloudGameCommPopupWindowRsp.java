/*
 * Holds one list of CloudGameCommPopupWindowDetail objects as a value object that can be compared,
 * hashed, shallow-copied and parceled. Parceling serializes the whole object with Java
 * serialization, and CREATOR reads it back and casts it. equals and hashCode both depend only on
 * vPopupWindow.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameCommPopupWindowRsp implements Serializable , Cloneable, Parcelable{


	/**
	 * Returns the name without the package prefix; fullClassName returns the prefixed one.
	 */
	public String className() {
		return "YYT.GetCloudGameCommPopupWindowRsp";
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

	 public static final Parcelable.Creator<GetCloudGameCommPopupWindowRsp> CREATOR =
			 new Parcelable.Creator<GetCloudGameCommPopupWindowRsp>() {

				 @Override
				 public GetCloudGameCommPopupWindowRsp createFromParcel(Parcel in) {
					 return (GetCloudGameCommPopupWindowRsp)in.readSerializable();
				 }

				 @Override
				 public GetCloudGameCommPopupWindowRsp[] newArray(int size) {
					 return new GetCloudGameCommPopupWindowRsp[size];
				 }
			 };
	 
	 /**
	  * The shallow copy shares the vPopupWindow list with the original, so changing the list
	  * through one object is visible through the other.
	  */
	 @Override
	 public Object clone() 
	 {
		 Object o = null;
		 try 
		 {
			 o = (GetCloudGameCommPopupWindowRsp)super.clone();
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

			GetCloudGameCommPopupWindowRsp t = (GetCloudGameCommPopupWindowRsp) other;
			return (
				 java.util.Objects.equals(this.vPopupWindow, t.vPopupWindow)
			);
	}

	/**
	 * A null list gives 31 * 1 + 0 = 31, the same hash as an empty ArrayList, whose own hashCode
	 * is 1... but a null list and an empty list are not equal under equals.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{Objects.hashCode(vPopupWindow)});
	}

	
	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameCommPopupWindowRsp";
	}

	/**
	 * Null until set; two instances with null lists compare equal.
	 */
	public ArrayList<CloudGameCommPopupWindowDetail> vPopupWindow = null;

	public void setVPopupWindow(ArrayList<CloudGameCommPopupWindowDetail> vPopupWindow)
	{
		this.vPopupWindow = vPopupWindow;
	}
	
	public ArrayList<CloudGameCommPopupWindowDetail> getVPopupWindow()
	{
		return vPopupWindow;
	}
	
	
	public GetCloudGameCommPopupWindowRsp(ArrayList<CloudGameCommPopupWindowDetail> vPopupWindow)
	{
		setVPopupWindow(vPopupWindow);
	}
	
	/**
	 * Leaves the list null.
	 */
	public GetCloudGameCommPopupWindowRsp()
	{
		setVPopupWindow(null);
	}
	

}
