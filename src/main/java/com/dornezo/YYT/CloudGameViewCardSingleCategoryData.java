/*
 * Holds a category title and the list of game entries shown under it. Both constructors route
 * through the setters, and clone makes a shallow copy that shares the list with the original.
 * Equality compares the title and then the list element by element in order, and hashing folds the
 * same two values.
 */
package com.dornezo.YYT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class CloudGameViewCardSingleCategoryData implements Serializable, Cloneable
{
	public String sCategoryTitle = "";
	/**
	 * Null until it is set. equals and hashCode accept null here, and a null list never equals an
	 * empty one.
	 */
	public ArrayList<CloudGameViewCardGameSubModuleDataBase> vGameList = null;
	
	public CloudGameViewCardSingleCategoryData()
	{
		setSCategoryTitle(sCategoryTitle);
		setVGameList(vGameList);
	}
	
	public CloudGameViewCardSingleCategoryData(final String sCategoryTitle, final ArrayList<CloudGameViewCardGameSubModuleDataBase> vGameList)
	{
		setSCategoryTitle(sCategoryTitle);
		setVGameList(vGameList);
	}
	
	@Override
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
	
	public String getSCategoryTitle() {
		return sCategoryTitle;
	}
	public void setSCategoryTitle(String sCategoryTitle) {
		this.sCategoryTitle = sCategoryTitle;
	}
	public ArrayList<CloudGameViewCardGameSubModuleDataBase> getVGameList() {
		return vGameList;
	}
	public void setVGameList(
			ArrayList<CloudGameViewCardGameSubModuleDataBase> vGameList) {
		this.vGameList = vGameList;
	}
	
	public byte[] toByteArray()
	{
		return new byte[0];
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		CloudGameViewCardSingleCategoryData data = (CloudGameViewCardSingleCategoryData) obj;
		return Objects.equals(sCategoryTitle, data.sCategoryTitle) && Objects.equals(vGameList, data.vGameList);
	}

	@Override
	public int hashCode()
	{
		// Folds as 31 * (31 + h0) + h1. The default empty title and null list both hash to 0,
		// which gives 961.
		return Arrays.hashCode(new int[] { Objects.hashCode(sCategoryTitle), Objects.hashCode(vGameList) });
	}

	public String className()
	{
		return "YYT.CloudGameViewCardSingleCategoryData";
	}

	public String fullClassName()
	{
		return "com.dornezo.YYT.CloudGameViewCardSingleCategoryData";
	}
}
