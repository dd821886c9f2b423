/*
 * Carries a user's id, a game id, a string-to-string settings map and an int flag, and turns them
 * into JCE bytes and back. writeTo stores the fields under tags 0 to 3, and readFrom reads the
 * same tags, so the two must stay in step when a field is added or renumbered. writeToParcel and
 * CREATOR wrap that same encoding in one byte array so an instance can cross an Android Parcel.
 * The static cache fields are shared by every instance and are built on the first readFrom.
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
import java.util.HashMap;
import java.util.Map;

/**
 * 请求包
 */
@SuppressWarnings("ALL")
public class UpdateUserGameSettingReq extends JceStruct implements Cloneable,Parcelable {
	public UserId tId = null;

	public String sGameId = "";

	public Map<String,String> mpSettingInfo = null;

	public int iFlag = 0;

	/**
	 * Passes each field's initial value through its setter, so a new instance starts with tId
	 * null, sGameId empty, mpSettingInfo null and iFlag 0. CREATOR relies on this default state
	 * before readFrom fills it in.
	 */
	public UpdateUserGameSettingReq() {
		setTId(tId);
		setSGameId(sGameId);
		setMpSettingInfo(mpSettingInfo);
		setIFlag(iFlag);
	}
	public UpdateUserGameSettingReq(UserId tId, String sGameId, Map<String,String> mpSettingInfo, int iFlag) {
		setTId(tId);
		setSGameId(sGameId);
		setMpSettingInfo(mpSettingInfo);
		setIFlag(iFlag);
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) { 
		// The whole struct goes through writeTo and lands in the parcel as a single byte array,
		// which createFromParcel reads back with createByteArray.
		JceOutputStream _os = new JceOutputStream();
		this.writeTo(_os);
		byte []_bs = _os.toByteArray();
		parcel.writeByteArray(_bs);
	}

	public static final Parcelable.Creator<UpdateUserGameSettingReq> CREATOR = new Parcelable.Creator<UpdateUserGameSettingReq>()
	{
		 public UpdateUserGameSettingReq createFromParcel(Parcel source) 
		 {
			 byte []_bs = source.createByteArray();
			 JceInputStream _is = new JceInputStream();
			 _is.warp(_bs);
			 UpdateUserGameSettingReq _jce = new UpdateUserGameSettingReq();
			 _jce.readFrom(_is);
			 return _jce;
		 }
		 public UpdateUserGameSettingReq[] newArray(int size) 
		 {
			 return new UpdateUserGameSettingReq[size];
		 }
	};

	@Override
	public int describeContents()
	{
		return 0;
	} 
	public String className() {
		return "YYT.UpdateUserGameSettingReq";
	}

	public String fullClassName() {
		return "com.dornezo.YYT.UpdateUserGameSettingReq";
	}

	public void setTId(UserId tId) {
		this.tId = tId;
	}

	public UserId getTId() {
		return this.tId;
	}
	public void setSGameId(String sGameId) {
		this.sGameId = sGameId;
	}

	public String getSGameId() {
		return this.sGameId;
	}
	public void setMpSettingInfo(Map<String,String> mpSettingInfo) {
		this.mpSettingInfo = mpSettingInfo;
	}

	public Map<String,String> getMpSettingInfo() {
		return this.mpSettingInfo;
	}
	public void setIFlag(int iFlag) {
		this.iFlag = iFlag;
	}

	public int getIFlag() {
		return this.iFlag;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Null references are left out of the stream, while iFlag is always written. For example,
		// tId null, sGameId "g" and no map give only tags 1 and 3.
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		if (null != this.sGameId) {
			_os.write(this.sGameId, 1);
		}
		if (null != this.mpSettingInfo) {
			_os.write(this.mpSettingInfo, 2);
		}
		_os.write(this.iFlag, 3);
	}
	@Override
	public void readFrom(JceInputStream _is) {
		// The cached UserId only tells the reader which struct type tag 0 holds. It is built once
		// and then reused by every later call on any instance.
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		setTId((UserId) _is.read(cache_tId, 0, false));
		setSGameId(_is.readString(1, false));
		if (null == cache_mpSettingInfo) {
			// The single empty-string entry gives the reader a sample of the key and value types
			// for tag 2.
			cache_mpSettingInfo = new HashMap<String, String>();
			cache_mpSettingInfo.put("", "");
		}
		setMpSettingInfo((Map<String,String>) _is.read(cache_mpSettingInfo, 2, false));
		setIFlag(_is.read(this.iFlag, 3, false));
	}
	static UserId cache_tId = null;

	static Map<String,String> cache_mpSettingInfo = null;
	
	
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		}
		catch (CloneNotSupportedException e) {
		}
		return o;
	}
	@Override
	public boolean equals(Object o) {
		if ( this == o)
			return true;
		if (null == o || getClass() != o.getClass()) 
			return false;
		UpdateUserGameSettingReq other = (UpdateUserGameSettingReq) o;
		return (
				JceUtil.equals(tId, other.tId) &&
				JceUtil.equals(sGameId, other.sGameId) &&
				JceUtil.equals(mpSettingInfo, other.mpSettingInfo) &&
				JceUtil.equals(iFlag, other.iFlag)
		);
	}
	@Override
	public int hashCode() {
		 int []hashes = new int[4];
		hashes[0] = JceUtil.hashCode(tId);
		hashes[1] = JceUtil.hashCode(sGameId);
		hashes[2] = JceUtil.hashCode(mpSettingInfo);
		hashes[3] = JceUtil.hashCode(iFlag);
		return Arrays.hashCode(hashes);
	}

	public void display(StringBuilder _os, int _level) { 
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(tId, "tId");
		_ds.display(sGameId, "sGameId");
		_ds.display(mpSettingInfo, "mpSettingInfo");
		_ds.display(iFlag, "iFlag");
	}
}
