/*
 * Carries a single action string at JCE tag 0 as a reply struct that can go through JCE streams
 * and Android Parcels. writeToParcel encodes through writeTo and stores one byte array. CREATOR
 * reads that array back, wraps it in a JceInputStream and fills a new instance through readFrom.
 * equals, hashCode and display all use the same single field.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetActionByCloudGameWordRsp extends JceStruct implements Cloneable, Parcelable
{
	public String sAction = "";

	/**
	 * The setter only reassigns the empty-string initializer; CREATOR needs this constructor
	 * before it calls readFrom.
	 */
	public GetActionByCloudGameWordRsp()
	{
		setSAction(sAction);
	}
	public void setSAction(String sAction_)
	{
		sAction = sAction_;
	}
	public Object clone()
	{
		Object o = null;
		try {
			o = super.clone();
		}
		catch(CloneNotSupportedException e) {
		}
		return o;
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(sAction, "sAction");
	}
	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}
		if (null == o) {
			return false;
		}
		Class<?> c = o.getClass();
		// An exact class match is required, so subclasses never compare equal.
		if( c != GetActionByCloudGameWordRsp.class) {
			return false;
		}
		GetActionByCloudGameWordRsp t = (GetActionByCloudGameWordRsp)o;
		return (JceUtil.equals(sAction, t.sAction));
	}
	public int hashCode()
	{
		int[] a = new int[1];
		a[0] = JceUtil.hashCode(sAction);
		return Arrays.hashCode(a);
	}
	public void readFrom(JceInputStream _is)
	{
		// Tag 0 is optional here and must match the tag used in writeTo.
		setSAction(_is.readString(0, false));
	}
	public void writeTo(JceOutputStream _os)
	{
		// A null action is skipped rather than written, so the encoded struct can be empty.
		if (null != sAction) {
			_os.write(sAction, 0);
		}
	}
	public void writeToParcel(Parcel dest, int flags)
	{
		JceOutputStream _jos = new JceOutputStream();
		writeTo(_jos);
		dest.writeByteArray(_jos.toByteArray());
	}
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<GetActionByCloudGameWordRsp> CREATOR = new Parcelable.Creator<GetActionByCloudGameWordRsp>()
	{
		public GetActionByCloudGameWordRsp createFromParcel(Parcel in)
		{
			byte[] _dat = in.createByteArray();
			JceInputStream _jis = new JceInputStream();
			_jis.warp(_dat);
			GetActionByCloudGameWordRsp _op = new GetActionByCloudGameWordRsp();
			_op.readFrom(_jis);
			return _op;
		}
		public GetActionByCloudGameWordRsp[] newArray(int size)
		{
			return new GetActionByCloudGameWordRsp[size];
		}
	};
}
