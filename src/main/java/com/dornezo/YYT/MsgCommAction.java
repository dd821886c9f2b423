/*
 * Holds a title and an action string that are compared, hashed, cloned and passed through Android
 * parcels by Java serialization. It has no JCE stream methods. MsgCommType keeps a list of these
 * objects, so this type's equality and serializability feed into that type's equals and parceling.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

public class MsgCommAction implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	public String sActionTitle="";
	public String sAction="";
	public MsgCommAction()
	{
		this.setSActionTitle("");
		// sAction is reassigned its own initial value, so both fields start as empty strings.
		this.setSAction(this.sAction);
	}
	/**
	* This constructor is used to initialize all parameters
	* @param sActionTitle
	* @param sAction
	*
	*/
	public MsgCommAction(String sActionTitle,String sAction)
	{
		this.setSActionTitle(sActionTitle);
		this.setSAction(sAction);
	}
	public String className()
	{
		return "YYT.MsgCommAction";
	}
	public String getSAction()
	{
		return sAction;
	}
	public String getSActionTitle()
	{
		return sActionTitle;
	}
	public void setSAction(String _Action)
	{
		this.sAction=_Action;
	}
	public void setSActionTitle(String _ActionTitle)
	{
		this.sActionTitle=_ActionTitle;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			// Object.clone copies the two string references into a new instance.
			o = (MsgCommAction)super.clone();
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
		MsgCommAction other = (MsgCommAction)anObject;
		 if(!Objects.equals(this.sActionTitle, other.sActionTitle))
		 	return false;
		 if(!Objects.equals(this.sAction, other.sAction))
		 	return false;
		return true;
	}
	public byte[] toByteArray()
	{
		return new byte[0];
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.MsgCommAction";
	}
	@Override
	public int hashCode()
	{
		 // Computes (31 + titleHash) * 31 + actionHash, with 0 for a null string; for example,
		 // both fields null give 961.
		 return Arrays.hashCode(new int[]{
		 Objects.hashCode(this.sActionTitle),
		 Objects.hashCode(this.sAction)
		 });
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<MsgCommAction> CREATOR = new Parcelable.Creator<MsgCommAction>()
	{
		@Override
		public MsgCommAction createFromParcel(Parcel source)
		{
			// Reverses writeToParcel, which stores the object with writeSerializable.
			return (MsgCommAction)source.readSerializable();
		}
		@Override
		public MsgCommAction[] newArray(int size)
		{
			return new MsgCommAction[size];
		}
	};
	@Override
	public void writeToParcel(android.os.Parcel dest,int flags)
	{
		dest.writeSerializable(this);
	}
}
