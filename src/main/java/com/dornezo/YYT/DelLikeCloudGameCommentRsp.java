/*
 * Carries the reply to a like removal: one result message under JCE tag 0. writeTo and readFrom
 * map it to that tag. The Parcelable methods reuse that encoding, stored as a single byte array.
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
 * 删除喜欢评论返回
 */
public class DelLikeCloudGameCommentRsp extends JceStruct implements Cloneable, Parcelable {
	public String sMsg = "";
	
	/**
	 * Hands the field's initial value to its setter, so a default reply holds an empty message.
	 */
	public DelLikeCloudGameCommentRsp() {
		setSMsg(sMsg);
	}

	public DelLikeCloudGameCommentRsp(String sMsg) {
		setSMsg(sMsg);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null || getClass() != obj.getClass())
			return false;

		DelLikeCloudGameCommentRsp rhs = (DelLikeCloudGameCommentRsp)obj;
		// Only sMsg takes part in equality, and it is also the only field hashCode uses.
		return (JceUtil.equals(this.sMsg, rhs.sMsg));
	}

	@Override
	public int hashCode()
	{
		int[] result = new int[1];
		result[0] = JceUtil.hashCode(this.sMsg);
		return Arrays.hashCode(result);
	}
	
    @Override
    public void display(StringBuilder sb, int level)
    {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMsg, "sMsg");
    }

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		/**
		 * 返回结果信息
		 */
		setSMsg(jceInputStream.readString(0, false));
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
        /**
         * 返回结果信息
         */
        if (null != this.sMsg) {
            // A null message writes nothing, so the encoded reply then has no tags.
            jceOutputStream.write(this.sMsg, 0);
        }
	}

	public String fullClassName() {
		// Literal names that a class rename would not update.
		return "com.dornezo.YYT.DelLikeCloudGameCommentRsp";
	}

	public String className() {
		return "YYT.DelLikeCloudGameCommentRsp";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DelLikeCloudGameCommentRsp> CREATOR = new Creator<DelLikeCloudGameCommentRsp>() {
		@Override
		public DelLikeCloudGameCommentRsp createFromParcel(Parcel source) {
			// Reads back the one byte array from writeToParcel and decodes it into a new default
			// reply through readFrom.
			byte[] mData = source.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(mData);
			DelLikeCloudGameCommentRsp _temp = new DelLikeCloudGameCommentRsp();
			_temp.readFrom(jis);
			return _temp;
		}

		@Override
		public DelLikeCloudGameCommentRsp[] newArray(int size) {
			return new DelLikeCloudGameCommentRsp[size];
		}
	};
	
    public void writeToParcel(Parcel parcel, int flags)
    {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        parcel.writeByteArray(jceOutputStream.toByteArray());
    }

	public String getSMsg() {
		return sMsg;
	}

	public void setSMsg(String sMsg) {
		this.sMsg = sMsg;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// A CloneNotSupportedException is caught and ignored, in which case the method returns
			// null.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
}
