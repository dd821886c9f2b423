/*
 * Describes a request to join the queue for a cloud game: the user, the game, startup arguments,
 * the user's position, proxy address, machine type and a time cost rate. Each field has a numbered
 * Jce tag. writeTo emits the fields in tag order and readFrom reads the same tags back, so a tag
 * change must be made in both. writeToParcel stores the Jce bytes as one byte array, and CREATOR
 * rebuilds an instance from them through readFrom.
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
 * 进入云游戏排队请求
 */
public class EnterCloudGameQueueReq extends JceStruct implements Cloneable, android.os.Parcelable {
	public UserId tId = null; // 用户Id
	public String sGameId = ""; // 游戏Id
	public String sStartupArgs = ""; // 启动参数
	public LocationPos tUserPos = null; // 用户位置信息
	public String sProxyIp = ""; // Proxy IP
	public String sMachineType = ""; // Machine type
	public double dTimeCostRate = 0; // time cost rate

	/**
	 * Each field's initializer value goes back through its setter, so a new instance starts with
	 * null for the two struct fields, empty strings and a rate of 0.
	 */
	public EnterCloudGameQueueReq() {
		setTId(this.tId);
		setSGameId(this.sGameId);
		setSStartupArgs(this.sStartupArgs);
		setTUserPos(this.tUserPos);
		setSProxyIp(this.sProxyIp);
		setSMachineType(this.sMachineType);
		setDTimeCostRate(this.dTimeCostRate);
	}

	public EnterCloudGameQueueReq(UserId tId, String sGameId, String sStartupArgs, LocationPos tUserPos,
			String sProxyIp, String sMachineType, double dTimeCostRate) {
		setTId(tId);
		setSGameId(sGameId);
		setSStartupArgs(sStartupArgs);
		setTUserPos(tUserPos);
		setSProxyIp(sProxyIp);
		setSMachineType(sMachineType);
		setDTimeCostRate(dTimeCostRate);
	}

	public String className() {
		return "YYT.EnterCloudGameQueueReq";
	}

	public String fullClassName() {
		return "com.dornezo.YYT.EnterCloudGameQueueReq";
	}

	@Override
	public int hashCode() {
		// Folds the JceUtil hashes of all seven fields, in declaration order, into one value,
		// covering exactly the fields that equals compares.
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.tId), JceUtil.hashCode(this.sGameId),
				JceUtil.hashCode(this.sStartupArgs), JceUtil.hashCode(this.tUserPos), JceUtil.hashCode(this.sProxyIp),
				JceUtil.hashCode(this.sMachineType), JceUtil.hashCode(this.dTimeCostRate) });
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Using getClass rather than instanceof means an instance of a subclass never equals this
		// class.
		if (null == obj || this.getClass() != obj.getClass()) {
			return false;
		}
		EnterCloudGameQueueReq that = (EnterCloudGameQueueReq) obj;
		return (JceUtil.equals(this.tId, that.tId) && JceUtil.equals(this.sGameId, that.sGameId)
				&& JceUtil.equals(this.sStartupArgs, that.sStartupArgs)
				&& JceUtil.equals(this.tUserPos, that.tUserPos) && JceUtil.equals(this.sProxyIp, that.sProxyIp)
				&& JceUtil.equals(this.sMachineType, that.sMachineType)
				&& JceUtil.equals(this.dTimeCostRate, that.dTimeCostRate));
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
		jd.display(this.sStartupArgs, "sStartupArgs");
		jd.display(this.tUserPos, "tUserPos");
		jd.display(this.sProxyIp, "sProxyIp");
		jd.display(this.sMachineType, "sMachineType");
		jd.display(this.dTimeCostRate, "dTimeCostRate");
	}

	public void writeTo(JceOutputStream _os) {
		// Reference fields that are null are skipped, so they are absent from the encoded bytes
		// rather than written as empty values.
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		if (null != this.sGameId) {
			_os.write(this.sGameId, 1);
		}
		if (null != this.sStartupArgs) {
			_os.write(this.sStartupArgs, 2);
		}
		if (null != this.tUserPos) {
			_os.write(this.tUserPos, 3);
		}
		if (null != this.sProxyIp) {
			_os.write(this.sProxyIp, 4);
		}
		if (null != this.sMachineType) {
			_os.write(this.sMachineType, 5);
		}
		// The rate is a primitive, so it is always written. It uses tag 7, and readFrom also reads
		// tag 7, so the two must change together.
		_os.write(this.dTimeCostRate, 7);
	}

	/**
	 * These are lazily built templates that readFrom hands to the Jce stream to tell it which
	 * struct type to decode for tags 0 and 3. Every instance of the class shares them.
	 */
	static UserId cache_tId;
	static LocationPos cache_tUserPos;

	public void readFrom(JceInputStream _is) {
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		// Passing false for the required flag lets a stream that lacks a tag still be read.
		this.setTId((UserId) _is.read(cache_tId, 0, false));
		this.setSGameId(_is.readString(1, false));
		this.setSStartupArgs(_is.readString(2, false));
		if (null == cache_tUserPos) {
			cache_tUserPos = new LocationPos();
		}
		this.setTUserPos((LocationPos) _is.read(cache_tUserPos, 3, false));
		this.setSProxyIp(_is.readString(4, false));
		this.setSMachineType(_is.readString(5, false));
		// The current rate is passed as the default, so if tag 7 is missing the field keeps the
		// value it had before readFrom.
		this.setDTimeCostRate(_is.read(this.dTimeCostRate, 7, false));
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

	public static final Creator<EnterCloudGameQueueReq> CREATOR = new Creator<EnterCloudGameQueueReq>() {
		// Decodes the byte array written by writeToParcel into a freshly constructed request
		// through readFrom.
		public EnterCloudGameQueueReq createFromParcel(Parcel in) {
			byte[] bytes = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			EnterCloudGameQueueReq result = new EnterCloudGameQueueReq();
			result.readFrom(is);
			return result;
		}

		public EnterCloudGameQueueReq[] newArray(int size) {
			return new EnterCloudGameQueueReq[size];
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

	public String getSStartupArgs() {
		return sStartupArgs;
	}

	public void setSStartupArgs(String sStartupArgs) {
		this.sStartupArgs = sStartupArgs;
	}

	public LocationPos getTUserPos() {
		return tUserPos;
	}

	public void setTUserPos(LocationPos tUserPos) {
		this.tUserPos = tUserPos;
	}

	public String getSProxyIp() {
		return sProxyIp;
	}

	public void setSProxyIp(String sProxyIp) {
		this.sProxyIp = sProxyIp;
	}

	public String getSMachineType() {
		return sMachineType;
	}

	public void setSMachineType(String sMachineType) {
		this.sMachineType = sMachineType;
	}

	public double getDTimeCostRate() {
		return dTimeCostRate;
	}

	public void setDTimeCostRate(double dTimeCostRate) {
		this.dTimeCostRate = dTimeCostRate;
	}
}
