/*
 * Holds one UserId and three string fields, and converts them to and from the JCE tagged binary
 * format using tags 0 to 3. writeTo leaves out any null field, and readFrom reads every tag as
 * optional, passing a shared static UserId for tag 0. For Android parceling, writeToParcel encodes
 * through writeTo into one byte array, and CREATOR rebuilds an instance by wrapping those bytes
 * and calling readFrom. Both paths therefore depend on the same tag numbering.
 */
package com.dornezo.YYT.gamedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;
import com.dornezo.YYT.UserId;

import java.util.Arrays;

public class CGRemoveCommentReq extends JceStruct implements Cloneable,
		Parcelable {
	/**
	 * Leaves tId null and the three strings empty; CREATOR builds through this constructor before
	 * readFrom fills it.
	 */
	public CGRemoveCommentReq() {
		this.tId = null;
		this.sParentId = "";
		this.sComId = "";
		this.sMomId = "";
		this.setTId(this.tId);
		this.setSParentId(this.sParentId);
		this.setSComId(this.sComId);
		this.setSMomId(this.sMomId);
	}

	public CGRemoveCommentReq(UserId tId, String sParentId, String sComId,
			String sMomId) {
		this.setTId(tId);
		this.setSParentId(sParentId);
		this.setSComId(sComId);
		this.setSMomId(sMomId);
	}

	public UserId tId = null;
	public String sParentId = "";
	public String sComId = "";
	public String sMomId = "";

	public void readFrom(JceInputStream _is) {
		// Created once and then reused by every instance, so read always gets a non-null UserId
		// for tag 0.
		if (cache_tId == null) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		this.setSParentId(_is.readString(1, false));
		this.setSComId(_is.readString(2, false));
		this.setSMomId(_is.readString(3, false));
	}

	public void writeTo(JceOutputStream _os) {
		// A null field writes no tag, so a reader sees that field as absent rather than empty.
		if (this.tId != null) {
			_os.write(this.tId, 0);
		}
		if (this.sParentId != null) {
			_os.write(this.sParentId, 1);
		}
		if (this.sComId != null) {
			_os.write(this.sComId, 2);
		}
		if (this.sMomId != null) {
			_os.write(this.sMomId, 3);
		}
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.tId, "tId");
		_ds.display(this.sParentId, "sParentId");
		_ds.display(this.sComId, "sComId");
		_ds.display(this.sMomId, "sMomId");
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CGRemoveCommentReq t = (CGRemoveCommentReq) o;
		// Compares all four fields through JceUtil, matching the fields that hashCode combines.
		return (JceUtil.equals(this.tId, t.tId)
				&& JceUtil.equals(this.sParentId, t.sParentId)
				&& JceUtil.equals(this.sComId, t.sComId) && JceUtil.equals(
					this.sMomId, t.sMomId));
	}

	public int hashCode() {
		// Per-field hashes are combined in tag order, so objects equal under equals get equal
		// hashes.
		int[] hashCodeValue = new int[4];
		hashCodeValue[0] = JceUtil.hashCode(this.tId);
		hashCodeValue[1] = JceUtil.hashCode(this.sParentId);
		hashCodeValue[2] = JceUtil.hashCode(this.sComId);
		hashCodeValue[3] = JceUtil.hashCode(this.sMomId);
		return Arrays.hashCode(hashCodeValue);
	}

	public static final Creator<CGRemoveCommentReq> CREATOR = new Creator<CGRemoveCommentReq>() {
		public CGRemoveCommentReq createFromParcel(Parcel source) {
			// Expects exactly one byte array, as written by writeToParcel.
			byte[] data = source.createByteArray();
			JceInputStream _jis = new JceInputStream();
			_jis.warp(data);
			CGRemoveCommentReq msg = new CGRemoveCommentReq();
			msg.readFrom(_jis);
			return msg;
		}

		public CGRemoveCommentReq[] newArray(int size) {
			return new CGRemoveCommentReq[size];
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
		return "com.dornezo.YYT.CGRemoveCommentReq";
	}

	public String className() {
		return "YYT.CGRemoveCommentReq";
	}

	/**
	 * If super.clone throws CloneNotSupportedException, the exception is swallowed and null is
	 * returned.
	 */
	public Object clone() {
		Object _o = null;
		try {
			_o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return _o;
	}

	public UserId getTId() {
		return this.tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public String getSParentId() {
		return this.sParentId;
	}

	public void setSParentId(String sParentId) {
		this.sParentId = sParentId;
	}

	public String getSComId() {
		return this.sComId;
	}

	public void setSComId(String sComId) {
		this.sComId = sComId;
	}

	public String getSMomId() {
		return this.sMomId;
	}

	public void setSMomId(String sMomId) {
		this.sMomId = sMomId;
	}

	/**
	 * Static and set lazily by readFrom, so it is shared across all instances.
	 */
	static UserId cache_tId;
}
