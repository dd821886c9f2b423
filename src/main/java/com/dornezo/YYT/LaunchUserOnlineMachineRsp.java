/*
 * Carries a reply made of a message text, a room identifier and a list of CloudGameSignalInfo
 * entries. It converts this reply to and from JCE tagged streams, Android parcels and indented
 * text. The three fields map to tags 0, 1 and 2 in both writeTo and readFrom. Decoding the list
 * needs a static template list holding one CloudGameSignalInfo, created by the first readFrom and
 * then shared by all instances. Parceling goes through Java serialization of the whole object.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class LaunchUserOnlineMachineRsp extends JceStruct implements java.io.Serializable, Cloneable, android.os.Parcelable
{
	/**
	* 返回包体的结果描述
	*/
	public String sMsg="";
	/**
	* 返回线上机器房间号
	*/
	public String sRoomId="";
	/**
	* 信令服务器地址数组
	*/
	public ArrayList<CloudGameSignalInfo> vSignalInfo=null;
	public LaunchUserOnlineMachineRsp()
	{
		// sRoomId is reassigned its own initial empty string, and the list is left null.
		this.setSMsg("");
		this.setSRoomId(this.sRoomId);
		this.setVSignalInfo(null);
	}
	/**
	* This constructor is used to initialize all parameters
	* @param sMsg
	* @param sRoomId
	* @param vSignalInfo
	*
	*/
	public LaunchUserOnlineMachineRsp(String sMsg,String sRoomId,ArrayList<CloudGameSignalInfo> vSignalInfo)
	{
		this.setSMsg(sMsg);
		this.setSRoomId(sRoomId);
		this.setVSignalInfo(vSignalInfo);
	}
	public String className()
	{
		return "YYT.LaunchUserOnlineMachineRsp";
	}
	public String getSMsg()
	{
		return sMsg;
	}
	public String getSRoomId()
	{
		return sRoomId;
	}
	public ArrayList<CloudGameSignalInfo> getVSignalInfo()
	{
		return vSignalInfo;
	}
	public void setSMsg(String _sMsg)
	{
		this.sMsg=_sMsg;
	}
	public void setSRoomId(String _sRoomId)
	{
		this.sRoomId=_sRoomId;
	}
	public void setVSignalInfo(ArrayList<CloudGameSignalInfo> _vSignalInfo)
	{
		this.vSignalInfo=_vSignalInfo;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = (LaunchUserOnlineMachineRsp)super.clone();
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
		LaunchUserOnlineMachineRsp other = (LaunchUserOnlineMachineRsp)anObject;
		 if(!Objects.equals(this.sMsg, other.sMsg))
		 	return false;
		 if(!Objects.equals(this.sRoomId, other.sRoomId))
		 	return false;
		 // A null list and a non-null list differ; two lists are equal when their elements are
		 // pairwise equal in order.
		 if(!Objects.equals(this.vSignalInfo, other.vSignalInfo))
		 	return false;
		return true;
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.LaunchUserOnlineMachineRsp";
	}
	@Override
	public int hashCode()
	{
		 // Computes ((31 + a) * 31 + b) * 31 + c over the three field hashes; a null string or
		 // list contributes 0.
		 return Arrays.hashCode(new int[]{
		 Objects.hashCode(this.sMsg),
		 Objects.hashCode(this.sRoomId),
		 Objects.hashCode(this.vSignalInfo)
		 });
	}
	@Override
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<LaunchUserOnlineMachineRsp> CREATOR = new Parcelable.Creator<LaunchUserOnlineMachineRsp>()
	{
		@Override
		public LaunchUserOnlineMachineRsp createFromParcel(Parcel source)
		{
			// Must mirror writeToParcel, which stores this object with writeSerializable.
			return (LaunchUserOnlineMachineRsp)source.readSerializable();
		}
		@Override
		public LaunchUserOnlineMachineRsp[] newArray(int size)
		{
			return new LaunchUserOnlineMachineRsp[size];
		}
	};
	@Override
	public void writeToParcel(android.os.Parcel dest,int flags)
	{
		dest.writeSerializable(this);
	}

	/**
	 * Template list that readFrom passes for tag 2 so the reader knows the element type; null
	 * until the first decode.
	 */
	static ArrayList<CloudGameSignalInfo> cache_vSignalInfo;

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (sMsg != null) _os.write(sMsg, 0);
		if (sRoomId != null) _os.write(sRoomId, 1);
		// Null fields are left out, so a reader sees those tags as absent.
		if (vSignalInfo != null) _os.write(vSignalInfo, 2);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is)
	{
		setSMsg(_is.readString(0, false));
		setSRoomId(_is.readString(1, false));
		// Filled only once; later decodes reuse the same one-element template.
		if (cache_vSignalInfo == null)
		{
			cache_vSignalInfo = new ArrayList<>();
			cache_vSignalInfo.add(new CloudGameSignalInfo());
		}
		// The false flag makes tag 2 optional.
		setVSignalInfo((ArrayList<CloudGameSignalInfo>) _is.read(cache_vSignalInfo, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sMsg, "sMsg");
		_ds.display(sRoomId, "sRoomId");
		_ds.display(vSignalInfo, "vSignalInfo");
	}
}
