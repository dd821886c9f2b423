/*
 * Holds a request to remove a like from a game comment. It has three tagged JCE fields: account at
 * tag 0, game id at tag 1 and comment id at tag 2. writeTo and readFrom move the fields to and
 * from those tags. The Parcelable side wraps the same JCE bytes in one byte array, decoded by
 * CREATOR into a fresh instance through readFrom.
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
 * 删除喜欢评论请求
 */
public class DelLikeCloudGameCommentReq extends JceStruct implements Cloneable, Parcelable {

	/**
	 * Static and shared by every instance. The first readFrom creates it, and later reads reuse it
	 * as the template for tag 0.
	 */
	static UserId cache_tId;

	public UserId tId = null;
	public String sGameId = "";
	public long lCommentId = 0;
	
	/**
	 * The setters receive the fields' own starting values, leaving tId null, sGameId empty and
	 * lCommentId at 0.
	 */
	public DelLikeCloudGameCommentReq() {
		setTId(tId);
		setSGameId(sGameId);
		setLCommentId(lCommentId);
	}

	public DelLikeCloudGameCommentReq(UserId tId, String sGameId, long lCommentId) {
		setTId(tId);
		setSGameId(sGameId);
		setLCommentId(lCommentId);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		// A subclass instance fails this getClass test, so it never equals an instance of this
		// class.
		if (obj == null || getClass() != obj.getClass())
			return false;

		DelLikeCloudGameCommentReq rhs = (DelLikeCloudGameCommentReq)obj;
		return (JceUtil.equals(this.tId, rhs.tId)) && (JceUtil.equals(this.sGameId, rhs.sGameId)) && (JceUtil.equals(this.lCommentId, rhs.lCommentId));
	}

	@Override
	public int hashCode()
	{
		int[] result = new int[3];
		// Covers the same three fields as equals, so equal requests share a hash code.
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
		 * 删除喜欢所属账号id
		 */
		if (cache_tId == null)
			cache_tId = new UserId();
		// Passing false makes tag 0 optional, so a stream without it can still be read.
		setTId((UserId)jceInputStream.read(cache_tId, 0, false));
		/**
		 * 游戏Id
		 */
		setSGameId(jceInputStream.readString(1, false));
		/**
		 * 评论id
		 */
		setLCommentId(jceInputStream.read(lCommentId, 2, false));
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
        /**
         * 删除喜欢所属账号id
         */
        if (null != this.tId) {
            // A null tId or sGameId writes no tag, while lCommentId is written on every call.
            jceOutputStream.write(this.tId, 0);
        }
        /**
         * 游戏Id
         */
        if (null != this.sGameId) {
            jceOutputStream.write(this.sGameId, 1);
        }
        /**
         * 评论id
         */
        jceOutputStream.write(this.lCommentId, 2);
	}

	public String fullClassName() {
		// Both names are string literals, so renaming the class leaves them unchanged.
		return "com.dornezo.YYT.DelLikeCloudGameCommentReq";
	}

	public String className() {
		return "YYT.DelLikeCloudGameCommentReq";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DelLikeCloudGameCommentReq> CREATOR = new Creator<DelLikeCloudGameCommentReq>() {
		@Override
		public DelLikeCloudGameCommentReq createFromParcel(Parcel source) {
			// Expects the single byte array written by writeToParcel, so both methods must keep
			// that layout.
			byte[] mData = source.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(mData);
			DelLikeCloudGameCommentReq _temp = new DelLikeCloudGameCommentReq();
			_temp.readFrom(jis);
			return _temp;
		}

		@Override
		public DelLikeCloudGameCommentReq[] newArray(int size) {
			return new DelLikeCloudGameCommentReq[size];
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
			// A CloneNotSupportedException is swallowed, and null is returned in that case.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
}
