/*
 * Holds a request to delete a game moment as a JCE struct with two tagged fields: account at tag 0
 * and moment id at tag 1. writeTo and readFrom translate those fields to and from the tags. The
 * Parcelable methods wrap the same JCE encoding in one byte array. Unlike the comment requests,
 * the id here is a string, not a long.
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
 * 删除游戏动态请求
 */
public class DelCloudGameMomentReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * One static instance for the whole class, created lazily in readFrom and reused by every
	 * later read as the template for tag 0.
	 */
	static UserId cache_tId;

	public UserId tId = null;
	public String sMomentId = "";
	
	/**
	 * Each setter gets the field's own starting value, leaving tId null and sMomentId empty.
	 */
	public DelCloudGameMomentReq() {
		setTId(tId);
		setSMomentId(sMomentId);
	}

	public DelCloudGameMomentReq(UserId tId, String sMomentId) {
		setTId(tId);
		setSMomentId(sMomentId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null || getClass() != obj.getClass())
			return false;

		DelCloudGameMomentReq rhs = (DelCloudGameMomentReq)obj;
		// Equality needs the exact same class and matching tId and sMomentId, the two fields that
		// hashCode also uses.
		return (JceUtil.equals(this.tId, rhs.tId)) && (JceUtil.equals(this.sMomentId, rhs.sMomentId));
	}

	@Override
	public int hashCode()
	{
		int[] result = new int[2];
		result[0] = JceUtil.hashCode(this.tId);
		result[1] = JceUtil.hashCode(this.sMomentId);
		return Arrays.hashCode(result);
	}
	
    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sMomentId, "sMomentId");
    }

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		/**
		 * 删除动态所属账号id
		 */
		if (cache_tId == null)
			cache_tId = new UserId();
		// The false flag makes tag 0 optional for this read.
		setTId((UserId)jceInputStream.read(cache_tId, 0, false));
		/**
		 * 动态Id
		 */
		setSMomentId(jceInputStream.readString(1, false));
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
        /**
         * 删除动态所属账号id
         */
        if (null != this.tId) {
            // Both fields are skipped when null, so an encoded request can lack tag 0, tag 1 or
            // both.
            jceOutputStream.write(this.tId, 0);
        }
        /**
         * 动态Id
         */
        if (null != this.sMomentId) {
            jceOutputStream.write(this.sMomentId, 1);
        }
	}

	public String fullClassName() {
		// Kept as literals, so they do not follow a rename of the class.
		return "com.dornezo.YYT.DelCloudGameMomentReq";
	}

	public String className() {
		return "YYT.DelCloudGameMomentReq";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DelCloudGameMomentReq> CREATOR = new Creator<DelCloudGameMomentReq>() {
		@Override
		public DelCloudGameMomentReq createFromParcel(Parcel source) {
			// Reads back the one byte array from writeToParcel and decodes it into a fresh default
			// request through readFrom.
			byte[] mData = source.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(mData);
			DelCloudGameMomentReq _temp = new DelCloudGameMomentReq();
			_temp.readFrom(jis);
			return _temp;
		}

		@Override
		public DelCloudGameMomentReq[] newArray(int size) {
			return new DelCloudGameMomentReq[size];
		}
	};
	
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

	public UserId getTId() {
		return tId;
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public String getSMomentId() {
		return sMomentId;
	}

	public void setSMomentId(String sMomentId) {
		this.sMomentId = sMomentId;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// If super.clone throws CloneNotSupportedException, it is swallowed and the caller
			// receives null.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
}
