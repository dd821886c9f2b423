/*
 * Holds two long values, an int and a list of CloudGameDrawInfo, and extends JceStruct so it can
 * be encoded and decoded with JCE tags 0 to 3, as well as compared, hashed, cloned and parceled.
 * writeTo and readFrom have to use the same tag for each field, and display prints the fields in
 * that same order. readFrom builds the static cache_vDrawInfo list on its first call and uses it
 * as the element template for the list field.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GetCloudGameEnterQueueInfoRsp extends JceStruct implements Serializable , Cloneable, Parcelable{


	public String className() {
		return "YYT.GetCloudGameEnterQueueInfoRsp";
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
	 
	 /**
	  * The copy made by super.clone shares the vDrawInfo list with the original.
	  */
	 @Override
	 public Object clone() 
	 {
		 Object o = null;
		 try 
		 {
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
			return (
				 java.util.Objects.equals(this.lAvailableTime, t.lAvailableTime) &&
				 java.util.Objects.equals(this.lTrialTime, t.lTrialTime) &&
				 java.util.Objects.equals(this.iLimitStatus, t.iLimitStatus) &&
				 java.util.Objects.equals(this.vDrawInfo, t.vDrawInfo)
			);
	}

	/**
	 * Objects.hashCode boxes each long, and Long.hashCode XORs the high and low 32 bits. For
	 * example, lAvailableTime 5 with the others at default gives 36, 1116, 34596, then 1072476.
	 */
	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[]{Objects.hashCode(lAvailableTime), Objects.hashCode(lTrialTime),
				Objects.hashCode(iLimitStatus), Objects.hashCode(vDrawInfo)});
	}

	
	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameEnterQueueInfoRsp";
	}
	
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
	 * Every field ends at its default: 0, 0, 0 and null, because the later setters receive the
	 * fields' own initial values.
	 */
	public GetCloudGameEnterQueueInfoRsp()
	{
		setLAvailableTime(0);
		setLTrialTime(lTrialTime);
		setILimitStatus(iLimitStatus);
		setVDrawInfo(vDrawInfo);
	}
	


	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags 0, 1 and 2 are always written, even when they are 0.
		_os.write(lAvailableTime, 0);
		_os.write(lTrialTime, 1);
		_os.write(iLimitStatus, 2);
		// A null list writes nothing for tag 3, so a reader sees that tag as absent.
		if (vDrawInfo != null) {
			_os.write(vDrawInfo, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The template holds one empty CloudGameDrawInfo so the reader knows which element type to
		// decode the list into; it is built only once, on the first read.
		if (cache_vDrawInfo == null) {
			cache_vDrawInfo = new ArrayList<CloudGameDrawInfo>();
			cache_vDrawInfo.add(new CloudGameDrawInfo());
		}
		// Each read is marked not required, and the current field value is passed as the fallback
		// used when the tag is missing from the stream.
		setLAvailableTime(_is.read(lAvailableTime, 0, false));
		setLTrialTime(_is.read(lTrialTime, 1, false));
		setILimitStatus(_is.read(iLimitStatus, 2, false));
		// The cast relies on the reader returning a list of the same type as the template passed
		// in.
		setVDrawInfo((ArrayList<CloudGameDrawInfo>) _is.read(cache_vDrawInfo, 3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lAvailableTime, "lAvailableTime");
		_ds.display(lTrialTime, "lTrialTime");
		_ds.display(iLimitStatus, "iLimitStatus");
		_ds.display(vDrawInfo, "vDrawInfo");
	}

	/**
	 * Static, so every instance shares it; readFrom only passes it as a template and never stores
	 * it in an instance field.
	 */
	static ArrayList<CloudGameDrawInfo> cache_vDrawInfo;
}
