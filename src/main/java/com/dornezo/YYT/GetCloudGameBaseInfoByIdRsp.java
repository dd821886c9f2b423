/*
 * Response struct carrying a CloudGameBaseInfo under JCE tag 0 and an int queue size under tag 1.
 * writeTo and readFrom share this tag layout and have to change together. The Parcelable methods
 * pass the struct through a single JCE byte array, so a parcel copy is rebuilt with readFrom
 * rather than field by field. The static cache_tInfo is shared by all instances.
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

public class GetCloudGameBaseInfoByIdRsp extends JceStruct
		implements Cloneable, Parcelable {

	/**
	 * Template handed to the stream when decoding tag 0; built once, on the first readFrom, and
	 * reused afterwards.
	 */
	static CloudGameBaseInfo cache_tInfo;
	public CloudGameBaseInfo tInfo = null;
	public int iQueueSize = 0;
	/**
	 * Leaves tInfo null and iQueueSize 0, so a default object encodes just tag 1 with 0.
	 */
	public GetCloudGameBaseInfoByIdRsp() {
		setTInfo(tInfo);
		setIQueueSize(iQueueSize);
	}

	public String className() {
		return "YYT.GetCloudGameBaseInfoByIdRsp";
	}

	/**
	 * Gives back super.clone()'s object, or null if CloneNotSupportedException is raised.
	 */
	public Object clone() {
		Object o = null;

		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		GetCloudGameBaseInfoByIdRsp t = (GetCloudGameBaseInfoByIdRsp) o;

		return JceUtil.equals(tInfo, t.tInfo)
				&& JceUtil.equals(iQueueSize, t.iQueueSize);
	}

	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameBaseInfoByIdRsp";
	}

	public int hashCode() {
		// With tInfo hash a and queue hash b the result is 961 + 31a + b, from Arrays.hashCode
		// starting at 1.
		int[] b = new int[2];
		b[0] = JceUtil.hashCode(this.tInfo);
		b[1] = JceUtil.hashCode(this.iQueueSize);
		return Arrays.hashCode(b);
	}

	public void readFrom(JceInputStream _is) {
		// The template must be in place before tag 0 is read below.
		if (GetCloudGameBaseInfoByIdRsp.cache_tInfo == null) {
			GetCloudGameBaseInfoByIdRsp.cache_tInfo = new CloudGameBaseInfo();
		}

		setTInfo((CloudGameBaseInfo) _is.read(
				GetCloudGameBaseInfoByIdRsp.cache_tInfo, 0, false));
		// The current iQueueSize is passed with tag 1, and the stream's returned value becomes the
		// new size.
		setIQueueSize(_is.read(this.iQueueSize, 1, false));
	}

	public static final Creator<GetCloudGameBaseInfoByIdRsp> CREATOR = new Creator<GetCloudGameBaseInfoByIdRsp>() {
		public GetCloudGameBaseInfoByIdRsp createFromParcel(Parcel bundle) {
			// Holds the exact bytes writeToParcel stored, so the same tags are decoded here.
			byte[] array = bundle.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(array);
			GetCloudGameBaseInfoByIdRsp msg = new GetCloudGameBaseInfoByIdRsp();
			msg.readFrom(is);
			return (GetCloudGameBaseInfoByIdRsp) msg;
		}

		public GetCloudGameBaseInfoByIdRsp[] newArray(int size) {
			return new GetCloudGameBaseInfoByIdRsp[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}

	public void setTInfo(CloudGameBaseInfo tInfo) {
		this.tInfo = tInfo;
	}

	public CloudGameBaseInfo getTInfo() {
		return this.tInfo;
	}

	public void setIQueueSize(int iQueueSize) {
		this.iQueueSize = iQueueSize;
	}

	public int getIQueueSize() {
		return this.iQueueSize;
	}

	public GetCloudGameBaseInfoByIdRsp(CloudGameBaseInfo tInfo,
			int iQueueSize) {
		setTInfo(tInfo);
		setIQueueSize(iQueueSize);
	}

	public void writeTo(JceOutputStream _os) {
		// tInfo is written only when non-null, while iQueueSize is always written, even when it is
		// 0.
		if (tInfo != null)
			_os.write(tInfo, 0);
		_os.write(iQueueSize, 1);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tInfo, "tInfo");
		_ds.display(iQueueSize, "iQueueSize");
	}
}
