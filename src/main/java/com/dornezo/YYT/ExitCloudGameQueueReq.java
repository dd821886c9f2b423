/*
 * Describes a request to leave a cloud game queue, carrying the user, the game id and an int
 * reason code. writeTo encodes the user and game id under tags 0 and 1 only when they are
 * non-null, and always writes the reason under tag 3. readFrom reads the same tags. The parcel
 * methods wrap that Jce encoding in a byte array.
 */
package com.dornezo.YYT;

import android.os.Parcel;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * 退出云游戏排队请求
 */
public class ExitCloudGameQueueReq extends JceStruct implements Cloneable, android.os.Parcelable {
	public UserId tId = null; // 用户信息
	public String sGameId = ""; // 游戏Id
	public int iType = 0; // 退出原因

	public ExitCloudGameQueueReq() {
		setTId(this.tId);
		setSGameId(this.sGameId);
		setIType(this.iType);
	}

	public ExitCloudGameQueueReq(UserId tId, String sGameId, int iType) {
		setTId(tId);
		setSGameId(sGameId);
		setIType(iType);
	}

	public String className() {
		return "YYT.ExitCloudGameQueueReq";
	}

	public String fullClassName() {
		return "com.dornezo.YYT.ExitCloudGameQueueReq";
	}

	@Override
	public int hashCode() {
		// Combines the three field hashes with Arrays.hashCode over exactly the fields that equals
		// compares, so equal requests hash alike.
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId),
				JceUtil.hashCode(this.iType) });
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (null == obj || this.getClass() != obj.getClass()) {
			return false;
		}
		ExitCloudGameQueueReq that = (ExitCloudGameQueueReq) obj;
		return (JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.sGameId, that.sGameId) && JceUtil.equals(
				this.iType, that.iType));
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
		jd.display(this.sGameId, "sGameId");
		jd.display(this.iType, "iType");
	}

	public void writeTo(JceOutputStream _os) {
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		if (null != this.sGameId) {
			_os.write(this.sGameId, 1);
		}
		// The reason code goes under tag 3 with no tag 2 written. readFrom uses tag 3 as well, so
		// the two must stay aligned.
		_os.write(this.iType, 3);
	}

	/**
	 * This shared template tells the Jce reader to decode tag 0 as a UserId. It is built on the
	 * first readFrom and then reused by every instance.
	 */
	static UserId cache_tId;

	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		this.setSGameId(_is.readString(1, false));
		// Passing the current iType as the default means a stream without tag 3 leaves the reason
		// at its prior value, which is 0 for a fresh instance.
		this.setIType(_is.read(this.iType, 3, false));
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

	public static final Creator<ExitCloudGameQueueReq> CREATOR = new Creator<ExitCloudGameQueueReq>() {
		public ExitCloudGameQueueReq createFromParcel(Parcel in) {
			byte[] bytes = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			ExitCloudGameQueueReq result = new ExitCloudGameQueueReq();
			result.readFrom(is);
			return result;
		}

		public ExitCloudGameQueueReq[] newArray(int size) {
			return new ExitCloudGameQueueReq[size];
		}
	};

	public UserId getTId() {
		return tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public String getSGameId() {
		return sGameId;
	}

	public void setSGameId(String sGameId) {
		this.sGameId = sGameId;
	}

	public int getIType() {
		return iType;
	}

	public void setIType(int iType) {
		this.iType = iType;
	}
}
