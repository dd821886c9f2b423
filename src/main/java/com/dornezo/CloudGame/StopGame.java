/*
 * Holds a request to stop a game, naming a user id, a token and the room to stop. writeTo and
 * readFrom use tags 0 to 2 in the same order. The uid is always written, and each string only when
 * it is non-null. Parceling serializes the whole object with Java serialization. Equals and
 * hashCode cover all three fields.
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
 * 停止游戏
 */

public class StopGame extends JceStruct implements Serializable, Cloneable, android.os.Parcelable
{
	public String className()
	{
		return "CloudGame.StopGame";
	}

	public String fullClassName()
	{
		return "com.dornezo.CloudGame.StopGame";
	}

	public StopGame()
	{
		setLUid(0);
		// The setters receive the fields' own initial values, so the default state is uid 0 with
		// an empty token and room id.
		setSToken(this.sToken);
		setSRoomId(this.sRoomId);
	}

	public StopGame(long lUid, String sToken, String sRoomId)
	{
		setLUid(lUid);
		setSToken(sToken);
		setSRoomId(sRoomId);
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
		StopGame _o = (StopGame) other;
		// A difference in any one of uid, token or room id makes the result false.
		return ((!Long.valueOf(this.lUid).equals(Long.valueOf(_o.lUid))) || (!java.util.Objects.equals(this.sToken, _o.sToken)) || (!java.util.Objects.equals(this.sRoomId, _o.sRoomId)))
				? false : true;
	}

	public int hashCode()
	{
		return java.util.Arrays.hashCode(new int[]
		{ Long.valueOf(this.lUid).hashCode(), java.util.Objects.hashCode(this.sToken), java.util.Objects.hashCode(this.sRoomId) });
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

	public void setSRoomId(String sRoomId)
	{
		this.sRoomId = sRoomId;
	}

	public String getSRoomId()
	{
		return this.sRoomId;
	}

	public long lUid = 0;
	public String sToken = "";
	public String sRoomId = "";

	static public final Parcelable.Creator<StopGame> CREATOR = new Parcelable.Creator<StopGame>()
	{
		public StopGame createFromParcel(Parcel in)
		{
			return (StopGame) in.readSerializable();
		}

		public StopGame[] newArray(int size)
		{
			return new StopGame[size];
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
		// Tag 0 is always present in the output because the uid is a primitive.
		_os.write(lUid, 0);
		if (sToken != null)
		{
			_os.write(sToken, 1);
		}
		if (sRoomId != null)
		{
			_os.write(sRoomId, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Every read passes false for required, so absent tags do not fail the read, and a missing
		// uid keeps its current value.
		setLUid(_is.read(lUid, 0, false));
		setSToken(_is.readString(1, false));
		setSRoomId(_is.readString(2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lUid, "lUid");
		_ds.display(sToken, "sToken");
		_ds.display(sRoomId, "sRoomId");
	}
}
