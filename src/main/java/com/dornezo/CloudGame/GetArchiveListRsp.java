/*
 * Holds a response with a return code, a text message and two lists of GameArchiveInfo, the second
 * being the manual-save list. It crosses Android components by Parcel: the whole object is written
 * through Java serialization and read back with a cast in CREATOR. equals and hashCode cover the
 * same four fields, so two responses with equal code, message and list contents hash alike.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class GetArchiveListRsp implements Serializable, Cloneable, Parcelable {

	
	public int iRet = 0;
	/**
	 * 文字消息
	 */
	public String sMsg = "";
	/**
	 * Null until set; equals and hashCode accept a null list through Objects.
	 */
	public ArrayList<GameArchiveInfo> vArchiveList = null;
	/**
	 * 手动存档列表
	 */
	public ArrayList<GameArchiveInfo> vArchiveListManual = null;

	public int getIRet()
	{
		return iRet;
	}

	public void setIRet(int _iRet)
	{
		iRet = _iRet;
	}

	public String getSMsg()
	{
		return sMsg;
	}

	public void setSMsg(String _sMsg)
	{
		sMsg = _sMsg;
	}

	public ArrayList<GameArchiveInfo> getVArchiveList()
	{
		return vArchiveList;
	}

	public void setVArchiveList(ArrayList<GameArchiveInfo> _vArchiveList)
	{
		vArchiveList = _vArchiveList;
	}

	public ArrayList<GameArchiveInfo> getVArchiveListManual()
	{
		return vArchiveListManual;
	}

	public void setVArchiveListManual(ArrayList<GameArchiveInfo> _vArchiveListManual)
	{
		vArchiveListManual = _vArchiveListManual;
	}

	/**
	 * Each setter here stores the field's own initializer again, so a new response has code 0, an
	 * empty message and both lists null.
	 */
	public GetArchiveListRsp()
	{
		setIRet(0);

		setSMsg(sMsg);

		setVArchiveList(vArchiveList);

		setVArchiveListManual(vArchiveListManual);
	}

	public GetArchiveListRsp(
						int _iRet,String _sMsg,ArrayList<GameArchiveInfo> _vArchiveList,ArrayList<GameArchiveInfo> _vArchiveListManual) 
	{
		setIRet(_iRet);

		setSMsg(_sMsg);

		setVArchiveList(_vArchiveList);

		setVArchiveListManual(_vArchiveListManual);

	}

	public String className()
	{
		return "CloudGame.GetArchiveListRsp";
	}

	public String fullClassName()
	{
		return "com.dornezo.CloudGame.GetArchiveListRsp";
	}

	/**
	 * Object.clone makes a shallow copy, so the clone and the original share the same list
	 * objects. Adding to a list through one is seen through the other. The class implements
	 * Cloneable, so the catch branch is not reached.
	 */
	public Object clone()
	{
		Object o = null;

		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ce)
		{
		}

		return o;
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null || getClass() != o.getClass())
			return false;

		GetArchiveListRsp tp = (GetArchiveListRsp) o;
		// The ternary yields false as soon as any field differs and true only when all four match.
		// The lists compare element by element through ArrayList.equals.
		return 
			 !Integer.valueOf(iRet).equals(tp.iRet)  || !Objects.equals( sMsg, tp.sMsg )  || !Objects.equals( vArchiveList, tp.vArchiveList )  || !Objects.equals( vArchiveListManual, tp.vArchiveListManual )  ? false : true;
	}

	public int hashCode()
	{

		// The four field hashes go into an int array, and Arrays.hashCode mixes them in field
		// order.
		return Arrays.hashCode( new int[]{
				Integer.valueOf(iRet).hashCode(),   Objects.hashCode(sMsg),   Objects.hashCode(vArchiveList),   Objects.hashCode(vArchiveListManual)  });
	}

	public byte[] toByteArray()
	{
		return new byte[0];
	}
	public int describeContents() {
	return 0;
}
public void writeToParcel(Parcel parcel, int flags) {
// The Parcel holds one serialized object rather than separate field writes, so createFromParcel
// must read it back with readSerializable.
parcel.writeSerializable(this);
}
public static final Parcelable.Creator<GetArchiveListRsp> CREATOR
= new Parcelable.Creator<GetArchiveListRsp>() {
public GetArchiveListRsp createFromParcel(Parcel in) {
return (GetArchiveListRsp) in.readSerializable();
}

public GetArchiveListRsp[] newArray(int size) {
return new GetArchiveListRsp[size];
}
};
}
