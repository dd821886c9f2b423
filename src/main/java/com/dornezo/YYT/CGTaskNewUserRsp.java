/*
 * Response message with two longs and an int, read and written as JCE tags 0, 1 and 2. All three
 * fields are primitives, so writeTo always emits every tag. readFrom passes each field's current
 * value to tell the stream which type to decode. equals and hashCode cover the same three fields,
 * so equal objects hash alike.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class CGTaskNewUserRsp extends JceStruct implements Cloneable  {
	public long lBuffDay = 0L;
	public long lSendTimePerDay = 0L;
	public int iNotify = 0;
	
	public CGTaskNewUserRsp() 
	{
		setLBuffDay(lBuffDay);
		setLSendTimePerDay(lSendTimePerDay);
		setINotify(iNotify);
	}
	
	public void setINotify(int iNotify) {
		this.iNotify = iNotify;
	}

	public void setLBuffDay(long lBuffDay){
		this.lBuffDay = lBuffDay;
	}
	
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
	
	public void setLSendTimePerDay(long lSendTimePerDay){
		this.lSendTimePerDay = lSendTimePerDay;
	}

	@Override
	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _os_ = new JceDisplayer(sb, level);
		  _os_.display(this.lBuffDay, "lBuffDay");     
		  _os_.display(this.lSendTimePerDay, "lSendTimePerDay");  
		  _os_.display(this.iNotify, "iNotify");         	
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}
		
		if (null == o) {
			return false;
		}
		
		if (CGTaskNewUserRsp.class != o.getClass()) {
			return false;
		}
		
		CGTaskNewUserRsp that = (CGTaskNewUserRsp) o;

		return (   		 
			    JceUtil.equals(this.lBuffDay, that.lBuffDay)
			&& JceUtil.equals(this.lSendTimePerDay, that.lSendTimePerDay)
			&& JceUtil.equals(this.iNotify, that.iNotify)
		);
	}

	@Override
	public int hashCode()
	{
		int _hash_code_ = 1;
		// Fields are folded in tag order, giving ((31 + h(lBuffDay)) * 31 + h(lSendTimePerDay)) *
		// 31 + h(iNotify); int overflow wraps silently.
		_hash_code_ = _hash_code_ * 31 + JceUtil.hashCode(this.lBuffDay);
		_hash_code_ = _hash_code_ * 31 + JceUtil.hashCode(this.lSendTimePerDay);
		_hash_code_ = _hash_code_ * 31 + JceUtil.hashCode(this.iNotify);
		return _hash_code_;
	}

	@Override
	public void readFrom(JceInputStream _is_) {
				
		// These tag numbers must match writeTo; the false argument marks each tag as not required.
		this.setLBuffDay(_is_.read(this.lBuffDay,0,false));
		this.setLSendTimePerDay(this.lSendTimePerDay = _is_.read(this.lSendTimePerDay,1,false));
		this.setINotify(this.iNotify = _is_.read(this.iNotify,2,false));
	}

	@Override
	public void writeTo(JceOutputStream _os_) {
		
		// The order 0, 1, 2 mirrors readFrom; renumbering a tag breaks peers that decode the
		// existing layout.
		_os_.write(this.lBuffDay, 0);
		_os_.write(this.lSendTimePerDay,1);
		_os_.write(this.iNotify,2);
	}
	   	
}
