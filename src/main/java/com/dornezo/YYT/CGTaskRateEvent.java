/*
 * Event message with a UserId at JCE tag 0 and two ints at tags 1 and 2, made Parcelable through a
 * byte-array wrapper. writeTo skips tag 0 when tId is null but always writes the ints. readFrom
 * decodes the UserId against a shared static prototype and decodes each int against its current
 * value. createFromParcel and writeToParcel both go through these two methods, so the parcel
 * content follows the JCE tag layout.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class CGTaskRateEvent extends JceStruct implements Cloneable, Parcelable {

	public UserId tId = null;
	public int iTemplateId = 0;
	public int iAddNum = 0;
	
	public CGTaskRateEvent() {
		setTId(tId);		
		setITemplateId(iTemplateId);
		setIAddNum(iAddNum);
	}
	
	public void setIAddNum(int iAddNum) {
		this.iAddNum = iAddNum;
	}

	public void setITemplateId(int iTemplateId) {
		this.iTemplateId = iTemplateId;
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
	
	public void setTId(UserId tId) {
		this.tId = tId;
	}

	@Override
	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _os_ = new JceDisplayer(sb, level);
		  _os_.display(this.tId, "tId"); 
		  _os_.display(this.iTemplateId, "iTemplateId");     
		  _os_.display(this.iAddNum, "iAddNum");         		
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
		
		// The class comparison is exact, so subclass instances stay unequal.
		if (CGTaskRateEvent.class != o.getClass()) {
			return false;
		}
		
		CGTaskRateEvent that = (CGTaskRateEvent) o;

		return (
		JceUtil.equals(this.tId, that.tId)
		&& JceUtil.equals(this.iTemplateId, that.iTemplateId)
		&& JceUtil.equals(this.iAddNum, that.iAddNum)
		);
	}

	@Override
	public int hashCode()
	{
		int _hash_code_ = 1;
		
		// Uses the same 31-multiplier fold as the other messages: ((31 + h(tId)) * 31 +
		// h(iTemplateId)) * 31 + h(iAddNum).
		_hash_code_ = _hash_code_ * 31 + JceUtil.hashCode(this.tId);
		_hash_code_ = _hash_code_ * 31 + JceUtil.hashCode(this.iTemplateId);
		_hash_code_ = _hash_code_ * 31 + JceUtil.hashCode(this.iAddNum);
		
		return _hash_code_;
	}

	@Override
	public void readFrom(JceInputStream _is_) {
		
		// The shared prototype is created lazily on the first decode and reused afterwards.
		if(null == defaultTId){
			defaultTId = new UserId();
		}
		
		setTId((UserId)_is_.read(defaultTId,0,false));
		// Passing the current int only supplies the type to read; tags 1 and 2 must match writeTo.
		setITemplateId(_is_.read(iTemplateId,1,false));		
		setIAddNum(_is_.read(iAddNum,2,false));
	}

	@Override
	public void writeTo(JceOutputStream _os_) {

		if(this.tId != null){
			_os_.write(this.tId, 0);
		}
		
		_os_.write(this.iTemplateId, 1);
		_os_.write(this.iAddNum, 2);
	}

	public static UserId defaultTId;

	public static final Creator<CGTaskRateEvent> CREATOR = new Creator<CGTaskRateEvent>() {

	    @Override
	    public CGTaskRateEvent createFromParcel(Parcel source) {
		JceInputStream buf = new JceInputStream();
		buf.warp(source.createByteArray());
		CGTaskRateEvent c = new CGTaskRateEvent();
		c.readFrom(buf);
		return c;
	    }

	    @Override
	    public CGTaskRateEvent[] newArray(int size) {
		return new CGTaskRateEvent[size];
	    }
	};

	@Override
	public int describeContents() {
	    return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
	    // Encodes into a fresh stream, then stores the bytes as one array entry, which
	    // createFromParcel unpacks.
	    JceOutputStream ostream = new JceOutputStream();
	    this.writeTo(ostream);
	    parcel.writeByteArray(ostream.toByteArray());
	}	
}
