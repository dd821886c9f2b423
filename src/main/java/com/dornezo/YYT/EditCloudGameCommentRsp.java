/*
 * Carries the single message string returned after editing a cloud game comment, and moves it
 * between Jce bytes and Android parcels. writeTo and readFrom use tag 0 for the message.
 * writeToParcel wraps those Jce bytes in a parcel byte array, and CREATOR decodes them back
 * through readFrom, so both paths share one encoding.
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
 * 编辑云游戏评论返回信息
 */
public class EditCloudGameCommentRsp extends JceStruct implements Cloneable, android.os.Parcelable {
	public String sMessage = ""; // 返回信息

	public EditCloudGameCommentRsp() {
		setSMessage(this.sMessage);
	}

	public EditCloudGameCommentRsp(String sMessage) {
		setSMessage(sMessage);
	}

	public String className() {
		return "YYT.EditCloudGameCommentRsp";
	}

	public String fullClassName() {
		return "com.dornezo.YYT.EditCloudGameCommentRsp";
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(new int[] { JceUtil.hashCode(this.sMessage) });
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (null == obj || this.getClass() != obj.getClass()) {
			return false;
		}
		EditCloudGameCommentRsp that = (EditCloudGameCommentRsp) obj;
		return (JceUtil.equals(this.sMessage, that.sMessage));
	}

	/**
	 * This relies on JceStruct's clone; if the catch ever runs, o stays null and null is returned.
	 */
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
		jd.display(this.sMessage, "sMessage");
	}

	public void writeTo(JceOutputStream _os) {
		// A null message writes nothing, so the encoded bytes then have no tag 0, and readFrom
		// treats that tag as not required.
		if (null != this.sMessage) {
			_os.write(this.sMessage, 0);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.setSMessage(_is.readString(0, false));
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

	public static final Creator<EditCloudGameCommentRsp> CREATOR = new Creator<EditCloudGameCommentRsp>() {
		// This reverses writeToParcel: the parcel byte array is fed to a fresh Jce input stream
		// and decoded into a new instance.
		public EditCloudGameCommentRsp createFromParcel(Parcel in) {
			byte[] bytes = in.createByteArray();
			JceInputStream is = new JceInputStream();
			is.warp(bytes);
			EditCloudGameCommentRsp result = new EditCloudGameCommentRsp();
			result.readFrom(is);
			return result;
		}

		public EditCloudGameCommentRsp[] newArray(int size) {
			return new EditCloudGameCommentRsp[size];
		}
	};

	public String getSMessage() {
		return sMessage;
	}

	public void setSMessage(String sMessage) {
		this.sMessage = sMessage;
	}
}
