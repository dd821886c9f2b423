/*
 * Holds one machine entry made of an id string, an opaque byte array and a nested
 * MachineReportExtra, encoded in JCE tagged form under tags 0, 1 and 2. writeTo skips any null
 * field, and readFrom reads each tag as optional. readFrom passes class-wide cached instances as
 * type templates for the array and the nested struct. The Parcelable methods move the same
 * encoding as one byte array.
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
 * 用户机器信息
 */
public class UserMachineListItem extends JceStruct implements Cloneable,Parcelable{

	//! 机器id
	public String sMachineId = "";
	//! 机器扩展数据
	public byte[] vBizData = null;
	//! 机器扩展信息
	public MachineReportExtra tExtraInfo = null;

	public UserMachineListItem() {
		setSMachineId(sMachineId);
		setVBizData(vBizData);
		setTExtraInfo(tExtraInfo);	
	}
	/**
	 * The byte array and the nested struct are stored by reference, so later changes by the caller
	 * show through this item, and a clone shares them as well.
	 */
	public UserMachineListItem(String sMachineId, byte[] vBizData, MachineReportExtra tExtraInfo) {
		setSMachineId(sMachineId);
		setVBizData(vBizData);
		setTExtraInfo(tExtraInfo);
	}

	public String className() {
		return "YYT.UserMachineListItem";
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
		_ds.display(sMachineId, "sMachineId");
		_ds.display(vBizData, "vBizData");
		_ds.display(tExtraInfo, "tExtraInfo");
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		// The getClass comparison means that an instance of a subclass never equals an instance of
		// this class.
		if (o == null || getClass() != o.getClass()) return false;
		UserMachineListItem oo = (UserMachineListItem) o;
		return (JceUtil.equals(sMachineId, oo.sMachineId))
			&& (JceUtil.equals(vBizData, oo.vBizData))
			&& (JceUtil.equals(tExtraInfo, oo.tExtraInfo));
	}

	public String fullClassName() {
		return "com.dornezo.YYT.UserMachineListItem";
	}

	public String getSMachineId() {
		return sMachineId;
	}

	public MachineReportExtra getTExtraInfo() {
		return tExtraInfo;
	}

	public byte[] getVBizData() {
		return vBizData;
	}

	public int hashCode() {
		int[] _hs = new int [3];
		_hs[0] = JceUtil.hashCode(sMachineId);
		_hs[1] = JceUtil.hashCode(vBizData);
		_hs[2] = JceUtil.hashCode(tExtraInfo);
		// Three field hashes fold as 29791 + 961*h0 + 31*h1 + h2, so h0 = 1 and h1 = h2 = 0 give
		// 30752.
		return Arrays.hashCode(_hs);
	}

	public void readFrom(JceInputStream _is) {
		setSMachineId(_is.readString(0, false));
		// The one-byte array is built once for the whole class and serves only as the type
		// template passed for tag 1.
		if (null == cache_vBizData) {
			cache_vBizData = new byte[1];
			byte placeholder = 0;
			cache_vBizData[0] = placeholder;
		}
		setVBizData(_is.read(cache_vBizData, 1, false));
		if (null == cache_tExtraInfo) {
			cache_tExtraInfo = new MachineReportExtra();
		}
		// Tag 2 is read with the cached MachineReportExtra as the struct type, and the cast
		// assumes the reader returns that type.
		setTExtraInfo((MachineReportExtra) _is.read(cache_tExtraInfo, 2, false));
	}

	public void setSMachineId(String sMachineId) {
		this.sMachineId = sMachineId;
	}

	public void setTExtraInfo(MachineReportExtra tExtraInfo) {
		this.tExtraInfo = tExtraInfo;
	}

	public void setVBizData(byte[] vBizData) {
		this.vBizData = vBizData;
	}

	public void writeTo(JceOutputStream _os) {
		if (null != sMachineId) {
			_os.write(sMachineId, 0);
		}
		if (null != vBizData) {
			// A null array writes no tag 1, while a non-null array of any length, including zero,
			// is passed to the stream.
			_os.write(vBizData, 1);
		}
		if (null != tExtraInfo) {
			_os.write(tExtraInfo, 2);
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
	
	public static final Creator<UserMachineListItem> CREATOR = new Creator<UserMachineListItem>() {
		@Override
		public UserMachineListItem createFromParcel(Parcel source) {
			// 实现从Parcel中创建出UserMachineListItem实例
			byte[] _byte = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_byte);
			UserMachineListItem _jce = new UserMachineListItem();
			_jce.readFrom(_is);
			return _jce;
		}

		@Override
		public UserMachineListItem[] newArray(int size) {
			// 实现创建UserMachineListItem 数组
			return new UserMachineListItem[size];
		}
	};
	static byte[] cache_vBizData;
	static MachineReportExtra cache_tExtraInfo;
}
