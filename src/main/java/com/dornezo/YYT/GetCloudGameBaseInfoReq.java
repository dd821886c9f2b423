/*
 * Request struct holding an optional UserId plus two ints, a page and a game type, under JCE tags
 * 0, 1 and 2. writeTo writes them in that tag order and readFrom reads the same tags, so the
 * numbering must match on both sides and at the peer. The Parcelable methods transport the writeTo
 * bytes as one byte array and restore them through readFrom on a fresh instance.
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

public class GetCloudGameBaseInfoReq extends JceStruct
		implements Cloneable, Parcelable {

	/**
	 * Shared decoding template for tag 0, lazily created by readFrom and reused by every instance.
	 */
	static UserId cache_tId;
	public UserId tId = null;
	public int iPage = 0;
	public int iGameType = 0;
	/**
	 * By default tId is null and both ints are 0, so the encoding holds tags 1 and 2, each with
	 * value 0.
	 */
	public GetCloudGameBaseInfoReq() {
		setTId(tId);
		setIPage(iPage);
		setIGameType(iGameType);
	}

	public String className() {
		return "YYT.GetCloudGameBaseInfoReq";
	}

	/**
	 * Returns super.clone()'s result, or null if that throws CloneNotSupportedException.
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
		GetCloudGameBaseInfoReq t = (GetCloudGameBaseInfoReq) o;

		// All three fields must match, compared through JceUtil.equals.
		return JceUtil.equals(tId, t.tId)
				&& JceUtil.equals(iPage, t.iPage)
				&& JceUtil.equals(iGameType, t.iGameType);
	}

	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameBaseInfoReq";
	}

	public int hashCode() {
		// For hashes a, b and c of tId, iPage and iGameType, Arrays.hashCode gives 29791 + 961a +
		// 31b + c; for example a=0, b=1, c=2 gives 29824.
		int[] b = new int[3];
		b[0] = JceUtil.hashCode(this.tId);
		b[1] = JceUtil.hashCode(this.iPage);
		b[2] = JceUtil.hashCode(this.iGameType);
		return Arrays.hashCode(b);
	}

	public void readFrom(JceInputStream _is) {
		// Ensures the template exists before tag 0 is decoded.
		if (GetCloudGameBaseInfoReq.cache_tId == null) {
			GetCloudGameBaseInfoReq.cache_tId = new UserId();
		}

		setTId((UserId) _is.read(GetCloudGameBaseInfoReq.cache_tId, 0, false));
		// Each int's current value is handed to the stream with its tag, and the returned value is
		// stored, page from 1 and game type from 2.
		setIPage(_is.read(this.iPage, 1, false));
		setIGameType(_is.read(this.iGameType, 2, false));
	}

	public static final Creator<GetCloudGameBaseInfoReq> CREATOR = new Creator<GetCloudGameBaseInfoReq>() {
		public GetCloudGameBaseInfoReq createFromParcel(Parcel bundle) {
			// Reads back the byte array that writeToParcel wrote, so decoding follows the writeTo
			// tag layout.
			byte[] array = bundle.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(array);
			GetCloudGameBaseInfoReq msg = new GetCloudGameBaseInfoReq();
			msg.readFrom(is);
			return (GetCloudGameBaseInfoReq) msg;
		}

		public GetCloudGameBaseInfoReq[] newArray(int size) {
			return new GetCloudGameBaseInfoReq[size];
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

	public void setIPage(int iPage) {
		this.iPage = iPage;
	}

	public int getIPage() {
		return this.iPage;
	}

	public void setIGameType(int iGameType) {
		this.iGameType = iGameType;
	}

	public int getIGameType() {
		return this.iGameType;
	}

	public GetCloudGameBaseInfoReq(UserId tId, int iPage, int iGameType) {
		setTId(tId);
		setIPage(iPage);
		setIGameType(iGameType);
	}

	public void writeTo(JceOutputStream _os) {
		// tId is skipped when null; both ints are always written, even when they are 0.
		if (tId != null)
			_os.write(tId, 0);
		_os.write(iPage, 1);
		_os.write(iGameType, 2);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(iPage, "iPage");
		_ds.display(iGameType, "iGameType");
	}
}
