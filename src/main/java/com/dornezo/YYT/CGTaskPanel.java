/*
 * Wraps a list of CGTaskInfo entries under JCE tag 0 so it can be passed between Android
 * components. writeToParcel encodes the struct to JCE bytes and stores them as one byte array.
 * CREATOR reverses this by wrapping that array in a JceInputStream and calling readFrom on a fresh
 * instance. A null list is not written. Decoding uses a shared static one-element list as the type
 * prototype.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public class CGTaskPanel extends JceStruct implements Cloneable, Parcelable {

	public ArrayList<CGTaskInfo> vTaskInfo = null;

	public CGTaskPanel() {
		setVTaskInfo(vTaskInfo);
	}

	public void setVTaskInfo(ArrayList<CGTaskInfo> vTaskInfo) {
		this.vTaskInfo = vTaskInfo;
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
		  _os_.display(vTaskInfo, "vTaskInfo"); 		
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
		
		if (CGTaskPanel.class != o.getClass()) {
			return false;
		}
		
		CGTaskPanel that = (CGTaskPanel) o;

		return (
		JceUtil.equals(this.vTaskInfo, that.vTaskInfo)
		);
	}

	@Override
	public int hashCode()
	{
		int _hash_code_ = 1;
		
		_hash_code_ = _hash_code_ * 31 + JceUtil.hashCode(this.vTaskInfo);
		
		return _hash_code_;
	}

	@Override
	public void readFrom(JceInputStream _is_) {
		
		// The single placeholder CGTaskInfo tells the decoder the element type. The list is
		// created once and shared by every later readFrom.
		if(null == defaultVTaskInfo){
			defaultVTaskInfo = new ArrayList<CGTaskInfo>();
			
			CGTaskInfo _tmp_0 = new CGTaskInfo();
			defaultVTaskInfo.add(_tmp_0);
		}
		
		this.setVTaskInfo((ArrayList<CGTaskInfo>)_is_.read(defaultVTaskInfo,0,false));
	}

	@Override
	public void writeTo(JceOutputStream _os_) {

		if(this.vTaskInfo != null){
			_os_.write(this.vTaskInfo, 0);
		}
	}

	public static ArrayList<CGTaskInfo> defaultVTaskInfo;

	public static final Creator<CGTaskPanel> CREATOR = new Creator<CGTaskPanel>() {

	    @Override
	    public CGTaskPanel createFromParcel(Parcel source) {
		JceInputStream buf = new JceInputStream();
		// This reads the array that writeToParcel stored, so both sides must keep the same
		// framing.
		buf.warp(source.createByteArray());
		CGTaskPanel c = new CGTaskPanel();
		c.readFrom(buf);
		return c;
	    }

	    @Override
	    public CGTaskPanel[] newArray(int size) {
		return new CGTaskPanel[size];
	    }
	};

	@Override
	public int describeContents() {
	    // Zero means the parcel holds no file descriptors.
	    return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
	    JceOutputStream ostream = new JceOutputStream();
	    this.writeTo(ostream);
	    parcel.writeByteArray(ostream.toByteArray());
	}
}
