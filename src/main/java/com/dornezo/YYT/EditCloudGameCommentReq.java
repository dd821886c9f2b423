/*
 * Carries a request to edit a cloud-game comment: a user id, a game id, a comment id and an edit
 * type. writeTo and readFrom map these four fields to JCE tags 0 to 3. The Parcelable half reuses
 * that encoding by packing the JCE bytes into a single parcel byte array. equals and hashCode
 * compare the same four fields.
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

public class EditCloudGameCommentReq extends JceStruct implements Cloneable, Parcelable
{
	public UserId tId = null;
	public String sGameId = "";
	public long lCommentId = 0L;
	public int iEditType = 0;
	/**
	 * Type template passed to the stream when reading tag 0; created lazily on the first readFrom
	 * and shared by all instances.
	 */
	static UserId cache_tId = null;

	/**
	 * Runs each field default through its setter, leaving tId null, sGameId empty and both numbers
	 * 0; CREATOR builds this state before calling readFrom.
	 */
	public EditCloudGameCommentReq()
	{
		setTId(this.tId);
		setSGameId(this.sGameId);
		setLCommentId(this.lCommentId);
		setIEditType(this.iEditType);
	}

	public EditCloudGameCommentReq(UserId tId, String sGameId, long lCommentId, int iEditType)
	{
		setTId(tId);
		setSGameId(sGameId);
		setLCommentId(lCommentId);
		setIEditType(iEditType);
	}

	public String className()
	{
		return "YYT.EditCloudGameCommentReq";
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares the same UserId; because the class
	 * implements Cloneable, the catch is not reached in practice.
	 */
	public Object clone()
	{
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
		}
		return o;
	}

	public void display(StringBuilder sb, int level)
	{
		JceDisplayer _ds = new JceDisplayer(sb, level);
		_ds.display(this.tId, "tId");
		_ds.display(this.sGameId, "sGameId");
		_ds.display(this.lCommentId, "lCommentId");
		_ds.display(this.iEditType, "iEditType");
	}

	public boolean equals(Object o)
	{
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (getClass() != o.getClass()) {
			return false;
		}
		EditCloudGameCommentReq _o = (EditCloudGameCommentReq)o;
		return (JceUtil.equals(this.tId, _o.tId)) && (JceUtil.equals(this.sGameId, _o.sGameId)) && (JceUtil.equals(this.lCommentId, _o.lCommentId)) && (JceUtil.equals(this.iEditType, _o.iEditType));
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.EditCloudGameCommentReq";
	}

	public int getIEditType()
	{
		return this.iEditType;
	}

	public long getLCommentId()
	{
		return this.lCommentId;
	}

	public String getSGameId()
	{
		return this.sGameId;
	}

	public UserId getTId()
	{
		return this.tId;
	}

	public int hashCode()
	{
		// Hashes the same four fields that equals compares, so equal requests give equal hash
		// codes.
		int[] data = new int[4];
		data[0] = JceUtil.hashCode(this.tId);
		data[1] = JceUtil.hashCode(this.sGameId);
		data[2] = JceUtil.hashCode(this.lCommentId);
		data[3] = JceUtil.hashCode(this.iEditType);
		return Arrays.hashCode(data);
	}

	public void readFrom(JceInputStream _is)
	{
		if (null == cache_tId) {
			cache_tId = new UserId();
		}
		// Tags must match writeTo; each read passes false, so the tag is treated as optional.
		setTId((UserId)_is.read(cache_tId, 0, false));
		setSGameId(_is.readString(1, false));
		setLCommentId(_is.read(this.lCommentId, 2, false));
		setIEditType(_is.read(this.iEditType, 3, false));
	}

	public void setIEditType(int iEditType)
	{
		this.iEditType = iEditType;
	}

	public void setLCommentId(long lCommentId)
	{
		this.lCommentId = lCommentId;
	}

	public void setSGameId(String sGameId)
	{
		this.sGameId = sGameId;
	}

	public void setTId(UserId tId)
	{
		this.tId = tId;
	}

	public void writeTo(JceOutputStream _os)
	{
		// A null tId or sGameId is left out of the output entirely, while both primitive fields
		// are always written.
		if (null != this.tId) {
			_os.write(this.tId, 0);
		}
		if (null != this.sGameId) {
			_os.write(this.sGameId, 1);
		}
		_os.write(this.lCommentId, 2);
		_os.write(this.iEditType, 3);
	}

	public static final Parcelable.Creator<EditCloudGameCommentReq> CREATOR = new Parcelable.Creator<EditCloudGameCommentReq>()
	{
		public EditCloudGameCommentReq createFromParcel(Parcel _bis)
		{
			// Reads back the single byte array written by writeToParcel and decodes it into a
			// fresh default instance.
			byte[] _data = _bis.createByteArray();
			JceInputStream _is = new JceInputStream();
			_is.warp(_data);
			EditCloudGameCommentReq _jce_struct = new EditCloudGameCommentReq();
			_jce_struct.readFrom(_is);
			return _jce_struct;
		}

		public EditCloudGameCommentReq[] newArray(int size)
		{
			return new EditCloudGameCommentReq[size];
		}
	};

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel _bos, int flags)
	{
		// Encodes through writeTo and stores the result as one byte array, which is all that
		// createFromParcel reads back.
		JceOutputStream _os = new JceOutputStream();
		writeTo(_os);
		_bos.writeByteArray(_os.toByteArray());
	}
}
