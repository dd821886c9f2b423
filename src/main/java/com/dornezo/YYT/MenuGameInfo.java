package com.dornezo.YYT;

import java.util.Arrays;
import java.util.Objects;

/**
 * Only Serializable, not Parcelable; it cannot go into a Parcel directly.
 */
public class MenuGameInfo implements java.io.Serializable, Cloneable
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
		// The argument is stored without a check, so gameId may become null.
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
	/**
	 * Equality depends on gameId alone; two null ids count as equal.
	 */
	@Override
	public boolean equals(Object anObject)
	{
		if (this == anObject)
			return true;
		if (anObject == null || this.getClass() != anObject.getClass())
			return false;
		MenuGameInfo other = (MenuGameInfo)anObject;
		 if(!Objects.equals(this.gameId, other.gameId))
		 	return false;
		return true;
	}
	public byte[] toByteArray()
	{
		return new byte[0];
	}
	public String fullClassName()
	{
		return "com.dornezo.YYT.MenuGameInfo";
	}
	@Override
	public int hashCode()
	{
		 // For a null gameId this gives 31 * 1 + 0 = 31.
		 return Arrays.hashCode(new int[]{
		 Objects.hashCode(this.gameId)
		 });
	}
}
