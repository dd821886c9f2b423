/*
 * Carries the reply to a comment deletion: one result message string under JCE tag 0. writeTo and
 * readFrom map it to that tag. The Parcelable methods reuse them by putting the encoded bytes into
 * a single byte array.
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
 * 删除云游戏评论返回
 */
public class DelCloudGameCommentRsp extends JceStruct implements Cloneable, Parcelable {
	public String sMsg = "";
	
	/**
	 * Hands the field's initial value back to its setter, so a default reply holds an empty
	 * message.
	 */
	public DelCloudGameCommentRsp() {
		setSMsg(sMsg);
	}

	public DelCloudGameCommentRsp(String sMsg) {
		setSMsg(sMsg);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null || getClass() != obj.getClass())
			return false;

		DelCloudGameCommentRsp rhs = (DelCloudGameCommentRsp)obj;
		// Only sMsg is compared, and hashCode below hashes that same field.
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
            // A null message writes no tags at all, so the encoded reply is then empty.
            jceOutputStream.write(this.sMsg, 0);
        }
	}

	public String fullClassName() {
		// Literal names that a class rename or move would not update.
		return "com.dornezo.YYT.DelCloudGameCommentRsp";
	}

	public String className() {
		return "YYT.DelCloudGameCommentRsp";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<DelCloudGameCommentRsp> CREATOR = new Creator<DelCloudGameCommentRsp>() {
		@Override
		public DelCloudGameCommentRsp createFromParcel(Parcel source) {
			// Reads the single byte array that writeToParcel stores. A fresh default reply is then
			// filled through readFrom.
			byte[] mData = source.createByteArray();
			JceInputStream jis = new JceInputStream();
			jis.warp(mData);
			DelCloudGameCommentRsp _temp = new DelCloudGameCommentRsp();
			_temp.readFrom(jis);
			return _temp;
		}

		@Override
		public DelCloudGameCommentRsp[] newArray(int size) {
			return new DelCloudGameCommentRsp[size];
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
			// A CloneNotSupportedException is caught and ignored, in which case null is returned.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}
}
