/*
 * Carries a line-switch message: the signal address now in use, the list of usable signal
 * addresses and a room id. It can be encoded two ways: as JCE tags 0, 1 and 2 through writeTo and
 * readFrom, or with Java serialization for Android parcels. readFrom relies on static templates,
 * built on its first call, to tell the input stream what type each tag holds. display writes the
 * three fields under their own names.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

//换线下发信息

public class ChangeProxyInfo extends JceStruct implements Serializable, Cloneable,android.os.Parcelable
{
	/**
	 * Leaves currentSignal and vSignalInfo null and sRoomId as the empty string.
	 */
	public ChangeProxyInfo(){
		this.setCurrentSignal(null);
		this.setVSignalInfo(this.vSignalInfo);
		this.setSRoomId(this.sRoomId);
	}
	public String className() {
		return "CloudGame.ChangeProxyInfo";
	}
	public String fullClassName() {
		return "com.dornezo.CloudGame.ChangeProxyInfo";
	}
	public ChangeProxyInfo(
			CloudGameSignalInfo currentSignal,				//当前在线信号地址
			ArrayList<CloudGameSignalInfo> vSignalInfo,				//当前可用信号信息
			String sRoomId)				//房间号
	{
		this.setCurrentSignal(currentSignal);
		this.setVSignalInfo(vSignalInfo);
		this.setSRoomId(sRoomId);
	}
	public CloudGameSignalInfo currentSignal = null;
	public ArrayList<CloudGameSignalInfo> vSignalInfo = null;
	public String sRoomId = "";

	public CloudGameSignalInfo getCurrentSignal() {
		return currentSignal;
	}

	public ArrayList<CloudGameSignalInfo> getVSignalInfo() {
		return vSignalInfo;
	}

	public String getSRoomId() {
		return sRoomId;
	}

	/**
	 * Shallow copy: the clone shares currentSignal and the vSignalInfo list with the original.
	 */
	public Object clone(){
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {}
		return o;
	}

	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}

		ChangeProxyInfo temp = (ChangeProxyInfo) obj;
		if (!Objects.equals(this.currentSignal, temp.currentSignal)) {
			return false;
		}
		if (!Objects.equals(this.vSignalInfo, temp.vSignalInfo)) {
			return false;
		}
		if (!Objects.equals(this.sRoomId, temp.sRoomId)) {
			return false;
		}
		return true;
	}

	/**
	 * A default instance (null, null, "") hashes to 31^3 = 29791, because null and the empty
	 * string both hash to 0.
	 */
	public int hashCode() {
		int[] ret = new int[3];
		ret[0] = Objects.hashCode(this.currentSignal);
		ret[1] = Objects.hashCode(this.vSignalInfo);
		ret[2] = Objects.hashCode(this.sRoomId);
		return Arrays.hashCode(ret);
	}

	public void setCurrentSignal(CloudGameSignalInfo currentSignal) {
		this.currentSignal = currentSignal;
	}

	public void setVSignalInfo(ArrayList<CloudGameSignalInfo> vSignalInfo) {
		this.vSignalInfo = vSignalInfo;
	}

	public void setSRoomId(String sRoomId) {
		this.sRoomId = sRoomId;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<ChangeProxyInfo> CREATOR = new Parcelable.Creator<ChangeProxyInfo>() {

		@Override
		public ChangeProxyInfo createFromParcel(Parcel source) {
			return (ChangeProxyInfo) source.readSerializable();
		}

		@Override
		public ChangeProxyInfo[] newArray(int size) {
			return new ChangeProxyInfo[size];
		}
	};

	/**
	 * Shared by every instance and built on the first readFrom call; after that, this class only
	 * passes them to the stream as type templates and never refills them.
	 */
	static CloudGameSignalInfo cache_currentSignal;
	static ArrayList<CloudGameSignalInfo> cache_vSignalInfo;

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null field is skipped, so its tag is absent from the output.
		if (currentSignal != null) _os.write(currentSignal, 0);
		if (vSignalInfo != null) _os.write(vSignalInfo, 1);
		if (sRoomId != null) _os.write(sRoomId, 2);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream _is) {
		// The template has to exist before the read because it is passed along with tag 0; the
		// null check means it is allocated only on the first call.
		if (cache_currentSignal == null) {
			cache_currentSignal = new CloudGameSignalInfo();
		}
		// false is passed for every tag, which pairs with writeTo leaving out null fields.
		setCurrentSignal((CloudGameSignalInfo) _is.read(cache_currentSignal, 0, false));
		if (cache_vSignalInfo == null) {
			// The list template is given one CloudGameSignalInfo element, the same type as the
			// entries it is used to read.
			cache_vSignalInfo = new ArrayList<>();
			cache_vSignalInfo.add(new CloudGameSignalInfo());
		}
		setVSignalInfo((ArrayList<CloudGameSignalInfo>) _is.read(cache_vSignalInfo, 1, false));
		setSRoomId(_is.readString(2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Each field is appended under its own name at the given nesting level, in tag order 0, 1,
		// 2.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(currentSignal, "currentSignal");
		_ds.display(vSignalInfo, "vSignalInfo");
		_ds.display(sRoomId, "sRoomId");
	}
}
