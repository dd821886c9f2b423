/*
 * Request message carrying one UserId under JCE tag 0. writeTo leaves tag 0 out when tId is null.
 * readFrom decodes tag 0 against a shared static UserId that serves as the type prototype.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class CGTaskNewUserReq extends JceStruct implements Cloneable {

	public UserId tId = null;

	public CGTaskNewUserReq() {
		// This reassigns the initializer's null, so a no-arg instance starts with no id.
		setTId(tId);
	}

	public void setTId(UserId tId) {
		this.tId = tId;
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

	@Override
	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _os_ = new JceDisplayer(sb, level);
		  _os_.display(tId, "tId"); 		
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
		
		// The class comparison is exact, so a subclass instance never compares equal.
		if (CGTaskNewUserReq.class != o.getClass()) {
			return false;
		}
		
		CGTaskNewUserReq that = (CGTaskNewUserReq) o;

		return (
		JceUtil.equals(this.tId, that.tId)
		);
	}

	@Override
	public int hashCode()
	{
		int _hash_code_ = 1;
		
		_hash_code_ = _hash_code_ * 31 + JceUtil.hashCode(this.tId);
		
		return _hash_code_;
	}

	@Override
	public void readFrom(JceInputStream _is_) {
		
		// The prototype is built on the first read and kept in the static field for every later
		// call.
		if(null == defaultTId){
			defaultTId = new UserId();
		}
		
		this.setTId((UserId)_is_.read(defaultTId,0,false));
	}

	@Override
	public void writeTo(JceOutputStream _os_) {

		if(this.tId != null){
			_os_.write(this.tId, 0);
		}
	}

	public CGTaskNewUserReq(UserId tId) {
		
		this.setTId(tId);
	}

	public static UserId defaultTId;
}
