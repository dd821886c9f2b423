/*
 * Single-field reply that holds an int code at JCE tag 0 and supports Parcelable on top of the JCE
 * bytes. The field is primitive, so writeTo always emits tag 0, and readFrom decodes it back into
 * iCode. Parceling writes the encoded bytes as one array, and CREATOR rebuilds a new instance by
 * decoding that array.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public class CGTaskRateEventRsp extends JceStruct implements Cloneable, Parcelable {

	public int iCode = 0;

	public CGTaskRateEventRsp() {
		setICode(iCode);
	}

	public void setICode(int iCode) {
		this.iCode = iCode;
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
		  _os_.display(this.iCode, "iCode");   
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
		
		if (CGTaskRateEventRsp.class != o.getClass()) {
			return false;
		}
		
		CGTaskRateEventRsp that = (CGTaskRateEventRsp) o;

		return (
		JceUtil.equals(this.iCode, that.iCode)
		);
	}

	@Override
	public int hashCode()
	{
		int _hash_code_ = 1;
		
		// The result is 31 + JceUtil.hashCode(iCode), which agrees with equals comparing only
		// iCode.
		_hash_code_ = _hash_code_ * 31 + JceUtil.hashCode(this.iCode);
		
		return _hash_code_;
	}

	@Override
	public void readFrom(JceInputStream _is_) {
		
		// Tag 0 must stay in step with writeTo.
		setICode(_is_.read(iCode,0,false));
	}

	@Override
	public void writeTo(JceOutputStream _os_) {
		_os_.write(iCode, 0);		
	}


	public static final Creator<CGTaskRateEventRsp> CREATOR = new Creator<CGTaskRateEventRsp>() {

	    @Override
	    public CGTaskRateEventRsp createFromParcel(Parcel source) {
		JceInputStream buf = new JceInputStream();
		buf.warp(source.createByteArray());
		// A fresh default instance is filled in place by readFrom.
		CGTaskRateEventRsp c = new CGTaskRateEventRsp();
		c.readFrom(buf);
		return c;
	    }

	    @Override
	    public CGTaskRateEventRsp[] newArray(int size) {
		// The Creator contract needs this for typed arrays; the new elements start null.
		return new CGTaskRateEventRsp[size];
	    }
	};

	@Override
	public int describeContents() {
	    return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
	    JceOutputStream ostream = new JceOutputStream();
	    this.writeTo(ostream);
	    parcel.writeByteArray(ostream.toByteArray());
	}
	
}
