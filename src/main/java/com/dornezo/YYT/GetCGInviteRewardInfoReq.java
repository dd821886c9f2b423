/*
 * Wraps one UserId at JCE tag 0 as a request struct. readFrom and writeTo use the same tag, and
 * equals, hashCode and display cover that single field. It has no Parcel support and goes only
 * through JCE streams.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetCGInviteRewardInfoReq extends JceStruct implements Cloneable
{
	public UserId tId = null;

	public GetCGInviteRewardInfoReq()
	{
		setTId(tId);
	}
	public GetCGInviteRewardInfoReq(UserId tId_)
	{
		setTId(tId_);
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
		if( c != GetCGInviteRewardInfoReq.class) {
			return false;
		}
		GetCGInviteRewardInfoReq t = (GetCGInviteRewardInfoReq)o;
		return (JceUtil.equals(tId, t.tId));
	}
	public int hashCode()
	{
		int[] a = new int[1];
		a[0] = JceUtil.hashCode(tId);
		return Arrays.hashCode(a);
	}
	// prototype instance that tells the stream which type to read
	public static UserId tIdCache;
	/**
	 * Creates the shared prototype on the first read; every later readFrom on any instance reuses
	 * it.
	 */
	public void readFrom(JceInputStream _is)
	{
		if(null == tIdCache) {
			tIdCache = new UserId();
		}
		setTId((UserId) _is.read(tIdCache, 0, false));
	}
	public void writeTo(JceOutputStream _os)
	{
		// A null id writes nothing, which leaves the encoded struct empty.
		if (null != tId) {
			_os.write(tId, 0);
		}
	}
}
