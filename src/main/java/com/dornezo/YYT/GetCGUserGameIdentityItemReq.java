/*
 * Holds one optional UserId and converts it between JCE bytes and Android Parcels. writeTo stores
 * tId under tag 0 and readFrom reads it back from tag 0, so the two methods must use the same tag.
 * writeToParcel and CREATOR put that same JCE encoding inside a parcel byte array, so a parcel
 * round trip behaves like a writeTo/readFrom round trip.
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

public class GetCGUserGameIdentityItemReq extends JceStruct
		implements Cloneable, Parcelable {

	/**
	 * Created by the first readFrom on any instance and then shared by all later reads as the
	 * decoding template for tag 0.
	 */
	static UserId cache_tId;
	public UserId tId = null;
	public GetCGUserGameIdentityItemReq() {
		// The no-argument form leaves tId null, so writeTo on a fresh object writes no field at
		// all.
		setTId(tId);
	}

	public String className() {
		return "YYT.GetCGUserGameIdentityItemReq";
	}

	public Object clone() {
		// Returns what super.clone() gives, or null if it throws CloneNotSupportedException, so
		// callers must cast and may need a null check.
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
		GetCGUserGameIdentityItemReq t = (GetCGUserGameIdentityItemReq) o;

		return JceUtil.equals(tId, t.tId);
	}

	public String fullClassName() {
		return "com.dornezo.YYT.GetCGUserGameIdentityItemReq";
	}

	public int hashCode() {
		// Arrays.hashCode over one element gives 31 + h, where h is JceUtil's hash of tId, so
		// objects with equal tId, which equals accepts, hash alike.
		int[] b = new int[1];
		b[0] = JceUtil.hashCode(this.tId);
		return Arrays.hashCode(b);
	}

	public void readFrom(JceInputStream _is) {
		// The template must exist before the read below, hence this lazy creation.
		if (GetCGUserGameIdentityItemReq.cache_tId == null) {
			GetCGUserGameIdentityItemReq.cache_tId = new UserId();
		}

		setTId((UserId) _is.read(GetCGUserGameIdentityItemReq.cache_tId, 0,
				false));
	}

	public static final Creator<GetCGUserGameIdentityItemReq> CREATOR = new Creator<GetCGUserGameIdentityItemReq>() {
		public GetCGUserGameIdentityItemReq createFromParcel(Parcel bundle) {
			byte[] array = bundle.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(array);
			GetCGUserGameIdentityItemReq msg = new GetCGUserGameIdentityItemReq();
			msg.readFrom(is);
			return (GetCGUserGameIdentityItemReq) msg;
		}

		public GetCGUserGameIdentityItemReq[] newArray(int size) {
			return new GetCGUserGameIdentityItemReq[size];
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



	public GetCGUserGameIdentityItemReq(UserId tId) {
		setTId(tId);
	}

	public void writeTo(JceOutputStream _os) {
		// A null tId is left out of the bytes entirely, so the encoding then holds no tag 0.
		if (tId != null)
			_os.write(tId, 0);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
	}
}
