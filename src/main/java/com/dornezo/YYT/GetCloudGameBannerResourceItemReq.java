/*
 * Request struct pairing an optional UserId with an int location, each bound to a fixed JCE tag:
 * tId to 0 and iLocation to 1. writeTo and readFrom handle the fields in that tag order and must
 * stay in step. The Parcel methods reuse them by shipping the JCE bytes as one byte array. equals
 * and hashCode both cover the two fields, so they agree with each other.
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

public class GetCloudGameBannerResourceItemReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Shared decoding template for tag 0, made lazily by readFrom and reused across all instances.
	 */
	static UserId cache_tId;
	public UserId tId = null;
	public int iLocation = 0;
	public GetCloudGameBannerResourceItemReq() {
		setTId(tId);
		setILocation(iLocation);
	}

	public String className() {
		return "YYT.GetCloudGameBannerResourceItemReq";
	}

	/**
	 * Yields super.clone()'s result, or null when CloneNotSupportedException is thrown.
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
		GetCloudGameBannerResourceItemReq t = (GetCloudGameBannerResourceItemReq) o;

		return JceUtil.equals(tId, t.tId)
				&& JceUtil.equals(iLocation, t.iLocation);
	}

	public String fullClassName() {
		return "com.dornezo.YYT.GetCloudGameBannerResourceItemReq";
	}

	public int hashCode() {
		// For tId hash a and location hash b the result is 961 + 31a + b, which Arrays.hashCode
		// derives from its seed of 1.
		int[] b = new int[2];
		b[0] = JceUtil.hashCode(this.tId);
		b[1] = JceUtil.hashCode(this.iLocation);
		return Arrays.hashCode(b);
	}

	public void readFrom(JceInputStream _is) {
		// readFrom needs the template before decoding tag 0; this creates it on the first call
		// only.
		if (GetCloudGameBannerResourceItemReq.cache_tId == null) {
			GetCloudGameBannerResourceItemReq.cache_tId = new UserId();
		}

		setTId((UserId) _is
				.read(GetCloudGameBannerResourceItemReq.cache_tId, 0, false));
		// iLocation's present value is handed to the stream with tag 1, and the value returned is
		// stored.
		setILocation(_is.read(this.iLocation, 1, false));
	}

	public static final Creator<GetCloudGameBannerResourceItemReq> CREATOR =
			new Creator<GetCloudGameBannerResourceItemReq>() {
		// Decodes the byte array that writeToParcel stored, using readFrom on a fresh instance
		// whose fields start at null and 0.
		public GetCloudGameBannerResourceItemReq createFromParcel(
				Parcel bundle) {
			byte[] array = bundle.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(array);
			GetCloudGameBannerResourceItemReq msg =
					new GetCloudGameBannerResourceItemReq();
			msg.readFrom(is);
			return (GetCloudGameBannerResourceItemReq) msg;
		}

		public GetCloudGameBannerResourceItemReq[] newArray(int size) {
			return new GetCloudGameBannerResourceItemReq[size];
		}
	};

	/**
	 * Zero declares that the parcel holds no file descriptors.
	 */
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

	public void setILocation(int iLocation) {
		this.iLocation = iLocation;
	}

	public int getILocation() {
		return this.iLocation;
	}

	public GetCloudGameBannerResourceItemReq(UserId tId, int iLocation) {
		setTId(tId);
		setILocation(iLocation);
	}

	public void writeTo(JceOutputStream _os) {
		// A null tId writes no tag 0, but iLocation is always written, so the smallest encoding is
		// a single tag-1 int.
		if (tId != null)
			_os.write(tId, 0);
		_os.write(iLocation, 1);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(iLocation, "iLocation");
	}
}
