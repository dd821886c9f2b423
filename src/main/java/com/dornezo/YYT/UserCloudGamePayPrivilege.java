/*
 * Holds one package privilege as an integer type and a long remaining time, and encodes it in JCE
 * tagged form with iType under tag 0 and lRemainTime under tag 1. writeTo and readFrom must use
 * the same tag numbers. writeToParcel puts the writeTo bytes into a Parcel as one byte array, and
 * CREATOR unpacks them through readFrom, so Parcel transfer follows the same layout.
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
 * 套餐包特权
 */
public class UserCloudGamePayPrivilege extends JceStruct implements Cloneable,Parcelable{

	//! 特权类型
	public int iType = 0;
	//! 特权剩余时长
	public long lRemainTime = 0l;

	/**
	 * Each field's own default goes back through its setter, which leaves iType at 0 and
	 * lRemainTime at 0.
	 */
	public UserCloudGamePayPrivilege() {
		setIType(iType);
		setLRemainTime(lRemainTime);	
	}
	public UserCloudGamePayPrivilege(int iType, long lRemainTime) {
		setIType(iType);
		setLRemainTime(lRemainTime);
	}

	public String className() {
		return "YYT.UserCloudGamePayPrivilege";
	}

	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a shallow field copy, and o stays null only if that call throws.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iType, "iType");
		_ds.display(lRemainTime, "lRemainTime");
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		UserCloudGamePayPrivilege oo = (UserCloudGamePayPrivilege) o;
		return (JceUtil.equals(iType, oo.iType))
			&& (JceUtil.equals(lRemainTime, oo.lRemainTime));
	}

	public String fullClassName() {
		return "com.dornezo.YYT.UserCloudGamePayPrivilege";
	}

	public int getIType() {
		return iType;
	}

	public long getLRemainTime() {
		return lRemainTime;
	}

	public int hashCode() {
		int[] _hs = new int [2];
		_hs[0] = JceUtil.hashCode(iType);
		_hs[1] = JceUtil.hashCode(lRemainTime);
		// Arrays.hashCode folds the two field hashes as 31 * (31 + h0) + h1, so h0 = 2 and h1 = 5
		// give 1028.
		return Arrays.hashCode(_hs);
	}

	public void readFrom(JceInputStream _is) {
		// Tags 0 and 1 must match writeTo, and the current field value is passed in as the value
		// kept when a tag is missing from the stream.
		setIType(_is.read(iType, 0, false));
		setLRemainTime(_is.read(lRemainTime, 1, false));
	}

	public void setIType(int iType) {
		this.iType = iType;
	}

	public void setLRemainTime(long lRemainTime) {
		this.lRemainTime = lRemainTime;
	}

	public void writeTo(JceOutputStream _os) {
		// Both fields are primitives, so both tags are written on every call with no null check.
		_os.write(iType, 0);
		_os.write(lRemainTime, 1);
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
	
	public static final Creator<UserCloudGamePayPrivilege> CREATOR = new Creator<UserCloudGamePayPrivilege>() {
		@Override
		public UserCloudGamePayPrivilege createFromParcel(Parcel source) {
			// 实现从Parcel中创建出UserCloudGamePayPrivilege实例
			byte[] _byte = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_byte);
			UserCloudGamePayPrivilege _jce = new UserCloudGamePayPrivilege();
			_jce.readFrom(_is);
			return _jce;
		}

		@Override
		public UserCloudGamePayPrivilege[] newArray(int size) {
			// 实现创建UserCloudGamePayPrivilege 数组
			return new UserCloudGamePayPrivilege[size];
		}
	};
}
