/*
 * Carries a request made of a UserId, a nickname and a list of game package names, encoded in JCE
 * tagged form as tags 0, 1 and 2. writeTo leaves out null fields and readFrom treats every tag as
 * optional, so sender and receiver must agree on these tag numbers. Class-wide cache fields give
 * readFrom a template for the nested struct and for the list's element type. The Parcelable
 * methods carry the same encoding as one byte array.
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
import java.util.Arrays;

/**
 * 获取转分享链接的请求
 */
public class UserSelectShareCloudGameUrlReq extends JceStruct implements Cloneable,Parcelable{

	//! 用户id
	public UserId tId = null;
	//! 显示给用户的昵称
	public String sNickName = "";
	//! 转分享的游戏包名
	public ArrayList<String> vGamePackage = null;

	public UserSelectShareCloudGameUrlReq() {
		setTId(tId);
		setSNickName(sNickName);
		setVGamePackage(vGamePackage);	
	}
	/**
	 * The list is kept by reference, so anything added to the caller's list afterwards also
	 * changes what writeTo sends.
	 */
	public UserSelectShareCloudGameUrlReq(UserId tId, String sNickName, ArrayList<String> vGamePackage) {
		setTId(tId);
		setSNickName(sNickName);
		setVGamePackage(vGamePackage);
	}

	public String className() {
		return "YYT.UserSelectShareCloudGameUrlReq";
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
		_ds.display(sNickName, "sNickName");
		_ds.display(vGamePackage, "vGamePackage");
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		UserSelectShareCloudGameUrlReq oo = (UserSelectShareCloudGameUrlReq) o;
		return (JceUtil.equals(tId, oo.tId))
			&& (JceUtil.equals(sNickName, oo.sNickName))
			&& (JceUtil.equals(vGamePackage, oo.vGamePackage));
	}

	public String fullClassName() {
		return "com.dornezo.YYT.UserSelectShareCloudGameUrlReq";
	}

	public String getSNickName() {
		return sNickName;
	}

	public UserId getTId() {
		return tId;
	}

	public ArrayList<String> getVGamePackage() {
		return vGamePackage;
	}

	public int hashCode() {
		int[] _hs = new int [3];
		_hs[0] = JceUtil.hashCode(tId);
		_hs[1] = JceUtil.hashCode(sNickName);
		_hs[2] = JceUtil.hashCode(vGamePackage);
		// Three hashes combine as 29791 + 961*h0 + 31*h1 + h2, so h0 = 0, h1 = 1 and h2 = 0 give
		// 29822.
		return Arrays.hashCode(_hs);
	}

	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		setTId((UserId) _is.read(cache_tId, 0, false));
		setSNickName(_is.readString(1, false));
		// The template list holds one empty string so that the reader has a string element to go
		// by. It is created once and shared by all instances.
		if (null == cache_vGamePackage) {
			cache_vGamePackage = new ArrayList<String>();
			String placeholder = "";
			cache_vGamePackage.add(placeholder);
		}
		// This unchecked cast to ArrayList<String> depends on the template's element type matching
		// what tag 2 holds.
		setVGamePackage((ArrayList<String>) _is.read(cache_vGamePackage, 2, false));
	}

	public void setSNickName(String sNickName) {
		this.sNickName = sNickName;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public void setVGamePackage(ArrayList<String> vGamePackage) {
		this.vGamePackage = vGamePackage;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != tId) {
			_os.write(tId, 0);
		}
		if (null != sNickName) {
			_os.write(sNickName, 1);
		}
		// A null list writes nothing for tag 2, while an empty list is still passed to the stream
		// under tag 2.
		if (null != vGamePackage) {
			_os.write(vGamePackage, 2);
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
	
	public static final Creator<UserSelectShareCloudGameUrlReq> CREATOR = new Creator<UserSelectShareCloudGameUrlReq>() {
		@Override
		public UserSelectShareCloudGameUrlReq createFromParcel(Parcel source) {
			// 实现从Parcel中创建出UserSelectShareCloudGameUrlReq实例
			byte[] _byte = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_byte);
			UserSelectShareCloudGameUrlReq _jce = new UserSelectShareCloudGameUrlReq();
			_jce.readFrom(_is);
			return _jce;
		}

		@Override
		public UserSelectShareCloudGameUrlReq[] newArray(int size) {
			// 实现创建UserSelectShareCloudGameUrlReq 数组
			return new UserSelectShareCloudGameUrlReq[size];
		}
	};
	static UserId cache_tId;
	static ArrayList<String> cache_vGamePackage;
}
