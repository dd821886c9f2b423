/*
 * Carries a user id at JCE tag 0 and a clipboard string at tag 1, and moves across Android process
 * boundaries by storing the JCE bytes in a Parcel. writeTo and readFrom must use the same tags.
 * writeToParcel encodes through writeTo, while CREATOR builds a default instance and fills it
 * through readFrom from those bytes. equals, hashCode and display all cover the same two fields.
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

public class GetActionByCloudGameWordReq extends JceStruct implements Cloneable, Parcelable
{
	public UserId tId = null;
	public String sClipboard = "";

	/**
	 * Field initializers run first, so these setters only reassign null and the empty string;
	 * CREATOR needs this no-argument form before calling readFrom.
	 */
	public GetActionByCloudGameWordReq()
	{
		setTId(tId);
		setSClipboard(sClipboard);
	}
	public GetActionByCloudGameWordReq(UserId tId_, String sClipboard_)
	{
		setTId(tId_);
		setSClipboard(sClipboard_);
	}
	public void setSClipboard(String sClipboard_)
	{
		sClipboard = sClipboard_;
	}
	public void setTId(UserId tId_)
	{
		tId = tId_;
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
		_ds.display(tId, "tId");
		_ds.display(sClipboard, "sClipboard");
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
		// Requires an exact class match, so an instance of a subclass never equals this one.
		if( c != GetActionByCloudGameWordReq.class) {
			return false;
		}
		GetActionByCloudGameWordReq t = (GetActionByCloudGameWordReq)o;
		return (JceUtil.equals(tId, t.tId) && 
				JceUtil.equals(sClipboard, t.sClipboard));
	}
	public int hashCode()
	{
		int[] a = new int[2];
		a[0] = JceUtil.hashCode(tId);
		a[1] = JceUtil.hashCode(sClipboard);
		return Arrays.hashCode(a);
	}
	// prototype instance that tells the stream which type to read
	public static UserId tIdCache;
	public void readFrom(JceInputStream _is)
	{
		if(null == tIdCache) {
			tIdCache = new UserId();
		}
		// Tag 0 is read as optional using the shared prototype, and the result is cast back to
		// UserId.
		setTId((UserId) _is.read(tIdCache, 0, false));
		setSClipboard(_is.readString(1, false));
	}
	public void writeTo(JceOutputStream _os)
	{
		// Null fields are not written, so no tag for them appears in the stream.
		if (null != tId) {
			_os.write(tId, 0);
		}
		if (null != sClipboard) {
			_os.write(sClipboard, 1);
		}
	}
	public void writeToParcel(Parcel dest, int flags)
	{
		JceOutputStream _jos = new JceOutputStream();
		writeTo(_jos);
		// The Parcel gets one byte array, which createFromParcel reads back with createByteArray.
		dest.writeByteArray(_jos.toByteArray());
	}
	public int describeContents()
	{
		return 0;
	}
	public static final Parcelable.Creator<GetActionByCloudGameWordReq> CREATOR = new Parcelable.Creator<GetActionByCloudGameWordReq>()
	{
		public GetActionByCloudGameWordReq createFromParcel(Parcel in)
		{
			byte[] _dat = in.createByteArray();
			JceInputStream _jis = new JceInputStream();
			_jis.warp(_dat);
			GetActionByCloudGameWordReq _op = new GetActionByCloudGameWordReq();
			_op.readFrom(_jis);
			return _op;
		}
		public GetActionByCloudGameWordReq[] newArray(int size)
		{
			return new GetActionByCloudGameWordReq[size];
		}
	};
}
