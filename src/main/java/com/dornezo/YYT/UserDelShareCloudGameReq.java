/*
 * Carries a request made of a UserId and a game package string, and encodes it in JCE tagged form
 * with tId under tag 0 and sGamePackage under tag 1. writeTo leaves out null fields, and readFrom
 * reads both tags as optional. The Parcelable methods move the same encoded bytes as one byte
 * array, so a request survives Parcel transfer only as far as its JCE encoding does.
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
 * 取消共享云游戏请求
 */
public class UserDelShareCloudGameReq extends JceStruct implements Cloneable,Parcelable{

	//! 用户id
	public UserId tId = null;
	//! 游戏包名
	public String sGamePackage = "";

	public UserDelShareCloudGameReq() {
		setTId(tId);
		setSGamePackage(sGamePackage);	
	}
	public UserDelShareCloudGameReq(UserId tId, String sGamePackage) {
		setTId(tId);
		setSGamePackage(sGamePackage);
	}

	public String className() {
		return "YYT.UserDelShareCloudGameReq";
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(sGamePackage, "sGamePackage");
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		UserDelShareCloudGameReq oo = (UserDelShareCloudGameReq) o;
		return (JceUtil.equals(tId, oo.tId))
			&& (JceUtil.equals(sGamePackage, oo.sGamePackage));
	}

	public String fullClassName() {
		return "com.dornezo.YYT.UserDelShareCloudGameReq";
	}

	public String getSGamePackage() {
		return sGamePackage;
	}

	public UserId getTId() {
		return tId;
	}

	public int hashCode() {
		int[] _hs = new int [2];
		_hs[0] = JceUtil.hashCode(tId);
		_hs[1] = JceUtil.hashCode(sGamePackage);
		return Arrays.hashCode(_hs);
	}

	public void readFrom(JceInputStream _is) {
		// cache_tId is one class-wide instance that is created on the first read. Every later read
		// reuses it as the struct type for tag 0, and it is not stored as the result.
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		setTId((UserId) _is.read(cache_tId, 0, false));
		// Tag 1 must stay the same as the tag that writeTo uses for sGamePackage.
		setSGamePackage(_is.readString(1, false));
	}

	public void setSGamePackage(String sGamePackage) {
		this.sGamePackage = sGamePackage;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public void writeTo(JceOutputStream _os) {
		// When tId is null, no tag 0 is written at all, and on reading tId takes whatever the
		// stream read returns for a missing tag.
		if (null != tId) {
			_os.write(tId, 0);
		}
		if (null != sGamePackage) {
			_os.write(sGamePackage, 1);
		}
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 把包里包含的变量都写入到Parcel 中
		JceOutputStream _os = new JceOutputStream();
		this.writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}
	
	public static final Creator<UserDelShareCloudGameReq> CREATOR = new Creator<UserDelShareCloudGameReq>() {
		@Override
		public UserDelShareCloudGameReq createFromParcel(Parcel source) {
			// 实现从Parcel中创建出UserDelShareCloudGameReq实例
			byte[] _byte = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_byte);
			UserDelShareCloudGameReq _jce = new UserDelShareCloudGameReq();
			_jce.readFrom(_is);
			return _jce;
		}

		@Override
		public UserDelShareCloudGameReq[] newArray(int size) {
			// 实现创建UserDelShareCloudGameReq 数组
			return new UserDelShareCloudGameReq[size];
		}
	};
	static UserId cache_tId;
}
