/*
 * Holds one long at JCE tag 0 as a reply struct. readFrom and writeTo agree on that tag, and
 * equals and hashCode compare and hash that single value.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetCGInviteRewardInfoRsp extends JceStruct implements Cloneable
{
	public long iAddTime = 0;

	public GetCGInviteRewardInfoRsp()
	{
		setIAddTime(iAddTime);
	}
	public void setIAddTime(long iAddTime_)
	{
		iAddTime = iAddTime_;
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
		_ds.display(iAddTime, "iAddTime");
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
		if( c != GetCGInviteRewardInfoRsp.class) {
			return false;
		}
		GetCGInviteRewardInfoRsp t = (GetCGInviteRewardInfoRsp)o;
		return (JceUtil.equals(iAddTime, t.iAddTime));
	}
	public int hashCode()
	{
		int[] a = new int[1];
		a[0] = JceUtil.hashCode(iAddTime);
		return Arrays.hashCode(a);
	}
	public void readFrom(JceInputStream _is)
	{
		// Passes the current field value as the default argument to the optional tag-0 read.
		setIAddTime(_is.read(iAddTime, 0, false));
	}
	public void writeTo(JceOutputStream _os)
	{
		// A primitive cannot be null, so tag 0 is always written, even when the value is 0.
		_os.write(iAddTime, 0);
	}
}
