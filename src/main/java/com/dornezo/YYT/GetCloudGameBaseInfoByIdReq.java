/*
 * Request struct holding an optional UserId and a game package string, bound to JCE tags 0 and 1
 * respectively. writeTo skips either field when it is null, and readFrom looks up the same two
 * tags, so both methods must keep this numbering. Parceling wraps the writeTo bytes in one byte
 * array and CREATOR feeds them back through readFrom, so a parcel copy carries only what writeTo
 * emitted.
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

public class GetCloudGameBaseInfoByIdReq extends JceStruct
		implements Cloneable, Parcelable {

	/**
	 * Decoding template for tag 0, created by the first readFrom and shared by every instance
	 * after that.
	 */
	static UserId cache_tId;
	public UserId tId = null;
	public String sGamePackage = "";
	/**
	 * Starts with tId null and sGamePackage empty, so by default only tag 1 holding an empty
	 * string is encoded.
	 */
	public GetCloudGameBaseInfoByIdReq() {
		setTId(tId);
		setSGamePackage(sGamePackage);
	}

	public String className() {
		return "YYT.GetCloudGameBaseInfoByIdReq";
	}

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
		GetCloudGameBaseInfoByIdReq t = (GetCloudGameBaseInfoByIdReq) o;

		// The package strings are compared through JceUtil.equals, so two null strings and two
		// equal strings are treated as matching, going by JceUtil.
		return JceUtil.equals(tId, t.tId)
				&& JceUtil.equals(sGamePackage, t.sGamePackage);
	}

	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameBaseInfoByIdReq";
	}

	public int hashCode() {
		// With hashes a and b for tId and sGamePackage, Arrays.hashCode gives 31*(31+a)+b.
		int[] b = new int[2];
		b[0] = JceUtil.hashCode(this.tId);
		b[1] = JceUtil.hashCode(this.sGamePackage);
		return Arrays.hashCode(b);
	}

	public void readFrom(JceInputStream _is) {
		if (GetCloudGameBaseInfoByIdReq.cache_tId == null) {
			GetCloudGameBaseInfoByIdReq.cache_tId = new UserId();
		}

		setTId((UserId) _is.read(GetCloudGameBaseInfoByIdReq.cache_tId, 0,
				false));
		// The string read from tag 1 overwrites sGamePackage, replacing the empty default.
		setSGamePackage(_is.readString(1, false));
	}

	public static final Creator<GetCloudGameBaseInfoByIdReq> CREATOR = new Creator<GetCloudGameBaseInfoByIdReq>() {
		public GetCloudGameBaseInfoByIdReq createFromParcel(Parcel bundle) {
			byte[] array = bundle.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(array);
			GetCloudGameBaseInfoByIdReq msg = new GetCloudGameBaseInfoByIdReq();
			msg.readFrom(is);
			return (GetCloudGameBaseInfoByIdReq) msg;
		}

		public GetCloudGameBaseInfoByIdReq[] newArray(int size) {
			return new GetCloudGameBaseInfoByIdReq[size];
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

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public UserId getTId() {
		return this.tId;
	}

	/**
	 * Null is accepted here, and writeTo then leaves tag 1 out of the bytes.
	 */
	public void setSGamePackage(String sGamePackage) {
		this.sGamePackage = sGamePackage;
	}

	public String getSGamePackage() {
		return this.sGamePackage;
	}

	public GetCloudGameBaseInfoByIdReq(UserId tId, String sGamePackage) {
		setTId(tId);
		setSGamePackage(sGamePackage);
	}

	public void writeTo(JceOutputStream _os) {
		if (tId != null)
			_os.write(tId, 0);
		// Unlike an int field, a null string is skipped, so setting sGamePackage to null drops tag
		// 1 from the encoding.
		if (sGamePackage != null)
			_os.write(sGamePackage, 1);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(sGamePackage, "sGamePackage");
	}
}
