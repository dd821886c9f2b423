/*
 * Holds a request to delete a game comment as a JCE struct with three tagged fields: account at
 * tag 0, game id at tag 1 and comment id at tag 2. writeTo and readFrom map the fields to and from
 * those tags. The Parcelable methods reuse them by storing the encoded JCE bytes as one byte
 * array. A parcel round trip therefore runs writeToParcel, then CREATOR.createFromParcel, then
 * readFrom on a fresh default instance.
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
 * 删除游戏评论请求
 */
public class DelCloudGameCommentReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Shared by every instance: the first readFrom creates it, and later reads reuse it as the
	 * template for tag 0.
	 */
	static UserId cache_tId;

	public UserId tId = null;
	public String sGameId = "";
	public long lCommentId = 0;
	
	/**
	 * Each setter receives the field's own initial value, so a new request has a null tId, an
	 * empty sGameId and a lCommentId of 0.
	 */
	public DelCloudGameCommentReq() {
		setTId(tId);
		setSGameId(sGameId);
		setLCommentId(lCommentId);
	}

	public DelCloudGameCommentReq(UserId tId, String sGameId, long lCommentId) {
		setTId(tId);
		setSGameId(sGameId);
		setLCommentId(lCommentId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		// The getClass test means a subclass instance never equals this class, even with the same
		// field values.
		if (obj == null || getClass() != obj.getClass())
			return false;

		DelCloudGameCommentReq rhs = (DelCloudGameCommentReq)obj;
		return (JceUtil.equals(this.tId, rhs.tId)) && (JceUtil.equals(this.sGameId, rhs.sGameId)) && (JceUtil.equals(this.lCommentId, rhs.lCommentId));
	}

	@Override
	public int hashCode()
	{
		int[] result = new int[3];
		// Hashes the same three fields that equals compares, so equal requests give equal hash
		// codes.
		result[0] = JceUtil.hashCode(this.tId);
		result[1] = JceUtil.hashCode(this.sGameId);
		result[2] = JceUtil.hashCode(this.lCommentId);
		return Arrays.hashCode(result);
	}
	
    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sGameId, "sGameId");
        jceDisplayer.display(this.lCommentId, "lCommentId");
    }

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		/**
		 * 删除评论所属账号id
		 */
		if (cache_tId == null)
			cache_tId = new UserId();
		// The false argument marks tag 0 as optional for this read.
		setTId((UserId)jceInputStream.read(cache_tId, 0, false));
		/**
		 * 游戏Id
		 */
		setSGameId(jceInputStream.readString(1, false));
		/**
		 * 删除评论id
		 */
		setLCommentId(jceInputStream.read(lCommentId, 2, false));
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
        /**
         * 删除评论所属账号id
         */
        if (null != this.tId) {
            // A null account writes no tag 0, and readFrom reads that tag as optional.
            jceOutputStream.write(this.tId, 0);
        }
        /**
         * 游戏Id
         */
        if (null != this.sGameId) {
            jceOutputStream.write(this.sGameId, 1);
        }
        /**
         * 删除评论id
         */
        jceOutputStream.write(this.lCommentId, 2);
	}

	public String fullClassName() {
		// Both names are literal strings, so they do not follow a rename or move of the class.
		return "com.dornezo.YYT.DelCloudGameCommentReq";
	}

	public String className() {
		return "YYT.DelCloudGameCommentReq";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DelCloudGameCommentReq> CREATOR = new Creator<DelCloudGameCommentReq>() {
		@Override
		public DelCloudGameCommentReq createFromParcel(Parcel source) {
			// Expects exactly the one byte array that writeToParcel stores, so the two must keep
			// the same layout.
			byte[] mData = source.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(mData);
			DelCloudGameCommentReq _temp = new DelCloudGameCommentReq();
			_temp.readFrom(jis);
			return _temp;
		}

		@Override
		public DelCloudGameCommentReq[] newArray(int size) {
			return new DelCloudGameCommentReq[size];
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

	public String getSGameId() {
		return sGameId;
	}

	public void setSGameId(String sGameId) {
		this.sGameId = sGameId;
	}

	public long getLCommentId() {
		return lCommentId;
	}

	public void setLCommentId(long lCommentId) {
		this.lCommentId = lCommentId;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// If super.clone throws CloneNotSupportedException, the exception is swallowed and the
			// method returns null.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
}
