/*
 * Carries a device update query as a JCE struct: a user id, two strings, an int and two
 * string-keyed maps. It travels through Android Parcels as a single byte array. Fields use tags 0
 * to 3 and the maps use tags 6 and 7, with readFrom and writeTo giving each field the same tag.
 * Decoding relies on static prototypes built on the first read. CREATOR builds a default instance
 * and fills it through readFrom, and equals, hashCode and display cover all six fields.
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
import java.util.HashMap;
import java.util.Map;

public class GetMobileUpdateInfoReq extends JceStruct implements Cloneable, Parcelable
{
	public UserId tId = null;
	public String sSystemMobileInfo = "";
	public String sMd5 = "";
	public int iLCID = 0;
	public Map<String, String> mpDynamicScript = null;
	public Map<String, Integer> mpVariableType = null;

	/**
	 * Field initializers have already run, so these calls reassign null, the empty strings and 0;
	 * CREATOR depends on this constructor.
	 */
	public GetMobileUpdateInfoReq()
	{
		setTId(tId);
		setSSystemMobileInfo(sSystemMobileInfo);
		setSMd5(sMd5);
		setILCID(iLCID);
		setMpDynamicScript(mpDynamicScript);
		setMpVariableType(mpVariableType);
	}
	public void setILCID(int iLCID_)
	{
		iLCID = iLCID_;
	}
	public void setMpDynamicScript(Map<String, String> mpDynamicScript_)
	{
		mpDynamicScript = mpDynamicScript_;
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
	public void setMpVariableType(Map<String, Integer> mpVariableType_)
	{
		mpVariableType = mpVariableType_;
	}
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(sSystemMobileInfo, "sSystemMobileInfo");
		_ds.display(sMd5, "sMd5");
		_ds.display(iLCID, "iLCID");
		_ds.display(mpDynamicScript, "mpDynamicScript");
		_ds.display(mpVariableType, "mpVariableType");
	}
	public void setSMd5(String sMd5_)
	{
		sMd5 = sMd5_;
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
		// Requires an exact class match, so a subclass instance never equals this one.
		if( c != GetMobileUpdateInfoReq.class) {
			return false;
		}
		GetMobileUpdateInfoReq t = (GetMobileUpdateInfoReq)o;
		return (JceUtil.equals(tId, t.tId) && 
				JceUtil.equals(sSystemMobileInfo, t.sSystemMobileInfo) && 
				JceUtil.equals(sMd5, t.sMd5) && 
				JceUtil.equals(iLCID, t.iLCID) && 
				JceUtil.equals(mpDynamicScript, t.mpDynamicScript) && 
				JceUtil.equals(mpVariableType, t.mpVariableType));
	}
	public void setSSystemMobileInfo(String sSystemMobileInfo_)
	{
		sSystemMobileInfo = sSystemMobileInfo_;
	}
	public void setTId(UserId tId_)
	{
		tId = tId_;
	}
	public int hashCode()
	{
		// Each field's hash goes into a fixed slot from 0 to 5, and Arrays.hashCode combines them
		// in order, so two requests that are equal under equals give the same hash.
		int[] a = new int[6];
		a[0] = JceUtil.hashCode(tId);
		a[1] = JceUtil.hashCode(sSystemMobileInfo);
		a[2] = JceUtil.hashCode(sMd5);
		a[3] = JceUtil.hashCode(iLCID);
		a[4] = JceUtil.hashCode(mpDynamicScript);
		a[5] = JceUtil.hashCode(mpVariableType);
		return Arrays.hashCode(a);
	}
	// prototype values that tell the stream which types to read
	public static Map<String, String> mpDynamicScriptCache;
	public static Map<String, Integer> mpVariableTypeCache;
	public static UserId tIdCache;
	public void readFrom(JceInputStream _is)
	{
		if(null == tIdCache) {
			tIdCache = new UserId();
		}
		setTId((UserId) _is.read(tIdCache, 0, false));
		setSSystemMobileInfo(_is.readString(1, false));
		setSMd5(_is.readString(2, false));
		// The current iLCID is passed as the default argument to the optional tag-3 read.
		setILCID(_is.read(iLCID, 3, false));
		// The prototype map gets one empty-string entry so that its key and value types are
		// present; it is built once and shared by all instances.
		if(null == mpDynamicScriptCache) {
			mpDynamicScriptCache = new HashMap<String, String>();
			mpDynamicScriptCache.put("", "");
		}
		// The maps are read at tags 6 and 7, matching writeTo, and each result is cast back to its
		// map type.
		setMpDynamicScript((Map<String, String>) _is.read(mpDynamicScriptCache, 6, false));
		if(null == mpVariableTypeCache) {
			mpVariableTypeCache = new HashMap<String, Integer>();
			mpVariableTypeCache.put("", 0);
		}
		setMpVariableType((Map<String, Integer>) _is.read(mpVariableTypeCache, 7, false));
	}
	public void writeTo(JceOutputStream _os)
	{
		if (null != tId) {
			_os.write(tId, 0);
		}
		if (null != sSystemMobileInfo) {
			_os.write(sSystemMobileInfo, 1);
		}
		if (null != sMd5) {
			_os.write(sMd5, 2);
		}
		// iLCID is a primitive, so tag 3 is always written, even as 0, while the reference fields
		// around it are skipped when null.
		_os.write(iLCID, 3);
		if (null != mpDynamicScript) {
			_os.write(mpDynamicScript, 6);
		}
		if (null != mpVariableType) {
			_os.write(mpVariableType, 7);
		}
	}
	/**
	 * The whole struct becomes one byte array in the Parcel, which createFromParcel reads back
	 * with createByteArray.
	 */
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
	public static final Parcelable.Creator<GetMobileUpdateInfoReq> CREATOR = new Parcelable.Creator<GetMobileUpdateInfoReq>()
	{
		public GetMobileUpdateInfoReq createFromParcel(Parcel in)
		{
			byte[] _dat = in.createByteArray();
			JceInputStream _jis = new JceInputStream();
			_jis.warp(_dat);
			GetMobileUpdateInfoReq _op = new GetMobileUpdateInfoReq();
			_op.readFrom(_jis);
			return _op;
		}
		public GetMobileUpdateInfoReq[] newArray(int size)
		{
			return new GetMobileUpdateInfoReq[size];
		}
	};
}
