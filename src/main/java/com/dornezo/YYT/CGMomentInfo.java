/*
 * Holds one record of eighteen fields (three strings, six ints, two longs, two nested structs and
 * five lists) and converts it to and from the JCE tagged binary format. readFrom decodes tags 0 to
 * 17 in ascending order and writeTo emits them in that same order, so the two must change together
 * whenever a field is added or renumbered. The Parcelable side reuses this format: writeToParcel
 * stores the writeTo output as one byte array, and CREATOR decodes that array into a fresh
 * instance. Decoding relies on seven static template objects that every instance shares.
 */
package com.dornezo.YYT;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 动态消息定义，含用户点赞/评论
 */
public class CGMomentInfo extends JceStruct implements Cloneable, Parcelable {
	/**
	 * Each field's JCE tag equals its position in this list, from sMomentId at 0 to vShareGameInfo
	 * at 17. display, equals and hashCode all walk the fields in the same order. Strings start
	 * empty and numbers start at zero. Nested structs and lists start null, and writeTo leaves
	 * them out until they are set.
	 */
	public String sMomentId = "";
	public int iType = 0;
	public long lUid = 0;
	public CGMomUserInfo tUserInfo = null;
	public String sTitle = "";
	public String sContent = "";
	public int iFavorCount = 0;
	public int iCommentCount = 0;
	public long lCTime = 0;
	public ArrayList<CGMomImageInfo> vImageUrl = null;
	public ArrayList<CGMonGameInfo> vGameInfo = null;
	public ArrayList<CGCommentInfo> vComment = null;
	public ArrayList<String> vTags = null;
	public CGMomPosition tPosition = null;
	public int iStatus = 0;
	public int iOpt = 0;
	public int iUserType = 0;
	public ArrayList<CGMomShareGameInfo> vShareGameInfo = null;

	/**
	 * Passes each field's initializer back through its setter, so a new instance ends up with
	 * exactly the declared defaults: empty strings, zeros and null structs and lists.
	 */
	public CGMomentInfo() {
		this.setSMomentId(this.sMomentId);
		this.setIType(this.iType);
		this.setLUid(this.lUid);
		this.setTUserInfo(this.tUserInfo);
		this.setSTitle(this.sTitle);
		this.setSContent(this.sContent);
		this.setIFavorCount(this.iFavorCount);
		this.setICommentCount(this.iCommentCount);
		this.setLCTime(this.lCTime);
		this.setVImageUrl(this.vImageUrl);
		this.setVGameInfo(this.vGameInfo);
		this.setVComment(this.vComment);
		this.setVTags(this.vTags);
		this.setTPosition(this.tPosition);
		this.setIStatus(this.iStatus);
		this.setIOpt(this.iOpt);
		this.setIUserType(this.iUserType);
		this.setVShareGameInfo(this.vShareGameInfo);
	}

	/**
	 * Stores every argument through its setter without copying it, so lists and structs passed in
	 * stay shared with the caller and later changes on either side show up in both.
	 */
	public CGMomentInfo(String sMomentId, int iType, long lUid,
			CGMomUserInfo tUserInfo, String sTitle, String sContent,
			int iFavorCount, int iCommentCount, long lCTime,
			ArrayList<CGMomImageInfo> vImageUrl,
			ArrayList<CGMonGameInfo> vGameInfo,
			ArrayList<CGCommentInfo> vComment, ArrayList<String> vTags,
			CGMomPosition tPosition, int iStatus, int iOpt, int iUserType,
			ArrayList<CGMomShareGameInfo> vShareGameInfo) {
		this.setSMomentId(sMomentId);
		this.setIType(iType);
		this.setLUid(lUid);
		this.setTUserInfo(tUserInfo);
		this.setSTitle(sTitle);
		this.setSContent(sContent);
		this.setIFavorCount(iFavorCount);
		this.setICommentCount(iCommentCount);
		this.setLCTime(lCTime);
		this.setVImageUrl(vImageUrl);
		this.setVGameInfo(vGameInfo);
		this.setVComment(vComment);
		this.setVTags(vTags);
		this.setTPosition(tPosition);
		this.setIStatus(iStatus);
		this.setIOpt(iOpt);
		this.setIUserType(iUserType);
		this.setVShareGameInfo(vShareGameInfo);
	}

	/**
	 * Every tag is read with the required flag false, so a stream that lacks a tag still decodes.
	 * For the numeric reads, the field's current value is passed as the fallback, which means a
	 * missing tag leaves that field unchanged.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void readFrom(JceInputStream _is) {
		this.setSMomentId(_is.readString(0, false));
		this.setIType(_is.read(this.iType, 1, false));
		this.setLUid(_is.read(this.lUid, 2, false));
		// The cached instance only tells the stream which struct type to decode for tag 3. It is
		// created on the first call and reused by every later call on any instance.
		if (cache_tUserInfo == null) {
			cache_tUserInfo = new CGMomUserInfo();
		}
		this.setTUserInfo((CGMomUserInfo) _is.read(cache_tUserInfo, 3, false));
		this.setSTitle(_is.readString(4, false));
		this.setSContent(_is.readString(5, false));
		this.setIFavorCount(_is.read(this.iFavorCount, 6, false));
		this.setICommentCount(_is.read(this.iCommentCount, 7, false));
		this.setLCTime(_is.read(this.lCTime, 8, false));
		// List templates hold exactly one placeholder element so the stream knows the element type
		// to build. An empty template list would carry no element type at all.
		if (cache_vImageUrl == null) {
			cache_vImageUrl = new ArrayList<CGMomImageInfo>();
			CGMomImageInfo _o0 = new CGMomImageInfo();
			cache_vImageUrl.add(_o0);
		}
		this.setVImageUrl((ArrayList<CGMomImageInfo>) _is.read(cache_vImageUrl,
				9, false));
		if (cache_vGameInfo == null) {
			cache_vGameInfo = new ArrayList<CGMonGameInfo>();
			CGMonGameInfo _o0 = new CGMonGameInfo();
			cache_vGameInfo.add(_o0);
		}
		this.setVGameInfo((ArrayList<CGMonGameInfo>) _is.read(cache_vGameInfo,
				10, false));
		if (cache_vComment == null) {
			cache_vComment = new ArrayList<CGCommentInfo>();
			CGCommentInfo _o0 = new CGCommentInfo();
			cache_vComment.add(_o0);
		}
		this.setVComment((ArrayList<CGCommentInfo>) _is.read(cache_vComment,
				11, false));
		// The single placeholder string marks vTags as a list of strings. Its content plays no
		// part in what gets decoded.
		if (cache_vTags == null) {
			cache_vTags = new ArrayList<String>();
			String _o0 = "";
			cache_vTags.add(_o0);
		}
		this.setVTags((ArrayList<String>) _is.read(cache_vTags, 12, false));
		if (cache_tPosition == null) {
			cache_tPosition = new CGMomPosition();
		}
		this.setTPosition((CGMomPosition) _is.read(cache_tPosition, 13, false));
		this.setIStatus(_is.read(this.iStatus, 14, false));
		this.setIOpt(_is.read(this.iOpt, 15, false));
		this.setIUserType(_is.read(this.iUserType, 16, false));
		// Tag 17 is read last, which keeps the ascending tag order that readFrom follows from tag
		// 0 onward.
		if (cache_vShareGameInfo == null) {
			cache_vShareGameInfo = new ArrayList<CGMomShareGameInfo>();
			CGMomShareGameInfo _o0 = new CGMomShareGameInfo();
			cache_vShareGameInfo.add(_o0);
		}
		this.setVShareGameInfo((ArrayList<CGMomShareGameInfo>) _is.read(
				cache_vShareGameInfo, 17, false));
	}

	/**
	 * Writes the tags in the same ascending order that readFrom reads them. A field renumbered in
	 * only one of the two methods would decode into the wrong member or be skipped.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		// Null strings, structs and lists are left out of the output, so a reader sees their tag
		// as absent rather than receiving an empty value.
		if (this.sMomentId != null) {
			_os.write(this.sMomentId, 0);
		}
		// Primitive fields have no null case and are written on every call, even when their value
		// is zero.
		_os.write(this.iType, 1);
		_os.write(this.lUid, 2);
		if (this.tUserInfo != null) {
			_os.write(this.tUserInfo, 3);
		}
		if (this.sTitle != null) {
			_os.write(this.sTitle, 4);
		}
		if (this.sContent != null) {
			_os.write(this.sContent, 5);
		}
		_os.write(this.iFavorCount, 6);
		_os.write(this.iCommentCount, 7);
		_os.write(this.lCTime, 8);
		if (this.vImageUrl != null) {
			_os.write(this.vImageUrl, 9);
		}
		if (this.vGameInfo != null) {
			_os.write(this.vGameInfo, 10);
		}
		if (this.vComment != null) {
			_os.write(this.vComment, 11);
		}
		if (this.vTags != null) {
			_os.write(this.vTags, 12);
		}
		if (this.tPosition != null) {
			_os.write(this.tPosition, 13);
		}
		_os.write(this.iStatus, 14);
		_os.write(this.iOpt, 15);
		_os.write(this.iUserType, 16);
		if (this.vShareGameInfo != null) {
			_os.write(this.vShareGameInfo, 17);
		}
	}

	/**
	 * Appends each field with its name to the builder at the given indent level, in tag order,
	 * including fields that are null.
	 */
	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sMomentId, "sMomentId");
		_ds.display(this.iType, "iType");
		_ds.display(this.lUid, "lUid");
		_ds.display(this.tUserInfo, "tUserInfo");
		_ds.display(this.sTitle, "sTitle");
		_ds.display(this.sContent, "sContent");
		_ds.display(this.iFavorCount, "iFavorCount");
		_ds.display(this.iCommentCount, "iCommentCount");
		_ds.display(this.lCTime, "lCTime");
		_ds.display(this.vImageUrl, "vImageUrl");
		_ds.display(this.vGameInfo, "vGameInfo");
		_ds.display(this.vComment, "vComment");
		_ds.display(this.vTags, "vTags");
		_ds.display(this.tPosition, "tPosition");
		_ds.display(this.iStatus, "iStatus");
		_ds.display(this.iOpt, "iOpt");
		_ds.display(this.iUserType, "iUserType");
		_ds.display(this.vShareGameInfo, "vShareGameInfo");
	}

	/**
	 * The exact-class check means that a subclass instance never equals a CGMomentInfo, even when
	 * every field matches. All eighteen fields are compared, and the chain stops at the first one
	 * that differs.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		CGMomentInfo t = (CGMomentInfo) o;
		return (JceUtil.equals(this.sMomentId, t.sMomentId)
				&& JceUtil.equals(this.iType, t.iType)
				&& JceUtil.equals(this.lUid, t.lUid)
				&& JceUtil.equals(this.tUserInfo, t.tUserInfo)
				&& JceUtil.equals(this.sTitle, t.sTitle)
				&& JceUtil.equals(this.sContent, t.sContent)
				&& JceUtil.equals(this.iFavorCount, t.iFavorCount)
				&& JceUtil.equals(this.iCommentCount, t.iCommentCount)
				&& JceUtil.equals(this.lCTime, t.lCTime)
				&& JceUtil.equals(this.vImageUrl, t.vImageUrl)
				&& JceUtil.equals(this.vGameInfo, t.vGameInfo)
				&& JceUtil.equals(this.vComment, t.vComment)
				&& JceUtil.equals(this.vTags, t.vTags)
				&& JceUtil.equals(this.tPosition, t.tPosition)
				&& JceUtil.equals(this.iStatus, t.iStatus)
				&& JceUtil.equals(this.iOpt, t.iOpt)
				&& JceUtil.equals(this.iUserType, t.iUserType) && JceUtil
					.equals(this.vShareGameInfo, t.vShareGameInfo));
	}

	/**
	 * Collects one hash per field into eighteen slots in tag order and combines them with
	 * Arrays.hashCode. It uses the same fields that equals compares, so two equal objects produce
	 * equal hashes.
	 */
	@Override
	public int hashCode() {
		int[] hashCodeValue = new int[18];
		hashCodeValue[0] = JceUtil.hashCode(this.sMomentId);
		hashCodeValue[1] = JceUtil.hashCode(this.iType);
		hashCodeValue[2] = JceUtil.hashCode(this.lUid);
		hashCodeValue[3] = JceUtil.hashCode(this.tUserInfo);
		hashCodeValue[4] = JceUtil.hashCode(this.sTitle);
		hashCodeValue[5] = JceUtil.hashCode(this.sContent);
		hashCodeValue[6] = JceUtil.hashCode(this.iFavorCount);
		hashCodeValue[7] = JceUtil.hashCode(this.iCommentCount);
		hashCodeValue[8] = JceUtil.hashCode(this.lCTime);
		hashCodeValue[9] = JceUtil.hashCode(this.vImageUrl);
		hashCodeValue[10] = JceUtil.hashCode(this.vGameInfo);
		hashCodeValue[11] = JceUtil.hashCode(this.vComment);
		hashCodeValue[12] = JceUtil.hashCode(this.vTags);
		hashCodeValue[13] = JceUtil.hashCode(this.tPosition);
		hashCodeValue[14] = JceUtil.hashCode(this.iStatus);
		hashCodeValue[15] = JceUtil.hashCode(this.iOpt);
		hashCodeValue[16] = JceUtil.hashCode(this.iUserType);
		hashCodeValue[17] = JceUtil.hashCode(this.vShareGameInfo);
		return Arrays.hashCode(hashCodeValue);
	}

	/**
	 * Rebuilds an instance from the single byte array that writeToParcel stored. It wraps the
	 * array in a stream and runs readFrom on a new default instance, so any tag absent from the
	 * bytes keeps its constructor default.
	 */
	public static final Creator<CGMomentInfo> CREATOR = new Creator<CGMomentInfo>() {
		public CGMomentInfo createFromParcel(Parcel source) {
			byte[] data = source.createByteArray();
			JceInputStream _jis = new JceInputStream();
			_jis.warp(data);
			CGMomentInfo msg = new CGMomentInfo();
			msg.readFrom(_jis);
			return msg;
		}

		public CGMomentInfo[] newArray(int size) {
			return new CGMomentInfo[size];
		}
	};

	public int describeContents() {
		return 0;
	}

	/**
	 * Serializes through writeTo and writes the resulting bytes as one array, which is the exact
	 * shape that CREATOR.createFromParcel expects to read back.
	 */
	public void writeToParcel(Parcel out, int flag) {
		JceOutputStream _jos = new JceOutputStream();
		writeTo(_jos);
		byte[] data = _jos.toByteArray();

		out.writeByteArray(data);
	}

	public String fullClassName() {
		return "com.dornezo.YYT.CGMomentInfo";
	}

	public String className() {
		return "YYT.CGMomentInfo";
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares its lists and nested structs with the
	 * original. The class implements Cloneable, so the empty catch only matters if that
	 * declaration is removed, in which case the method returns null.
	 */
	public Object clone() {
		Object _o = null;
		try {
			_o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return _o;
	}

	public String getSMomentId() {
		return this.sMomentId;
	}

	public void setSMomentId(String sMomentId) {
		this.sMomentId = sMomentId;
	}

	public int getIType() {
		return this.iType;
	}

	public void setIType(int iType) {
		this.iType = iType;
	}

	public long getLUid() {
		return this.lUid;
	}

	public void setLUid(long lUid) {
		this.lUid = lUid;
	}

	public CGMomUserInfo getTUserInfo() {
		return this.tUserInfo;
	}

	public void setTUserInfo(CGMomUserInfo tUserInfo) {
		this.tUserInfo = tUserInfo;
	}

	public String getSTitle() {
		return this.sTitle;
	}

	public void setSTitle(String sTitle) {
		this.sTitle = sTitle;
	}

	public String getSContent() {
		return this.sContent;
	}

	public void setSContent(String sContent) {
		this.sContent = sContent;
	}

	public int getIFavorCount() {
		return this.iFavorCount;
	}

	public void setIFavorCount(int iFavorCount) {
		this.iFavorCount = iFavorCount;
	}

	public int getICommentCount() {
		return this.iCommentCount;
	}

	public void setICommentCount(int iCommentCount) {
		this.iCommentCount = iCommentCount;
	}

	public long getLCTime() {
		return this.lCTime;
	}

	public void setLCTime(long lCTime) {
		this.lCTime = lCTime;
	}

	public ArrayList<CGMomImageInfo> getVImageUrl() {
		return this.vImageUrl;
	}

	public void setVImageUrl(ArrayList<CGMomImageInfo> vImageUrl) {
		this.vImageUrl = vImageUrl;
	}

	public ArrayList<CGMonGameInfo> getVGameInfo() {
		return this.vGameInfo;
	}

	public void setVGameInfo(ArrayList<CGMonGameInfo> vGameInfo) {
		this.vGameInfo = vGameInfo;
	}

	public ArrayList<CGCommentInfo> getVComment() {
		return this.vComment;
	}

	public void setVComment(ArrayList<CGCommentInfo> vComment) {
		this.vComment = vComment;
	}

	public ArrayList<String> getVTags() {
		return this.vTags;
	}

	public void setVTags(ArrayList<String> vTags) {
		this.vTags = vTags;
	}

	public CGMomPosition getTPosition() {
		return this.tPosition;
	}

	public void setTPosition(CGMomPosition tPosition) {
		this.tPosition = tPosition;
	}

	public int getIStatus() {
		return this.iStatus;
	}

	public void setIStatus(int iStatus) {
		this.iStatus = iStatus;
	}

	public int getIOpt() {
		return this.iOpt;
	}

	public void setIOpt(int iOpt) {
		this.iOpt = iOpt;
	}

	public int getIUserType() {
		return this.iUserType;
	}

	public void setIUserType(int iUserType) {
		this.iUserType = iUserType;
	}

	public ArrayList<CGMomShareGameInfo> getVShareGameInfo() {
		return this.vShareGameInfo;
	}

	public void setVShareGameInfo(ArrayList<CGMomShareGameInfo> vShareGameInfo) {
		this.vShareGameInfo = vShareGameInfo;
	}

	/**
	 * These templates are static, so every CGMomentInfo shares them. readFrom creates each one
	 * lazily on first use, and none of them is ever filled with decoded data.
	 */
	static CGMomUserInfo cache_tUserInfo;
	static ArrayList<CGMomImageInfo> cache_vImageUrl;
	static ArrayList<CGMonGameInfo> cache_vGameInfo;
	static ArrayList<CGCommentInfo> cache_vComment;
	static ArrayList<String> cache_vTags;
	static CGMomPosition cache_tPosition;
	static ArrayList<CGMomShareGameInfo> cache_vShareGameInfo;
}
