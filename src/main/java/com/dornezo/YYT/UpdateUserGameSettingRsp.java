/*
 * Holds an int result code and a string message and converts them to JCE bytes and back, with the
 * code under tag 0 and the message under tag 1. writeTo and readFrom must use the same tags.
 * writeToParcel and CREATOR carry that encoding across an Android Parcel as one byte array, and
 * equals, hashCode and display cover the same two fields.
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

/**
 * 响应包
 */
@SuppressWarnings("ALL")
public class UpdateUserGameSettingRsp extends JceStruct implements Cloneable,Parcelable {
	public int iCode = 0;

	public String sMsg = "";

	/**
	 * Runs the initial values through the setters, so a default instance has iCode 0 and sMsg
	 * empty until readFrom replaces them.
	 */
	public UpdateUserGameSettingRsp() {
		setICode(iCode);
		setSMsg(sMsg);
	}
	public UpdateUserGameSettingRsp(int iCode, String sMsg) {
		setICode(iCode);
		setSMsg(sMsg);
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) { 
		JceOutputStream _os = new JceOutputStream();
		this.writeTo(_os);
		byte []_bs = _os.toByteArray();
		parcel.writeByteArray(_bs);
	}

	public static final Parcelable.Creator<UpdateUserGameSettingRsp> CREATOR = new Parcelable.Creator<UpdateUserGameSettingRsp>()
	{
		 public UpdateUserGameSettingRsp createFromParcel(Parcel source) 
		 {
			 byte []_bs = source.createByteArray();
			 JceInputStream _is = new JceInputStream();
			 _is.warp(_bs);
			 UpdateUserGameSettingRsp _jce = new UpdateUserGameSettingRsp();
			 _jce.readFrom(_is);
			 return _jce;
		 }
		 public UpdateUserGameSettingRsp[] newArray(int size) 
		 {
			 return new UpdateUserGameSettingRsp[size];
		 }
	};

	@Override
	public int describeContents()
	{
		return 0;
	} 
	/**
	 * className gives the short dotted name and fullClassName the package-qualified one. Both are
	 * fixed literals.
	 */
	public String className() {
		return "YYT.UpdateUserGameSettingRsp";
	}

	public String fullClassName() {
		return "com.dornezo.YYT.UpdateUserGameSettingRsp";
	}

	public void setICode(int iCode) {
		this.iCode = iCode;
	}

	public int getICode() {
		return this.iCode;
	}
	public void setSMsg(String sMsg) {
		this.sMsg = sMsg;
	}

	public String getSMsg() {
		return this.sMsg;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// iCode is always written, but a null sMsg is skipped, so an instance with sMsg null
		// encodes only tag 0.
		_os.write(this.iCode, 0);
		if (null != this.sMsg) {
			_os.write(this.sMsg, 1);
		}
	}
	@Override
	public void readFrom(JceInputStream _is) {
		// No static prototype is needed here, since an int and a string are read with their own
		// typed calls.
		setICode(_is.read(this.iCode, 0, false));
		setSMsg(_is.readString(1, false));
	}
	
	
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException e) {
		}
		return o;
	}
	@Override
	public boolean equals(Object o) {
		if ( this == o)
			return true;
		if (null == o || getClass() != o.getClass()) 
			return false;
		UpdateUserGameSettingRsp other = (UpdateUserGameSettingRsp) o;
		return (
				JceUtil.equals(iCode, other.iCode) &&
				JceUtil.equals(sMsg, other.sMsg)
		);
	}
	@Override
	public int hashCode() {
		 int []hashes = new int[2];
		hashes[0] = JceUtil.hashCode(iCode);
		hashes[1] = JceUtil.hashCode(sMsg);
		return Arrays.hashCode(hashes);
	}

	public void display(StringBuilder _os, int _level) { 
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iCode, "iCode");
		_ds.display(sMsg, "sMsg");
	}
}
