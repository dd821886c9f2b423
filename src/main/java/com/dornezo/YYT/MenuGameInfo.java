/*
 * Wraps one game identifier string for JCE tagged streams and text display. It has no Parcelable
 * support, only Java serialization and cloning. The identifier lives at tag 0 in both writeTo and
 * readFrom.
 */
package com.dornezo.YYT;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.Arrays;
import java.util.Objects;

public class MenuGameInfo extends JceStruct implements java.io.Serializable, Cloneable
{
	public String gameId="";
	public MenuGameInfo()
	{
		this.setGameId("");
	}
	/**
	* This constructor is used to initialize all parameters
	* @param gameId
	*
	*/
	public MenuGameInfo(String gameId)
	{
		this.setGameId(gameId);
	}
	public String className()
	{
		return "YYT.MenuGameInfo";
	}
	public String getGameId()
	{
		return gameId;
	}
	public void setGameId(String _gameId)
	{
		this.gameId=_gameId;
	}
	public Object clone()
	{
		Object o = null;
		try
		{
			o = (MenuGameInfo)super.clone();
		}
		catch(CloneNotSupportedException e)
		{
		}
		return o;
	}
	@Override
	public boolean equals(Object anObject)
	{
		if (this == anObject)
			return true;
		if (anObject == null || this.getClass() != anObject.getClass())
			return false;
		MenuGameInfo other = (MenuGameInfo)anObject;
		 // Two null identifiers compare equal here.
		 if(!Objects.equals(this.gameId, other.gameId))
		 	return false;
		return true;
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.MenuGameInfo";
	}
	@Override
	public int hashCode()
	{
		 // Gives 31 plus the string's hash, or 31 when the identifier is null.
		 return Arrays.hashCode(new int[]{
		 Objects.hashCode(this.gameId)
		 });
	}

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// A null identifier writes nothing, so readers see tag 0 as absent.
		if (gameId != null)
		{
			_os.write(gameId, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// false marks tag 0 as optional.
		setGameId(_is.readString(0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level)
	{
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(gameId, "gameId");
	}
}
