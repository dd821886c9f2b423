/*
 * Holds two string fields, sGameId and sGameName, under JCE tags 0 and 1. Parcel transport packs
 * the writeTo bytes into a single byte array, and CREATOR rebuilds a fresh instance from that
 * array through readFrom. The class also serves as the element type for the vGameInfo list in
 * CGMomentInfo.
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

public class CGMonGameInfo extends JceStruct implements Cloneable, Parcelable {
	/**
	 * Reassigns both fields to empty strings and sends them through the setters, so a new instance
	 * holds two empty strings and no null values.
	 */
	public CGMonGameInfo() {
		this.sGameId = "";
		this.sGameName = "";
		this.setSGameId(this.sGameId);
		this.setSGameName(this.sGameName);
	}

	public CGMonGameInfo(String sGameId, String sGameName) {
		this.setSGameId(sGameId);
		this.setSGameName(sGameName);
	}

	public String sGameId = "";
	public String sGameName = "";

	/**
	 * Reads tag 0 first and tag 1 second, matching the order used by writeTo.
	 */
	public void readFrom(JceInputStream _is) {
		this.setSGameId(_is.readString(0, false));
		this.setSGameName(_is.readString(1, false));
	}

	public void writeTo(JceOutputStream _os) {
		// A null string is skipped, so its tag is absent on the wire.
		if (this.sGameId != null) {
			_os.write(this.sGameId, 0);
		}
		if (this.sGameName != null) {
			_os.write(this.sGameName, 1);
		}
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sGameId, "sGameId");
		_ds.display(this.sGameName, "sGameName");
	}

	/**
	 * Two instances are equal only when they are of the exact same class and both strings match
	 * through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CGMonGameInfo t = (CGMonGameInfo) o;
		return (JceUtil.equals(this.sGameId, t.sGameId) && JceUtil.equals(
				this.sGameName, t.sGameName));
	}

	public int hashCode() {
		int[] hashCodeValue = new int[2];
		hashCodeValue[0] = JceUtil.hashCode(this.sGameId);
		hashCodeValue[1] = JceUtil.hashCode(this.sGameName);
		return Arrays.hashCode(hashCodeValue);
	}

	/**
	 * Decodes the byte array stored by writeToParcel into a new default instance. This only works
	 * because both sides use the JCE format.
	 */
	public static final Creator<CGMonGameInfo> CREATOR = new Creator<CGMonGameInfo>() {
		public CGMonGameInfo createFromParcel(Parcel source) {
			byte[] data = source.createByteArray();
			JceInputStream _jis = new JceInputStream();
			_jis.warp(data);
			CGMonGameInfo msg = new CGMonGameInfo();
			msg.readFrom(_jis);
			return msg;
		}

		public CGMonGameInfo[] newArray(int size) {
			return new CGMonGameInfo[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flag) {
		JceOutputStream _jos = new JceOutputStream();
		writeTo(_jos);
		byte[] data = _jos.toByteArray();

		out.writeByteArray(data);
	}

	public String fullClassName() {
		return "com.dornezo.YYT.CGMonGameInfo";
	}

	public String className() {
		return "YYT.CGMonGameInfo";
	}

	/**
	 * Since both fields are strings, the shallow copy made here has no shared mutable state with
	 * the original.
	 */
	public Object clone() {
		Object _o = null;
		try {
			_o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return _o;
	}

	public String getSGameId() {
		return this.sGameId;
	}

	public void setSGameId(String sGameId) {
		this.sGameId = sGameId;
	}

	public String getSGameName() {
		return this.sGameName;
	}

	public void setSGameName(String sGameName) {
		this.sGameName = sGameName;
	}
}
