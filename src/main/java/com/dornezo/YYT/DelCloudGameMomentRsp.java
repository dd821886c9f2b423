/*
 * Carries the reply to a moment deletion: one result string, sMessage, under JCE tag 0. writeTo
 * and readFrom translate it to and from that tag. Parcelling reuses the same encoding, stored as a
 * single byte array.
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

/**
 * 删除云游戏动态返回
 */
public class DelCloudGameMomentRsp extends JceStruct implements Cloneable, Parcelable {
	public String sMessage = "";
	
	/**
	 * Passes the field's initial value to its setter, so a default reply holds an empty string.
	 */
	public DelCloudGameMomentRsp() {
		setSMessage(sMessage);
	}

	public DelCloudGameMomentRsp(String sMessage) {
		setSMessage(sMessage);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null || getClass() != obj.getClass())
			return false;

		DelCloudGameMomentRsp rhs = (DelCloudGameMomentRsp)obj;
		// Compares only sMessage, matching the single field hashed below.
		return (JceUtil.equals(this.sMessage, rhs.sMessage));
	}

	@Override
	public int hashCode()
	{
		int[] result = new int[1];
		result[0] = JceUtil.hashCode(this.sMessage);
		// Uses the same array-based hashing scheme as the multi-field structs, here over one
		// value.
		return Arrays.hashCode(result);
	}
	
    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
    }

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		/**
		 * 返回结果信息
		 */
		setSMessage(jceInputStream.readString(0, false));
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
        /**
         * 返回结果信息
         */
        if (null != this.sMessage) {
            // A null message writes nothing, so the encoded reply then contains no tags.
            jceOutputStream.write(this.sMessage, 0);
        }
	}

	public String fullClassName() {
		// Literal strings, so they do not change if the class is renamed.
		return "com.dornezo.YYT.DelCloudGameMomentRsp";
	}

	public String className() {
		return "YYT.DelCloudGameMomentRsp";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DelCloudGameMomentRsp> CREATOR = new Creator<DelCloudGameMomentRsp>() {
		@Override
		public DelCloudGameMomentRsp createFromParcel(Parcel source) {
			// Decodes the one byte array that writeToParcel stores into a fresh default reply
			// through readFrom.
			byte[] mData = source.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(mData);
			DelCloudGameMomentRsp _temp = new DelCloudGameMomentRsp();
			_temp.readFrom(jis);
			return _temp;
		}

		@Override
		public DelCloudGameMomentRsp[] newArray(int size) {
			return new DelCloudGameMomentRsp[size];
		}
	};
	
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

	public String getSMessage() {
		return sMessage;
	}

	public void setSMessage(String sMessage) {
		this.sMessage = sMessage;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// A CloneNotSupportedException is swallowed here, in which case the method returns
			// null.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
}
