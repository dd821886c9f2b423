/*
 * Holds a reply made of an integer result code and three strings, a share code, a share URL and
 * display text, encoded in JCE tagged form as tags 0 to 3. The code at tag 0 is always written,
 * while each string is written only when it is non-null. readFrom reads all four tags as optional,
 * and the Parcelable methods reuse this encoding as one byte array.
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
 * 获取转分享链接的回包
 */
public class UserSelectShareCloudGameUrlRsp extends JceStruct implements Cloneable,Parcelable{

	//! 结果码
	public int iCode = 0;
	//! 转分享码
	public String sShareCode = "";
	//! 转分享URL
	public String sShareUrl = "";
	//! 显示给用户的内容
	public String sContent = "";

	public UserSelectShareCloudGameUrlRsp() {
		setICode(iCode);
		setSShareCode(sShareCode);
		setSShareUrl(sShareUrl);
		setSContent(sContent);	
	}
	/**
	 * Strings are stored as given, including null, and writeTo then leaves any null string out of
	 * the encoding.
	 */
	public UserSelectShareCloudGameUrlRsp(int iCode, String sShareCode, String sShareUrl, String sContent) {
		setICode(iCode);
		setSShareCode(sShareCode);
		setSShareUrl(sShareUrl);
		setSContent(sContent);
	}

	public String className() {
		return "YYT.UserSelectShareCloudGameUrlRsp";
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(iCode, "iCode");
		_ds.display(sShareCode, "sShareCode");
		_ds.display(sShareUrl, "sShareUrl");
		_ds.display(sContent, "sContent");
	}

	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		UserSelectShareCloudGameUrlRsp oo = (UserSelectShareCloudGameUrlRsp) o;
		// Fields are compared in tag order, and the && chain stops at the first mismatch.
		return (JceUtil.equals(iCode, oo.iCode))
			&& (JceUtil.equals(sShareCode, oo.sShareCode))
			&& (JceUtil.equals(sShareUrl, oo.sShareUrl))
			&& (JceUtil.equals(sContent, oo.sContent));
	}

	public String fullClassName() {
		return "com.dornezo.YYT.UserSelectShareCloudGameUrlRsp";
	}

	public int getICode() {
		return iCode;
	}

	public String getSContent() {
		return sContent;
	}

	public String getSShareCode() {
		return sShareCode;
	}

	public String getSShareUrl() {
		return sShareUrl;
	}

	public int hashCode() {
		int[] _hs = new int [4];
		_hs[0] = JceUtil.hashCode(iCode);
		_hs[1] = JceUtil.hashCode(sShareCode);
		_hs[2] = JceUtil.hashCode(sShareUrl);
		_hs[3] = JceUtil.hashCode(sContent);
		// Four hashes combine as 923521 + 29791*h0 + 961*h1 + 31*h2 + h3, so all zero except h3 =
		// 1 gives 923522.
		return Arrays.hashCode(_hs);
	}

	public void readFrom(JceInputStream _is) {
		setICode(_is.read(iCode, 0, false));
		// Each string is read under its own tag, 1 to 3, matching writeTo. Changing the tags on
		// one side alone would swap or drop fields on decode.
		setSShareCode(_is.readString(1, false));
		setSShareUrl(_is.readString(2, false));
		setSContent(_is.readString(3, false));
	}

	public void setICode(int iCode) {
		this.iCode = iCode;
	}

	public void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public void setSShareCode(String sShareCode) {
		this.sShareCode = sShareCode;
	}

	public void setSShareUrl(String sShareUrl) {
		this.sShareUrl = sShareUrl;
	}

	public void writeTo(JceOutputStream _os) {
		// iCode is a primitive and goes out under tag 0 on every write, so every encoded reply
		// carries a result code.
		_os.write(iCode, 0);
		if (null != sShareCode) {
			_os.write(sShareCode, 1);
		}
		if (null != sShareUrl) {
			_os.write(sShareUrl, 2);
		}
		if (null != sContent) {
			_os.write(sContent, 3);
		}
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 把包里包含的变量都写入到Parcel 中
		JceOutputStream _os = new JceOutputStream();
		this.writeTo(_os);
		dest.writeByteArray(_os.toByteArray());
	}
	
	public static final Creator<UserSelectShareCloudGameUrlRsp> CREATOR = new Creator<UserSelectShareCloudGameUrlRsp>() {
		@Override
		public UserSelectShareCloudGameUrlRsp createFromParcel(Parcel source) {
			// 实现从Parcel中创建出UserSelectShareCloudGameUrlRsp实例
			byte[] _byte = source.createByteArray();
			JceInputStream _is = new JceInputStream();
			// warp points the input stream at the bytes from writeToParcel before readFrom fills a
			// fresh instance.
			_is.warp(_byte);
			UserSelectShareCloudGameUrlRsp _jce = new UserSelectShareCloudGameUrlRsp();
			_jce.readFrom(_is);
			return _jce;
		}

		@Override
		public UserSelectShareCloudGameUrlRsp[] newArray(int size) {
			// 实现创建UserSelectShareCloudGameUrlRsp 数组
			return new UserSelectShareCloudGameUrlRsp[size];
		}
	};
}
