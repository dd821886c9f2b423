/*
 * Holds a message's title, body, picture, jump link, numeric flag and optional list of
 * MsgCommAction entries. It does not extend JceStruct. Transfer across Android parcels goes
 * through Java serialization of the whole object, including each action in the list. equals and
 * hashCode cover all six fields, and comparing the list calls MsgCommAction.equals element by
 * element.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class MsgCommType implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	public String sTitle="";
	public String sBody="";
	public String sPic="";
	public String sJumpUrl="";
	/**
	 * A long, so equals and hashCode box it as a Long.
	 */
	public long iFlag=0;
	/**
	 * Null by default; equals treats two null lists as equal.
	 */
	public ArrayList<MsgCommAction> vAction=null;
	public MsgCommType()
	{
		// Only the title, flag and list receive explicit values; the other strings are reassigned
		// their initial empty values.
		this.setSTitle("");
		this.setSBody(this.sBody);
		this.setSPic(this.sPic);
		this.setSJumpUrl(this.sJumpUrl);
		this.setIFlag(0);
		this.setVAction(null);
	}
	/**
	* This constructor is used to initialize all parameters
	* @param sTitle
	* @param sBody
	* @param sPic
	* @param sJumpUrl
	* @param iFlag
	* @param vAction
	*
	*/
	public MsgCommType(String sTitle,String sBody,String sPic,String sJumpUrl,long iFlag,ArrayList<MsgCommAction> vAction)
	{
		this.setSTitle(sTitle);
		this.setSBody(sBody);
		this.setSPic(sPic);
		this.setSJumpUrl(sJumpUrl);
		this.setIFlag(iFlag);
		this.setVAction(vAction);
	}
	public String className()
	{
		return "YYT.MsgCommType";
	}
	public long getIFlag()
	{
		return iFlag;
	}
	public String getSBody()
	{
		return sBody;
	}
	public String getSJumpUrl()
	{
		return sJumpUrl;
	}
	public String getSPic()
	{
		return sPic;
	}
	public String getSTitle()
	{
		return sTitle;
	}
	public ArrayList<MsgCommAction> getVAction()
	{
		return vAction;
	}
	public void setIFlag(long _Flag)
	{
		this.iFlag=_Flag;
	}
	public void setSBody(String _Body)
	{
		this.sBody=_Body;
	}
	public void setSJumpUrl(String _JumpUrl)
	{
		this.sJumpUrl=_JumpUrl;
	}
	public void setSPic(String _Pic)
	{
		this.sPic=_Pic;
	}
	public void setSTitle(String _Title)
	{
		this.sTitle=_Title;
	}
	public void setVAction(ArrayList<MsgCommAction> _Action)
	{
		this.vAction=_Action;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			// Object.clone copies each field, so the clone shares the same vAction list instance,
			// and changes made through either object show in both.
			o = (MsgCommType)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
		}
		return o;
	}
	@Override
	public boolean equals(Object anObject)
	{
		if (this == anObject)
			return true;
		if (anObject == null || this.getClass() != anObject.getClass())
			return false;
		MsgCommType other = (MsgCommType)anObject;
		 if(!Objects.equals(this.sTitle, other.sTitle))
		 	return false;
		 if(!Objects.equals(this.sBody, other.sBody))
		 	return false;
		 if(!Objects.equals(this.sPic, other.sPic))
		 	return false;
		 if(!Objects.equals(this.sJumpUrl, other.sJumpUrl))
		 	return false;
		 if(!Objects.equals(Long.valueOf(this.iFlag), Long.valueOf(other.iFlag)))
		 	return false;
		 if(!Objects.equals(this.vAction, other.vAction))
		 	return false;
		return true;
	}
	public byte[] toByteArray()
	{
		return new byte[0];
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.MsgCommType";
	}
	@Override
	public int hashCode()
	{
		 // Long.hashCode folds the high and low 32 bits together with xor, so iFlag 1 contributes
		 // 1, and so does iFlag 2^32.
		 return Arrays.hashCode(new int[]{
		 Objects.hashCode(this.sTitle),
		 Objects.hashCode(this.sBody),
		 Objects.hashCode(this.sPic),
		 Objects.hashCode(this.sJumpUrl),
		 Long.valueOf(this.iFlag).hashCode(),
		 Objects.hashCode(this.vAction)
		 });
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<MsgCommType> CREATOR = new Parcelable.Creator<MsgCommType>()
	{
		@Override
		public MsgCommType createFromParcel(Parcel source)
		{
			// Must mirror writeToParcel, which writes this object with writeSerializable.
			return (MsgCommType)source.readSerializable();
		}
		@Override
		public MsgCommType[] newArray(int size)
		{
			return new MsgCommType[size];
		}
	};
	@Override
	public void writeToParcel(android.os.Parcel dest,int flags)
	{
		dest.writeSerializable(this);
	}
}
