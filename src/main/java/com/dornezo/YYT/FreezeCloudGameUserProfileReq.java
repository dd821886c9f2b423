/*
 * Describes a request to freeze cloud game profiles: the requesting user, a list of numeric user
 * ids and a freeze time as a long. writeTo puts these under tags 0, 1 and 2, skipping the user and
 * the list when they are null. readFrom reads those tags back, using static templates for the
 * struct type and the list type. Parcel support wraps the same Jce encoding in a byte array, so a
 * parcel round trip keeps exactly what the Jce encoding keeps.
 */
package com.dornezo.YYT;

import android.os.Parcel;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 冻结用户云游戏Profile
 */
public class FreezeCloudGameUserProfileReq extends JceStruct implements Cloneable, android.os.Parcelable {
	public UserId tId = null; // 用户信息
	public ArrayList<Long> vUid = null; // 用户列表
	public long lFreezeTime = 0; // 冻结时间

	/**
	 * Starts with a null user, a null list rather than an empty one, and a freeze time of 0. A
	 * list exists only once the second constructor, setVUid or readFrom supplies one.
	 */
	public FreezeCloudGameUserProfileReq() {
		setTId(this.tId);
		setVUid(this.vUid);
		setLFreezeTime(this.lFreezeTime);
	}

	public FreezeCloudGameUserProfileReq(UserId tId, ArrayList<Long> vUid, long lFreezeTime) {
		setTId(tId);
		setVUid(vUid);
		setLFreezeTime(lFreezeTime);
	}

	public String className() {
		return "YYT.FreezeCloudGameUserProfileReq";
	}

	public String fullClassName() {
		return "com.dornezo.YYT.FreezeCloudGameUserProfileReq";
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.vUid),
				JceUtil.hashCode(this.lFreezeTime) });
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (null == obj || this.getClass() != obj.getClass()) {
			return false;
		}
		FreezeCloudGameUserProfileReq that = (FreezeCloudGameUserProfileReq) obj;
		return (JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.vUid, that.vUid) && JceUtil.equals(
				this.lFreezeTime, that.lFreezeTime));
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void display(StringBuilder sb, int level) {
		JceDisplayer jd = new JceDisplayer(sb, level);
		jd.display(this.tId, "tId");
		jd.display(this.vUid, "vUid");
		jd.display(this.lFreezeTime, "lFreezeTime");
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		if (null != this.vUid) {
			// A null list writes nothing under tag 1, while an empty list is still encoded.
			_os.write(this.vUid, 1);
		}
		_os.write(this.lFreezeTime, 2);
	}

	static UserId cache_tId;
	static ArrayList<Long> cache_vUid;

	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		// The template list holds one 0L so the reader has a Long element to take the type from.
		// It is built once and shared by all instances, and its contents are never the decoded
		// data.
		if (null == cache_vUid) {
			cache_vUid = new ArrayList<Long>();
			cache_vUid.add(0L);
		}
		// This cast is unchecked, so the element type depends on the template above.
		this.setVUid((ArrayList<Long>) _is.read(cache_vUid, 1, false));
		this.setLFreezeTime(_is.read(this.lFreezeTime, 2, false));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		JceOutputStream os = new JceOutputStream();
		this.writeTo(os);
		out.writeByteArray(os.toByteArray());
	}

	public static final Creator<FreezeCloudGameUserProfileReq> CREATOR = new Creator<FreezeCloudGameUserProfileReq>() {
		public FreezeCloudGameUserProfileReq createFromParcel(Parcel in) {
			byte[] bytes = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			FreezeCloudGameUserProfileReq result = new FreezeCloudGameUserProfileReq();
			result.readFrom(is);
			return result;
		}

		public FreezeCloudGameUserProfileReq[] newArray(int size) {
			return new FreezeCloudGameUserProfileReq[size];
		}
	};

	public UserId getTId() {
		return tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public ArrayList<Long> getVUid() {
		return vUid;
	}

	public void setVUid(ArrayList<Long> vUid) {
		this.vUid = vUid;
	}

	public long getLFreezeTime() {
		return lFreezeTime;
	}

	public void setLFreezeTime(long lFreezeTime) {
		this.lFreezeTime = lFreezeTime;
	}
}
