/*
 * Holds a single integer result code and encodes it in JCE tagged form under tag 0. The Parcelable
 * methods carry that encoding as one byte array, so writeTo and readFrom define both the wire
 * layout and the Parcel layout.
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
 * 取消共享云游戏的响应
 */
public class UserDelShareCloudGameRsp extends JceStruct implements Cloneable,Parcelable{

	//! 取消共享结果
	public int iCode = 0;

	public UserDelShareCloudGameRsp() {
		setICode(iCode);	
	}
	public UserDelShareCloudGameRsp(int iCode) {
		setICode(iCode);
	}

	public String className() {
		return "YYT.UserDelShareCloudGameRsp";
	}

	public Object clone() {
		Object o = null;
		try {
			// The class implements Cloneable, so super.clone returns a shallow copy, and o stays
			// null only if that call throws.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iCode, "iCode");
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		UserDelShareCloudGameRsp oo = (UserDelShareCloudGameRsp) o;
		return (JceUtil.equals(iCode, oo.iCode));
	}

	public String fullClassName() {
		return "com.dornezo.YYT.UserDelShareCloudGameRsp";
	}

	public int getICode() {
		return iCode;
	}

	public int hashCode() {
		// With one field Arrays.hashCode gives 31 + h, so a field hash of 7 yields 38.
		int[] _hs = new int [1];
		_hs[0] = JceUtil.hashCode(iCode);
		return Arrays.hashCode(_hs);
	}

	public void readFrom(JceInputStream _is) {
		// Tag 0 matches writeTo, and the current iCode is passed in as the value kept when the tag
		// is missing.
		setICode(_is.read(iCode, 0, false));
	}

	public void setICode(int iCode) {
		this.iCode = iCode;
	}

	public void writeTo(JceOutputStream _os) {
		// iCode is a primitive, so tag 0 is written every time with no null check.
		_os.write(iCode, 0);
	}
	@Override
	public int describeContents() {
		// The Parcel holds only a byte array and no file descriptors, which is why 0 is returned.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 把包里包含的变量都写入到Parcel 中
		JceOutputStream _os = new JceOutputStream();
		this.writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}
	
	public static final Creator<UserDelShareCloudGameRsp> CREATOR = new Creator<UserDelShareCloudGameRsp>() {
		@Override
		public UserDelShareCloudGameRsp createFromParcel(Parcel source) {
			// 实现从Parcel中创建出UserDelShareCloudGameRsp实例
			byte[] _byte = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_byte);
			UserDelShareCloudGameRsp _jce = new UserDelShareCloudGameRsp();
			_jce.readFrom(_is);
			return _jce;
		}

		@Override
		public UserDelShareCloudGameRsp[] newArray(int size) {
			// 实现创建UserDelShareCloudGameRsp 数组
			return new UserDelShareCloudGameRsp[size];
		}
	};
}
