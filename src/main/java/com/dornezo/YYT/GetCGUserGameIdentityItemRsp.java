/*
 * Carries a CGUserGameIdentityItem and an int switch value, which writeTo encodes under JCE tags 1
 * and 2 and readFrom decodes from the same tags. Numbering here starts at 1, so a peer has to use
 * tags 1 and 2, not 0 and 1. The Parcelable methods serialise through writeTo into one byte array
 * and rebuild through readFrom on a new instance, so any tag change must be made in both methods
 * together.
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

public class GetCGUserGameIdentityItemRsp extends JceStruct
		implements Cloneable, Parcelable {

	/**
	 * Template for decoding tag 1, created once on the first readFrom and then shared by every
	 * instance.
	 */
	static CGUserGameIdentityItem cache_tItem;
	public CGUserGameIdentityItem tItem = null;
	public int iIdentitySwitch = 0;
	/**
	 * Leaves tItem null and iIdentitySwitch 0, so a fresh object encodes only tag 2 with value 0.
	 */
	public GetCGUserGameIdentityItemRsp() {
		setTItem(tItem);
		setIIdentitySwitch(iIdentitySwitch);
	}

	public String className() {
		return "YYT.GetCGUserGameIdentityItemRsp";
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
		GetCGUserGameIdentityItemRsp t = (GetCGUserGameIdentityItemRsp) o;

		// Both fields must match; a null tItem on both sides counts as equal if JceUtil.equals
		// treats two nulls so.
		return JceUtil.equals(tItem, t.tItem)
				&& JceUtil.equals(iIdentitySwitch, t.iIdentitySwitch);
	}

	public String fullClassName() {
		return "com.dornezo.YYT.GetCGUserGameIdentityItemRsp";
	}

	public int hashCode() {
		// With item hash a and switch hash b, Arrays.hashCode yields 31*(31+a)+b = 961 + 31a + b,
		// so swapping the two values usually changes the result.
		int[] b = new int[2];
		b[0] = JceUtil.hashCode(this.tItem);
		b[1] = JceUtil.hashCode(this.iIdentitySwitch);
		return Arrays.hashCode(b);
	}

	public void readFrom(JceInputStream _is) {
		if (GetCGUserGameIdentityItemRsp.cache_tItem == null) {
			GetCGUserGameIdentityItemRsp.cache_tItem = new CGUserGameIdentityItem();
		}

		setTItem((CGUserGameIdentityItem) _is.read(
				GetCGUserGameIdentityItemRsp.cache_tItem, 1, false));
		// The current iIdentitySwitch, 0 on an object built by CREATOR, is passed to the stream
		// along with tag 2, and the returned value replaces it.
		setIIdentitySwitch(_is.read(this.iIdentitySwitch, 2, false));
	}

	public static final Creator<GetCGUserGameIdentityItemRsp> CREATOR = new Creator<GetCGUserGameIdentityItemRsp>() {
		public GetCGUserGameIdentityItemRsp createFromParcel(Parcel bundle) {
			// The parcel carries exactly the array writeToParcel wrote, so readFrom below sees the
			// same tags writeTo produced.
			byte[] array = bundle.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(array);
			GetCGUserGameIdentityItemRsp msg = new GetCGUserGameIdentityItemRsp();
			msg.readFrom(is);
			return (GetCGUserGameIdentityItemRsp) msg;
		}

		public GetCGUserGameIdentityItemRsp[] newArray(int size) {
			return new GetCGUserGameIdentityItemRsp[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * flags is ignored; the whole struct always goes out as one JCE byte array.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		JceOutputStream os = new JceOutputStream();
		writeTo(os);
		dest.writeByteArray(os.toByteArray());
	}

	public void setTItem(CGUserGameIdentityItem tItem) {
		this.tItem = tItem;
	}

	public CGUserGameIdentityItem getTItem() {
		return this.tItem;
	}

	public void setIIdentitySwitch(int iIdentitySwitch) {
		this.iIdentitySwitch = iIdentitySwitch;
	}

	public int getIIdentitySwitch() {
		return this.iIdentitySwitch;
	}

	public GetCGUserGameIdentityItemRsp(CGUserGameIdentityItem tItem,
			int iIdentitySwitch) {
		setTItem(tItem);
		setIIdentitySwitch(iIdentitySwitch);
	}

	public void writeTo(JceOutputStream _os) {
		// The item is written only when non-null, while the switch int is always written, even
		// when it is 0.
		if (tItem != null)
			_os.write(tItem, 1);
		_os.write(iIdentitySwitch, 2);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tItem, "tItem");
		_ds.display(iIdentitySwitch, "iIdentitySwitch");
	}
}
