/*
 * Holds the int return code for a leave-queue request and converts it to and from Jce bytes and
 * Android parcels. The code goes under tag 0. writeToParcel stores the Jce encoding as a byte
 * array, and CREATOR decodes it back through readFrom.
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
 * 退出云游戏排队返回信息
 */
public class ExitCloudGameQueueRsp extends JceStruct implements Cloneable, android.os.Parcelable {
	public int iRetCode = 0; // 返回码

	public ExitCloudGameQueueRsp() {
		setIRetCode(this.iRetCode);
	}

	public ExitCloudGameQueueRsp(int iRetCode) {
		setIRetCode(iRetCode);
	}

	public String className() {
		return "YYT.ExitCloudGameQueueRsp";
	}

	public String fullClassName() {
		return "com.dornezo.YYT.ExitCloudGameQueueRsp";
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.iRetCode) });
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (null == obj || this.getClass() != obj.getClass()) {
			return false;
		}
		ExitCloudGameQueueRsp that = (ExitCloudGameQueueRsp) obj;
		// Two responses are equal exactly when their return codes match, which keeps equals in
		// step with hashCode.
		return (JceUtil.equals(this.iRetCode, that.iRetCode));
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
		jd.display(this.iRetCode, "iRetCode");
	}

	public void writeTo(JceOutputStream _os) {
		// As a primitive, the code is written unconditionally, so every encoding carries tag 0,
		// even when the value is 0.
		_os.write(this.iRetCode, 0);
	}

	public void readFrom(JceInputStream _is) {
		// The existing value is the fallback, so a stream without tag 0 leaves iRetCode unchanged;
		// for an instance built by CREATOR that value is 0.
		this.setIRetCode(_is.read(this.iRetCode, 0, false));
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

	public static final Creator<ExitCloudGameQueueRsp> CREATOR = new Creator<ExitCloudGameQueueRsp>() {
		public ExitCloudGameQueueRsp createFromParcel(Parcel in) {
			byte[] bytes = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			ExitCloudGameQueueRsp result = new ExitCloudGameQueueRsp();
			result.readFrom(is);
			return result;
		}

		public ExitCloudGameQueueRsp[] newArray(int size) {
			return new ExitCloudGameQueueRsp[size];
		}
	};

	public int getIRetCode() {
		return iRetCode;
	}

	public void setIRetCode(int iRetCode) {
		this.iRetCode = iRetCode;
	}
}
