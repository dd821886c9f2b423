package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Response holder serialized into a Parcel via Java serialization. CloudGameDrawInfo elements must
 * be Serializable for writeToParcel to succeed.
 */
public class GetCloudGameEnterQueueInfoRsp implements Serializable , Cloneable, Parcelable{


	public String className() {
		return "YYT.GetCloudGameEnterQueueInfoRsp";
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

	 public static final Parcelable.Creator<GetCloudGameEnterQueueInfoRsp> CREATOR =
			 new Parcelable.Creator<GetCloudGameEnterQueueInfoRsp>() {

				 @Override
				 public GetCloudGameEnterQueueInfoRsp createFromParcel(Parcel in) {
					 return (GetCloudGameEnterQueueInfoRsp)in.readSerializable();
				 }

				 @Override
				 public GetCloudGameEnterQueueInfoRsp[] newArray(int size) {
					 return new GetCloudGameEnterQueueInfoRsp[size];
				 }
			 };
	 
	 @Override
	 public Object clone() 
	 {
		 Object o = null;
		 try 
		 {
			 // Shallow copy: the primitive fields are copied, but vDrawInfo is shared with the
			 // original.
			 o = (GetCloudGameEnterQueueInfoRsp)super.clone();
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

			GetCloudGameEnterQueueInfoRsp t = (GetCloudGameEnterQueueInfoRsp) other;
			// The primitive fields are autoboxed for Objects.equals, which gives the same result
			// as comparing them with ==.
			return (
				 java.util.Objects.equals(this.lAvailableTime, t.lAvailableTime) &&
				 java.util.Objects.equals(this.lTrialTime, t.lTrialTime) &&
				 java.util.Objects.equals(this.iLimitStatus, t.iLimitStatus) &&
				 java.util.Objects.equals(this.vDrawInfo, t.vDrawInfo)
			);
	}

	@Override
	public int hashCode() {
		// Boxed long values hash as (int)(v ^ (v >>> 32)). For example, 1L hashes to 1, and 1L <<
		// 32 also hashes to 1.
		return Arrays.hashCode(new int[]{Objects.hashCode(lAvailableTime), Objects.hashCode(lTrialTime),
				Objects.hashCode(iLimitStatus), Objects.hashCode(vDrawInfo)});
	}

	
	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameEnterQueueInfoRsp";
	}
	
	/**
	 * Zero by default. The shown code puts no unit or range on this value.
	 */
	public long lAvailableTime = 0;

	public void setLAvailableTime(long lAvailableTime)
	{
		this.lAvailableTime = lAvailableTime;
	}

	public long getLAvailableTime()
	{
		return lAvailableTime;
	}
	
	public long lTrialTime = 0;

	public void setLTrialTime(long lTrialTime)
	{
		this.lTrialTime = lTrialTime;
	}
	
	public long getLTrialTime()
	{
		return lTrialTime;
	}

	public int iLimitStatus = 0;

	public void setILimitStatus(int iLimitStatus)
	{
		this.iLimitStatus = iLimitStatus;
	}

	public int getILimitStatus()
	{
		return iLimitStatus;
	}

	public ArrayList<CloudGameDrawInfo> vDrawInfo = null;

	public void setVDrawInfo(ArrayList<CloudGameDrawInfo> vDrawInfo)
	{
		this.vDrawInfo = vDrawInfo;
	}

	public ArrayList<CloudGameDrawInfo> getVDrawInfo()
	{
		return vDrawInfo;
	}

	
	public GetCloudGameEnterQueueInfoRsp(long lAvailableTime, long lTrialTime, int iLimitStatus, ArrayList<CloudGameDrawInfo> vDrawInfo)
	{
		setLAvailableTime(lAvailableTime);
		setLTrialTime(lTrialTime);
		setILimitStatus(iLimitStatus);
		setVDrawInfo(vDrawInfo);
	}

	/**
	 * The setters receive the fields' current initial values, so the result matches the field
	 * defaults: 0, 0, 0 and null.
	 */
	public GetCloudGameEnterQueueInfoRsp()
	{
		setLAvailableTime(0);
		setLTrialTime(lTrialTime);
		setILimitStatus(iLimitStatus);
		setVDrawInfo(vDrawInfo);
	}
	


}
