/*
 * Holds the fields for a game start request: a numeric user id, a token, a game id and a client
 * device id. writeTo emits them under tags 0 to 3 in that order, and readFrom reads the same tags
 * back with none of them required. Tag numbers therefore have to stay aligned between the two
 * methods and with the peer. Android parceling skips this encoding and writes the whole object
 * through Java serialization. Equality and hashing cover all four fields.
 */
package com.dornezo.CloudGame;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.io.Serializable;

/**
 * 启动游戏
 */

public class StartGame extends JceStruct implements Serializable, Cloneable, android.os.Parcelable
{
	public String className()
	{
		return "CloudGame.StartGame";
	}

	public String fullClassName()
	{
		return "com.dornezo.CloudGame.StartGame";
	}

	public StartGame()
	{
		// Each string setter receives the field's own initializer, so a new instance starts with
		// uid 0 and empty strings.
		setLUid(0);
		setSToken(this.sToken);
		setSGameId(this.sGameId);
		setClientDevId(this.clientDevId);
	}

	public StartGame(long lUid, String sToken, String sGameId, String clientDevId)
	{
		setLUid(lUid);
		setSToken(sToken);
		setSGameId(sGameId);
		setClientDevId(clientDevId);
	}

	public Object clone()
	{
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		return o;
	}

	public boolean equals(Object other)
	{
		if (this == other)
			return true;
		if ((null == other) || (getClass() != other.getClass()))
			return false;
		StartGame _o = (StartGame) other;
		// Returns false as soon as any of the four fields differs. The uid is boxed into Long,
		// which compares by value, and the strings use Objects.equals, so two nulls match.
		return ((!Long.valueOf(this.lUid).equals(Long.valueOf(_o.lUid))) || (!java.util.Objects.equals(this.sToken, _o.sToken)) || (!java.util.Objects.equals(this.sGameId, _o.sGameId))
				|| (!java.util.Objects.equals(this.clientDevId, _o.clientDevId))) ? false
						: true;
	}

	public int hashCode()
	{
		// Arrays.hashCode mixes the four hashes in a fixed order, and that order is consistent
		// with the fields compared in equals.
		return java.util.Arrays.hashCode(new int[]
		{ Long.valueOf(this.lUid).hashCode(), java.util.Objects.hashCode(this.sToken), java.util.Objects.hashCode(this.sGameId), java.util.Objects.hashCode(this.clientDevId) });
	}

	public void setLUid(long lUid)
	{
		this.lUid = lUid;
	}

	public long getLUid()
	{
		return this.lUid;
	}

	public void setSToken(String sToken)
	{
		this.sToken = sToken;
	}

	public String getSToken()
	{
		return this.sToken;
	}

	public void setSGameId(String sGameId)
	{
		this.sGameId = sGameId;
	}

	public String getSGameId()
	{
		return this.sGameId;
	}

	public void setClientDevId(String clientDevId)
	{
		this.clientDevId = clientDevId;
	}

	public String getClientDevId()
	{
		return this.clientDevId;
	}

	public long lUid = 0;
	public String sToken = "";
	public String sGameId = "";
	public String clientDevId = "";

	static public final Parcelable.Creator<StartGame> CREATOR = new Parcelable.Creator<StartGame>()
	{
		public StartGame createFromParcel(Parcel in)
		{
			return (StartGame) in.readSerializable();
		}

		public StartGame[] newArray(int size)
		{
			return new StartGame[size];
		}

	};

	public int describeContents()
	{
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeSerializable(this);
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// The uid is a primitive, so tag 0 is always written. Only the three strings can be
		// skipped when they are null.
		_os.write(lUid, 0);
		if (sToken != null)
		{
			_os.write(sToken, 1);
		}
		if (sGameId != null)
		{
			_os.write(sGameId, 2);
		}
		if (clientDevId != null)
		{
			_os.write(clientDevId, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Passing the current lUid as the fallback means a stream without tag 0 leaves the uid
		// unchanged, which is 0 on a fresh instance.
		setLUid(_is.read(lUid, 0, false));
		setSToken(_is.readString(1, false));
		setSGameId(_is.readString(2, false));
		setClientDevId(_is.readString(3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lUid, "lUid");
		_ds.display(sToken, "sToken");
		_ds.display(sGameId, "sGameId");
		_ds.display(clientDevId, "clientDevId");
	}
}
